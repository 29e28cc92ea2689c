/*
 * Shared base for presenters. It holds the view, fills annotated API fields in the constructor,
 * and wraps Rx HTTP calls. Each wrapped request passes through RxHttpHelper, keeps only its last
 * item, runs a dismiss or close action when it ends, and reports errors through ErrorHandler
 * before the caller's subscriber sees them. The "Auto" variants take the lifecycle from the view's
 * bindLifecycle. BaseSubscriber supplies empty callbacks, so subclasses override only the ones
 * they need.
 */
package com.lorveren.live.presenter;

import android.text.TextUtils;

import com.lorveren.live.annotation.Injector;
import com.lorveren.live.beans.BaseHttpResult;
import com.lorveren.live.beans.HttpResult;
import com.lorveren.live.exception.ApiException;
import com.lorveren.live.utils.LogHelper;
import com.lorveren.live.utils.LoginUtils;
import com.lorveren.live.utils.RxHttpHelper;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.view.BaseView;
import com.trello.rxlifecycle.LifecycleTransformer;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class BasePresenter<View extends BaseView> {
    protected String tag = BasePresenter.class.getSimpleName();

    private View view;

    public BasePresenter(View view) {
        this.view = view;
        Injector.injectPresenters(this);
        tag = this.getClass().getSimpleName();
    }

    public View getView() {
        return view;
    }

    /**
     * last() delivers only the final item; in RxJava 1 a stream that completes with no item errors
     * instead. doOnError runs ErrorHandler before the subscriber's onError, so subscribers only
     * need to fix their own screen state.
     */
    public <T> void subscribeHttp(Observable<HttpResult<T>> observable, Subscriber<T> subscriber, LifecycleTransformer<T> lifecycle) {
        RxHttpHelper.getInstance()
                .applyHttpResult(observable, lifecycle).last()
                .doAfterTerminate(WidgetDismissAction.getInstance())
                .doOnError(new ErrorHandler())
                .subscribe(subscriber);
    }

    //有网络请求的同时可以获得rx
    public <T> Observable<T> requestHttp(Observable<HttpResult<T>> observable, LifecycleTransformer<T> lifecycle) {
        // Unlike subscribeHttp, this returns the stream without last(), the dismiss action or
        // ErrorHandler, so the caller subscribes and handles errors itself.
        return RxHttpHelper.getInstance()
                .applyHttpResult(observable, lifecycle);
    }

    public <T> void subscribeHttpAuto(Observable<HttpResult<T>> observable, Subscriber<T> subscriber) {
        subscribeHttp(observable, subscriber, getView().bindLifecycle());
    }

    public void subscribeBase(Observable<BaseHttpResult> observable, Subscriber<BaseHttpResult> subscriber, LifecycleTransformer<BaseHttpResult> lifecycle) {
        // Same shape as subscribeHttp, for responses with no typed payload. It uses
        // applyBaseResultWithLifecycle and ends with WidgetCloseAction instead.
        RxHttpHelper.getInstance()
                .applyBaseResultWithLifecycle(observable, lifecycle).last()
                .doAfterTerminate(WidgetCloseAction.getInstance())
                .doOnError(new ErrorHandler())
                .subscribe(subscriber);
    }

    public void subscribeBaseAuto(Observable<BaseHttpResult> observable, Subscriber<BaseHttpResult> subscriber) {
        subscribeBase(observable, subscriber, getView().bindLifecycle());
    }


    /**
     * The subscriber ignores the result, so the only feedback comes from ErrorHandler and the
     * close action.
     */
    public void subscribeBaseDefault(Observable<BaseHttpResult> observable) {
        subscribeBase(observable, new BaseSubscriber<BaseHttpResult>() {
            @Override
            public void onNext(BaseHttpResult baseHttpResult) {
                super.onNext(baseHttpResult);
            }
        }, getView().bindLifecycle());
    }

    /**
     * Every callback is empty, including onError, so super.onError in subclasses adds nothing;
     * error messages come from ErrorHandler.
     */
    protected class BaseSubscriber<T> extends Subscriber<T> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onNext(T t) {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onStart() {
            super.onStart();
        }

    }


    class ErrorHandler implements Action1 {

        @Override
        public void call(Object o) {
            Throwable e = (Throwable) o;
            handleError(e);
        }

        /**
         * Nothing is shown while the view is inactive. For any other ApiException, the display
         * message goes to a snackbar on the root view, with a fixed fallback text when the message
         * is empty. Throwables that are not ApiException are only logged.
         */
        public void handleError(Throwable e) {
            if (getView().isViewActive()) {
                if (e instanceof ApiException) {
                    // Code 1004 goes to LoginUtils.startForTimeoutIfLoggedIn instead of showing a
                    // message.
                    if (((ApiException) e).getCode() == 1004) {
                        LoginUtils.startForTimeoutIfLoggedIn(getView().getContext());
                    } else {
                        String errorMsg = ((ApiException) e).getDisplayMessage();
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = "网络连接异常，请稍后再试";
                        }
                        SnackbarHelper.getInstance().showErrorView(getView().getRootView(), errorMsg);
                    }
                } else {
                    LogHelper.log(this, "ApiException:" + e.getMessage());
                }
            }
        }
    }
}
