package com.lorveren.live.ui.mine;

import android.view.View;

/**
 * Click listener that opens the profile editor when the held fragment shows the own page.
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
    if (fragment.isSelf) ChangeUserInfoActivity.launch(fragment.getActivity());
  }
}
