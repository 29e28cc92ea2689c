/*
 * Click handler for the MoreDialog's second row: it closes the dialog and then, if a listener is
 * set, asks it to switch the block state by passing the negation of the dialog's blocked flag.
 */
package com.lorveren.live.ui.live.components.dialog;

import android.view.View;

final class MoreBlockClickListener implements View.OnClickListener {
  private final MoreDialog dialog;

  private MoreBlockClickListener(MoreDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(MoreDialog dialog) {
    return new MoreBlockClickListener(dialog);
  }

  @Override public void onClick(View arg0) {
    dialog.dismiss();
    if(dialog.listener != null) {
      dialog.listener.onBlockToggle(!dialog.blocked);
    }
  }
}
