/*
 * Forwards each load-more event from a LoadMoreRecyclerViewWithEmptyView to
 * LivePushOffActivity.loadData. The static create returns it typed only as the listener interface,
 * and its constructor is private.
 */
package com.lorveren.live.ui.mine;

import com.lorveren.live.widget.LoadMoreRecyclerViewWithEmptyView;

final class LivePushOffRetryListener implements LoadMoreRecyclerViewWithEmptyView.OnLoadMoreListener {
  private final LivePushOffActivity activity;

  private LivePushOffRetryListener(LivePushOffActivity activity) {
    this.activity = activity;
  }

  public static LoadMoreRecyclerViewWithEmptyView.OnLoadMoreListener create(LivePushOffActivity activity) {
    return new LivePushOffRetryListener(activity);
  }

  @Override
  public void onLoadMore() {
    activity.loadData();
  }
}
