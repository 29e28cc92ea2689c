/*
 * Delivers a LiveInfo list, a single LiveInfo, or an updated LiveInfo.
 */
package com.lorveren.live.view;

import com.lorveren.live.beans.LiveInfo;

import java.util.List;

public interface LiveInfoView extends BaseView {

    void showLiveInfoList(List<LiveInfo> list);

    void showLiveInfo(LiveInfo liveInfo);

    void showLiveUpdate(LiveInfo liveInfo);
}
