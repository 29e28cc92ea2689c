/*
 * Void Action1 bound to one MineFragment through create. Every emitted event, its value ignored,
 * calls showMoreMenu on that fragment. The private constructor makes create the only way to build
 * it.
 */
package com.lorveren.live.ui.mine;

import rx.functions.Action1;

/**
 * Action1 that opens the held fragment's more menu.
 */
final class MineFragmentReloadAction implements Action1<Void> {
  private final MineFragment fragment;

  private MineFragmentReloadAction(MineFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<Void> create(MineFragment fragment) {
    return new MineFragmentReloadAction(fragment);
  }

  @Override
  public void call(Void ignored) {
    fragment.showMoreMenu();
  }
}
