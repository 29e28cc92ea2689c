/*
 * Stop-live request that carries only the video format type.
 */
package com.lorveren.live.beans.request;

/**
 * 停止直播请求
 */
public class RequestLiveFinish extends BaseRequest {
    public String videoType;//视频格式类型
}
