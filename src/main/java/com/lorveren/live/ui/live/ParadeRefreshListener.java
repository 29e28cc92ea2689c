package com.lorveren.live.ui.live;

import com.lorveren.live.callback.ActivityCallback;

/**
 * Pull refresh of the parade list: reloads the first page without the loading view.
 */
final class ParadeRefreshListener implements ActivityCallback {
  private final LiveParadeFragment fragment;

  private ParadeRefreshListener(LiveParadeFragment fragment) {
    this.fragment = fragment;
  }

  public static ActivityCallback wrap(LiveParadeFragment fragment) {
    return new ParadeRefreshListener(fragment);
  }

  @Override
  public void release() {
    fragment.presenter.loadParade(false, false);
  }
}
