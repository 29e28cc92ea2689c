/*
 * Runs the certification payment for WeChat Pay and Alipay and queries order results, reporting to
 * PayResultView. The WeChat path fetches a prepay order, hands it to the WeChat SDK and gives the
 * view the bizId; checkPayResult later queries with that bizId. The Alipay path is one chain: it
 * creates the order, stores its bizId in a field, runs payV2 on an io thread, then queries the
 * order by that bizId unless the SDK status is "6001". Both payment chains subscribe directly
 * rather than through subscribeHttp, so ErrorHandler and the dismiss action do not run for them.
 */
package com.lorveren.live.presenter;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.AuthorizePayApi;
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
import rx.functions.Func1;

public class CertificationPayPresenter extends BasePresenter<PayResultView> {

    @InjectPresenter
    AuthorizePayApi mService;

    public CertificationPayPresenter(PayResultView view) {
        super(view);
    }


    public void payWithWechat(LifecycleTransformer<HttpResult<WXPayBean>> lifecycle) {

        // The handle is made before the request and used in onNext to send the payment request.
        final IWXAPI api = WXAPIFactory.createWXAPI(getView().getContext(), "YOUR_WECHAT_APP_ID");
        // The request runs on io and is unwrapped by HttpResultFunc. It is observed on the main
        // thread because onNext and onError touch the view.
        mService.getWxpayAuthorizeOrder()
                .compose(lifecycle)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new HttpResultFunc<WXPayBean>())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WXPayBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showError();
                    }

                    @Override
                    public void onNext(WXPayBean wxPayBean) {
                        // The server's prepay fields are copied one to one into PayReq. After
                        // sending, the view gets bizId so it can query the order later.
                        PayReq request = new PayReq();
                        request.appId = wxPayBean.appid;
                        request.partnerId = wxPayBean.partnerid;
                        request.prepayId = wxPayBean.prepayid;
                        request.nonceStr = wxPayBean.noncestr;
                        request.timeStamp = wxPayBean.timestamp;
                        request.packageValue = wxPayBean.packageStr;
                        request.sign = wxPayBean.sign;

                        api.sendReq(request);
                        getView().showPayError(wxPayBean.bizId);
                    }
                });


    }

    public void checkPayResult(String bizId, LifecycleTransformer<PayResultBean> lifecycle) {
        // This goes through subscribeHttp, so ErrorHandler runs before this onError and the
        // loading widget is dismissed at the end.
        subscribeHttp(mService.queryWxpayAuthorizeOrder(bizId), new Subscriber<PayResultBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getView().showLoading();
            }

            @Override
            public void onNext(PayResultBean payResultBean) {
                getView().showPaySuccess(payResultBean);
            }
        }, lifecycle);
    }


    /**
     * Set in the Alipay chain's map step and read by the later flatMap to query that order. It is
     * the only link between those two steps.
     */
    private String bizId;

    public void payWithAlipay(LifecycleTransformer<HttpResult<AlipayBean>> lifecycle) {

        mService.createAlipayAuthorizeOrder()
                .compose(lifecycle)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new HttpResultFunc<AlipayBean>())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, AlipayBean>() {
                    @Override
                    public AlipayBean call(Throwable throwable) {
                        getView().showError();
                        return null;
                    }
                })
                .observeOn(rx.schedulers.Schedulers.io())
                .map(new Func1<AlipayBean, String>() {
                    @Override
                    public String call(AlipayBean alipayBean) {
                        LogUtils.debug("alipayBean:", alipayBean.orderInfo);
                        bizId = alipayBean.bizId;
                        return alipayBean.orderInfo;
                    }
                })
                .flatMap(new Func1<String, Observable<Map<String, String>>>() {
                    @Override
                    public Observable<Map<String, String>> call(final String orderInfo) {
                        // Emits exactly one result map and never calls onCompleted.
                        return Observable.create(new Observable.OnSubscribe<Map<String, String>>() {
                            @Override
                            public void call(Subscriber<? super Map<String, String>> subscriber) {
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

                        Observable<HttpResult<PayResultBean>> queryResultObservable;
                        // PayResult parses the SDK map, and only its resultStatus decides the next
                        // step.
                        PayResult payResult = new PayResult(stringStringMap);
                        payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // For every status other than "6001", the order is queried by the stored
                        // bizId, so the server response decides what the view is shown.
                        if ("6001".equals(resultStatus)) {
                            // 6001 时不查询支付结果
                            getView().hideLoading();
                            queryResultObservable = null;
                        } else {
                            queryResultObservable = mService.queryAlipayAuthorizeOrder(bizId);
                        }
                        return queryResultObservable;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<PayResultBean>())
                .subscribe(new Subscriber<PayResultBean>() {
                    @Override
                    public void onNext(PayResultBean payResultBean) {
                        getView().showPayFailure(payResultBean);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showLoading();
                    }
                });
    }

    public void queryPayResult(String bizId, LifecycleTransformer<PayResultBean> lifecycle) {
        // Queries by the bizId argument, not the field, through subscribeHttp, so ErrorHandler
        // runs before onError.
        subscribeHttp(mService.queryQbaopayAuthorizeOrder(bizId), new Subscriber<PayResultBean>() {
            @Override
            public void onNext(PayResultBean payResultBean) {
                getView().showPayPending(payResultBean);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getView().showLoading();
            }
        }, lifecycle);
    }
}
