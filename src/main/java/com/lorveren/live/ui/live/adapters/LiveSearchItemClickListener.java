/*
 * Opens the profile of the user behind a search result by calling UserInfoActivity.start with the
 * tapped view's context.
 */
package com.lorveren.live.ui.live.adapters;

import android.view.View;

import com.lorveren.live.beans.LiveSearchResult;
import com.lorveren.live.ui.account.UserInfoActivity;

/**
 * Row click for a search result; opens that user's profile.
 */
final class LiveSearchItemClickListener implements View.OnClickListener {

    private final LiveSearchAdapter adapter;
    private final LiveSearchResult result;

    private LiveSearchItemClickListener(LiveSearchAdapter adapter, LiveSearchResult result) {
        this.adapter = adapter;
        this.result = result;
    }

    public static View.OnClickListener create(LiveSearchAdapter adapter, LiveSearchResult result) {
        return new LiveSearchItemClickListener(adapter, result);
    }

    @Override
    public void onClick(View view) {
        // userId is read at tap time, so a change made to the result after binding shows in the
        // profile that opens.
        UserInfoActivity.start(view.getContext(), result.userId);
    }
}
