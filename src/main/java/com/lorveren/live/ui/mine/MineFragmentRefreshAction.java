/*
 * Each Void event reads getActivity at that moment, so it relies on the fragment still being
 * attached. create binds the single MineFragment through the private constructor.
 */
package com.lorveren.live.ui.mine;

import rx.functions.Action1;

/**
 * Action1 that finishes the held fragment's activity.
 */
final class MineFragmentRefreshAction implements Action1<Void> {
  private final MineFragment fragment;

  private MineFragmentRefreshAction(MineFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Void> create(MineFragment fragment) {
    return new MineFragmentRefreshAction(fragment);
  }

  @Override
  public void call(Void ignored) {
    fragment.getActivity().finish();
  }
}
