/*
 * Setting page to 0 before loadFollowUps means the reload runs with page 0.
 * MyFollowUpLoadMoreListener, by contrast, calls loadFollowUps with page left as it is. create is
 * the only way to build one.
 */
package com.lorveren.live.ui.mine;

import com.lorveren.live.callback.ActivityCallback;

/**
 * ActivityCallback whose release reloads the held activity's list from page 0.
 */
final class MyFollowUpRetryAction implements ActivityCallback {
  private final MyFollowUpActivity activity;

  private MyFollowUpRetryAction(MyFollowUpActivity activity) {
    this.activity = activity;
  }

  public static ActivityCallback create(MyFollowUpActivity activity) {
    return new MyFollowUpRetryAction(activity);
  }

  @Override
  public void release() {
    activity.page = 0;
    activity.loadFollowUps();
  }
}
