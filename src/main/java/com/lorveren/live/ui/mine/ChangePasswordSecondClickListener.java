package com.lorveren.live.ui.mine;

import android.view.View;

/**
 * Click handler that hands each click, with its view, to
 * ChangePasswordFragment.sendVerificationCode for the held fragment.
 */
final class ChangePasswordSecondClickListener implements View.OnClickListener {
  private final ChangePasswordFragment fragment;

  private ChangePasswordSecondClickListener(ChangePasswordFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ChangePasswordFragment fragment) {
    return new ChangePasswordSecondClickListener(fragment);
  }

  @Override public void onClick(View view) {
    ChangePasswordFragment.sendVerificationCode(fragment, view);
  }
}
