package com.lorveren.live.ui.mine;

import android.view.View;

/**
 * Click handler that calls refreshImgVerify on the held fragment for each click.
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
    fragment.refreshImgVerify();
  }
}
