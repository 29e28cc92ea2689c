package com.lorveren.live.ui.live.adapters;

import com.lorveren.live.widget.dialog.QBaoDialog;
import com.lorveren.live.widget.dialog.QBaoDialogListener;

/**
 * Cancel button of a music dialog; carries no track and only passes the dialog to
 * onCancelSelectMusic.
 */
final class LiveMusicCancelDialogListener implements QBaoDialogListener {

    private final LiveMusicAdapter adapter;

    private LiveMusicCancelDialogListener(LiveMusicAdapter adapter) {
        this.adapter = adapter;
    }

    public static QBaoDialogListener create(LiveMusicAdapter adapter) {
        return new LiveMusicCancelDialogListener(adapter);
    }

    @Override
    public void onDialogClick(QBaoDialog dialog) {
        adapter.onCancelSelectMusic(dialog);
    }
}
