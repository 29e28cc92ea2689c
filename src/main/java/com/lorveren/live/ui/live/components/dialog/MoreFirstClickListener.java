/*
 * Click handler for the MoreDialog's first row: it closes the dialog, then calls onReport on the
 * dialog's listener when one has been set.
 */
package com.lorveren.live.ui.live.components.dialog;

import android.view.View;

final class MoreFirstClickListener implements View.OnClickListener {
  private final MoreDialog dialog;

  private MoreFirstClickListener(MoreDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(MoreDialog dialog) {
    return new MoreFirstClickListener(dialog);
  }

  @Override public void onClick(View arg0) {
    dialog.dismiss();
    if(dialog.listener != null) {
      dialog.listener.onReport();
    }
  }
}
