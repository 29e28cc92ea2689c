package com.lorveren.live.ui.mine;

import android.view.View;

import com.lorveren.live.beans.response.FollowUpInfo;
import com.lorveren.live.ui.account.UserInfoActivity;

/**
 * Binds one row's FollowUpInfo at creation, so a click always opens the profile of the item that
 * was bound when this was made.
 */
final class FollowUpAdapterClickListener implements View.OnClickListener {
  private final FollowUpAdapter adapter;

  private final FollowUpInfo info;

  private FollowUpAdapterClickListener(FollowUpAdapter adapter, FollowUpInfo info) {
    this.adapter = adapter;
    this.info = info;
  }

  public static View.OnClickListener create(FollowUpAdapter adapter, FollowUpInfo info) {
    return new FollowUpAdapterClickListener(adapter, info);
  }

  @Override public void onClick(View view) {
    UserInfoActivity.start(view.getContext(), info.userId);
  }
}
