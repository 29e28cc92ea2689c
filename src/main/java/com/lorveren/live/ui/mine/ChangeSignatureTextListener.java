package com.lorveren.live.ui.mine;

import com.lorveren.live.R;

/**
 * Shows the held activity how many characters are left; values must be CharSequences.
 */
final class ChangeSignatureTextListener implements rx.functions.Action1 {
  private final ChangeSignatureActivity activity;

  private ChangeSignatureTextListener(ChangeSignatureActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(ChangeSignatureActivity activity) {
    return new ChangeSignatureTextListener(activity);
  }

  @Override public void call(Object value) {
    activity.mEtTips.setText(activity.getResources().getString(R.string.change_nick_name_tips, 60 - ((CharSequence) value).length()));
  }
}
