package com.lorveren.live.ui.mine;

import android.view.View;

/**
 * Click handler of the held gender dialog: closes it and, on a change, sends gender 0.
 */
final class ChangeUserInfoSecondClickListener implements View.OnClickListener {
  private final BaseBottomDialog outer;

  private ChangeUserInfoSecondClickListener(BaseBottomDialog outer) {
    this.outer = outer;
  }

  public static View.OnClickListener create(BaseBottomDialog outer) {
    return new ChangeUserInfoSecondClickListener(outer);
  }

  @Override public void onClick(View view) {
    outer.dismiss();
    ChangeUserInfoActivity activity = (ChangeUserInfoActivity) outer.activity;
    if (activity.userInfo.sex != 0) {
      activity.userInfo.sex = 0;
      activity.updateGenderText(0);
      activity.mPresenter.modifySex(0);
    }
  }
}
