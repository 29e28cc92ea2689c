package com.lorveren.live.view;

import com.lorveren.live.beans.response.LiveParadeInfo;

import java.util.ArrayList;

public interface ParadeView extends BaseView {

    void showParadeList(ArrayList<LiveParadeInfo> list, boolean success);

    void showLoading();

    void showEmpty();

    /**
     * showResult passes the notice id and the mobile; finishLoading carries only the flag.
     */
    void showResult(String noticeId, String mobile);

    void finishLoading(boolean loadMore);
}
