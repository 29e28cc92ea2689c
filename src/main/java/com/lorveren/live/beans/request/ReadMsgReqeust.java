package com.lorveren.live.beans.request;

public class ReadMsgReqeust {
    public String userId;
    public String msgId;
    public Integer msgType; //0-收件箱消息  1-直播间消息（目前没有）
    public Integer resource;//0-全部消息 1-平台消息 2-系统消息
}
