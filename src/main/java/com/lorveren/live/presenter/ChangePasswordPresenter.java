/*
 * Changes the password in steps that the view calls in order: load an image captcha, send its
 * answer to request an SMS code, check the SMS code, then submit the new password. The presenter
 * keeps no state between steps. mRService serves only the image captcha; mService serves the rest.
 */
package com.lorveren.live.presenter;

import com.google.gson.JsonObject;
import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.UserInfoService;
import com.lorveren.live.api.UserRegisterApi;
import com.lorveren.live.beans.BaseHttpResult;
import com.lorveren.live.beans.request.ChangePasswordRequest;
import com.lorveren.live.beans.response.ImgVerifyBean;
import com.lorveren.live.view.VerifyResultView;
import com.trello.rxlifecycle.LifecycleTransformer;

public class ChangePasswordPresenter extends BasePresenter<VerifyResultView> {

    @InjectPresenter
    UserRegisterApi mRService;

    @InjectPresenter
    UserInfoService mService;

    public ChangePasswordPresenter(VerifyResultView view) {
        super(view);
    }

    /**
     * Asks for the SMS code, sending the image captcha under "captcha"; the password itself is
     * changed in submitNewPassword.
     */
    public void requestSmsCode(String imgCaptcha, LifecycleTransformer<BaseHttpResult> lifecycle) {
        // A single-property JsonObject is the whole request body.
        JsonObject param = new JsonObject();
        param.addProperty("captcha", imgCaptcha);
        // onNext keeps the empty default, so the view hears only about failure. Success shows only
        // through the close action ending the request.
        subscribeBase(mService.updatePasswordByPhone(param), new BaseSubscriber<BaseHttpResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().onSmsCodeRequestFailed();
            }
        }, lifecycle);
    }

    public void loadImgVerify() {
        // The lifecycle comes from the view; errors are shown only by ErrorHandler, since onError
        // is not overridden.
        subscribeHttpAuto(mRService.getImgVerifyCode(), new BaseSubscriber<ImgVerifyBean>() {
            @Override
            public void onNext(ImgVerifyBean imgVerifyBean) {
                super.onNext(imgVerifyBean);
                getView().showVerifyInfo(imgVerifyBean);
            }
        });
    }

    /**
     * Checks the SMS code, sent under the same "captcha" key that requestSmsCode uses for the image
     * captcha; the two calls use different endpoints.
     */
    public void checkSmsCode(String smsCode) {
        JsonObject param = new JsonObject();
        param.addProperty("captcha", smsCode);

        // The Auto variant binds the view's lifecycle. On failure, ErrorHandler runs first, then
        // showSmsCodeError.
        subscribeBaseAuto(mService.checkPasswordCaptcha(param), new BaseSubscriber<BaseHttpResult>() {
            @Override
            public void onNext(BaseHttpResult baseHttpResult) {
                super.onNext(baseHttpResult);
                getView().showSmsCodeVerified();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().showSmsCodeError();
            }
        });
    }

    public void submitNewPassword(ChangePasswordRequest req, LifecycleTransformer<BaseHttpResult> lifecycle) {
        // The request object is sent as given. Failures reach the user only through ErrorHandler,
        // since onError is not overridden.
        subscribeBase(mService.changePassword(req), new BaseSubscriber<BaseHttpResult>() {
            @Override
            public void onNext(BaseHttpResult baseHttpResult) {
                super.onNext(baseHttpResult);
                getView().showPasswordChanged();
            }
        }, lifecycle);
    }


}
