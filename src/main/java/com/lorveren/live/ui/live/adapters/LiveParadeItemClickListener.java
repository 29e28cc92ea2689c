/*
 * Reports a tap on a parade row's subscribe control to the adapter's listener with only the entry
 * id, not the host id that the cover tap also sends.
 */
package com.lorveren.live.ui.live.adapters;

import android.view.View;

import com.lorveren.live.beans.response.LiveParadeInfo;

/**
 * Subscribe control of a parade row; passes the entry id to the listener.
 */
final class LiveParadeItemClickListener implements View.OnClickListener {

    private final LiveParadeAdapter adapter;
    private final LiveParadeInfo info;

    private LiveParadeItemClickListener(LiveParadeAdapter adapter, LiveParadeInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    public static View.OnClickListener create(LiveParadeAdapter adapter, LiveParadeInfo info) {
        return new LiveParadeItemClickListener(adapter, info);
    }

    @Override
    public void onClick(View view) {
        // The listener field is read on each tap, so a missing listener makes the tap a no-op.
        if (adapter.listener != null) {
            adapter.listener.onSubscribeClick(info.getId());
        }
    }
}
