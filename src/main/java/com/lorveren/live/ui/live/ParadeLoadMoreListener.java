/*
 * Connects the recycler view's load-more trigger to the presenter's loadParade, reaching the
 * presenter through the fragment's field each time.
 */
package com.lorveren.live.ui.live;

import com.lorveren.live.widget.LoadMoreRecyclerViewWithEmptyView;

/**
 * Load-more of the parade list: requests the next page.
 */
final class ParadeLoadMoreListener implements LoadMoreRecyclerViewWithEmptyView.OnLoadMoreListener {
  private final LiveParadeFragment fragment;

  private ParadeLoadMoreListener(LiveParadeFragment fragment) {
    this.fragment = fragment;
  }

  public static LoadMoreRecyclerViewWithEmptyView.OnLoadMoreListener wrap(LiveParadeFragment fragment) {
    return new ParadeLoadMoreListener(fragment);
  }

  @Override
  public void onLoadMore() {
    // ParadeRefreshListener calls this with (false, false); only the second flag differs here, so
    // that flag separates load-more from pull refresh.
    fragment.presenter.loadParade(false, true);
  }
}
