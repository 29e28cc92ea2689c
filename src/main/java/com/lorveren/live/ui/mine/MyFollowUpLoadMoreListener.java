/*
 * Forwards each load-more request from LoadMoreRecyclerViewWithEmptyView to
 * MyFollowUpActivity.loadFollowUps and leaves page unchanged, so paging state stays in the
 * activity. create binds the activity through a private constructor.
 */
package com.lorveren.live.ui.mine;

import com.lorveren.live.widget.LoadMoreRecyclerViewWithEmptyView;

final class MyFollowUpLoadMoreListener implements LoadMoreRecyclerViewWithEmptyView.OnLoadMoreListener {
  private final MyFollowUpActivity activity;

  private MyFollowUpLoadMoreListener(MyFollowUpActivity activity) {
    this.activity = activity;
  }

  public static LoadMoreRecyclerViewWithEmptyView.OnLoadMoreListener create(MyFollowUpActivity activity) {
    return new MyFollowUpLoadMoreListener(activity);
  }

  @Override
  public void onLoadMore() {
    activity.loadFollowUps();
  }
}
