/*
 * Loads a leaderboard chosen by a LiveRankTitle into a LiveRankView. It follows the same loading,
 * result and error pattern as the fans board, including passing the key back with the result or
 * the error message.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.LiveRoomApi;
import com.lorveren.live.beans.response.LiveRankResponse;
import com.lorveren.live.beans.response.LiveRankTitle;
import com.lorveren.live.view.LiveRankView;

public class RankPresenter extends BasePresenter<LiveRankView> {
    public RankPresenter(LiveRankView view) {
        super(view);
    }

    @InjectPresenter
    LiveRoomApi service;

    /**
     * title must be non-null because its id and strategy go into the request. The arguments 1 and
     * 20 are fixed as in the fans board.
     */
    public void loadRank(boolean isRefresh, LiveRankTitle title, final String key) {
        if (isRefresh) {
            getView().showLoading();
        }
        subscribeHttpAuto(service.getLeaderBoard(1, 20, title.getId(), key, title.getStrategy()),new BaseSubscriber<LiveRankResponse>(){
            @Override
            public void onNext(LiveRankResponse bean) {
                onRankLoaded(bean);
            }

            public void onRankLoaded(LiveRankResponse bean) {
                getView().finishLoading();
                getView().showLiveRank(key, bean);
            }

            @Override
            public void onError(Throwable e) {
                // On error, loading is cleared and the view shows the message for this key after
                // BaseSubscriber's handling.
                super.onError(e);
                getView().finishLoading();
                getView().showMessage(key);
            }
        });
    }
}
