/*
 * Looks up the view with id rcv_receive_gift in the given root and stores it in the fragment's
 * list field, then clears that field on unbind. The lookup fails if the view is missing or has
 * another type. unbind works once; a second call finds no target and throws.
 */
package com.lorveren.live.ui.account.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;
import com.lorveren.live.widget.AddHeaderPtrRecyclerView;

public class MyReceiveGiftFrag_ViewBinding<T extends MyReceiveGiftFrag> implements Unbinder {
  protected T target;

  @UiThread
  public MyReceiveGiftFrag_ViewBinding(T target, View source) {
    this.target = target;

    target.rcvReceiveGift = Utils.findRequiredViewAsType(source, R.id.rcv_receive_gift, "field 'rcvReceiveGift'", AddHeaderPtrRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcvReceiveGift = null;

    this.target = null;
  }
}
