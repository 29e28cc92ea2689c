/*
 * Sends a follow change for one search result to the adapter's listener, identified by the
 * result's userId field.
 */
package com.lorveren.live.ui.live.adapters;

import android.view.View;

import com.lorveren.live.beans.LiveSearchResult;

/**
 * Follow control of a search row; asks the listener for the opposite of the current state.
 */
final class LiveSearchFollowClickListener implements View.OnClickListener {

    private final LiveSearchAdapter adapter;
    private final LiveSearchResult result;

    private LiveSearchFollowClickListener(LiveSearchAdapter adapter, LiveSearchResult result) {
        this.adapter = adapter;
        this.result = result;
    }

    public static View.OnClickListener create(LiveSearchAdapter adapter, LiveSearchResult result) {
        return new LiveSearchFollowClickListener(adapter, result);
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            // The requested state is the negation of isConcern read at tap time, so a result with
            // isConcern true sends false; the field is not flipped here and keeps its old value
            // until something else updates it.
            adapter.listener.onConcernClick(result.userId, !result.isConcern);
        }
    }
}
