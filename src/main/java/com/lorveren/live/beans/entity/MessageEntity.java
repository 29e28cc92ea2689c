/*
 * Carries a chat message's text with the sender's nickname and level. getJsonParam builds the
 * outgoing payload from the logged-in user, and getChatEntity converts a received one into a type
 * 0 ChatEntity.
 */
package com.lorveren.live.beans.entity;

import android.text.TextUtils;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.beans.response.UserInfo;

/**
 * 消息透传
 */
public class MessageEntity extends Entity {
    public String text;//消息内容
    public String nickname;
    public int level;

    public ChatEntity getChatEntity(String sender, String userName) {
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.sender = sender;
        // TextUtils.isEmpty treats null and "" alike, so a payload with no nickname falls back to
        // the userName argument.
        chatEntity.grpSendName = !TextUtils.isEmpty(nickname) ? nickname : userName;
        chatEntity.context = text;
        chatEntity.level = level;
        chatEntity.type = 0;
        return chatEntity;
    }

    public static String getJsonParam(String text) {
        UserInfo info = QBAppLike.getInstance().getUserInfo();
        MessageEntity entity = new MessageEntity();
        entity.text = text;
        entity.level = info.level;
        entity.nickname = info.getIMNickName();
        return entity.toJson();
    }
}
