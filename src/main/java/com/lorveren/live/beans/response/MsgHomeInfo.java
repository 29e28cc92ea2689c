package com.lorveren.live.beans.response;

public class MsgHomeInfo {
    /**

     {
     "msg":{
     "content": "我是内容",
     "msgType": 3,
     "title": "我是系统消息",
     "unReadCount": 三个
     }
     }
     //类型1-@,2-评论,3-系统消息,4-赞','unReadCount=未读数量'

     */
    public String title;
    /**
     * unReadCount and msgType default to 0 when absent, and 0 is not a listed type.
     */
    public String content;
    public int unReadCount;
    public int msgType;
}
