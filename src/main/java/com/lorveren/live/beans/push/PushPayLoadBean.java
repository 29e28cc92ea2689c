package com.lorveren.live.beans.push;

/**
 * 推送消息反馈实体类
 *
 * @param <T> 消息详情实体类
 */
public class PushPayLoadBean<T> {
    /**
     * 消息类型:1 数据流消息，2 通知栏消息
     */
    public int msgType;

    /**
     * 消息id  就是推送消息服务器端消息记录id
     */
    public String id;

    /**
     * 消息主题
     */
    public String title;

    /**
     * 透传消息内容
     */
    public String amsg;

    /**
     * 流消息：存放streaming_msg
     * 通知栏消息':存放notification_msg
     */
    public T data;

    //msg num
    public int ov;

    //消息id 相当于点击的数量然后累加，用于去除重复的
    public String uid;

    //msg type,1.通知栏打开直播间|2.系统消息通知，无需操作
    public int ot;

    //发送时间
    public int t;
}
