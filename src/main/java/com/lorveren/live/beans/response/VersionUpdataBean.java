package com.lorveren.live.beans.response;

public class VersionUpdataBean {
    public int versionCode;// 最新版本的versionCode
    public String versionName;// 最新版本的versionName via apktool || 1.0.0 via gradle
    public String description;// 新版 app 的功能描述
    public String downloadUrl;// 新版本的下载 url
    /**
     * Both version codes are ints and default to 0 when absent.
     */
    public int versionMinCode;// app 可用的最小版本
}
