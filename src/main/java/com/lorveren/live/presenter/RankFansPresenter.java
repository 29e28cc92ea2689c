/*
 * Loads a user's fans leaderboard into a LiveRankView and follows or unfollows users shown on it.
 * The key string is sent with the board request and handed back unchanged with the result or the
 * error message. Follow requests show loading first, and both outcomes clear it.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.LiveRoomApi;
import com.lorveren.live.beans.request.ConcernUserRequest;
import com.lorveren.live.beans.response.LiveRankResponse;
import com.lorveren.live.view.LiveRankView;

public class RankFansPresenter extends BasePresenter<LiveRankView> {

    public RankFansPresenter(LiveRankView view) {
        super(view);
    }

    @InjectPresenter
    LiveRoomApi service;

    /**
     * isRefresh only decides whether the loading indicator is shown. finishLoading is called on
     * success and on error either way.
     */
    public void loadFansRank(boolean isRefresh, String userId, final String key) {
        if (isRefresh) {
            getView().showLoading();
        }
        // The fixed arguments 1 and 20 are the same on every call, so repeated loads send the same
        // request for a given userId and key.
        subscribeHttpAuto(service.getFansBoard(1, 20, userId, key),new BaseSubscriber<LiveRankResponse>(){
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
                // BaseSubscriber's error handling runs first, then the view clears loading and
                // shows the message for this key.
                super.onError(e);
                getView().finishLoading();
                getView().showMessage(key);
            }
        });
    }

    /**
     * isHasFocused is the state asked for: type 0 follows, 1 unfollows.
     */
    public void followUser(final String toUserId, final boolean isHasFocused) {
        final ConcernUserRequest request = new ConcernUserRequest();
        request.userId = toUserId;
        request.type = isHasFocused ? 0 : 1;
        // Loading is shown before the request and cleared in both onNext and onError.
        getView().showLoading();
        subscribeHttpAuto(service.concernUser(request),
                new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        getView().finishLoading();
                        // Passes the state asked for. Nothing reaches the view here on failure.
                        getView().updateFollowState(toUserId, isHasFocused);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().finishLoading();
                    }
                });

    }
}
