package com.lorveren.live.view;

import com.lorveren.live.beans.response.LiveParadeInfo;

import java.util.ArrayList;

public interface ParadeView extends BaseView {

    void showParadeList(ArrayList<LiveParadeInfo> list, boolean success);

    void showLoading();

    void showEmpty();

    /**
     * showResult passes a username and a string code; finishLoading carries only the flag.
     */
    void showResult(String username, String code);

    void finishLoading(boolean loadMore);
}
