/*
 * Reports whether applying a patch version succeeded, along with the app version code.
 */
package com.lorveren.live.beans.request;

public class RequestSendPatch {

    public Integer success; //1：使用成功（更新到该版本成功），3：使用失败
    public Integer patchVersion; //当前版本号
    public Integer appVersion; //当前发布版本号  Build.VERSION_CODE
}
