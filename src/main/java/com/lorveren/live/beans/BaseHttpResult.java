/*
 * Response envelope fields; both Func classes treat responseCode 1000 as success.
 */
package com.lorveren.live.beans;

/**
 * 网络请求返回数据格式
 */

public class BaseHttpResult {
    public int responseCode = 0;
    public String errorMsg = null;
    public int errorCode = 0;
}
