/*
 * Adapts a LiveCertificationActivity to QBaoDialogListener, so a click on the dialog button
 * finishes that activity. The clicked dialog argument is ignored.
 */
package com.lorveren.live.ui.live;

import com.lorveren.live.widget.dialog.QBaoDialog;
import com.lorveren.live.widget.dialog.QBaoDialogListener;

/**
 * Button of the certification review notice: closes the activity.
 */
final class CertDialogListener implements QBaoDialogListener {
  private final LiveCertificationActivity activity;

  private CertDialogListener(LiveCertificationActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so this static factory is the only way to build an instance.
   */
  public static QBaoDialogListener wrap(LiveCertificationActivity activity) {
    return new CertDialogListener(activity);
  }

  @Override
  public void onClick(QBaoDialog dialog) {
    activity.finish();
  }
}
