/*
 * Forwards each load-more request from LoadMoreRecyclerViewWithEmptyView to
 * MyFansActivity.loadFans without touching page, so paging state stays in the activity. create
 * binds the activity through a private constructor.
 */
package com.lorveren.live.ui.mine;

import com.lorveren.live.widget.LoadMoreRecyclerViewWithEmptyView;

final class MyFansLoadMoreListener implements LoadMoreRecyclerViewWithEmptyView.OnLoadMoreListener {
  private final MyFansActivity activity;

  private MyFansLoadMoreListener(MyFansActivity activity) {
    this.activity = activity;
  }

  public static LoadMoreRecyclerViewWithEmptyView.OnLoadMoreListener create(MyFansActivity activity) {
    return new MyFansLoadMoreListener(activity);
  }

  @Override
  public void onLoadMore() {
    activity.loadFans();
  }
}
