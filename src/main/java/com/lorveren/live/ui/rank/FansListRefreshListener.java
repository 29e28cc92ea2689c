/*
 * Adapts the ActivityCallback interface into a refresh trigger for one RankFansListView; create is
 * the only way to build one, as the constructor is private.
 */
package com.lorveren.live.ui.rank;

import com.lorveren.live.callback.ActivityCallback;

/**
 * On release, calls RankFansListView.onRefresh for the list view it was created with.
 */
final class FansListRefreshListener implements ActivityCallback
{
    private final RankFansListView fansListView;

    private FansListRefreshListener(final RankFansListView fansListView)
    {
        this.fansListView = fansListView;
    }

    public static ActivityCallback create(final RankFansListView fansListView)
    {
        return new FansListRefreshListener(fansListView);
    }

    @Override
    public void release()
    {
        // The view captured by create is passed explicitly because onRefresh is static.
        RankFansListView.onRefresh(fansListView);
    }
}
