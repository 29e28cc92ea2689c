/*
 * Setting page to 0 first means loadFans runs with page 0. MyFansLoadMoreListener, by contrast,
 * calls loadFans with page left as it is. create is the only way to build one.
 */
package com.lorveren.live.ui.mine;

import com.lorveren.live.callback.ActivityCallback;

/**
 * ActivityCallback whose release reloads the held activity's fans from page 0.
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
    activity.page = 0;
    activity.loadFans();
  }
}
