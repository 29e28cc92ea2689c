package com.lorveren.live.ui.mine;

import android.view.View;

/**
 * Click handler of the held gender dialog: closes it and, on a change, sends gender 1.
 */
final class ChangeUserInfoThirdClickListener implements View.OnClickListener {
  private final BaseBottomDialog outer;

  private ChangeUserInfoThirdClickListener(BaseBottomDialog outer) {
    this.outer = outer;
  }

  public static View.OnClickListener create(BaseBottomDialog outer) {
    return new ChangeUserInfoThirdClickListener(outer);
  }

  @Override public void onClick(View view) {
    outer.dismiss();
    ChangeUserInfoActivity activity = (ChangeUserInfoActivity) outer.activity;
    if (activity.userInfo.sex != 1) {
      activity.userInfo.sex = 1;
      activity.updateGenderText(1);
      activity.mPresenter.modifySex(1);
    }
  }
}
