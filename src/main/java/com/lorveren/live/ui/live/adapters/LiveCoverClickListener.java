/*
 * Click listener for a live row's cover. It finds the RecyclerView that holds the row, takes the
 * full lives list from its LiveListAdapter and opens LiveLauncher at the stored position.
 */
package com.lorveren.live.ui.live.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorveren.live.ui.live.LiveLauncher;

/**
 * Cover click of a live row; opens the room at its index in the adapter's lives.
 */
final class LiveCoverClickListener implements View.OnClickListener {

    private final LiveListAdapter.LiveViewHolder holder;
    private final int position;

    private LiveCoverClickListener(LiveListAdapter.LiveViewHolder holder, int position) {
        this.holder = holder;
        // The position is fixed when the listener is created, so it is the row's position at bind
        // time.
        this.position = position;
    }

    public static View.OnClickListener create(LiveListAdapter.LiveViewHolder holder, int position) {
        return new LiveCoverClickListener(holder, position);
    }

    @Override
    public void onClick(View view) {
        // The row must be a direct child of a RecyclerView whose adapter is a LiveListAdapter, or
        // the casts throw.
        RecyclerView list = (RecyclerView) holder.itemView.getParent();
        LiveLauncher.openLiveAt(view.getContext(), ((LiveListAdapter) list.getAdapter()).getLives(), position);
    }
}
