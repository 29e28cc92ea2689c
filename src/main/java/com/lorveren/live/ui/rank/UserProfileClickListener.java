/*
 * Click listener for a ranked row: create captures the adapter and the RankUser bound to that row,
 * and a click calls RankUserAdapter.openUserProfile, which opens that user's profile by id.
 * bindViewHolder creates a new listener on every bind.
 */
package com.lorveren.live.ui.rank;

import android.view.View;

import com.lorveren.live.beans.RankUser;

final class UserProfileClickListener implements View.OnClickListener
{
    private final RankUserAdapter adapter;
    private final RankUser user;

    private UserProfileClickListener(final RankUserAdapter adapter, final RankUser user)
    {
        this.adapter = adapter;
        this.user = user;
    }

    public static View.OnClickListener create(final RankUserAdapter adapter, final RankUser user)
    {
        return new UserProfileClickListener(adapter, user);
    }

    @Override
    public void onClick(final View v)
    {
        RankUserAdapter.openUserProfile(adapter, user, v);
    }
}
