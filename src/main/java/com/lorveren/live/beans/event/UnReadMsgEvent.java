/*
 * Event that carries the current unread message count.
 */
package com.lorveren.live.beans.event;

/**
 * 未读消息事件
 */
public class UnReadMsgEvent {
    public int unReadCount;//未读消息数量
}
