package com.lorveren.live.ui.mine;

import com.lorveren.live.widget.LoadMoreRecyclerViewWithEmptyView;

/**
 * Load-more listener that forwards to BlackListActivity.access$2800 for the held activity when the
 * list needs more rows.
 */
final class BlackListLoadMoreListener implements LoadMoreRecyclerViewWithEmptyView.OnLoadMoreListener {
  private final BlackListActivity activity;

  private BlackListLoadMoreListener(BlackListActivity activity) {
    this.activity = activity;
  }

  public static LoadMoreRecyclerViewWithEmptyView.OnLoadMoreListener create(BlackListActivity activity) {
    return new BlackListLoadMoreListener(activity);
  }

  @Override
  public void onLoadMore() {
    BlackListActivity.access$2800(activity);
  }
}
