/*
 * Adapts LiveMyMusicFragment to ActivityCallback, so every release call triggers the fragment's
 * reloadMusic. Nothing is kept besides the fragment reference.
 */
package com.lorveren.live.ui.live;

import com.lorveren.live.callback.ActivityCallback;

/**
 * Pull refresh of my music: reloads the stored list.
 */
final class MyMusicRefreshListener implements ActivityCallback {
  private final LiveMyMusicFragment fragment;

  private MyMusicRefreshListener(LiveMyMusicFragment fragment) {
    this.fragment = fragment;
  }

  public static ActivityCallback wrap(LiveMyMusicFragment fragment) {
    return new MyMusicRefreshListener(fragment);
  }

  @Override
  public void release() {
    fragment.reloadMusic();
  }
}
