/*
 * Binds the view fields of a LoginActivity to views in its layout and clears them again. The
 * constructor looks up each of seven views by id in the source view and stores it in the target's
 * field of the same name; unbind() nulls those same fields and then drops the target. unbind()
 * works once: a second call finds the target already null and throws IllegalStateException.
 */
package com.lorveren.live.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorveren.live.R;
import com.lorveren.live.widget.LoginInputView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted field name appears in that error; the first failing lookup stops
    // binding, so later fields stay unset.
    target.livAccount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.liv_account, "field 'livAccount'", LoginInputView.class);
    target.livPwd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.liv_pwd, "field 'livPwd'", LoginInputView.class);
    target.tvRightPwd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_right_pwd, "field 'tvRightPwd'", TextView.class);
    target.btnLogin = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.tvForgetPwd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    target.tvRegisterSoon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_register_soon, "field 'tvRegisterSoon'", TextView.class);
    target.rlBtnBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_btn_bg, "field 'rlBtnBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.livAccount = null;
    target.livPwd = null;
    target.tvRightPwd = null;
    target.btnLogin = null;
    target.tvForgetPwd = null;
    target.tvRegisterSoon = null;
    target.rlBtnBg = null;

    // Clearing the target last releases the activity and also marks this binder as used, which the
    // null check above relies on.
    this.target = null;
  }
}
