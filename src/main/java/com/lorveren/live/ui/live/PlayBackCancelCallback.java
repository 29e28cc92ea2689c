package com.lorveren.live.ui.live;

import com.lorveren.live.widget.dialog.QBaoDialog;
import com.lorveren.live.widget.dialog.QBaoDialogListener;

/**
 * Dialog listener that forwards the cancel click, with the clicked dialog, to the playback
 * activity's cancelListener.
 */
final class PlayBackCancelCallback implements QBaoDialogListener {

    private final PlayBackActivity activity;

    private PlayBackCancelCallback(PlayBackActivity activity) {
        this.activity = activity;
    }

    public static QBaoDialogListener of(final PlayBackActivity activity) {
        return new PlayBackCancelCallback(activity);
    }

    @Override
    public void onClick(QBaoDialog dialog) {
        activity.cancelListener(dialog);
    }

}
