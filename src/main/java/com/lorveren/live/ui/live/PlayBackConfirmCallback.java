/*
 * Dialog listener bound to one PlayBackActivity. On click it reloads the activity's current
 * playUrl through its mediaPlayer, passing false as the second reload argument. The activity's
 * fields are read at click time, so a playUrl changed after creation is used.
 */
package com.lorveren.live.ui.live;

import com.lorveren.live.widget.dialog.QBaoDialog;
import com.lorveren.live.widget.dialog.QBaoDialogListener;

/**
 * Reconnect button of the playback error dialog: reloads the current source.
 */
final class PlayBackConfirmCallback implements QBaoDialogListener {

    private final PlayBackActivity activity;

    private PlayBackConfirmCallback(PlayBackActivity activity) {
        this.activity = activity;
    }

    public static QBaoDialogListener of(final PlayBackActivity activity) {
        return new PlayBackConfirmCallback(activity);
    }

    @Override
    public void onClick(QBaoDialog dialog) {
        activity.mediaPlayer.reload(activity.playUrl, false);
    }

}
