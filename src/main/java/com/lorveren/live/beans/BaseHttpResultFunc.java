/*
 * RxJava map step that passes a result through only when responseCode is 1000, otherwise throwing
 * HttpResultException carrying the response code, error code and message.
 */
package com.lorveren.live.beans;

import com.lorveren.live.exception.HttpResultException;

import rx.functions.Func1;

public class BaseHttpResultFunc implements Func1<BaseHttpResult, BaseHttpResult> {
    @Override
    public BaseHttpResult call(BaseHttpResult baseHttpResult) {
        if (baseHttpResult.responseCode != 1000) {
            throw new HttpResultException(baseHttpResult.responseCode, baseHttpResult.errorCode, baseHttpResult.errorMsg);
        }
        return baseHttpResult;
    }
}
