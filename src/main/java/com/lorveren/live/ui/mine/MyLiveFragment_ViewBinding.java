/*
 * ButterKnife binding for the live-list fragment. The constructor assigns the load-more list and
 * the empty-state layout from the root view, and unbind() clears both so the fragment holds no
 * views. A missing id or a wrong type throws during binding.
 */
package com.lorveren.live.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;
import com.lorveren.live.widget.EmptyLayout;
import com.lorveren.live.widget.LoadMoreRecyclerView;

public class MyLiveFragment_ViewBinding<T extends MyLiveFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyLiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLoadMoreView = Utils.findRequiredViewAsType(source, R.id.load_more_view, "field 'mLoadMoreView'", LoadMoreRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A repeated unbind() fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadMoreView = null;
    target.mEmptyView = null;

    this.target = null;
  }
}
