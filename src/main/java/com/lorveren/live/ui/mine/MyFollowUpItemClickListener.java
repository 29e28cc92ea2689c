package com.lorveren.live.ui.mine;

import com.lorveren.live.beans.response.FollowUpInfo;

/**
 * FollowUpListener that passes each followed FollowUpInfo to MyFollowUpActivity.access$2400 for
 * the held activity.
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
    MyFollowUpActivity.access$2400(activity, info);
  }
}
