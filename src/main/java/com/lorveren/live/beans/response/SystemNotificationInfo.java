package com.lorveren.live.beans.response;

public class SystemNotificationInfo {
    /**
     * "msgid": //消息id
     * "createTime": ""    //消息发送时间
     * "content": ""     //内容
     * "title": ""      //消息标题
     * "data": ""    //附加数据
     * "openType":1   // 1 url 3直播间
     * "openView":""  //url连接  或者是直播间id
     */
    public int openType;
    public String title;
    public String content;
    public String createTime;
    public String openView;
    public String data;
    /**
     * id is an int here, while OfficialMsgInfo keeps its id as a String.
     */
    public int id;
    public int isRead;
}
