package com.lorveren.live.ui.live;

import com.lorveren.live.callback.ActivityCallback;

/**
 * Pull refresh of the music search: searches the first page of the last keyword.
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
    activity.presenter.loadMusicPage(false, activity.keyword);
  }
}
