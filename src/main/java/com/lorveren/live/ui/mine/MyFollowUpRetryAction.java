package com.lorveren.live.ui.mine;

import com.lorveren.live.callback.ActivityCallback;

/**
 * ActivityCallback whose release forwards to MyFollowUpActivity.access$2800 for the held activity.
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
    MyFollowUpActivity.access$2800(activity);
  }
}
