/*
 * Supports the forgotten password flow on a PhoneVerifyView: loading an image verification code,
 * sending a phone code and submitting the new password. A private helper can replace the request's
 * newpassword with a value encrypted by a key cut from the login init data. Each success calls a
 * view method and logs at debug level. The phone code request replaces the base error handling
 * with its own.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.UserRegisterApi;
import com.lorveren.live.beans.BaseHttpResult;
import com.lorveren.live.beans.request.RequestForgetPWD;
import com.lorveren.live.beans.request.RequestPhoneCodeForgetPwd;
import com.lorveren.live.beans.response.ImgVerifyBean;
import com.lorveren.live.beans.response.LoginInitBean;
import com.lorveren.live.exception.ApiException;
import com.lorveren.live.utils.ErrorHandler;
import com.lorveren.live.utils.LogUtils;
import com.lorveren.live.utils.LoginUtils;
import com.lorveren.live.utils.PasswordCrypto;
import com.lorveren.live.utils.TopToast;
import com.lorveren.live.view.PhoneVerifyView;
import com.lorveren.live.widget.LoadViewHelper;

public class FindPwdPresenter extends BasePresenter<PhoneVerifyView> {

    @InjectPresenter
    UserRegisterApi mService;
    /**
     * Log tag for every LogUtils call in this class.
     */
    private final String tag = "FindPwdPresenter";

    public FindPwdPresenter(PhoneVerifyView view) {
        super(view);
    }

    /**
     * Builds the key by dropping the first 3 and last 5 characters of getS() and the first 5 and
     * last 3 of getI(), then joining the two pieces. For two 20 character strings that gives 12 +
     * 12 = 24 characters. Any exception, such as a null string or one too short for the cuts,
     * leaves newpassword as it was. It also shows an error message and logs the cause.
     */
    private void encryptPassword(LoginInitBean loginInit, RequestForgetPWD params) {
        try {
            String str = loginInit.getS();
            String str2 = loginInit.getI();
            String key = str.substring(3, str.length() - 5) + str2.substring(5, str2.length() - 3);
            params.newpassword = PasswordCrypto.encrypt(params.newpassword, key);
        } catch (Exception e) {
            getView().showErrorMessage("");
            LogUtils.error(tag, "登录初始化数据错误，加密时错误 = " + e.getMessage());
        }
    }

    public void resetPassword(RequestForgetPWD params, com.trello.rxlifecycle.LifecycleTransformer<BaseHttpResult> lifecycle) {
        subscribeBase(mService.forgotPassword(params), new BaseSubscriber<BaseHttpResult>() {
            @Override
            public void onNext(BaseHttpResult result) {
                getView().showPasswordReset();
                LogUtils.debug(tag, "findPwd succ");
            }
        }, lifecycle);
    }

    public void sendPhoneCode(RequestPhoneCodeForgetPwd params, com.trello.rxlifecycle.LifecycleTransformer<BaseHttpResult> lifecycle) {
        subscribeBase(mService.sendForgetPwdPhoneCode(params), new BaseSubscriber<BaseHttpResult>() {
            @Override
            public void onNext(BaseHttpResult result) {
                getView().showPhoneCodeSent();
                LogUtils.debug(tag, "PhoneCode succ");
            }

            @Override
            public void onError(Throwable e) {
                // Because super.onError is not called, this block is the whole error handling: it
                // dismisses the loading view, then chooses a reaction by exception type.
                LoadViewHelper.dismiss();
                LogUtils.error(tag, "onError", e);
                if (e instanceof ApiException) {
                    // Code 1004 hands the view's context to LoginUtils.startForTimeoutIfLoggedIn.
                    // Any other ApiException shows its display message as a top toast.
                    if (((ApiException) e).getCode() == 1004) {
                        LoginUtils.startForTimeoutIfLoggedIn(getView().getContext());
                    } else {
                        TopToast.showError(getView().getContext(), "" + ((ApiException) e).getDisplayMessage());
                    }
                } else {
                    com.lorveren.live.utils.ErrorHandler.handle(this, e);
                }
                // Runs after every branch above, so the view always learns that the code request
                // failed.
                getView().onPhoneCodeFailed("");
            }
        }, lifecycle);
    }


    public void loadImgVerify(com.trello.rxlifecycle.LifecycleTransformer<ImgVerifyBean> lifecycle) {
        subscribeHttp(mService.getImgVerifyCode(), new BaseSubscriber<ImgVerifyBean>() {
            @Override
            public void onNext(ImgVerifyBean data) {
                getView().showImgVerify(data);
                LogUtils.debug(tag, "ImgCode succ");
            }
        }, lifecycle);
    }
}
