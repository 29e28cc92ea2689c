package com.lorveren.live.ui.mine;

import com.lorveren.live.widget.MyToggleButton;

/**
 * Toggle listener that passes the new checked state unchanged to
 * LivePushOffActivity.onDisturbToggled.
 */
final class LivePushOffToggleListener implements MyToggleButton.OnCheckedChangeListener {
  private final LivePushOffActivity activity;

  private LivePushOffToggleListener(LivePushOffActivity activity) {
    this.activity = activity;
  }

  public static MyToggleButton.OnCheckedChangeListener create(LivePushOffActivity activity) {
    return new LivePushOffToggleListener(activity);
  }

  @Override public void onCheckedChanged(boolean on) {
    LivePushOffActivity.onDisturbToggled(activity, on);
  }
}
