/*
 * Sets and clears the btnLoginSoon field of a RegisterSuccessActivity: the constructor looks the
 * button up by id in the source view and throws if it is missing or not a Button, and unbind()
 * nulls it and the target, so a second unbind() throws.
 */
package com.lorveren.live.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.lorveren.live.R;

public class RegisterSuccessActivity_ViewBinding<T extends RegisterSuccessActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RegisterSuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnLoginSoon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_login_soon, "field 'btnLoginSoon'", Button.class);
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
