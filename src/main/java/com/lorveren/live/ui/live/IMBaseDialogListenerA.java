/*
 * Wires a QBaoDialog button click to IMBaseViewActivity.onClickStartPK and hands over the clicked
 * dialog. Its twin, IMBaseDialogListenerB, routes the same click to onClickStartLive instead.
 */
package com.lorveren.live.ui.live;

import com.lorveren.live.widget.dialog.QBaoDialog;
import com.lorveren.live.widget.dialog.QBaoDialogListener;

final class IMBaseDialogListenerA implements QBaoDialogListener {
  private final IMBaseViewActivity activity;

  private IMBaseDialogListenerA(IMBaseViewActivity activity) {
    this.activity = activity;
  }

  public static QBaoDialogListener wrap(IMBaseViewActivity activity) {
    return new IMBaseDialogListenerA(activity);
  }

  @Override
  public void onClick(QBaoDialog dialog) {
    activity.onClickStartPK(dialog);
  }
}
