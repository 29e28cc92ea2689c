/*
 * Ties a string captured at creation to the fragment's presenter. When the dialog submits,
 * subscribeNotice receives that stored string first and the submitted code second.
 */
package com.lorveren.live.ui.live;

import com.lorveren.live.ui.live.components.dialog.LiveParadeCheckMobileDialog;

/**
 * Holds the notice id; onSubmit subscribes to it with the entered mobile number.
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
    // Argument order matters: the value given to wrap goes first and the dialog's input goes
    // second.
    fragment.presenter.subscribeNotice(mobile, code);
  }
}
