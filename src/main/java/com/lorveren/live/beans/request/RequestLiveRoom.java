package com.lorveren.live.beans.request;

/**
 * Coordinates are strings; sourceWay is 0 only when the anchor starts pushing.
 */
public class RequestLiveRoom extends BaseRequest {
    public String surfaceImg;
    public String latitude;
    public String longitude;
    public String location;
    /**
     * 0主播开始推流，1其他触发 1) 直播结束；2) 验证收益；3) 关注主播；4) 点赞；5) 礼物；'
     */
    public int sourceWay;

    public String title;//标题

}
