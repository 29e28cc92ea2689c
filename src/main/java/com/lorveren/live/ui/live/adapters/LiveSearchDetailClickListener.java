/*
 * Hands one search result and the tapped view to the adapter's onDetailClick; unlike the follow
 * handler it has no null check, so the adapter method is called on every tap.
 */
package com.lorveren.live.ui.live.adapters;

import android.view.View;

import com.lorveren.live.beans.LiveSearchResult;

final class LiveSearchDetailClickListener implements View.OnClickListener {

    private final LiveSearchAdapter adapter;
    private final LiveSearchResult result;

    private LiveSearchDetailClickListener(LiveSearchAdapter adapter, LiveSearchResult result) {
        this.adapter = adapter;
        this.result = result;
    }

    public static View.OnClickListener create(LiveSearchAdapter adapter, LiveSearchResult result) {
        return new LiveSearchDetailClickListener(adapter, result);
    }

    @Override
    public void onClick(View view) {
        adapter.onDetailClick(result, view);
    }
}
