package com.lorveren.live.view;

import com.lorveren.live.beans.response.MsgHomeInfo;

import java.util.List;

public interface MessageHomeView extends BaseView {

    void showMsgHomeInfo(MsgHomeInfo msgHomeInfo);

    void showMsgHomeList(List<MsgHomeInfo> list);

    void showMsgHomeUpdate(MsgHomeInfo msgHomeInfo);

    void finishRefresh();

    /**
     * Removal and update each take a single item, separate from the full list callback.
     */
    void showMsgHomeRemoved(MsgHomeInfo msgHomeInfo);

    void showEmpty();
}
