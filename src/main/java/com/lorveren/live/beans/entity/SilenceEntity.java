/*
 * Describes a muted user. getChatEntity turns it into a type 4 chat line that uses the muted
 * user's id as sender.
 */
package com.lorveren.live.beans.entity;

/**
 * 禁言bean
 */
public class SilenceEntity extends Entity {
    public String userid;//被禁言用户id
    public String nickname;//被禁言昵称
    public int level;

    public ChatEntity getChatEntity() {

        ChatEntity chatEntity = new ChatEntity();
        chatEntity.sender = userid;
        chatEntity.grpSendName = nickname;
        chatEntity.context = "被禁言";
        chatEntity.level = this.level;
        chatEntity.type = 4;
        return chatEntity;
    }
}
