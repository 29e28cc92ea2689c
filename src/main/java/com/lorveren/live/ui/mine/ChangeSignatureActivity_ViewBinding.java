/*
 * Binds the signature field and tips label of ChangeSignatureActivity by id, using the nickname
 * layout's ids, and unbind clears both fields again.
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

public class ChangeSignatureActivity_ViewBinding<T extends ChangeSignatureActivity> implements Unbinder {

  protected T target;

  @UiThread
  public ChangeSignatureActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_et, "field 'mNickName'", EditText.class);
    target.mEtTips = Utils.findRequiredViewAsType(source, R.id.et_tips, "field 'mEtTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNickName = null;
    target.mEtTips = null;
  }
}
