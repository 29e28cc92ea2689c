/*
 * Password change request with the old and new passwords plus a captcha.
 */
package com.lorveren.live.beans.request;

public class ChangePasswordRequest {
    public String userName;
    public String oldpassword;
    public String newpassword;
    public String captcha;
}
