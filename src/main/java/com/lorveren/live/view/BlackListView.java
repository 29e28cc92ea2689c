package com.lorveren.live.view;

import com.lorveren.live.beans.response.LiveBlackUserInfo;

import java.util.ArrayList;

public interface BlackListView extends BaseView {

    /**
     * The list arrives with a load-more flag: a load-more page is added, a refresh replaces the rows.
     */
    void showBlackList(ArrayList<LiveBlackUserInfo> list, boolean isLoadMore);

    void updateBlackState(String userId, boolean blocked);

    void finishLoading();

    void showEmpty();
}
