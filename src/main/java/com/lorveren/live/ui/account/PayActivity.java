/*
 * Runs a payment with no visible content of its own and reports the outcome to the rest of the app
 * as a broadcast. readIntent reads the payment method (payType) and the goods kind (goodsType, 1
 * or 2), creating the presenter for that kind. onCreate then calls startPay, which either starts
 * an in-app payment through the presenter or opens a web payment page for a result. After a
 * payment broadcast, or a web result carrying a bizId, the activity polls the presenter every 3
 * seconds. Presenter callbacks finish the activity and send the result through sendPayResult.
 */
package com.lorveren.live.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;
import com.lorveren.live.beans.response.PayResultBean;
import com.lorveren.live.config.ServerConfig;
import com.lorveren.live.view.PayResultView;
import com.lorveren.live.presenter.CertificationPayPresenter;
import com.lorveren.live.presenter.PayPresenter;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.utils.UmengStatistics;
import com.lorveren.live.widget.LoadViewHelper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PayActivity extends RxBaseActivity implements PayResultView {

    /**
     * payType values read by startPay: 1 and 2 choose one of two in-app presenter calls, and 3
     * opens the web payment page. Any other value, including the default 0, starts nothing.
     */
    public static final int TYPE_QUERY_ORDER = 1;
    public static final int TYPE_CREATE_ORDER = 2;
    public static final int TYPE_WEB_PAY = 3;

    public static final String EXTRA_VOD_CONFIG_ID = "vodConfigId";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_GOODS_TYPE = "goodsType";
    public static final String EXTRA_GOODS_DESC = "goodsDesc";
    public static final String EXTRA_GOODS_AMOUNT = "goodsAmount";

    /**
     * Request code for the web payment page; onActivityResult handles only this code.
     */
    public static final int REQUEST_CODE_WEB_PAY = 111;

    /**
     * Result broadcast actions: the first is used for goodsType 1 and the second for goodsType 2.
     */
    public static final String ACTION_PAY_RESULT = "action_pay_result";
    public static final String ACTION_CERTIFICATION_PAY_RESULT = "action_certification_pay_result";

    public static final String EXTRA_PAY_RESULT = "extra_pay_result";

    /**
     * For goodsType 1 the web page URL is this prefix followed by vodConfigId; goodsType 2 uses
     * AUTHORIZE_ORDER_URL as it is.
     */
    public static final String ORDER_URL = ServerConfig.getInstance().getApiHost() + "/v1/gold/qbaopay/order/";
    public static final String AUTHORIZE_ORDER_URL = ServerConfig.getInstance().getApiHost() + "/v1/gold/qbaopay/authorize/order";

    /**
     * bizId identifies the order to poll. It comes either from showPayError or from the web page's
     * result data.
     */
    private String vodConfigId, bizId;
    private int payType = 0;
    private int goodsType;
    private String goodsAmount;
    private String goodsDesc;
    /**
     * Set by hideLoading and showError so that a later showLoading does not send a second FAIL
     * after they have already reported a result.
     */
    private boolean hasPayError = false;
    private boolean hasQueryError = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    public static void start(Context context, String vodConfigId, int payType, int goodsType, String goodsDesc, String goodsAmount) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(EXTRA_VOD_CONFIG_ID, vodConfigId);
        intent.putExtra(EXTRA_TYPE, payType);
        intent.putExtra(EXTRA_GOODS_TYPE, goodsType);
        intent.putExtra(EXTRA_GOODS_AMOUNT, goodsAmount);
        intent.putExtra(EXTRA_GOODS_DESC, goodsDesc);
        context.startActivity(intent);
    }

    @Override
    public int getDefaultType() {
        return 0;
    }

    @Override
    public int getSecondType() {
        return 1;
    }

    @Override
    protected void readIntent(Intent intent) {
        payType = intent.getIntExtra(EXTRA_TYPE, 0);
        if (intent.hasExtra(EXTRA_VOD_CONFIG_ID)) {
            vodConfigId = intent.getStringExtra(EXTRA_VOD_CONFIG_ID);
        }
        goodsType = intent.getIntExtra(EXTRA_GOODS_TYPE, 0);
        // Only one presenter is created, for goodsType 1 or 2. Each later presenter call checks
        // goodsType the same way, so the field left null is never called.
        if (goodsType == 1) {
            payPresenter = new PayPresenter(this);
        } else if (goodsType == 2) {
            certificationPayPresenter = new CertificationPayPresenter(this);
        }
        goodsAmount = intent.getStringExtra(EXTRA_GOODS_AMOUNT);
        goodsDesc = intent.getStringExtra(EXTRA_GOODS_DESC);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // startPay relies on payType, goodsType and the presenter set in readIntent.
        startPay();
    }

    @Override
    public String[] getBroadcastActions() {
        // onPayResultBroadcast compares against this same action string.
        return new String[]{
                "action_weipay_result"
        };
    }

    PayPresenter payPresenter;
    CertificationPayPresenter certificationPayPresenter;

    private void startPay() {
        LoadViewHelper.showView(true);
        // The start-pay statistics event is recorded before the switch, so it is logged even when
        // payType matches no case.
        UmengStatistics.statisticsStartPay(PayActivity.this, QBAppLike.getInstance().getUserInfo().hyipUserId, vodConfigId, goodsDesc, goodsAmount);
        switch (payType) {
            case TYPE_QUERY_ORDER:
                if (goodsType == 1) {
                    payPresenter.payAlipay(vodConfigId, bindToLifecycle());
                } else if (goodsType == 2) {
                    certificationPayPresenter.payWithAlipay(bindToLifecycle());
                }
                break;
            case TYPE_CREATE_ORDER:
                if (goodsType == 1) {
                    payPresenter.payWeChat(vodConfigId, bindToLifecycle());
                } else if (goodsType == 2) {
                    certificationPayPresenter.payWithWechat(bindToLifecycle());
                }
                break;
            case TYPE_WEB_PAY:
                if (goodsType == 1) {
                    // The web page's result comes back through onActivityResult with
                    // REQUEST_CODE_WEB_PAY.
                    QbaoPayWebActivity.start(PayActivity.this, ORDER_URL + vodConfigId, REQUEST_CODE_WEB_PAY);
                } else if (goodsType == 2) {
                    QbaoPayWebActivity.start(PayActivity.this, AUTHORIZE_ORDER_URL, REQUEST_CODE_WEB_PAY);
                }
                break;
        }
    }

    @Override
    public void onPayResultBroadcast(Intent intent) {
        if ("action_weipay_result".equals(intent.getAction())) {
            // A CANCEL extra ends the payment at once with FAIL_CANCEL_NETERROR. Any other value,
            // including a missing one, starts polling: interval(0, 3, SECONDS) emits 0 at once,
            // then 1, 2 and so on every 3 seconds. Ticks arrive on the main thread and are tied to
            // this activity's lifecycle by bindToLifecycle.
            if ("CANCEL".equals(intent.getStringExtra("extra_weipay_result"))) {
                cancelPay();
            } else {
                //轮询请求服务端确认
                Observable.interval(0, 3, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long integer) {
                        pollPayStatus(integer);
                    }

                    /**
                     * 轮询查询支付状态
                     *
                     * @param tick 轮询次数标志
                     */
                    public void pollPayStatus(Long tick) {
                        // Ticks 0 to 6 each send one status query, seven in all over about 18
                        // seconds. Tick 7, at about 21 seconds, reports FAIL and finishes.
                        if (tick > 6) {
                            failAndFinish();
                        } else {
                            LoadViewHelper.show();
                            if (goodsType == 1) {
                                // bizId here is whatever showPayError last stored; it stays null
                                // if that callback never ran.
                                payPresenter.queryPayResult(bizId, bindToLifecycle());
                            } else if (goodsType == 2) {
                                certificationPayPresenter.checkPayResult(bizId, bindToLifecycle());
                            }
                        }
                    }
                });
            }
        }
    }

    private void failAndFinish() {
        // finish only schedules the activity's end, so the FAIL broadcast after it is still sent.
        finish();
        sendPayResult("FAIL");
    }

    @Override
    public void showPaySuccess(PayResultBean bean) {
        LoadViewHelper.dismiss();
        // While payResult is USERPAYING the activity stays open, so the next poll tick queries
        // again.
        if (!"USERPAYING".equals(bean.payResult)) {
            finish();
            sendPayResult(bean.payResult);
        }
    }

    @Override
    public void showPayFailure(PayResultBean bean) {
        LoadViewHelper.dismiss();
        // Unlike the success and pending callbacks, a failure always finishes and reports,
        // whatever payResult holds.
        finish();
        sendPayResult(bean.payResult);
    }

    @Override
    public void showPayPending(PayResultBean bean) {
        LoadViewHelper.dismiss();
        if (!"USERPAYING".equals(bean.payResult)) {
            finish();
            sendPayResult(bean.payResult);
        }
    }

    @Override
    public void showLoading() {
        // Reports FAIL and finishes unless hideLoading or showError has already reported, so it
        // adds no second FAIL after those.
        if (!hasPayError && !hasQueryError) {
            finish();
            sendPayResult("FAIL");
        }
    }

    public void cancelPay() {
        sendPayResult("FAIL_CANCEL_NETERROR");
        finish();
    }

    @Override
    public void showPayError(String bizId) {
        // The id is only stored and nothing is reported here; the polling started by the payment
        // broadcast reads this value.
        this.bizId = bizId;
    }

    @Override
    public void hideLoading() {
        // The flag is set before cancelPay so a later showLoading sends nothing more.
        hasPayError = true;
        cancelPay();
    }

    @Override
    public void showError() {
        hasQueryError = true;
        sendPayResult("FAIL_CANCEL_NETERROR");
        finish();
    }

    public void sendPayResult(String payResult) {
        // Only SUCCESS records the pay statistics event, but every outcome is still broadcast.
        if ("SUCCESS".equals(payResult)) {
            UmengStatistics.statisticsPay(PayActivity.this, QBAppLike.getInstance().getUserInfo().hyipUserId, vodConfigId, goodsDesc, goodsAmount);
        }

        Intent intent = new Intent();
        // The action follows goodsType, so listeners for one goods kind do not receive the other
        // kind's results.
        if (goodsType == 1) {
            intent.setAction(ACTION_PAY_RESULT);
        } else if (goodsType == 2) {
            intent.setAction(ACTION_CERTIFICATION_PAY_RESULT);
        }
        intent.putExtra(EXTRA_PAY_RESULT, payResult);
        sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes are ignored apart from the super call.
        switch (requestCode) {
            case REQUEST_CODE_WEB_PAY:
                // The web page hands back the order id as the bizId extra, and an empty or missing
                // one counts as a cancel.
                bizId = data.getStringExtra("bizId");
                if (TextUtils.isEmpty(bizId)) {
                    cancelPay();
                } else {
                    // Same schedule as the broadcast path: a tick at once and then every 3
                    // seconds, on the main thread and bound to the lifecycle.
                    Observable.interval(0, 3, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long integer) {
                            pollPayStatus(integer);
                        }

                        /**
                         * 轮询查询支付状态
                         *
                         * @param tick 轮询次数标志
                         */
                        public void pollPayStatus(Long tick) {
                            // Seven queries at ticks 0 to 6, then FAIL and finish at tick 7, about
                            // 21 seconds after the result arrived.
                            if (tick > 6) {
                                failAndFinish();
                            } else {
                                LoadViewHelper.show();
                                if (goodsType == 1) {
                                    payPresenter.queryPayStatus(bizId, bindToLifecycle());
                                } else if (goodsType == 2) {
                                    certificationPayPresenter.queryPayResult(bizId, bindToLifecycle());
                                }
                            }
                        }
                    });
                }
                break;
        }
    }
}
