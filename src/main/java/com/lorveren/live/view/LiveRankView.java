package com.lorveren.live.view;

import com.lorveren.live.beans.response.LiveRankResponse;

public interface LiveRankView extends BaseView {

    /**
     * Rank data and follow results both carry the same source string back.
     */
    void showLiveRank(String source, LiveRankResponse data);

    void updateFollowState(String userId, boolean followed);

    void showLoading();

    void finishLoading();

    void showMessage(String msg);
}
