package com.lorveren.live.ui.mine;

import com.lorveren.live.callback.ActivityCallback;

/**
 * ActivityCallback whose release forwards to MyFansActivity.access$2800 for the held activity.
 */
final class MyFansRetryAction implements ActivityCallback {
  private final MyFansActivity activity;

  private MyFansRetryAction(MyFansActivity activity) {
    this.activity = activity;
  }

  public static ActivityCallback create(MyFansActivity activity) {
    return new MyFansRetryAction(activity);
  }

  @Override
  public void release() {
    MyFansActivity.access$2800(activity);
  }
}
