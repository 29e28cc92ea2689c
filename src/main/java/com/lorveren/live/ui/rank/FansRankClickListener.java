package com.lorveren.live.ui.rank;

import android.view.View;

import com.lorveren.live.beans.RankUser;

/**
 * Forwards a click to RankFansAdapter.onAvatarClick, with the adapter and user captured when the
 * listener was created.
 */
final class FansRankClickListener implements View.OnClickListener
{
    private final RankFansAdapter adapter;
    private final RankUser user;

    private FansRankClickListener(final RankFansAdapter adapter, final RankUser user)
    {
        this.adapter = adapter;
        this.user = user;
    }

    public static View.OnClickListener create(final RankFansAdapter adapter, final RankUser user)
    {
        return new FansRankClickListener(adapter, user);
    }

    @Override
    public void onClick(final View v)
    {
        RankFansAdapter.onAvatarClick(adapter, user, v);
    }
}
