/*
 * Dialog button handler that rebinds the music list and then calls the adapter's startDownload
 * with the captured row holder and song, the same call a row's download control makes.
 */
package com.lorveren.live.ui.live.adapters;

import com.lorveren.live.beans.response.LiveMusic;
import com.lorveren.live.widget.dialog.QBaoDialog;
import com.lorveren.live.widget.dialog.QBaoDialogListener;

/**
 * Confirm button of the redownload dialog: rebinds the list and downloads the song again.
 */
final class LiveMusicDeleteDialogListener implements QBaoDialogListener {

    private final LiveMusicAdapter adapter;
    private final LiveMusicAdapter.ViewHolder holder;
    private final LiveMusic music;

    private LiveMusicDeleteDialogListener(LiveMusicAdapter adapter, LiveMusicAdapter.ViewHolder holder, LiveMusic music) {
        this.adapter = adapter;
        this.holder = holder;
        this.music = music;
    }

    public static QBaoDialogListener create(LiveMusicAdapter adapter, LiveMusicAdapter.ViewHolder holder, LiveMusic music) {
        return new LiveMusicDeleteDialogListener(adapter, holder, music);
    }

    @Override
    public void onClick(QBaoDialog dialog) {
        // The rebind is requested first and the download second; the holder is the one captured
        // when the dialog was built, so startDownload is handed that row.
        adapter.notifyDataSetChanged();
        adapter.startDownload(holder, music);
    }
}
