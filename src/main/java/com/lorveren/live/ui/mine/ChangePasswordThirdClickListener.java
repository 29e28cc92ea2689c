package com.lorveren.live.ui.mine;

import android.view.View;

/**
 * Click handler that dismisses the held fragment's captcha dialog for each click.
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
    fragment.imgVerifyDialog.dismiss();
  }
}
