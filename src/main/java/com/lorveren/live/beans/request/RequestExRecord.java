/*
 * Paged exchange record query: exchangeType takes QDOU or INCOME, and startId gives the first
 * record id.
 */
package com.lorveren.live.beans.request;

public class RequestExRecord {

    public static final int QDOU = 0;
    public static final int INCOME = 1;
    /**
     * 类型  0-钱豆兑换  1-收益兑换
     */
    public Integer exchangeType;
    /**
     * 起始记录id
     */
    public Long     startId;

}
