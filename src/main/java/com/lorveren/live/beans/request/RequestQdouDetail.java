/*
 * Detail list query: type takes RECHARGE_QDOU, EXCHANGE_QDOU or SIGN_QDOU, and startId marks where
 * the listing starts.
 */
package com.lorveren.live.beans.request;

public class RequestQdouDetail {

    public static final int RECHARGE_QDOU = 1;
    public static final int EXCHANGE_QDOU = 2;
    public static final int SIGN_QDOU     = 3;
    /**
     * 消费明细类型，1：充值钱豆，2：钱豆兑换，3 每天签到
     */
    public Integer type;
    /**
     * 起始请求ID
     */
    public Long    startId;
}
