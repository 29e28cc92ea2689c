package com.lorveren.live.ui.mine;

import com.lorveren.live.beans.response.FollowUpInfo;

/**
 * FollowUpListener that passes each followed FollowUpInfo to MyFansActivity.access$2400 for the
 * held activity.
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
    MyFansActivity.access$2400(activity, info);
  }
}
