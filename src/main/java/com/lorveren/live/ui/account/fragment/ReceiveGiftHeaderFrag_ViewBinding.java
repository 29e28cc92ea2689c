/*
 * Binds and unbinds the RecyclerView field of ReceiveGiftHeaderFrag. The constructor looks up
 * rlv_header_gift in the given source view and assigns it; unbind clears both the field and the
 * target reference.
 */
package com.lorveren.live.ui.account.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;

public class ReceiveGiftHeaderFrag_ViewBinding<T extends ReceiveGiftHeaderFrag> implements Unbinder {
  protected T target;

  @UiThread
  public ReceiveGiftHeaderFrag_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view is absent or is not a RecyclerView.
    target.rlvHeaderGift = Utils.findRequiredViewAsType(source, R.id.rlv_header_gift, "field 'rlvHeaderGift'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvHeaderGift = null;

    this.target = null;
  }
}
