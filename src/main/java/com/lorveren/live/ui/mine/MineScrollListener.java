/*
 * Forwards the pull-release gesture reported by MyScrollingViewBehavior to
 * MineFragment.refreshAll, so releasing a pull refreshes the whole fragment. create is the only
 * way to build one.
 */
package com.lorveren.live.ui.mine;

import com.lorveren.live.widget.MyScrollingViewBehavior;

final class MineScrollListener implements MyScrollingViewBehavior.PullReleaseListener {
  private final MineFragment fragment;

  private MineScrollListener(MineFragment fragment) {
    this.fragment = fragment;
  }

  public static MyScrollingViewBehavior.PullReleaseListener create(MineFragment fragment) {
    return new MineScrollListener(fragment);
  }

  @Override
  public void onPullRelease() {
    fragment.refreshAll();
  }
}
