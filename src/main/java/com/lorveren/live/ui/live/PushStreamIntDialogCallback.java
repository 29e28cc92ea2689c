/*
 * Dialog listener that captures a PushStreamActivity and an int position fixed at creation. On
 * click it passes that position and the clicked dialog to setTT, so each list entry needs its own
 * instance.
 */
package com.lorveren.live.ui.live;

import com.lorveren.live.widget.dialog.QBaoDialog;
import com.lorveren.live.widget.dialog.QBaoDialogListener;

final class PushStreamIntDialogCallback implements QBaoDialogListener {

    private final PushStreamActivity activity;
    private final int position;

    private PushStreamIntDialogCallback(PushStreamActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static QBaoDialogListener of(PushStreamActivity activity, int position) {
        return new PushStreamIntDialogCallback(activity, position);
    }

    @Override
    public void onClick(QBaoDialog dialog) {
        activity.setTT(position, dialog);
    }

}
