/*
 * Runs the app's payment flows for a PayResultView: WeChat Pay, Alipay, and three server-side
 * order status queries. payWeChat fetches a signed prepay order and passes it to the WeChat SDK.
 * payAlipay creates an order, runs the Alipay PayTask, then asks the server for the outcome. The
 * query methods read order status through BasePresenter's subscribeHttp. Network stages run on the
 * io scheduler and view callbacks run on the Android main thread, bound to the caller's lifecycle
 * by the supplied transformer. In the Alipay chain one stage writes the bizId field and a later
 * stage reads it, so those stages must keep their order.
 */
package com.lorveren.live.presenter;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.RechargeOrderApi;
import com.lorveren.live.beans.HttpResult;
import com.lorveren.live.beans.HttpResultFunc;
import com.lorveren.live.beans.PayResult;
import com.lorveren.live.beans.response.AlipayBean;
import com.lorveren.live.beans.response.PayResultBean;
import com.lorveren.live.beans.response.WXPayBean;
import com.lorveren.live.utils.LogUtils;
import com.lorveren.live.view.PayResultView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class PayPresenter extends BasePresenter<PayResultView> {

    public PayPresenter(PayResultView view) {
        super(view);
    }

    @InjectPresenter
    RechargeOrderApi mService;


    public void payWeChat(String orderId, LifecycleTransformer<HttpResult<WXPayBean>> lifecycleSupport) {

        // The API object is built for each call from the view's context and captured by the
        // subscriber below, which uses it in sendWxPay.
        final IWXAPI api = WXAPIFactory.createWXAPI(getView().getContext(), "YOUR_WECHAT_APP_ID");

        // The lifecycle transformer is composed first, so the request stops when the caller's
        // lifecycle ends. HttpResultFunc unwraps the HttpResult on the io thread, and observeOn
        // then moves delivery to the main thread so the callbacks can touch the view.
        mService.getWxpayOrder(orderId)
                .compose(lifecycleSupport)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new HttpResultFunc<WXPayBean>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WXPayBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures in the request and in unwrapping both end here, and the view
                        // gets only the generic error.
                        getView().showError();
                    }

                    @Override
                    public void onNext(WXPayBean wxPayBean) {
                        sendWxPay(wxPayBean);

                    }

                    // Each prepay field is copied one-to-one into the SDK request, with packageStr
                    // going to packageValue. After sendReq the view is handed the order's bizId
                    // through showPayError.
                    public void sendWxPay(WXPayBean bean) {
                        PayReq req = new PayReq();
                        req.appId = bean.appid;
                        req.partnerId = bean.partnerid;
                        req.prepayId = bean.prepayid;
                        req.nonceStr = bean.noncestr;
                        req.timeStamp = bean.timestamp;
                        req.packageValue = bean.packageStr;
                        req.sign = bean.sign;
                        api.sendReq(req);
                        PayPresenter.this.getView().showPayError(bean.bizId);
                    }


                });
    }

    /**
     * Asks the server for the WeChat order's status. A result goes to showPaySuccess and any
     * failure goes to showLoading. Scheduling is done by BasePresenter's subscribeHttp.
     */
    public void queryPayResult(String order, LifecycleTransformer<PayResultBean> lifecycleSupport) {
        subscribeHttp(mService.queryWxpayOrder(order), new Subscriber<PayResultBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                getView().showLoading();
            }

            @Override
            public void onNext(PayResultBean payResultBean) {
                onResult(payResultBean);
            }

            public void onResult(PayResultBean bean) {
                PayPresenter.this.getView().showPaySuccess(bean);
            }

        }, lifecycleSupport);
    }

    /**
     * Only payAlipay uses this field. toOrderInfo writes it on an io thread and toPayResult reads
     * it to query the order. It is shared by every payAlipay call on this presenter, so an
     * overlapping call overwrites it.
     */
    private String bizId;

    /**
     * Order of stages: create and unwrap the order, turn errors into a view error, switch to io,
     * take orderInfo and store bizId, run the blocking payV2 call, then either stop on a cancel or
     * query the server by bizId, and finally unwrap and deliver on the main thread.
     */
    public void payAlipay(String order, LifecycleTransformer<HttpResult<AlipayBean>> lifecycleSupport) {

        mService.createAlipayOrder(order)
                .compose(lifecycleSupport)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new HttpResultFunc<AlipayBean>())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, AlipayBean>() {
                    @Override
                    public AlipayBean call(Throwable throwable) {
                        return recover(throwable);
                    }

                    public AlipayBean recover(Throwable e) {
                        getView().showError();
                        return null;
                    }
                })
                .observeOn(rx.schedulers.Schedulers.io())
                .map(new Func1<AlipayBean, String>() {
                    @Override
                    public String call(AlipayBean alipayBean) {
                        return toOrderInfo(alipayBean);
                    }

                    // Stores bizId here because the later status query only receives the payment
                    // result map, not this bean.
                    public String toOrderInfo(AlipayBean bean) {
                        LogUtils.debug("alipayBean:", bean.orderInfo);
                        bizId = bean.bizId;
                        return bean.orderInfo;
                    }

                })
                .flatMap(new Func1<String, Observable<Map<String, String>>>() {
                    @Override
                    public Observable<Map<String, String>> call(String orderInfo) {
                        return createPayObservable(orderInfo);
                    }

                    // Observable.create wraps the synchronous payV2 call so it runs on the
                    // subscribing io thread. It emits exactly one result map and never calls
                    // onCompleted.
                    public Observable<Map<String, String>> createPayObservable(final String orderInfo) {
                        return Observable.create(new Observable.OnSubscribe<Map<String, String>>() {
                            @Override
                            public void call(Subscriber<? super Map<String, String>> subscriber) {
                                payAsync(subscriber);
                            }

                            public void payAsync(Subscriber<? super Map<String, String>> subscriber) {
                                // PayTask needs an Activity, so the view's context is cast. A
                                // non-Activity context throws ClassCastException here.
                                PayTask alipay = new PayTask((Activity) getView().getContext());
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                LogUtils.info("msp", result.toString());
                                subscriber.onNext(result);
                            }
                        });
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<PayResultBean>>>() {
                    @Override
                    public Observable<HttpResult<PayResultBean>> call(Map<String, String> stringStringMap) {
                        return toPayResult(stringStringMap);
                    }

                    // Wraps the raw SDK map in PayResult and branches on its status. For "6001"
                    // the view hides loading and the returned observable is null. Any other
                    // status, for example "4000", queries the server with the stored bizId.
                    public Observable<HttpResult<PayResultBean>> toPayResult(Map<String, String> map) {
                        PayResult result = new PayResult(map);
                        result.getResult();
                        Observable<HttpResult<PayResultBean>> observable = null;
                        // 6001: payment cancelled by the user
                        if ("6001".equals(result.getResultStatus())) {
                            getView().hideLoading();
                        } else {
                            observable = mService.queryAlipayOrder(bizId);
                        }
                        return observable;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<PayResultBean>())
                .subscribe(new Subscriber<PayResultBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from any stage of the Alipay chain, including the server query,
                        // reach this callback.
                        getView().showLoading();
                    }

                    @Override
                    public void onNext(PayResultBean bean) {
                        onResult(bean);
                    }

                    // The server's PayResultBean for the Alipay order goes to the view's
                    // showPayFailure.
                    public void onResult(PayResultBean bean) {
                        PayPresenter.this.getView().showPayFailure(bean);
                    }
                });
    }


    /**
     * Works like queryPayResult but uses the queryQbaopayOrder endpoint and sends a result to
     * showPayPending. Failures again call showLoading.
     */
    public void queryPayStatus(String order, LifecycleTransformer<PayResultBean> lifecycleSupport) {
        subscribeHttp(mService.queryQbaopayOrder(order), new Subscriber<PayResultBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                getView().showLoading();
            }

            @Override
            public void onNext(PayResultBean payResultBean) {
                onResult(payResultBean);
            }

            public void onResult(PayResultBean bean) {
                PayPresenter.this.getView().showPayPending(bean);
            }
        }, lifecycleSupport);

    }
}
