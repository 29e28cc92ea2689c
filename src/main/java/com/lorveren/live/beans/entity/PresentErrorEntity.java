/*
 * Holds a gift error's message text and numeric error code.
 */
package com.lorveren.live.beans.entity;

/**
 * 礼物错误事件
 */
public class PresentErrorEntity extends Entity {
    public String msg;
    public int errorCode;


}
