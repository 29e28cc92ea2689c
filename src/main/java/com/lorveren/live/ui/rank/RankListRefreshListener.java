/*
 * Turns a pull-to-refresh release on a RankListView's PtrRecyclerView into a call to
 * RankListView.onPullRefresh for that view; instances are made only through create.
 */
package com.lorveren.live.ui.rank;

import com.lorveren.live.callback.ActivityCallback;

final class RankListRefreshListener implements ActivityCallback
{
    private final RankListView rankListView;

    private RankListRefreshListener(final RankListView rankListView)
    {
        this.rankListView = rankListView;
    }

    public static ActivityCallback create(final RankListView rankListView)
    {
        return new RankListRefreshListener(rankListView);
    }

    @Override
    public void release()
    {
        RankListView.onPullRefresh(rankListView);
    }
}
