/*
 * Wires a QBaoDialog button click to IMBaseViewActivity.onClickStartLive and hands over the
 * clicked dialog. Its twin, IMBaseDialogListenerA, routes the same click to onClickStartPK
 * instead.
 */
package com.lorveren.live.ui.live;

import com.lorveren.live.widget.dialog.QBaoDialog;
import com.lorveren.live.widget.dialog.QBaoDialogListener;

final class IMBaseDialogListenerB implements QBaoDialogListener {
  private final IMBaseViewActivity activity;

  private IMBaseDialogListenerB(IMBaseViewActivity activity) {
    this.activity = activity;
  }

  public static QBaoDialogListener wrap(IMBaseViewActivity activity) {
    return new IMBaseDialogListenerB(activity);
  }

  @Override
  public void onClick(QBaoDialog dialog) {
    activity.onClickStartLive(dialog);
  }
}
