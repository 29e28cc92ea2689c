package com.lorveren.live.ui.mine;

import android.view.View;

/**
 * Click handler that hands each click, with its view, to ChangeUserInfoActivity$3.onConfirmClick
 * for the held instance.
 */
final class ChangeUserInfoThirdClickListener implements View.OnClickListener {
  private final ChangeUserInfoActivity$3 outer;

  private ChangeUserInfoThirdClickListener(ChangeUserInfoActivity$3 outer) {
    this.outer = outer;
  }

  public static View.OnClickListener create(ChangeUserInfoActivity$3 outer) {
    return new ChangeUserInfoThirdClickListener(outer);
  }

  @Override public void onClick(View view) {
    ChangeUserInfoActivity$3.onConfirmClick(outer, view);
  }
}
