/*
 * Holds a system message's title and content and converts it into a chat entry.
 */
package com.lorveren.live.beans.response;

import com.lorveren.live.beans.entity.ChatEntity;

public class LiveSystem {

    public String title;
    public String content;

    /**
     * Sets no sender, a fixed sender name, level -1 and type 7. The title is not copied.
     */
    public ChatEntity getChatEntity() {
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.sender = null;
        chatEntity.grpSendName = "系统消息";
        chatEntity.context = content;
        chatEntity.level = -1;
        chatEntity.type = 7;

        return chatEntity;
    }
}
