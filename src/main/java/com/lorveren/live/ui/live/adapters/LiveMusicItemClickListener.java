/*
 * Click handler that passes its captured row holder and song to the adapter's startDownload, so
 * all download logic stays in the adapter and this class only carries the pair fixed at create
 * time.
 */
package com.lorveren.live.ui.live.adapters;

import android.view.View;

import com.lorveren.live.beans.response.LiveMusic;

/**
 * Download control of a music row; starts the download of that track.
 */
final class LiveMusicItemClickListener implements View.OnClickListener {

    private final LiveMusicAdapter adapter;
    private final LiveMusicAdapter.ViewHolder holder;
    private final LiveMusic music;

    private LiveMusicItemClickListener(LiveMusicAdapter adapter, LiveMusicAdapter.ViewHolder holder, LiveMusic music) {
        this.adapter = adapter;
        this.holder = holder;
        this.music = music;
    }

    public static View.OnClickListener create(LiveMusicAdapter adapter, LiveMusicAdapter.ViewHolder holder, LiveMusic music) {
        return new LiveMusicItemClickListener(adapter, holder, music);
    }

    @Override
    public void onClick(View view) {
        // No guard is kept here, so each repeated tap calls startDownload again.
        adapter.startDownload(holder, music);
    }
}
