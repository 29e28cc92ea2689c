/*
 * Dialog listener bound to one PlayBackActivity that makes it leave the room via exitRoom when
 * clicked. The private constructor means instances come only from the static factory.
 */
package com.lorveren.live.ui.live;

import com.lorveren.live.widget.dialog.QBaoDialog;
import com.lorveren.live.widget.dialog.QBaoDialogListener;

/**
 * Exit button of the playback error dialog: leaves the room.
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
        activity.exitRoom();
    }

}
