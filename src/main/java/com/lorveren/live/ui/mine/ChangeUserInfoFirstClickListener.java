package com.lorveren.live.ui.mine;

import android.view.View;

/**
 * Click handler that hands each click, with its view, to ChangeUserInfoActivity$2.onDismissClick
 * for the held instance.
 */
final class ChangeUserInfoFirstClickListener implements View.OnClickListener {
  private final ChangeUserInfoActivity$2 outer;

  private ChangeUserInfoFirstClickListener(ChangeUserInfoActivity$2 outer) {
    this.outer = outer;
  }

  public static View.OnClickListener create(ChangeUserInfoActivity$2 outer) {
    return new ChangeUserInfoFirstClickListener(outer);
  }

  @Override public void onClick(View view) {
    ChangeUserInfoActivity$2.onDismissClick(outer, view);
  }
}
