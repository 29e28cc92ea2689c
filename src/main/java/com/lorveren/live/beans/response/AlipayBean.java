/*
 * Holds two strings, orderInfo and bizId, with no behavior.
 */
package com.lorveren.live.beans.response;

public class AlipayBean {
    public String orderInfo;
    public String bizId;
}
