/*
 * Click handler that only dismisses the bottom dialog passed to create; no user info is read,
 * changed or sent.
 */
package com.lorveren.live.ui.mine;

import android.view.View;

/**
 * Click handler that dismisses the held location dialog.
 */
final class ChangeUserInfoFirstClickListener implements View.OnClickListener {
  private final BaseBottomDialog outer;

  private ChangeUserInfoFirstClickListener(BaseBottomDialog outer) {
    this.outer = outer;
  }

  public static View.OnClickListener create(BaseBottomDialog outer) {
    return new ChangeUserInfoFirstClickListener(outer);
  }

  /**
   * The clicked view is ignored, so one instance can serve several views.
   */
  @Override public void onClick(View view) {
    outer.dismiss();
  }
}
