package com.lorveren.live.ui.mine;

import rx.functions.Action1;

/**
 * Action1 that forwards each emission to MyHomePageFragment.access$2800 for the held fragment.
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
    MyHomePageFragment.access$2800(fragment, ignored);
  }
}
