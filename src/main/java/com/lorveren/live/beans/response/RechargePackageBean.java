package com.lorveren.live.beans.response;

public class RechargePackageBean {

    /**
     * amount : 98.0
     * amountRmb : ¥98.0
     * name : 包包3
     * couponAmount : 0.0
     * isCoupon : false
     * presentedNum : 0.0
     * payType : 0
     * id : 3
     * peasNum : 98.0
     */
    public String amount;
    public String amountRmb;
    public String name;
    public String couponAmount;
    /**
     * isCoupon is text such as "false" rather than a boolean, and the amounts likewise need
     * parsing.
     */
    public String isCoupon;
    public String presentedNum;
    public int payType;
    public String id;
    public String peasNum;
}
