package com.lorveren.live.ui.mine;

import rx.functions.Action1;

/**
 * Action1 that toggles the follow state of the held fragment's user.
 */
final class MineFragmentLogoutAction implements Action1<Void> {
  private final MineFragment fragment;

  private MineFragmentLogoutAction(MineFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Void> create(MineFragment fragment) {
    return new MineFragmentLogoutAction(fragment);
  }

  @Override
  public void call(Void ignored) {
    fragment.mPresenter.concernUser(fragment.concerned, fragment.userId);
  }
}
