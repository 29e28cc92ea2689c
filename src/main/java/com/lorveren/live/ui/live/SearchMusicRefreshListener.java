package com.lorveren.live.ui.live;

import com.lorveren.live.callback.ActivityCallback;

/**
 * Forwards the release callback to LiveSearchMusicActivity.release and holds the activity
 * strongly.
 */
final class SearchMusicRefreshListener implements ActivityCallback {
  private final LiveSearchMusicActivity activity;

  private SearchMusicRefreshListener(LiveSearchMusicActivity activity) {
    this.activity = activity;
  }

  public static ActivityCallback wrap(LiveSearchMusicActivity activity) {
    return new SearchMusicRefreshListener(activity);
  }

  @Override
  public void release() {
    activity.release();
  }
}
