/*
 * Password reset request that pairs a phone number user name with a captcha.
 */
package com.lorveren.live.beans.request;

public class RequestPhoneCodeForgetPwd {
    public String userName;//手机号
    public String captcha;//验证码
}
