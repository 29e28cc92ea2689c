package com.lorveren.live.ui.mine;

import android.view.View;

/**
 * Click handler that hands each click, with its view, to ChangePasswordFragment.onThirdButtonClick
 * for the held fragment.
 */
final class ChangePasswordThirdClickListener implements View.OnClickListener {
  private final ChangePasswordFragment fragment;

  private ChangePasswordThirdClickListener(ChangePasswordFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ChangePasswordFragment fragment) {
    return new ChangePasswordThirdClickListener(fragment);
  }

  @Override public void onClick(View view) {
    ChangePasswordFragment.onThirdButtonClick(fragment, view);
  }
}
