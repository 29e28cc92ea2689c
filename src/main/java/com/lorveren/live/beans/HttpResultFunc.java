/*
 * RxJava map step that unwraps data when responseCode is 1000 and otherwise throws
 * HttpResultException, so downstream sees only payloads.
 */
package com.lorveren.live.beans;

import com.lorveren.live.exception.HttpResultException;

import rx.functions.Func1;

public class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {
    @Override
    public T call(HttpResult<T> tHttpResult) {
        if (tHttpResult.responseCode != 1000) {
            throw new HttpResultException(tHttpResult.responseCode, tHttpResult.errorCode, tHttpResult.errorMsg);
        }
        return tHttpResult.data;
    }
}
