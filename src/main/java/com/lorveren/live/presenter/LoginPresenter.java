/*
 * Logs a user in by passing the request, the view's context and a lifecycle transformer to
 * LoginUtils.login. Its callback is routed to the view: user info on success, the message on
 * failure. A private helper can replace the request's password with PasswordCrypto output keyed
 * from the login-init response, keeping the generated key in encryptedKey.
 */
package com.lorveren.live.presenter;

import com.lorveren.live.beans.HttpResult;
import com.lorveren.live.beans.request.RequestLogin;
import com.lorveren.live.beans.response.LoginInitBean;
import com.lorveren.live.beans.response.UserInfo;
import com.lorveren.live.utils.LogUtils;
import com.lorveren.live.utils.LoginUtils;
import com.lorveren.live.utils.PasswordCrypto;
import com.lorveren.live.view.UserInfoView;
import com.trello.rxlifecycle.LifecycleTransformer;

public class LoginPresenter extends BasePresenter<UserInfoView> {

    public LoginPresenter(UserInfoView mView) {
        super(mView);
    }

    private PasswordCrypto.Key encryptedKey;
    private final String TAG = "LoginPresenter";
    private String loginPassword;

    /**
     * 密码加密操作
     * @param resp 登录用的一些初始化数据
     * @param req 登录请求数据
     */
    private void encryptPassword(LoginInitBean resp, RequestLogin req){
        try {
            String s = resp.getS();
            String i = resp.getI();
            // The key joins s without its first 3 and last 5 characters to i without its first 5
            // and last 3. For example, two 10-character strings give 2 + 2 characters. If either
            // string is shorter than 8 characters, substring throws, and the catch turns that into
            // an empty message.
            String keyString = s.substring(3, s.length() - 5) + i.substring(5, i.length() - 3);
            //加密用户输入的密码
            req.password = PasswordCrypto.encrypt(req.password, keyString);
            encryptedKey = PasswordCrypto.getKey();
            // req.password has already been replaced by the time this check fails.
            if (encryptedKey == null) {
                LogUtils.error(TAG, "生成密码错误");
                getView().showMessage("");
                return;
            }
        } catch (Exception ex) {
            getView().showMessage("");
            LogUtils.error(TAG, "登录初始化数据错误，加密时错误 = " + ex.getMessage());
            return;
        }
    }

    public void login(RequestLogin req, LifecycleTransformer<HttpResult<UserInfo>> lifeCycle){
        LoginUtils.login(req, getView().getContext(), lifeCycle, new LoginUtils.LoginCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                getView().showUserInfo(userInfo);
            }

            @Override
            public void onFailure(String msg) {
                getView().showMessage(msg);
            }
        });
    }
}
