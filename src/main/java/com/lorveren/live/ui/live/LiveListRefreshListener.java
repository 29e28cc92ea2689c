package com.lorveren.live.ui.live;

import com.lorveren.live.callback.ActivityCallback;

/**
 * Forwards the release callback to LiveListFragment.release and holds the fragment strongly.
 */
final class LiveListRefreshListener implements ActivityCallback {
  private final LiveListFragment fragment;

  private LiveListRefreshListener(LiveListFragment fragment) {
    this.fragment = fragment;
  }

  public static ActivityCallback wrap(LiveListFragment fragment) {
    return new LiveListRefreshListener(fragment);
  }

  @Override
  public void release() {
    fragment.release();
  }
}
