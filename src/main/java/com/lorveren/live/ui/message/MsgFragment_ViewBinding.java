/*
 * Binds MsgFragment's three view fields by id under a root view: the swipe-menu list, the
 * pull-to-refresh frame and the empty-state layout. unbind nulls all three and drops the target. A
 * second unbind throws IllegalStateException, because target is then null.
 */
package com.lorveren.live.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;
import com.lorveren.live.widget.EmptyLayout;
import com.lorveren.live.widget.LivePtrFrameLayout;
import com.lorveren.live.widget.swipe.SwipeMenuRecyclerView;

public class MsgFragment_ViewBinding<T extends MsgFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MsgFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so the layout must contain all three ids with matching view types.
    // Otherwise binding stops at the first missing or mistyped view.
    target.mRcView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRcView'", SwipeMenuRecyclerView.class);
    target.mPtrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_fl, "field 'mPtrLayout'", LivePtrFrameLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All three fields are cleared before target is dropped, so the fragment keeps no view
    // references after unbind.
    target.mRcView = null;
    target.mPtrLayout = null;
    target.mEmptyView = null;

    this.target = null;
  }
}
