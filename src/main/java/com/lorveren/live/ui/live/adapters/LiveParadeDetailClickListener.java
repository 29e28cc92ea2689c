/*
 * Reports a tap on a parade row's cover to the adapter's listener as two ids, the entry id first
 * and the host user id second, both read from the entry captured at bind time.
 */
package com.lorveren.live.ui.live.adapters;

import android.view.View;

import com.lorveren.live.beans.response.LiveParadeInfo;

/**
 * Cover of a parade row; passes the entry id and host id to the listener.
 */
final class LiveParadeDetailClickListener implements View.OnClickListener {

    private final LiveParadeAdapter adapter;
    private final LiveParadeInfo info;

    private LiveParadeDetailClickListener(LiveParadeAdapter adapter, LiveParadeInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    public static View.OnClickListener create(LiveParadeAdapter adapter, LiveParadeInfo info) {
        return new LiveParadeDetailClickListener(adapter, info);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, the tap is dropped.
        if (adapter.listener != null) {
            adapter.listener.onCoverClick(info.getId(), info.getUserId());
        }
    }
}
