/*
 * Binds the twelve @BindView fields of a RegisterActivity to views in its layout and clears them
 * again. The constructor finds each view by id in the source view and stores it in the target's
 * field of the same name; unbind() sets the same twelve fields to null and then forgets the
 * target. Because unbind() nulls the target, a second call throws IllegalStateException, and
 * activity code that reads these fields after unbinding sees null.
 */
package com.lorveren.live.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorveren.live.R;
import com.lorveren.live.widget.LoginInputView;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is the wrong widget class,
    // naming the field in the message; the first failure stops binding, leaving later fields
    // unset.
    target.livPhone = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.liv_phone, "field 'livPhone'", LoginInputView.class);
    target.livYanzhengma = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.liv_yanzhengma, "field 'livYanzhengma'", LoginInputView.class);
    target.livPwd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.liv_pwd, "field 'livPwd'", LoginInputView.class);
    target.livPwdAgain = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.liv_pwd_again, "field 'livPwdAgain'", LoginInputView.class);
    target.livInvite = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.liv_invite, "field 'livInvite'", LoginInputView.class);
    target.tvAgree = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.tvUserProtocol = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_user_protocol, "field 'tvUserProtocol'", TextView.class);
    target.tvQbaoTerms = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_qbao_terms, "field 'tvQbaoTerms'", TextView.class);
    target.btnSubmit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.cbAgree = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.llProtocol = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_protocol, "field 'llProtocol'", LinearLayout.class);
    target.rlBtnBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_btn_bg, "field 'rlBtnBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.livPhone = null;
    target.livYanzhengma = null;
    target.livPwd = null;
    target.livPwdAgain = null;
    target.livInvite = null;
    target.tvAgree = null;
    target.tvUserProtocol = null;
    target.tvQbaoTerms = null;
    target.btnSubmit = null;
    target.cbAgree = null;
    target.llProtocol = null;
    target.rlBtnBg = null;

    // Clearing the target last releases the activity and marks this binder as used, which the
    // check above relies on.
    this.target = null;
  }
}
