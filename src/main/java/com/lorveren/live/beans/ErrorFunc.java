package com.lorveren.live.beans;

import com.lorveren.live.exception.ExceptionConverter;

import rx.functions.Func1;
import rx.e_2;

public class ErrorFunc<T> implements Func1<Throwable, e_2<T>> {
    @Override
    public e_2<T> call(Throwable throwable) {
        // Every throwable goes through ExceptionConverter first, then to e_2.a.
        return e_2.a(ExceptionConverter.toApiException(throwable));
    }
}
