/*
 * Forwards LoadMoreRecyclerView load-more events to MyLiveFragment.requestLiveList. The static
 * create returns it typed only as LoadMoreRecyclerView.LoadMoreListener, and its constructor is
 * private.
 */
package com.lorveren.live.ui.mine;

import com.lorveren.live.widget.LoadMoreRecyclerView;

final class MyLiveLoadMoreListener implements LoadMoreRecyclerView.LoadMoreListener {
  private final MyLiveFragment fragment;

  private MyLiveLoadMoreListener(MyLiveFragment fragment) {
    this.fragment = fragment;
  }

  public static LoadMoreRecyclerView.LoadMoreListener create(MyLiveFragment fragment) {
    return new MyLiveLoadMoreListener(fragment);
  }

  @Override
  public void onLoadMore() {
    fragment.requestLiveList();
  }
}
