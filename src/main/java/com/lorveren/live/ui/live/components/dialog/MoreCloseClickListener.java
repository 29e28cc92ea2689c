/*
 * Click handler for the MoreDialog's cancel row; it only dismisses the dialog and notifies no
 * listener.
 */
package com.lorveren.live.ui.live.components.dialog;

import android.view.View;

final class MoreCloseClickListener implements View.OnClickListener {
  private final MoreDialog dialog;

  private MoreCloseClickListener(MoreDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(MoreDialog dialog) {
    return new MoreCloseClickListener(dialog);
  }

  @Override public void onClick(View arg0) {
    dialog.dismiss();
  }
}
