/*
 * Bridges a QBaoDialog click to the static WelcomeActivity.onSkipClicked, capturing no activity,
 * only the p instance, which is passed on with the clicked dialog.
 */
package com.lorveren.live.ui.home;

import com.b.b.p;
import com.lorveren.live.widget.dialog.QBaoDialog;
import com.lorveren.live.widget.dialog.QBaoDialogListener;

final class WelcomeSkipListener implements QBaoDialogListener {
  private final p callback;

  private WelcomeSkipListener(p callback) {
    this.callback = callback;
  }

  public static QBaoDialogListener create(p callback) {
    return new WelcomeSkipListener(callback);
  }

  @Override public void onClick(QBaoDialog dialog) {
    WelcomeActivity.onSkipClicked(callback, dialog);
  }
}
