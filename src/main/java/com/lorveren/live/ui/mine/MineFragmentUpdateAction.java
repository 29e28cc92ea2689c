package com.lorveren.live.ui.mine;

import rx.functions.Action1;

/**
 * Action1 that forwards each emission to MineFragment.access$3600 for the held fragment.
 */
final class MineFragmentUpdateAction implements Action1<Void> {
  private final MineFragment fragment;

  private MineFragmentUpdateAction(MineFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Void> create(MineFragment fragment) {
    return new MineFragmentUpdateAction(fragment);
  }

  @Override
  public void call(Void ignored) {
    MineFragment.access$3600(fragment, ignored);
  }
}
