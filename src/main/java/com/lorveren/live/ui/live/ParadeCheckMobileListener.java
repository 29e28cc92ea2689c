package com.lorveren.live.ui.live;

import com.lorveren.live.ui.live.components.dialog.LiveParadeCheckMobileDialog;

/**
 * Fixes the mobile number at creation, so onSubmit passes that number together with the entered
 * code to LiveParadeFragment.onSubmit.
 */
final class ParadeCheckMobileListener implements LiveParadeCheckMobileDialog.MobileCallback {
  private final String mobile;

  private final LiveParadeFragment fragment;

  private ParadeCheckMobileListener(LiveParadeFragment fragment, String mobile) {
    this.fragment = fragment;
    this.mobile = mobile;
  }

  public static LiveParadeCheckMobileDialog.MobileCallback wrap(LiveParadeFragment fragment, String mobile) {
    return new ParadeCheckMobileListener(fragment, mobile);
  }

  @Override
  public void onSubmit(String code) {
    fragment.onSubmit(mobile, code);
  }
}
