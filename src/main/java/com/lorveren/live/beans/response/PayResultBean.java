/*
 * Holds a payResult string and the four string values it is checked against.
 */
package com.lorveren.live.beans.response;

public class PayResultBean {
    public static final String SUCCESS = "SUCCESS";
    public static final String FAIL = "FAIL";
    public static final String USERPAYING = "USERPAYING";
    public static final String FAIL_CANCEL_NETERROR = "FAIL_CANCEL_NETERROR";
    /**
     * Compare it with equals, not ==, since these are strings.
     */
    public String payResult;
}
