package com.lorveren.live.ui.mine;

import com.lorveren.live.callback.ActivityCallback;

/**
 * ActivityCallback whose release forwards to BlackListActivity.access$2400 for the held activity.
 */
final class BlackListRefreshAction implements ActivityCallback {
  private final BlackListActivity activity;

  private BlackListRefreshAction(BlackListActivity activity) {
    this.activity = activity;
  }

  public static ActivityCallback create(BlackListActivity activity) {
    return new BlackListRefreshAction(activity);
  }

  @Override
  public void release() {
    BlackListActivity.access$2400(activity);
  }
}
