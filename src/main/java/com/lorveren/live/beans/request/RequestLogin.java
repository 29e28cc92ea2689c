package com.lorveren.live.beans.request;

public class RequestLogin {
    public String userName; //用户名=1手机号
    public String password; //密码验证逻辑=1 2次MD5加密
}
