/*
 * Describes a user entering the live room, with id, nickname and level. getJsonParams builds one
 * from the logged-in user and serializes it, and getChatEntity converts a received one into a type
 * 8 chat line.
 */
package com.lorveren.live.beans.entity;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.beans.response.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class RobotEntity extends Entity {

    public String id;
    public String nickname;
    public int level;
    public int origin = 2;
    public long vodId;

    public ChatEntity getChatEntity() {
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.sender = id;
        try {
            // The nickname is URL-decoded, so "Tom%20Lee" or "Tom+Lee" shows as "Tom Lee". If the
            // catch runs, grpSendName stays null.
            chatEntity.grpSendName = URLDecoder.decode(nickname, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        chatEntity.level = level;
        chatEntity.context = "进入了直播间";
        chatEntity.type = 8;
        return chatEntity;
    }

    public static String getJsonParams() {
        UserInfo info = QBAppLike.getInstance().getUserInfo();
        RobotEntity robotEntity = new RobotEntity();
        robotEntity.id = info.hyipUserId;
        robotEntity.nickname = info.getIMNickName();
        robotEntity.level = info.level;
        return robotEntity.toJson();
    }
}
