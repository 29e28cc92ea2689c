/*
 * Dialog button handler whose only effect is notifyDataSetChanged on the music adapter, so rows
 * are rebound from current data; no download or removal is started.
 */
package com.lorveren.live.ui.live.adapters;

import com.lorveren.live.widget.dialog.QBaoDialog;
import com.lorveren.live.widget.dialog.QBaoDialogListener;

/**
 * Cancel button of the redownload dialog: rebinds the list.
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
    public void onClick(QBaoDialog dialog) {
        adapter.notifyDataSetChanged();
    }
}
