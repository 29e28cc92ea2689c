package com.lorveren.live.ui.live;

import com.lorveren.live.widget.LoadMoreRecyclerViewWithEmptyView;

/**
 * Forwards load-more requests from the list to LiveParadeFragment.onLoadMore with no checks of its
 * own.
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
    fragment.onLoadMore();
  }
}
