package com.lorveren.live.ui.mine;

import com.lorveren.live.beans.response.FollowUpInfo;

/**
 * FollowUpListener that toggles the follow state of each FollowUpInfo through the held
 * activity's presenter.
 */
final class MyFollowUpItemClickListener implements FollowUpAdapter.FollowUpListener {
  private final MyFollowUpActivity activity;

  private MyFollowUpItemClickListener(MyFollowUpActivity activity) {
    this.activity = activity;
  }

  public static FollowUpAdapter.FollowUpListener create(MyFollowUpActivity activity) {
    return new MyFollowUpItemClickListener(activity);
  }

  @Override
  public void onFollow(FollowUpInfo info) {
    activity.mPresenter.toggleConcern(info, activity.bindToLifecycle());
  }
}
