package com.lorveren.live.beans.response;

/**
 * Answer of the login init call: s and i seed the password encryption.
 */
public class LoginInitBean {
    private String s;
    private String i;

    public String getS() {
        return s;
    }

    public String getI() {
        return i;
    }
}
