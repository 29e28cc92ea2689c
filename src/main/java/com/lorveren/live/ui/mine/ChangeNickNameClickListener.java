package com.lorveren.live.ui.mine;

import android.view.View;

/**
 * Click listener that forwards the clicked view to ChangeNickNameActivity.access$2800 for the held
 * activity.
 */
final class ChangeNickNameClickListener implements View.OnClickListener {
  private final ChangeNickNameActivity activity;

  private ChangeNickNameClickListener(ChangeNickNameActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ChangeNickNameActivity activity) {
    return new ChangeNickNameClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    ChangeNickNameActivity.access$2800(activity, view);
  }
}
