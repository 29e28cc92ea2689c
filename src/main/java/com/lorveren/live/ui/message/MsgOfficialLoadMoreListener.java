/*
 * Forwards a load-more event to MsgOfficialActivity.loadData without touching page. The request
 * therefore uses the page value left by the last non-empty result or by the last refresh.
 */
package com.lorveren.live.ui.message;

import com.lorveren.live.widget.LoadMoreRecyclerViewWithEmptyView;

final class MsgOfficialLoadMoreListener implements LoadMoreRecyclerViewWithEmptyView.OnLoadMoreListener {
  private final MsgOfficialActivity activity;

  private MsgOfficialLoadMoreListener(MsgOfficialActivity activity) {
    this.activity = activity;
  }

  public static LoadMoreRecyclerViewWithEmptyView.OnLoadMoreListener create(MsgOfficialActivity activity) {
    return new MsgOfficialLoadMoreListener(activity);
  }

  @Override
  public void onLoadMore() {
    activity.loadData();
  }
}
