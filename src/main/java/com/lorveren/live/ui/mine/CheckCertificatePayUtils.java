/*
 * Decides whether the user must pay before real-name certification, then shows a dialog that leads
 * either to payment or to the certification screens. checkCertificate asks the server whether
 * payment is needed. If it is, requestPayAmount fetches the amount and only then opens
 * showCertificateDialog; otherwise the dialog opens at once. The dialog's widgets call back into
 * onClick and onCheckedChanged on this one shared instance, which also keeps needPay and
 * amountBean between steps. setActivity must come before checkCertificate, because the activity
 * supplies the context, lifecycle binding and error views.
 */
package com.lorveren.live.ui.mine;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;
import com.lorveren.live.api.CertificationApi;
import com.lorveren.live.beans.response.CertificateAmountBean;
import com.lorveren.live.config.ServerConfig;
import com.lorveren.live.exception.ApiException;
import com.lorveren.live.factory.ServiceFactory;
import com.lorveren.live.ui.WebActivity;
import com.lorveren.live.ui.account.BuyPayActivity;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.utils.DensityUtils;
import com.lorveren.live.utils.ErrorHandler;
import com.lorveren.live.utils.LogUtils;
import com.lorveren.live.utils.LoginUtils;
import com.lorveren.live.utils.RxHttpHelper;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.widget.LoadViewHelper;

import rx.Subscriber;
import rx.exceptions.OnErrorThrowable;

/**
 * 认证相关的逻辑实现，包括检测是否需要付款，是否已经实名认证，跳转到付费页面，或者认证页面
 */

public class CheckCertificatePayUtils implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * The last activity passed to setActivity. The shared instance keeps this reference until
     * clearInstance drops the instance.
     */
    private RxBaseActivity activity;
    private Dialog dialog;
    private static CheckCertificatePayUtils instance;
    private TextView describeText;
    private CheckBox agreeCheckBox;
    private TextView protocolText;
    private Button sureButton;
    private ImageView closeIcon;
    private int certType;
    /**
     * The %s is filled with the amount divided by 100 and written as a float string.
     */
    private String payDescribeFormat = "根据相关规定，网络主播必须通过实名认证，并支付%s元认证费，才可发布直播。";
    private String authDescribe = "根据相关规定，网络主播必须通过实名认证才可发布直播。";
    /**
     * Results saved from the two requests, which showCertificateDialog and onClick later read.
     */
    CertificateAmountBean amountBean;
    boolean needPay;

    /**
     * Created on first use and shared by all callers until clearInstance.
     */
    public static CheckCertificatePayUtils getInstance() {
        if (instance == null) {
            instance = new CheckCertificatePayUtils();
        }
        return instance;
    }

    public static void clearInstance() {
        if(instance != null)
            instance = null;
    }

    /**
     * Returns the shared instance, so it can be chained directly after getInstance.
     */
    public CheckCertificatePayUtils setActivity(RxBaseActivity activity) {
        this.activity = activity;
        return instance;
    }

    public void checkCertificate() {
        // The loading view is dismissed in each success handler and in onError, so it closes on
        // every path.
        LoadViewHelper.show();
        CertificationApi api = ServiceFactory.createService(activity, CertificationApi.class);
        // The request is tied to the activity's lifecycle through bindToLifecycle.
        RxHttpHelper.getInstance().applyHttpResult(api.checkPayAuthent(),activity.bindToLifecycle())
                .subscribe(new ApiErrorSubscriber() {
            @Override
            public void onNext(Object s) {
                onCheckResult((Boolean) s);
            }

            public void onCheckResult(Boolean needPay) {
                LoadViewHelper.dismiss();
                // A null result closes the loader and shows nothing.
                if (needPay != null) {
                    CheckCertificatePayUtils.this.needPay = needPay;
                    if (needPay) {
                        // needPay is saved before branching, because the dialog text and the
                        // button action both read it.
                        requestPayAmount();
                    } else {
                        showCertificateDialog();
                    }
                }
            }
        });
    }

    final void requestPayAmount() {
        LoadViewHelper.show();
        CertificationApi api = ServiceFactory.createService(activity, CertificationApi.class);
        RxHttpHelper.getInstance().applyHttpResult(api.getAuthentAmount(),activity.bindToLifecycle()).subscribe(new ApiErrorSubscriber() {
            @Override
            public void onNext(Object s) {
                onAmountLoaded((CertificateAmountBean) s);
            }

            public void onAmountLoaded(CertificateAmountBean amountBean) {
                LoadViewHelper.dismiss();
                // The dialog opens only once an amount exists, because the pay text and the pay
                // button both read amountBean.amount.
                if (amountBean != null) {
                    CheckCertificatePayUtils.this.amountBean = amountBean;
                    showCertificateDialog();
                }
            }
        });
    }

    final void showCertificateDialog() {
        // Any earlier dialog is closed first, so this instance shows at most one at a time.
        if (dialog != null) {
            dialog.dismiss();
        }
        View rootView = View.inflate(activity, R.layout.dialog_certificate_pay, null);
        dialog = new Dialog(activity, R.style.customDialog);
        dialog.getWindow().setContentView(rootView);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes(); //获取dialog布局的参数
        // The width is 80% of the screen. For example, 1080 px gives 864 px.
        layoutParams.width = (int) (DensityUtils.getScreenWidth(activity) * 0.8);//宽度
        dialog.getWindow().setAttributes(layoutParams);
        // Back and outside touches cannot close the dialog, so only the close icon or the sure
        // button ends it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        describeText = (TextView) rootView.findViewById(R.id.tv_describe);
        agreeCheckBox = (CheckBox) rootView.findViewById(R.id.cb_agree);
        protocolText = (TextView) rootView.findViewById(R.id.tv_anchor_protocol);
        sureButton = (Button) rootView.findViewById(R.id.btn_sure);
        closeIcon = (ImageView) rootView.findViewById(R.id.iv_close);
        // For example, an amount of 1990 gives "19.9" in the text, and an amount of 1000 gives
        // "10.0".
        describeText.setText(needPay ? String.format(payDescribeFormat, (amountBean.amount / 100f) + "") : authDescribe);
        sureButton.setText(needPay ? "去支付" : "去认证");
        // Agreement starts checked with the button enabled. Unchecking the box disables the button
        // through onCheckedChanged.
        agreeCheckBox.setChecked(true);
        sureButton.setEnabled(true);
        agreeCheckBox.setOnCheckedChangeListener(this);
        protocolText.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_anchor_protocol://主播协议
                // Opens the anchor protocol page under the server's wap host and leaves the dialog
                // open.
                WebActivity.start((Context) activity, ServerConfig.getInstance().getWapHost() + "anchor-protocol-live.html");
                break;
            case R.id.btn_sure:
                if (needPay) {//去支付
                    // Passes the describe text, the same divided amount string and the constant 2
                    // to the payment screen.
                    BuyPayActivity.startWithDescribe(activity, amountBean.describe, (amountBean.amount / 100f) + "", 2);
                } else {
                    // A user with no mobile number is sent to the phone step first; otherwise
                    // certification starts with the stored number.
                    String phone = QBAppLike.getInstance().getUserInfo().mobile;
                    if (TextUtils.isEmpty(phone)) {
                        CertificationPhoneActivity.start(activity);
                    } else {
                        CertificationActivity.start(activity, phone);
                    }
                }
                // The dialog is closed after the next screen is launched, in both branches.
                dialog.dismiss();
                break;
            case R.id.iv_close://关闭点击
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        sureButton.setEnabled(isChecked);
    }

    /**
     * Shared error handling for both requests. Callers override onNext, and the empty onNext here
     * ignores values.
     */
    protected class ApiErrorSubscriber<T> extends Subscriber<T> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            LoadViewHelper.dismiss();
            // When the failure came while handling an emitted value, that value is logged for
            // diagnosis.
            if (e.getCause() instanceof OnErrorThrowable.OnNextValue) {
                LogUtils.error("Value that was being processed when it failed: ", "" + ((OnErrorThrowable.OnNextValue) e.getCause()).getValue());
            }
            if (e instanceof ApiException) {
                // Error code 1004 goes to the login-timeout handling instead of a message.
                if (((ApiException) e).getCode() == 1004) {
                    LoginUtils.startForTimeoutIfLoggedIn(activity);
                } else {
                    String message = "" + ((ApiException) e).getDisplayMessage();
                    // An empty display message is replaced by a generic network error text.
                    message = TextUtils.isEmpty(message) ? "网络连接异常，请稍后再试" :message;
                    SnackbarHelper.getInstance().showErrorView(activity.getRootView(), message);
                }
            } else {
                // Errors that are not ApiException are passed to the shared ErrorHandler.
                ErrorHandler.handle(this, e);
            }
        }

        @Override
        public void onNext(T o) {

        }
    }
}
