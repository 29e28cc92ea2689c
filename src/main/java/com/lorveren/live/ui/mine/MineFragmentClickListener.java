package com.lorveren.live.ui.mine;

import android.view.View;

/**
 * Click listener that forwards the clicked view to MineFragment.access$3700 for the held fragment.
 */
final class MineFragmentClickListener implements View.OnClickListener {
  private final MineFragment fragment;

  private MineFragmentClickListener(MineFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(MineFragment fragment) {
    return new MineFragmentClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    MineFragment.access$3700(fragment, view);
  }
}
