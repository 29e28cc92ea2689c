package com.lorveren.live.ui.live;

import com.lorveren.live.widget.LoadMoreRecyclerViewWithEmptyView;

/**
 * Forwards load-more requests from the list to LiveSearchActivity.onLoadMore with no checks of its
 * own.
 */
final class SearchLoadMoreListener implements LoadMoreRecyclerViewWithEmptyView.OnLoadMoreListener {
  private final LiveSearchActivity activity;

  private SearchLoadMoreListener(LiveSearchActivity activity) {
    this.activity = activity;
  }

  public static LoadMoreRecyclerViewWithEmptyView.OnLoadMoreListener wrap(LiveSearchActivity activity) {
    return new SearchLoadMoreListener(activity);
  }

  @Override
  public void onLoadMore() {
    activity.onLoadMore();
  }
}
