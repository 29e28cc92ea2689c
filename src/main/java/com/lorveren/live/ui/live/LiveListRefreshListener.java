package com.lorveren.live.ui.live;

import com.lorveren.live.beans.event.LiveListRefreshEvent;
import com.lorveren.live.callback.ActivityCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Pull refresh of a live list: posts refresh event 1 and reloads the fragment's data.
 */
final class LiveListRefreshListener implements ActivityCallback {
  private final LiveListFragment fragment;

  private LiveListRefreshListener(LiveListFragment fragment) {
    this.fragment = fragment;
  }

  public static ActivityCallback wrap(LiveListFragment fragment) {
    return new LiveListRefreshListener(fragment);
  }

  @Override
  public void release() {
    EventBus.getDefault().post(new LiveListRefreshEvent(1));
    fragment.loadData(false);
  }
}
