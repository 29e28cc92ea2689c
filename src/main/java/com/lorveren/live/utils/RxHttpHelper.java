package com.lorveren.live.utils;

import com.lorveren.live.beans.BaseHttpResult;
import com.lorveren.live.beans.BaseHttpResultFunc;
import com.lorveren.live.beans.ErrorFunc;
import com.lorveren.live.beans.HttpResult;
import com.lorveren.live.beans.HttpResultFunc;
import com.trello.rxlifecycle.c;

import rx.e_2;

/**
 * Shared wiring for HTTP observables: result unwrapping, error mapping and the same thread setup
 * for every request.
 */
public class RxHttpHelper {

    private static RxHttpHelper INSTANCE = new RxHttpHelper();

    private RxHttpHelper() {
    }

    public static RxHttpHelper getInstance() {
        return INSTANCE;
    }

    public <T> e_2.d<T, T> schedulerTransformer() {
        return observable -> observable.d(rx.g.c.e()).g(rx.g.c.e()).a(rx.a.b.a_2.a());
    }

    public <T> e_2<T> applyHttpResult(e_2<HttpResult<T>> source, c<T> lifecycle) {
        // The result is unwrapped by HttpResultFunc before applyCommon adds ErrorFunc and the
        // thread setup.
        e_2<T> observable = source.r(new HttpResultFunc());
        return applyCommon(observable, lifecycle);
    }

    public e_2<BaseHttpResult> applyBaseResultWithLifecycle(e_2<BaseHttpResult> source, c<BaseHttpResult> lifecycle) {
        e_2<BaseHttpResult> observable = source.r(new BaseHttpResultFunc());
        return applyCommon(observable, lifecycle);
    }

    /**
     * Same chain as applyBaseResultWithLifecycle, but with no lifecycle binding.
     */
    public e_2<BaseHttpResult> applyBaseResult(e_2<BaseHttpResult> source) {
        return source
                .r(new BaseHttpResultFunc())
                .s(new ErrorFunc())
                .a(schedulerTransformer());
    }

    private <T> e_2<T> applyCommon(e_2<T> source, c<T> lifecycle) {
        // A null lifecycle is allowed, and the stream then stays unbound.
        if (lifecycle != null) {
            source = source.a(lifecycle);
        }
        return source.s(new ErrorFunc())
                .d(rx.g.c.e())
                .g(rx.g.c.e())
                .a(rx.a.b.a_2.a());
    }
}
