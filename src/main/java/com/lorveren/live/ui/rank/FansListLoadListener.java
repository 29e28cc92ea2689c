/*
 * Bridges RankFansAdapter.FollowListener to the static RankFansListView.onFollowRequested; the
 * constructor is private, so instances come only from create.
 */
package com.lorveren.live.ui.rank;

/**
 * Forwards each follow change, with its user id and new state, to
 * RankFansListView.onFollowRequested.
 */
final class FansListLoadListener implements RankFansAdapter.FollowListener
{
    private final RankFansListView fansListView;

    private FansListLoadListener(final RankFansListView fansListView)
    {
        this.fansListView = fansListView;
    }

    public static RankFansAdapter.FollowListener create(final RankFansListView fansListView)
    {
        return new FansListLoadListener(fansListView);
    }

    @Override
    public void onFollowChanged(final String userId, final boolean followed)
    {
        // The list view captured at creation is passed in explicitly because the handler it calls
        // is static.
        RankFansListView.onFollowRequested(fansListView, userId, followed);
    }
}
