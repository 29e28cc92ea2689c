package com.lorveren.live.ui.mine;

import com.lorveren.live.beans.response.FollowUpInfo;

/**
 * FollowUpListener that toggles the follow state of each FollowUpInfo through the held
 * activity's presenter.
 */
final class MyFansItemClickListener implements FollowUpAdapter.FollowUpListener {
  private final MyFansActivity activity;

  private MyFansItemClickListener(MyFansActivity activity) {
    this.activity = activity;
  }

  public static FollowUpAdapter.FollowUpListener create(MyFansActivity activity) {
    return new MyFansItemClickListener(activity);
  }

  @Override
  public void onFollow(FollowUpInfo info) {
    activity.mPresenter.toggleConcern(info, activity.bindToLifecycle());
  }
}
