/*
 * Exchange request: exchangeType takes QDOU_EXCHANGE or INCOME_EXCHANGE, together with a package
 * id.
 */
package com.lorveren.live.beans.request;

public class RequestExchange {
    public static final int QDOU_EXCHANGE   = 0;
    public static final int INCOME_EXCHANGE = 1;
    public Integer   exchangeType;
    /**
     * 钱豆或收益 兑换包id
     */
    public Integer   packageId;

}
