/*
 * Request body reporting device model, id, width, height, OS version, MAC, app version, release
 * market and device type.
 */
package com.lorveren.live.beans.request;

public class CollectDeviceInfoReq {
    public String deviceModel;

    public String deviceId;

    public long deviceWidth;

    public String deviceVersion;

    public String deviceMac;

    public long deviceHeight;

    /**
     * 发布市场：jrsytest-今日头条测试 circetest-皮皮虾测试
     */
    public String market;

    public String appVersion;

    public int appVersionVal;

    /**
     * 1 qbaolive安卓 2 qbaolive苹果 3 tv
     */
    public int deviceType;
}
