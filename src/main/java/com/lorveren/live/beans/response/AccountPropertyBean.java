/*
 * Holds an account's gold count, today's ♥ count and available balance as public fields.
 */
package com.lorveren.live.beans.response;

public class AccountPropertyBean {
    /**
     * 金豆数，用户充值金豆后累积的金豆数量，用于赠送礼物消耗。累计♥，赠送礼物消耗
     */
    public long goldNum;
    /**
     * 今日积累♥，每天定时统计刷新，表示当天直播房间中用户累计的♥数量
     */
    public long peasNum;
    /**
     * 当前账户的可用余额。单位：元
     */
    public double amount;
}
