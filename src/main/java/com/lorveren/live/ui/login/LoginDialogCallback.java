package com.lorveren.live.ui.login;

import com.lorveren.live.widget.dialog.QBaoDialog;
import com.lorveren.live.widget.dialog.QBaoDialogListener;

/**
 * Holds no state, so one shared instance serves every dialog. A click does nothing more than the
 * dialog's own closing.
 */
final class LoginDialogCallback implements QBaoDialogListener {
  private static final LoginDialogCallback INSTANCE = new LoginDialogCallback();

  private LoginDialogCallback() {
  }

  public static QBaoDialogListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(QBaoDialog dialog) {
  }
}
