/*
 * Shared Rx plumbing for HTTP calls: it unwraps server result wrappers, optionally binds the
 * stream to a lifecycle, routes errors through ErrorFunc and sets threading. Work and
 * unsubscription happen on the IO scheduler, and results arrive on the Android main thread.
 */
package com.lorveren.live.utils;

import com.lorveren.live.beans.BaseHttpResult;
import com.lorveren.live.beans.BaseHttpResultFunc;
import com.lorveren.live.beans.ErrorFunc;
import com.lorveren.live.beans.HttpResult;
import com.lorveren.live.beans.HttpResultFunc;
import com.trello.rxlifecycle.LifecycleTransformer;

import rx.Observable;

public class RxHttpHelper {

    private static RxHttpHelper INSTANCE = new RxHttpHelper();

    private RxHttpHelper() {
    }

    public static RxHttpHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Reusable with compose(); it only sets threading and adds no mapping or error handling.
     */
    public <T> Observable.Transformer<T, T> schedulerTransformer() {
        return observable -> observable.subscribeOn(rx.schedulers.Schedulers.io()).unsubscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public <T> Observable<T> applyHttpResult(Observable<HttpResult<T>> source, LifecycleTransformer<T> lifecycle) {
        // HttpResultFunc maps each HttpResult<T> into its T payload before the shared steps in
        // applyCommon run.
        Observable<T> observable = source.map(new HttpResultFunc());
        return applyCommon(observable, lifecycle);
    }

    public Observable<BaseHttpResult> applyBaseResultWithLifecycle(Observable<BaseHttpResult> source, LifecycleTransformer<BaseHttpResult> lifecycle) {
        Observable<BaseHttpResult> observable = source.map(new BaseHttpResultFunc());
        return applyCommon(observable, lifecycle);
    }

    /**
     * Same steps as applyBaseResultWithLifecycle except that no lifecycle binding is added, so the
     * subscription lives until the caller unsubscribes.
     */
    public Observable<BaseHttpResult> applyBaseResult(Observable<BaseHttpResult> source) {
        return source
                .map(new BaseHttpResultFunc())
                .onErrorResumeNext(new ErrorFunc())
                .compose(schedulerTransformer());
    }

    private <T> Observable<T> applyCommon(Observable<T> source, LifecycleTransformer<T> lifecycle) {
        // The lifecycle is composed before the error handler, so the ErrorFunc replacement stream
        // is the one subscribed after an error. A null lifecycle skips the binding.
        if (lifecycle != null) {
            source = source.compose(lifecycle);
        }
        // The subscribeOn position does not matter in RxJava; observeOn comes last so every
        // subscriber callback runs on the main thread.
        return source.onErrorResumeNext(new ErrorFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
