package com.lorveren.live.ui.live;

import com.lorveren.live.widget.dialog.QBaoDialog;
import com.lorveren.live.widget.dialog.QBaoDialogListener;

/**
 * Dialog listener that forwards the confirm click, with the clicked dialog, to the playback
 * activity's confirmListener.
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
        activity.confirmListener(dialog);
    }

}
