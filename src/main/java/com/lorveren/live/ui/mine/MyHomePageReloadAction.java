/*
 * Void Action1 bound to one MyHomePageFragment through create. Each emitted event, its value
 * ignored, calls copyLiveId on that fragment. The private constructor makes create the only entry.
 */
package com.lorveren.live.ui.mine;

import rx.functions.Action1;

/**
 * Action1 that copies the held fragment's live ID.
 */
final class MyHomePageReloadAction implements Action1<Void> {
  private final MyHomePageFragment fragment;

  private MyHomePageReloadAction(MyHomePageFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Void> create(MyHomePageFragment fragment) {
    return new MyHomePageReloadAction(fragment);
  }

  @Override
  public void call(Void ignored) {
    fragment.copyLiveId();
  }
}
