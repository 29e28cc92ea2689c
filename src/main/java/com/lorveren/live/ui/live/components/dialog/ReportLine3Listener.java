/*
 * Click handler for the third report row; it passes the clicked view to ReportDialog.onLineClick,
 * where the view's tag supplies the reason code.
 */
package com.lorveren.live.ui.live.components.dialog;

import android.view.View;

final class ReportLine3Listener implements View.OnClickListener {
  private final ReportDialog dialog;

  private ReportLine3Listener(ReportDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(ReportDialog dialog) {
    return new ReportLine3Listener(dialog);
  }

  @Override public void onClick(View arg0) {
    dialog.onLineClick(arg0);
  }
}
