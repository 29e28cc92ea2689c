/*
 * Binds the three password fields and the OK button of ChangePasswordNextStepFragment by id, and
 * unbind clears all four fields again.
 */
package com.lorveren.live.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;

public class ChangePasswordNextStepFragment_ViewBinding<T extends ChangePasswordNextStepFragment> implements Unbinder {

  protected T target;

  @UiThread
  public ChangePasswordNextStepFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mOldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'mOldPassword'", EditText.class);
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'mNewPassword'", EditText.class);
    target.mSurePassword = Utils.findRequiredViewAsType(source, R.id.sure_password, "field 'mSurePassword'", EditText.class);
    target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldPassword = null;
    target.mNewPassword = null;
    target.mSurePassword = null;
    target.mBtnOk = null;
  }
}
