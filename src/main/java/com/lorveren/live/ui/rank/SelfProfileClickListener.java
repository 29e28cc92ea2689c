/*
 * Click listener for RankUserAdapter's extra own-rank row: it keeps only the adapter and calls
 * RankUserAdapter.openMyProfile, which takes the user id from the adapter's myRank.
 */
package com.lorveren.live.ui.rank;

import android.view.View;

final class SelfProfileClickListener implements View.OnClickListener
{
    private final RankUserAdapter adapter;

    private SelfProfileClickListener(final RankUserAdapter adapter)
    {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(final RankUserAdapter adapter)
    {
        return new SelfProfileClickListener(adapter);
    }

    @Override
    public void onClick(final View v)
    {
        RankUserAdapter.openMyProfile(adapter, v);
    }
}
