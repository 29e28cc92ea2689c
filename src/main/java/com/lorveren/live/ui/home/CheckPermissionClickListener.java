/*
 * Adapts a dialog button listener to CheckPermissionActivity: create wraps the activity, and each
 * click passes the dialog and the pressed button's value, unchanged, to its onDialogButtonClick.
 */
package com.lorveren.live.ui.home;

import android.content.DialogInterface;

final class CheckPermissionClickListener implements DialogInterface.OnClickListener {

    private final CheckPermissionActivity activity;

    private CheckPermissionClickListener(CheckPermissionActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(CheckPermissionActivity activity) {
        return new CheckPermissionClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface arg1, int arg2) {
        activity.onDialogButtonClick(arg1, arg2);
    }
}
