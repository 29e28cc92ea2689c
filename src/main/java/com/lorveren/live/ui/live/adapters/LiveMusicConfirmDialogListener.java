/*
 * Dialog button handler that removes one song through LiveMusicManager and then asks the adapter
 * to rebind every row.
 */
package com.lorveren.live.ui.live.adapters;

import com.lorveren.live.beans.response.LiveMusic;
import com.lorveren.live.ui.live.download.LiveMusicManager;
import com.lorveren.live.widget.dialog.QBaoDialog;
import com.lorveren.live.widget.dialog.QBaoDialogListener;

/**
 * Confirm button of the delete dialog: removes the song and rebinds the list.
 */
final class LiveMusicConfirmDialogListener implements QBaoDialogListener {

    private final LiveMusicAdapter adapter;
    private final LiveMusic music;

    private LiveMusicConfirmDialogListener(LiveMusicAdapter adapter, LiveMusic music) {
        this.adapter = adapter;
        this.music = music;
    }

    public static QBaoDialogListener create(LiveMusicAdapter adapter, LiveMusic music) {
        return new LiveMusicConfirmDialogListener(adapter, music);
    }

    @Override
    public void onClick(QBaoDialog dialog) {
        // Removal comes before the rebind so the rebind reflects it; the song is the one captured
        // when the dialog was built, so it is the song the dialog was opened for.
        LiveMusicManager.removeMusic(music);
        adapter.notifyDataSetChanged();
    }
}
