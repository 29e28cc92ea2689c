package com.lorveren.live.ui.message;

import com.lorveren.live.callback.ActivityCallback;

/**
 * Acts as an ActivityCallback whose release calls MsgHelpActivity's static refresh with the
 * activity captured in create. The private constructor leaves create as the only way to build one.
 */
final class MsgHelpRefreshListener implements ActivityCallback {
  private final MsgHelpActivity activity;

  private MsgHelpRefreshListener(MsgHelpActivity activity) {
    this.activity = activity;
  }

  public static ActivityCallback create(MsgHelpActivity activity) {
    return new MsgHelpRefreshListener(activity);
  }

  @Override
  public void release() {
    MsgHelpActivity.refresh(activity);
  }
}
