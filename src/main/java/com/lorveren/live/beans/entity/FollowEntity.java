/*
 * Describes a follow event by a user with id, nickname and level. The two static getJsonParams
 * overloads build it and serialize it with the inherited toJson. The two chat builders turn a
 * received event into a ChatEntity for the chat list.
 */
package com.lorveren.live.beans.entity;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.beans.response.UserInfo;

/**
 * 关注透传消息bean
 */
public class FollowEntity extends Entity {
    public String userid;//用户id
    public String nickname;//昵称
    public int level;//等级
    public String desc;

    public ChatEntity getChatEntity() {
        //增加一条"关注房间"消息
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.sender = userid;
        chatEntity.grpSendName = nickname;
        chatEntity.context = "关注了主播";
        chatEntity.level = level;
        chatEntity.type = 1;
        return chatEntity;
    }

    /**
     * Same mapping as getChatEntity, but with type 6 and the anchor-followed text instead of type
     * 1.
     */
    public ChatEntity getChatEntityM() {
        //增加一条"主播关注了"消息
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.sender = userid;
        chatEntity.grpSendName = nickname;
        chatEntity.context = "主播关注了";
        chatEntity.level = level;
        chatEntity.type = 6;
        return chatEntity;
    }

    public static String getJsonParams() {
        UserInfo info = QBAppLike.getInstance().getUserInfo();
        FollowEntity followEntity = new FollowEntity();
        followEntity.userid = info.hyipUserId;
        followEntity.nickname = info.getIMNickName();
        followEntity.level = info.level;
        return followEntity.toJson();
    }

    /**
     * Takes the identity from the arguments instead of the logged-in user; neither overload sets
     * desc.
     */
    public static String getJsonParams(String id, String name, int level) {
        FollowEntity followEntity = new FollowEntity();
        followEntity.userid = id;
        followEntity.nickname = name;
        followEntity.level = level;
        return followEntity.toJson();
    }
}
