/*
 * Drives registration for an ImgVerifyView: submitting the form, sending a phone code and loading
 * an image captcha. register and sendPhoneCode use subscribeBase, whose BaseHttpResult carries no
 * payload, so success only notifies the view. The captcha load uses subscribeHttp to get a typed
 * ImgVerifyBean. A private helper can encrypt the request's password with a key built from two
 * login-init strings.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.UserRegisterApi;
import com.lorveren.live.beans.BaseHttpResult;
import com.lorveren.live.beans.request.RequestPhoneCodeRegister;
import com.lorveren.live.beans.request.RequestRegister;
import com.lorveren.live.beans.response.ImgVerifyBean;
import com.lorveren.live.beans.response.LoginInitBean;
import com.lorveren.live.utils.LogUtils;
import com.lorveren.live.utils.PasswordCrypto;
import com.lorveren.live.view.ImgVerifyView;
import com.trello.rxlifecycle.LifecycleTransformer;

public class RegisterPresenter extends BasePresenter<ImgVerifyView> {
    private final String TAG = "RegisterPresenter";

    public RegisterPresenter(ImgVerifyView view) {
        super(view);
    }

    @InjectPresenter
    UserRegisterApi mService;

    /**
     * The request is sent exactly as given, and this method does not change its password field.
     */
    public void register(RequestRegister request, LifecycleTransformer<BaseHttpResult> lifecycleSupport) {

        subscribeBase(mService.registerUser(request),
                new BaseSubscriber<BaseHttpResult>() {
                    @Override
                    public void onNext(BaseHttpResult httpResult) {
                        onRegistered(httpResult);
                    }
                    public void onRegistered(BaseHttpResult result) {
                        getView().showRegistered();
                        LogUtils.debug(TAG, "register succ");
                    }

                }, lifecycleSupport);
    }

    /**
     * 密码加密
     *
     */
    private void encryptPassword(LoginInitBean initBean, RequestRegister register){
        // register.password is replaced only after encrypt returns. If any step throws, the
        // password keeps its previous value.
        String encryptedPassword = "";
        try {
            String s = initBean.getS();
            String s2 = initBean.getI();
            // The key drops the first 3 and last 5 characters of getS() and the first 5 and last 3
            // of getI(), then joins the rest. A 10-character s gives 2 characters. Anything
            // shorter than 8 makes substring throw.
            String tmpS = s.substring(3, s.length() - 5);
            String tmpS2 = s2.substring(5, s2.length() - 3);
            String SSS = tmpS + tmpS2;
            encryptedPassword = PasswordCrypto.encrypt(register.password, SSS);
            register.password = encryptedPassword;
        } catch (Exception e) {
            LogUtils.error(TAG,"登录初始化数据错误，加密时错误 = "+e.getMessage());
        }
    }

    public void sendPhoneCode(RequestPhoneCodeRegister request,
                                    LifecycleTransformer<BaseHttpResult> lifecycleSupport){

        // Same pattern as register: success only notifies the view and logs, and failures are left
        // to BaseSubscriber.
        subscribeBase(mService.sendRegisterPhoneCode(request),
                new BaseSubscriber<BaseHttpResult>() {
                    @Override
                    public void onNext(BaseHttpResult httpResult) {
                        onPhoneCodeSent(httpResult);
                    }
                    public void onPhoneCodeSent(BaseHttpResult result) {
                        getView().showPhoneCodeSent();
                        LogUtils.debug(TAG, "PhoneCode succ");
                    }
                }, lifecycleSupport);
    }

    /**
     * registrationId and userName are forwarded unchanged, and the returned captcha bean goes to
     * showImgVerify.
     */
    public void loadImgVerify(String registrationId, String userName,
                              LifecycleTransformer<ImgVerifyBean> lifecycleSupport){
        subscribeHttp(mService.getImgCaptcha(registrationId, userName),
                new BaseSubscriber<ImgVerifyBean>(){
                    @Override
                    public void onNext(ImgVerifyBean imgVerifyBean) {
                        onImgVerifyLoaded(imgVerifyBean);
                    }

                    public void onImgVerifyLoaded(ImgVerifyBean bean) {
                        getView().showImgVerify(bean);
                        LogUtils.debug(TAG, "ImgCode succ");
                    }
                }, lifecycleSupport);
    }

}
