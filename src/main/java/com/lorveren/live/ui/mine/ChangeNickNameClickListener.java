/*
 * Each tap trims the nickname field and checks three cases in order: empty, unchanged or new.
 */
package com.lorveren.live.ui.mine;

import android.text.TextUtils;
import android.view.View;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.utils.SnackbarHelper;

/**
 * Click listener that saves the held activity's trimmed nickname, as its title view does.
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
    // Trimming first means "  Bob " is compared and sent as "Bob", and an all-blank entry counts
    // as empty.
    String nickName = activity.mNickName.getText().toString().trim();
    if (TextUtils.isEmpty(nickName)) {
      SnackbarHelper.getInstance().showActivityMessage(activity, "昵称不允许为空");
    } else if (nickName.equals(QBAppLike.getInstance().getUserInfo().nickName)) {
      activity.finish();
    } else {
      // Only a non-empty name that differs from the stored one reaches the presenter.
      activity.mPresenter.modifyNickName(nickName);
    }
  }
}
