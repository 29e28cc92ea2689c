package com.lorveren.live.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The download progress dialog of a forced update: it cannot be cancelled.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
