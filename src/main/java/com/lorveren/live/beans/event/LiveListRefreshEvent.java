/*
 * Event whose type is expected to be TYPE_START or TYPE_STOP, given through the constructor.
 */
package com.lorveren.live.beans.event;

/**
 * 开始直播/结束直播事件
 */
public class LiveListRefreshEvent {
    public static final int TYPE_START = 1;
    public static final int TYPE_STOP = 2;
    //1:开始直播；2 结束直播
    public int type;

    public LiveListRefreshEvent(int type) {
        this.type = type;
    }
}
