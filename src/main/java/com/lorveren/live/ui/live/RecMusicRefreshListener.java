/*
 * Adapts LiveRecMusicFragment to ActivityCallback and calls its loadMusic on every release.
 * MyMusicRefreshListener, by contrast, calls reloadMusic on its own fragment.
 */
package com.lorveren.live.ui.live;

import com.lorveren.live.callback.ActivityCallback;

/**
 * Pull refresh of the recommended music: loads it again.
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
    fragment.loadMusic();
  }
}
