/*
 * Describes a user sharing the live stream. getJsonParam fills it from the logged-in user and
 * serializes it, and getChatEntity turns a received one into a type 2 chat line with fixed text.
 */
package com.lorveren.live.beans.entity;

import android.text.TextUtils;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.beans.response.UserInfo;

/**
 * 分享bean
 */
public class ShareEntity extends Entity {
    public String userid;//用户id
    public String nickname;//昵称
    public int level;//等级

    public ChatEntity getChatEntity(String userName) {
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.sender = userid;
        // A null or empty nickname falls back to the userName the caller supplies.
        chatEntity.grpSendName = !TextUtils.isEmpty(nickname) ? nickname : userName;
        chatEntity.context = "分享了直播";
        chatEntity.level = level;
        chatEntity.type = 2;
        return chatEntity;
    }

    public static String getJsonParam() {
        UserInfo info = QBAppLike.getInstance().getUserInfo();
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.userid = info.hyipUserId;
        shareEntity.nickname = info.getIMNickName();
        shareEntity.level = info.level;
        return shareEntity.toJson();
    }
}
