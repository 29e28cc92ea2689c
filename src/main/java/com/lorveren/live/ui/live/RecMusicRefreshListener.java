package com.lorveren.live.ui.live;

import com.lorveren.live.callback.ActivityCallback;

/**
 * Forwards the release callback to LiveRecMusicFragment.release and holds the fragment strongly.
 */
final class RecMusicRefreshListener implements ActivityCallback {
  private final LiveRecMusicFragment fragment;

  private RecMusicRefreshListener(LiveRecMusicFragment fragment) {
    this.fragment = fragment;
  }

  public static ActivityCallback wrap(LiveRecMusicFragment fragment) {
    return new RecMusicRefreshListener(fragment);
  }

  @Override
  public void release() {
    fragment.release();
  }
}
