package com.lorveren.live.ui.mine;

import com.lorveren.live.beans.response.FollowUpInfo;

/**
 * Binds one row's FollowUpInfo; each emission hands that item to the adapter's follow
 * listener, if one is set.
 */
final class FollowUpAdapterVoidListener implements rx.functions.Action1 {
  private final FollowUpAdapter adapter;

  private final FollowUpInfo info;

  private FollowUpAdapterVoidListener(FollowUpAdapter adapter, FollowUpInfo info) {
    this.adapter = adapter;
    this.info = info;
  }

  public static rx.functions.Action1 create(FollowUpAdapter adapter, FollowUpInfo info) {
    return new FollowUpAdapterVoidListener(adapter, info);
  }

  @Override public void call(Object value) {
    if (adapter.listener != null) adapter.listener.onFollow(info);
  }
}
