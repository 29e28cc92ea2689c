/*
 * Butter Knife binding for FindPwdActivity: the constructor looks up each of the eleven @BindView
 * fields in the source view by ID and assigns it with a type check, and unbind sets them all back
 * to null. findRequiredViewAsType throws when an ID is missing or the view has the wrong type, so
 * the layout must contain every one of these views. The captcha dialog's views are found by hand
 * in the activity and are not bound here.
 */
package com.lorveren.live.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;
import com.lorveren.live.widget.LoginInputView;

public class FindPwdActivity_ViewBinding<T extends FindPwdActivity> implements Unbinder {
  /**
   * Cleared by unbind; a second unbind therefore throws IllegalStateException.
   */
  protected T target;

  @UiThread
  public FindPwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.livPhone = Utils.findRequiredViewAsType(source, R.id.liv_phone, "field 'livPhone'", LoginInputView.class);
    target.livYanzhengma = Utils.findRequiredViewAsType(source, R.id.liv_yanzhengma, "field 'livYanzhengma'", LoginInputView.class);
    target.livPwd = Utils.findRequiredViewAsType(source, R.id.liv_pwd, "field 'livPwd'", LoginInputView.class);
    target.livPwdAgain = Utils.findRequiredViewAsType(source, R.id.liv_pwd_again, "field 'livPwdAgain'", LoginInputView.class);
    target.livInvite = Utils.findRequiredViewAsType(source, R.id.liv_invite, "field 'livInvite'", LoginInputView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.tvUserProtocol = Utils.findRequiredViewAsType(source, R.id.tv_user_protocol, "field 'tvUserProtocol'", TextView.class);
    target.tvQbaoTerms = Utils.findRequiredViewAsType(source, R.id.tv_qbao_terms, "field 'tvQbaoTerms'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.llProtocol = Utils.findRequiredViewAsType(source, R.id.ll_protocol, "field 'llProtocol'", LinearLayout.class);
    target.rlBtnBg = Utils.findRequiredViewAsType(source, R.id.rl_btn_bg, "field 'rlBtnBg'", RelativeLayout.class);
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
    target.llProtocol = null;
    target.rlBtnBg = null;

    this.target = null;
  }
}
