/*
 * Connects the load-more trigger to the presenter's loadMusicPage, passing true and the activity's
 * keyword field.
 */
package com.lorveren.live.ui.live;

import com.lorveren.live.widget.LoadMoreRecyclerViewWithEmptyView;

/**
 * Load-more of the music search: requests the next page of the last keyword.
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
    // keyword is read on each call rather than captured at creation, so a new search changes which
    // keyword later pages load.
    activity.presenter.loadMusicPage(true, activity.keyword);
  }
}
