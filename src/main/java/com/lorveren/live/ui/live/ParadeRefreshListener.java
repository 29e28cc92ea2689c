package com.lorveren.live.ui.live;

import com.lorveren.live.callback.ActivityCallback;

/**
 * Forwards the release callback to LiveParadeFragment.release and holds the fragment strongly.
 */
final class ParadeRefreshListener implements ActivityCallback {
  private final LiveParadeFragment fragment;

  private ParadeRefreshListener(LiveParadeFragment fragment) {
    this.fragment = fragment;
  }

  public static ActivityCallback wrap(LiveParadeFragment fragment) {
    return new ParadeRefreshListener(fragment);
  }

  @Override
  public void release() {
    fragment.release();
  }
}
