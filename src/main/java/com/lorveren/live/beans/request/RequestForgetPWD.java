/*
 * Password reset request with a user name, a new password and a captcha.
 */
package com.lorveren.live.beans.request;

public class RequestForgetPWD {
    public String userName;
    public String newpassword;
    public String captcha;
}
