package com.lorveren.live.ui.mine;

import com.lorveren.live.R;

import rx.functions.Action1;

/**
 * Action1 that shows the held activity how many of the 15 characters are left.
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
    activity.mEtTips.setText(activity.getResources().getString(R.string.change_nick_name_tips, 15 - text.length()));
  }
}
