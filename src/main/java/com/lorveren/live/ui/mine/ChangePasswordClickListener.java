package com.lorveren.live.ui.mine;

import android.view.View;

/**
 * Click handler that hands each click, with its view, to ChangePasswordFragment.refreshImgVerify
 * for the held fragment.
 */
final class ChangePasswordClickListener implements View.OnClickListener {
  private final ChangePasswordFragment fragment;

  private ChangePasswordClickListener(ChangePasswordFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ChangePasswordFragment fragment) {
    return new ChangePasswordClickListener(fragment);
  }

  @Override public void onClick(View view) {
    ChangePasswordFragment.refreshImgVerify(fragment, view);
  }
}
