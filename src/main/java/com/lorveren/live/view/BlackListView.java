package com.lorveren.live.view;

import com.lorveren.live.beans.response.LiveBlackUserInfo;

import java.util.ArrayList;

public interface BlackListView extends BaseView {

    /**
     * The list arrives with a success flag, not through a separate error callback.
     */
    void showBlackList(ArrayList<LiveBlackUserInfo> list, boolean isLoadMore);

    void updateBlackState(String userId, boolean blocked);

    void finishLoading();

    void showEmpty();
}
