/*
 * Hooks the recycler view's load-more trigger to LiveSearchActivity.doSearch, with true as its
 * only argument. The activity's handling of that flag decides what gets loaded.
 */
package com.lorveren.live.ui.live;

import com.lorveren.live.widget.LoadMoreRecyclerViewWithEmptyView;

/**
 * Load-more of the search results: searches the next page.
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
    activity.doSearch(true);
  }
}
