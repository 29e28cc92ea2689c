package com.lorveren.live.ui.mine;

import com.lorveren.live.widget.LoadMoreRecyclerViewWithEmptyView;

/**
 * Load-more listener that asks the held activity's presenter for the next page when the list needs
 * more rows.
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
    activity.mPresenter.loadBlackList(true);
  }
}
