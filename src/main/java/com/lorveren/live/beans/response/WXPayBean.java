/*
 * Holds signed payment parameters, including appid, prepayid, noncestr, timestamp and sign.
 */
package com.lorveren.live.beans.response;

public class WXPayBean {
    public String sign;
    public String noncestr;
    public String timestamp;
    public String partnerid;
    public String prepayid;
    /**
     * package is a reserved Java word, so it cannot be a field name.
     */
    public String packageStr;
    public String appid;
    public String bizId;
    public String signType;
}
