/*
 * Holds weiPayResult, a string to compare with equals against the three constants below.
 */
package com.lorveren.live.beans.response;

public class WeiPayResult {

    public static final String SUCCESS = "SUCCESS";
    public static final String FAIL = "FAIL";
    public static final String CANCEL = "CANCEL";

    public String weiPayResult;
}
