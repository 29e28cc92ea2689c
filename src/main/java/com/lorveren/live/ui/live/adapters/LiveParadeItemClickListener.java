package com.lorveren.live.ui.live.adapters;

import android.view.View;

import com.lorveren.live.beans.response.LiveParadeInfo;

/**
 * Row click for a parade entry; passes the entry it was created with to onItemClick.
 */
final class LiveParadeItemClickListener implements View.OnClickListener {

    private final LiveParadeAdapter adapter;
    private final LiveParadeInfo info;

    private LiveParadeItemClickListener(LiveParadeAdapter adapter, LiveParadeInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    /**
     * Create one per bound row, since the captured entry cannot change later.
     */
    public static View.OnClickListener create(LiveParadeAdapter adapter, LiveParadeInfo info) {
        return new LiveParadeItemClickListener(adapter, info);
    }

    @Override
    public void onClick(View view) {
        adapter.onItemClick(info, view);
    }
}
