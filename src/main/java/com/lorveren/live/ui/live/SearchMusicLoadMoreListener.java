package com.lorveren.live.ui.live;

import com.lorveren.live.widget.LoadMoreRecyclerViewWithEmptyView;

/**
 * Forwards load-more requests from the list to LiveSearchMusicActivity.onLoadMore with no checks
 * of its own.
 */
final class SearchMusicLoadMoreListener implements LoadMoreRecyclerViewWithEmptyView.OnLoadMoreListener {
  private final LiveSearchMusicActivity activity;

  private SearchMusicLoadMoreListener(LiveSearchMusicActivity activity) {
    this.activity = activity;
  }

  public static LoadMoreRecyclerViewWithEmptyView.OnLoadMoreListener wrap(LiveSearchMusicActivity activity) {
    return new SearchMusicLoadMoreListener(activity);
  }

  @Override
  public void onLoadMore() {
    activity.onLoadMore();
  }
}
