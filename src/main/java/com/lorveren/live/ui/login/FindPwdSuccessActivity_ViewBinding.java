/*
 * Butter Knife binding for FindPwdSuccessActivity: the constructor finds the login button by ID
 * with a type check, throwing if the layout lacks it, and unbind clears it; a second unbind
 * throws.
 */
package com.lorveren.live.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;

public class FindPwdSuccessActivity_ViewBinding<T extends FindPwdSuccessActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FindPwdSuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnLoginSoon = Utils.findRequiredViewAsType(source, R.id.btn_login_soon, "field 'btnLoginSoon'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnLoginSoon = null;

    this.target = null;
  }
}
