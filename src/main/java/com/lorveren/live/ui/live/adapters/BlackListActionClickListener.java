/*
 * Forwards a tap on a blacklist row's remove control to the adapter's listener; each bound row
 * gets its own instance through create, holding that row's entry.
 */
package com.lorveren.live.ui.live.adapters;

import android.view.View;

import com.lorveren.live.beans.response.LiveBlackUserInfo;

/**
 * Remove control of a blacklist row; passes the entry's user id to the listener.
 */
final class BlackListActionClickListener implements View.OnClickListener {

    private final BlackListAdapter adapter;
    private final LiveBlackUserInfo info;

    private BlackListActionClickListener(BlackListAdapter adapter, LiveBlackUserInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    public static View.OnClickListener create(BlackListAdapter adapter, LiveBlackUserInfo info) {
        return new BlackListActionClickListener(adapter, info);
    }

    @Override
    public void onClick(View view) {
        // The listener is read at tap time, so one set after binding still gets the tap; with none
        // set, the tap does nothing.
        if (adapter.listener != null) {
            adapter.listener.onRemove(info.getUserId());
        }
    }
}
