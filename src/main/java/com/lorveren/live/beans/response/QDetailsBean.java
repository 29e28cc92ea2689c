/*
 * Holds one ♥ detail row, where typeStr is the text label for the numeric type.
 */
package com.lorveren.live.beans.response;

public class QDetailsBean {

    /**
     * createTime : 2016-06-26 21:31:59
     * type : 1
     * peasNum : 12
     * typeStr : 购买♥
     */

    public String createTime;
    public int type;
    public String peasNum;
    public String typeStr;
}
