/*
 * Each instance is bound to one BlackListActivity by the static create factory. That factory
 * returns it typed only as ActivityCallback, and the private constructor leaves create as the only
 * way to build it.
 */
package com.lorveren.live.ui.mine;

import com.lorveren.live.callback.ActivityCallback;

/**
 * ActivityCallback whose release reloads the held activity's first page.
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
    activity.reload();
  }
}
