/*
 * Sends a tap on a recommended-user row to the adapter's onItemClick with the captured user, that
 * row's ItemViewHolder and the tapped view, so the adapter gets both the data and the row it was
 * bound to.
 */
package com.lorveren.live.ui.live.adapters;

import android.view.View;

import com.lorveren.live.beans.RecUser;

final class LiveSelectedRecClickListener implements View.OnClickListener {

    private final LiveSelectedRecAdapter adapter;
    private final RecUser user;
    private final LiveSelectedRecAdapter.ItemViewHolder holder;

    private LiveSelectedRecClickListener(LiveSelectedRecAdapter adapter, RecUser user, LiveSelectedRecAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.user = user;
        this.holder = holder;
    }

    public static View.OnClickListener create(LiveSelectedRecAdapter adapter, RecUser user, LiveSelectedRecAdapter.ItemViewHolder holder) {
        return new LiveSelectedRecClickListener(adapter, user, holder);
    }

    @Override
    public void onClick(View view) {
        adapter.onItemClick(user, holder, view);
    }
}
