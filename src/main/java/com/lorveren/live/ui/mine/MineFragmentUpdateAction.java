package com.lorveren.live.ui.mine;

import rx.functions.Action1;

/**
 * Action1 that opens the fans contribution list of the held fragment's user.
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
    FansContributionActivity.start(fragment.getActivity(), fragment.userId, false);
  }
}
