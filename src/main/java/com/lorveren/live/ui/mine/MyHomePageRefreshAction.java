/*
 * Void Action1 bound to one MyHomePageFragment through create. Each emitted event, its value
 * ignored, calls loadUserInfo on that fragment. The private constructor makes create the only
 * entry.
 */
package com.lorveren.live.ui.mine;

import rx.functions.Action1;

/**
 * Action1 that reloads the held fragment's page.
 */
final class MyHomePageRefreshAction implements Action1<Void> {
  private final MyHomePageFragment fragment;

  private MyHomePageRefreshAction(MyHomePageFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Void> create(MyHomePageFragment fragment) {
    return new MyHomePageRefreshAction(fragment);
  }

  @Override
  public void call(Void ignored) {
    fragment.loadUserInfo();
  }
}
