package com.lorveren.live.view;

import com.lorveren.live.beans.response.LiveRankResponse;

public interface LiveRankView extends BaseView {

    /**
     * Rank data carries the caller's source string back; follow results are keyed by userId.
     */
    void showLiveRank(String source, LiveRankResponse data);

    void updateFollowState(String userId, boolean followed);

    void showLoading();

    void finishLoading();

    void showMessage(String msg);
}
