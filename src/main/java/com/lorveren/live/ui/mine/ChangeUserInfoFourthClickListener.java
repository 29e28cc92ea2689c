/*
 * Click handler that closes the bottom dialog given to create and does nothing else; the gender
 * stays as it was and nothing reaches the presenter.
 */
package com.lorveren.live.ui.mine;

import android.view.View;

/**
 * Click handler that dismisses the held gender dialog.
 */
final class ChangeUserInfoFourthClickListener implements View.OnClickListener {
  private final BaseBottomDialog outer;

  private ChangeUserInfoFourthClickListener(BaseBottomDialog outer) {
    this.outer = outer;
  }

  public static View.OnClickListener create(BaseBottomDialog outer) {
    return new ChangeUserInfoFourthClickListener(outer);
  }

  @Override public void onClick(View view) {
    outer.dismiss();
  }
}
