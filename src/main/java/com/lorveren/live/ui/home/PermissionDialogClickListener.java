/*
 * Forwards dialog button clicks to the static CheckPermissionActivity.onDialogClick, passing the
 * activity captured at creation along with the dialog and the which argument that identifies the
 * pressed button.
 */
package com.lorveren.live.ui.home;

import android.content.DialogInterface;

final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
  private final CheckPermissionActivity activity;

  private PermissionDialogClickListener(CheckPermissionActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(CheckPermissionActivity activity) {
    return new PermissionDialogClickListener(activity);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    CheckPermissionActivity.onDialogClick(activity, dialog, which);
  }
}
