/*
 * Sends a captcha to a phone number and then binds the phone by checking the code. Both calls go
 * through subscribeBase, so errors reach ErrorHandler and the close action runs when each request
 * ends. sendCaptcha starts the view's countdown on success, and bindPhone tells the view the phone
 * is bound.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.CertificationApi;
import com.lorveren.live.beans.BaseHttpResult;
import com.lorveren.live.view.ProgressView;
import com.lorveren.live.widget.LoadViewHelper;
import com.trello.rxlifecycle.LifecycleTransformer;

public class CertificationPhonePresenter extends BasePresenter<ProgressView> {

    @InjectPresenter
    CertificationApi mService;

    public CertificationPhonePresenter(ProgressView view) {
        super(view);
    }

    public void sendCaptcha(String phone, LifecycleTransformer lifecycle) {

        // The raw lifecycle transformer is passed on as is; the countdown starts only after the
        // server accepts the request.
        subscribeBase(mService.requestPhoneCaptcha(phone), new BaseSubscriber<BaseHttpResult>() {
            @Override
            public void onNext(BaseHttpResult baseHttpResult) {
                LoadViewHelper.dismiss();
                getView().startCodeCountdown();
            }
        }, lifecycle);
    }

    public void bindPhone(String phone, String smsCode,  LifecycleTransformer lifecycle) {
        // The third argument to checkCaptcha is always the literal "2" here.
        subscribeBase(mService.checkCaptcha(phone, smsCode, "2"), new BaseSubscriber<BaseHttpResult>() {
            @Override
            public void onNext(BaseHttpResult baseHttpResult) {
                LoadViewHelper.dismiss();
                getView().showPhoneBound();
            }
        }, lifecycle);
    }
}
