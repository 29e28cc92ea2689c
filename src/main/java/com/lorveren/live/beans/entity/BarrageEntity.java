/*
 * Carries a live room chat message with the sender's id, nickname, level, avatar, text and the vod
 * and anchor ids. getJsonParam fills one from the logged-in user and serializes it, and
 * getChatEntity turns a received one into a type 5 ChatEntity for display.
 */
package com.lorveren.live.beans.entity;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.beans.response.UserInfo;

public class BarrageEntity extends Entity {

    public String id;
    public String nickname;
    public int level;
    public String avatar;
    public String text;
    public int origin = 2;
    public long vodId;
    public long anchorId;

    public ChatEntity getChatEntity(String sender) {
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.sender = sender;
        chatEntity.grpSendName = nickname;
        chatEntity.context = text;
        chatEntity.level = level;
        chatEntity.type = 5;
        return chatEntity;
    }

    public static String getJsonParam(String vodText, String vod_id, String
            anchor_id) {
        UserInfo info = QBAppLike.getInstance().getUserInfo();
        BarrageEntity entity = new BarrageEntity();
        entity.id = info.hyipUserId;
        entity.nickname = info.getIMNickName();
        entity.level = info.level;
        entity.avatar = info.avatar;
        entity.text = vodText;
        // Long.valueOf throws NumberFormatException when vod_id or anchor_id is null or not a
        // decimal number.
        entity.vodId = Long.valueOf(vod_id);
        entity.anchorId = Long.valueOf(anchor_id);
        return entity.toJson();
    }

}
