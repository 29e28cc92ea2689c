/*
 * ActivityCallback bound to one LivePushOffActivity at create; a release call goes straight to the
 * activity's reset method, and this class keeps no state of its own.
 */
package com.lorveren.live.ui.mine;

import com.lorveren.live.callback.ActivityCallback;

final class LivePushOffFinishListener implements ActivityCallback {
  private final LivePushOffActivity activity;

  private LivePushOffFinishListener(LivePushOffActivity activity) {
    this.activity = activity;
  }

  public static ActivityCallback create(LivePushOffActivity activity) {
    return new LivePushOffFinishListener(activity);
  }

  @Override public void release() {
    activity.reset();
  }
}
