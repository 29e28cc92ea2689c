/*
 * Click handler for the first report row; it hands the clicked view to ReportDialog.onLineClick,
 * which reads the reason code from its tag.
 */
package com.lorveren.live.ui.live.components.dialog;

import android.view.View;

final class ReportLine1Listener implements View.OnClickListener {
  private final ReportDialog dialog;

  private ReportLine1Listener(ReportDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(ReportDialog dialog) {
    return new ReportLine1Listener(dialog);
  }

  @Override public void onClick(View arg0) {
    dialog.onLineClick(arg0);
  }
}
