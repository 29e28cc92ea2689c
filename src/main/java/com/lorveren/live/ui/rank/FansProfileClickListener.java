package com.lorveren.live.ui.rank;

import android.view.View;

import com.lorveren.live.beans.RankUser;

/**
 * Forwards a click to RankFansAdapter.onFollowClick, with the adapter and user captured when the
 * listener was created.
 */
final class FansProfileClickListener implements View.OnClickListener
{
    private final RankFansAdapter adapter;
    private final RankUser user;

    private FansProfileClickListener(final RankFansAdapter adapter, final RankUser user)
    {
        this.adapter = adapter;
        this.user = user;
    }

    public static View.OnClickListener create(final RankFansAdapter adapter, final RankUser user)
    {
        return new FansProfileClickListener(adapter, user);
    }

    @Override
    public void onClick(final View v)
    {
        RankFansAdapter.onFollowClick(adapter, user, v);
    }
}
