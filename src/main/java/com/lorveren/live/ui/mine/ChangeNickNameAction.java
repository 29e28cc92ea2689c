package com.lorveren.live.ui.mine;

import rx.functions.Action1;

/**
 * Action1 that forwards each text value to ChangeNickNameActivity.access$2400 for the held
 * activity.
 */
final class ChangeNickNameAction implements Action1<CharSequence> {
  private final ChangeNickNameActivity activity;

  private ChangeNickNameAction(ChangeNickNameActivity activity) {
    this.activity = activity;
  }

  public static Action1<CharSequence> create(ChangeNickNameActivity activity) {
    return new ChangeNickNameAction(activity);
  }

  @Override
  public void call(CharSequence text) {
    ChangeNickNameActivity.access$2400(activity, text);
  }
}
