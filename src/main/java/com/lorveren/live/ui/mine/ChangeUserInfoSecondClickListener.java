package com.lorveren.live.ui.mine;

import android.view.View;

/**
 * Click handler that hands each click, with its view, to ChangeUserInfoActivity$3.onItemClick for
 * the held instance.
 */
final class ChangeUserInfoSecondClickListener implements View.OnClickListener {
  private final ChangeUserInfoActivity$3 outer;

  private ChangeUserInfoSecondClickListener(ChangeUserInfoActivity$3 outer) {
    this.outer = outer;
  }

  public static View.OnClickListener create(ChangeUserInfoActivity$3 outer) {
    return new ChangeUserInfoSecondClickListener(outer);
  }

  @Override public void onClick(View view) {
    ChangeUserInfoActivity$3.onItemClick(outer, view);
  }
}
