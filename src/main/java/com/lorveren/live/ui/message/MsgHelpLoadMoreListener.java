/*
 * Forwards a load-more event from the list widget to loadData on the MsgHelpActivity captured by
 * create. Nothing here touches paging state, so whatever the activity already holds decides the
 * request.
 */
package com.lorveren.live.ui.message;

import com.lorveren.live.widget.LoadMoreRecyclerViewWithEmptyView;

final class MsgHelpLoadMoreListener implements LoadMoreRecyclerViewWithEmptyView.OnLoadMoreListener {
  private final MsgHelpActivity activity;

  private MsgHelpLoadMoreListener(MsgHelpActivity activity) {
    this.activity = activity;
  }

  public static LoadMoreRecyclerViewWithEmptyView.OnLoadMoreListener create(MsgHelpActivity activity) {
    return new MsgHelpLoadMoreListener(activity);
  }

  @Override
  public void onLoadMore() {
    activity.loadData();
  }
}
