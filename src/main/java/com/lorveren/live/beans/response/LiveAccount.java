package com.lorveren.live.beans.response;

/**
 * salePrice is a long, so fractional prices per ♥ cannot be stored; amountRmb is text.
 */
public class LiveAccount {
    //    - id: 1
    //    peasNum: 1000         ♥  (直播产生的虚拟货币)
//    - goldNum: 1000000         金豆 (个人充值获取的虚拟货币)
//    - salePrice: 1             卖价(人民币/♥)
//    - amountRmb: 1000.0       余额(人民币)
//    - qbUserid: 1             用户id
    /**
     * id
     */
    public int qbUserid;
    /**
     * ♥  (直播产生的虚拟货币)
     */
    public long peasNum;
    /**
     * 卖价(人民币/♥)
     */
    public long salePrice;
    /**
     * 余额
     */
    public String amountRmb;
}
