/*
 * Holds one exchange package. In the sample, name combines peasNum 100 and salePrice 125, and both
 * are kept as strings.
 */
package com.lorveren.live.beans.response;

public class QExchangePackage {

    /**
     * createTime : 2016-08-09 10:51:51
     * id : 1
     * salePrice : 125
     * peasNum : 100
     * name : 充值100♥￥125
     * status : 1
     * updateTime : 2016-08-09 10:51:51
     */

    public String createTime;
    public int id;
    public String salePrice;
    public String peasNum;
    public String name;
    public int status;
    public String updateTime;
}
