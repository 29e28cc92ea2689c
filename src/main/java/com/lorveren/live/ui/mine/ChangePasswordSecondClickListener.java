package com.lorveren.live.ui.mine;

import android.view.View;

/**
 * Click handler that calls sendVerificationCode on the held fragment for each click.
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
    fragment.sendVerificationCode();
  }
}
