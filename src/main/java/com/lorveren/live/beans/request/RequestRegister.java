/*
 * Registration request with a user name, password, captcha and invite code.
 */
package com.lorveren.live.beans.request;

public class RequestRegister {
    public String userName;//手机号或者邮箱
    public String password;//密码
    public String captcha;//验证码
    public String inviteCode;
}
