package com.lorveren.live.beans;

import com.lorveren.live.exception.ExceptionConverter;

import rx.functions.Func1;
import rx.Observable;

public class ErrorFunc<T> implements Func1<Throwable, Observable<T>> {
    @Override
    public Observable<T> call(Throwable throwable) {
        // Every throwable goes through ExceptionConverter first, then to Observable.error.
        return Observable.error(ExceptionConverter.toApiException(throwable));
    }
}
