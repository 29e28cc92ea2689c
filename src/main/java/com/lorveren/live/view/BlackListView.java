package com.lorveren.live.view;

import com.lorveren.live.beans.response.LiveBlackUserInfo;

import java.util.ArrayList;

public interface BlackListView extends BaseView {

    /**
     * The list arrives with a success flag, not through a separate error callback.
     */
    void showBlackList(ArrayList<LiveBlackUserInfo> list, boolean success);

    void updateBlackState(String source, boolean success);

    void finishLoading();

    void showEmpty();
}
