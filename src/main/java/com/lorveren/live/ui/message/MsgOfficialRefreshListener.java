package com.lorveren.live.ui.message;

import com.lorveren.live.callback.ActivityCallback;

/**
 * On release, sets the activity's page to 0 and then calls loadData. Because of that order, the
 * first page is requested and the next result clears the list before adding rows.
 */
final class MsgOfficialRefreshListener implements ActivityCallback {
  private final MsgOfficialActivity activity;

  private MsgOfficialRefreshListener(MsgOfficialActivity activity) {
    this.activity = activity;
  }

  public static ActivityCallback create(MsgOfficialActivity activity) {
    return new MsgOfficialRefreshListener(activity);
  }

  @Override
  public void release() {
    activity.page = 0;
    activity.loadData();
  }
}
