/*
 * Message-home callbacks: the MsgHomeInfo list, two removal callbacks, one entry read, all read,
 * and refresh finished.
 */
package com.lorveren.live.view;

import com.lorveren.live.beans.response.MsgHomeInfo;

import java.util.List;

public interface MessageHomeView extends BaseView {

    void showMessageRemoved(MsgHomeInfo msgHomeInfo);

    void showMsgHomeList(List<MsgHomeInfo> list);

    void showOtherMessageRemoved(MsgHomeInfo msgHomeInfo);

    void finishRefresh();

    void showMessageRead(MsgHomeInfo msgHomeInfo);

    void showAllRead();
}
