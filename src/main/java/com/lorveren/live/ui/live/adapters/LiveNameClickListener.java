/*
 * Click listener for a live row's host name: it opens UserInfoActivity for the row's LiveInfo
 * userId, taking the Context from the holder's item view. Instances come only from create, since
 * the constructor is private.
 */
package com.lorveren.live.ui.live.adapters;

import android.view.View;

import com.lorveren.live.beans.LiveInfo;
import com.lorveren.live.ui.account.UserInfoActivity;

/**
 * Name click of a live row; opens the host's profile.
 */
final class LiveNameClickListener implements View.OnClickListener {

    private final LiveListAdapter.LiveViewHolder holder;
    private final LiveInfo live;

    private LiveNameClickListener(LiveListAdapter.LiveViewHolder holder, LiveInfo live) {
        this.holder = holder;
        this.live = live;
    }

    public static View.OnClickListener create(LiveListAdapter.LiveViewHolder holder, LiveInfo live) {
        return new LiveNameClickListener(holder, live);
    }

    @Override
    public void onClick(View view) {
        // The Context comes from the row view, not from the clicked view.
        UserInfoActivity.start(holder.itemView.getContext(), live.userId);
    }
}
