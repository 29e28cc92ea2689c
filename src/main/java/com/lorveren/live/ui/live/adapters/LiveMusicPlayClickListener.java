/*
 * Click handler that passes its captured row holder and song to the adapter's chooseMusic, leaving
 * selection logic to the adapter; one instance is made per bound row through create.
 */
package com.lorveren.live.ui.live.adapters;

import android.view.View;

import com.lorveren.live.beans.response.LiveMusic;

/**
 * Play control of a music row; chooses that track.
 */
final class LiveMusicPlayClickListener implements View.OnClickListener {

    private final LiveMusicAdapter adapter;
    private final LiveMusicAdapter.ViewHolder holder;
    private final LiveMusic music;

    private LiveMusicPlayClickListener(LiveMusicAdapter adapter, LiveMusicAdapter.ViewHolder holder, LiveMusic music) {
        this.adapter = adapter;
        this.holder = holder;
        this.music = music;
    }

    public static View.OnClickListener create(LiveMusicAdapter adapter, LiveMusicAdapter.ViewHolder holder, LiveMusic music) {
        return new LiveMusicPlayClickListener(adapter, holder, music);
    }

    @Override
    public void onClick(View view) {
        // No local check is made, so each tap reaches chooseMusic again.
        adapter.chooseMusic(holder, music);
    }
}
