package com.lorveren.live.beans.entity;

/**
 * 聊天消息bean
 */
public class ChatEntity extends Entity {
    public String sender;//发送者id
    public String grpSendName;//发送者昵称
    public String context;//消息
    public int level;//发送者等级
    public int type;//0--普通发言；1--关注了主播；2--分享了直播；3--送了礼物；4--被禁言；5--主播后台点了弹幕;6 主播关注了;8 进入直播间
    /**
     * Set only for type 3, where PresentEntity.getChatEntity stores itself here.
     */
    public PresentEntity present; //送出礼物透传消息
}
