package com.lorveren.live.ui.live.components.dialog;

import com.lorveren.live.widget.dialog.QBaoDialog;
import com.lorveren.live.widget.dialog.QBaoDialogListener;

/**
 * Confirm button of the recharge prompt: opens the recharge screen and closes the box.
 */
final class PresentBoxDialogListener implements QBaoDialogListener {
  private final PresentBox box;

  private PresentBoxDialogListener(PresentBox box) {
    this.box = box;
  }

  public static QBaoDialogListener create(PresentBox box) {
    return new PresentBoxDialogListener(box);
  }

  @Override public void onClick(QBaoDialog dialog) {
    box.openRecharge(dialog);
  }
}
