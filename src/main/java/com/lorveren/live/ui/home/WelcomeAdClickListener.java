/*
 * Bridges a QBaoDialog click to the static WelcomeActivity.onAdClicked, carrying the
 * WelcomeActivity and the p instance fixed at creation so the handler receives both along with the
 * clicked dialog.
 */
package com.lorveren.live.ui.home;

import com.b.b.p;
import com.lorveren.live.widget.dialog.QBaoDialog;
import com.lorveren.live.widget.dialog.QBaoDialogListener;

final class WelcomeAdClickListener implements QBaoDialogListener {
  private final WelcomeActivity activity;

  private final p callback;

  private WelcomeAdClickListener(WelcomeActivity activity, p callback) {
    this.activity = activity;
    this.callback = callback;
  }

  public static QBaoDialogListener create(WelcomeActivity activity, p callback) {
    return new WelcomeAdClickListener(activity, callback);
  }

  @Override public void onClick(QBaoDialog dialog) {
    WelcomeActivity.onAdClicked(activity, callback, dialog);
  }
}
