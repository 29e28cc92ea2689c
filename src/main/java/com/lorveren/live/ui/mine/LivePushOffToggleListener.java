package com.lorveren.live.ui.mine;

import com.lorveren.live.utils.ClickEventIds;
import com.lorveren.live.widget.MyToggleButton;

/**
 * Toggle listener that shields or unshields all hosts of the held activity, as its header toggle
 * does.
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
    ClickEventIds.sendEvent(activity, "I_switch_button_click_id");
    if (on) {
      activity.mPresenter.shieldAll();
    } else {
      activity.mPresenter.cancelShieldAll();
    }
  }
}
