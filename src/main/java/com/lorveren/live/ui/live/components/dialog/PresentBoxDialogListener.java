package com.lorveren.live.ui.live.components.dialog;

import com.lorveren.live.widget.dialog.QBaoDialog;
import com.lorveren.live.widget.dialog.QBaoDialogListener;

/**
 * Relays a QBaoDialog dismissal to PresentBox, passing along the dialog that was dismissed.
 */
final class PresentBoxDialogListener implements QBaoDialogListener {
  private final PresentBox box;

  private PresentBoxDialogListener(PresentBox box) {
    this.box = box;
  }

  public static QBaoDialogListener create(PresentBox box) {
    return new PresentBoxDialogListener(box);
  }

  @Override public void onDialogDismiss(QBaoDialog dialog) {
    PresentBox.access$3400(box, dialog);
  }
}
