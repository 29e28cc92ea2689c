package com.lorveren.live.beans.response;

public class OfficialMsgInfo {
    /***
     *
     "msgid": ""
     "createTime": ""                     //发送时间
     "content": ""                         //内容
     "title": ""                           //标题
     "openType":1        //1 html 2 图片 3 视频 4 直播主界面
     "openView":""        //地址
     */
    public int openType;
    public String openView;
    public String content;
    public String createTime;
    /**
     * id is a String here, unlike the int id in SystemNotificationInfo and CommonNotificationInfo.
     */
    public String id;
    public int isRead;
}
