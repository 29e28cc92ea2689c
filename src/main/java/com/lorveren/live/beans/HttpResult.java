/*
 * Response envelope whose data field carries the typed payload beside the inherited codes.
 */
package com.lorveren.live.beans;

/**
 * 网络请求返回数据格式
 */

public class HttpResult<T> extends BaseHttpResult {
    public T data;
}
