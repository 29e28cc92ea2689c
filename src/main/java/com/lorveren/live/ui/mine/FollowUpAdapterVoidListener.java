package com.lorveren.live.ui.mine;

import com.lorveren.live.beans.response.FollowUpInfo;

/**
 * Binds one row's FollowUpInfo; each value is cast to Void, so only null passes on to
 * onFollowConfirmed.
 */
final class FollowUpAdapterVoidListener implements rx.c.c {
  private final FollowUpAdapter adapter;

  private final FollowUpInfo info;

  private FollowUpAdapterVoidListener(FollowUpAdapter adapter, FollowUpInfo info) {
    this.adapter = adapter;
    this.info = info;
  }

  public static rx.c.c create(FollowUpAdapter adapter, FollowUpInfo info) {
    return new FollowUpAdapterVoidListener(adapter, info);
  }

  @Override public void call(Object value) {
    FollowUpAdapter.onFollowConfirmed(adapter, info, (Void) value);
  }
}
