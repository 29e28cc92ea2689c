/*
 * Starts the profile screen through UserInfoActivity.start with the captured blacklist entry's
 * user id.
 */
package com.lorveren.live.ui.live.adapters;

import android.view.View;

import com.lorveren.live.beans.response.LiveBlackUserInfo;
import com.lorveren.live.ui.account.UserInfoActivity;

/**
 * Row click of a blacklist entry; opens that user's profile.
 */
final class BlackListItemClickListener implements View.OnClickListener {

    private final BlackListAdapter adapter;
    private final LiveBlackUserInfo info;

    private BlackListItemClickListener(BlackListAdapter adapter, LiveBlackUserInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    public static View.OnClickListener create(BlackListAdapter adapter, LiveBlackUserInfo info) {
        return new BlackListItemClickListener(adapter, info);
    }

    @Override
    public void onClick(View view) {
        // Uses the tapped view's context rather than one stored at bind time, so the screen starts
        // from whatever context currently hosts the row.
        UserInfoActivity.start(view.getContext(), info.getUserId());
    }
}
