/*
 * Runs the login request and, on success, sets up the whole local session. That means storing the
 * token and user id, replacing the cached user record, registering the user with crash reporting
 * and binding the push client id. It also holds a group of session-ending helpers. Each of them
 * checks for a stored token, clears the session when one is present, and opens the welcome screen
 * in a given mode.
 */
package com.lorveren.live.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;
import com.lorveren.live.api.LoginApi;
import com.lorveren.live.beans.HttpResult;
import com.lorveren.live.beans.request.RequestLogin;
import com.lorveren.live.beans.response.UserInfo;
import com.lorveren.live.factory.ServiceFactory;
import com.lorveren.live.db.ImManager;
import com.lorveren.live.ui.home.WelcomeActivity;
import com.lorveren.live.widget.LoadViewHelper;
import com.lorveren.live.constants2.PreferenceKeys;
import com.trello.rxlifecycle.LifecycleTransformer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginUtils {

    public interface LoginCallback {
        void onSuccess(UserInfo userInfo);

        void onFailure(String msg);
    }

    /**
     * Calls the LoginApi asynchronously and reports through callback. Offline, it returns at once
     * without calling the callback at all.
     */
    public static void login(RequestLogin loginRequest, final Context context,
                             LifecycleTransformer<HttpResult<UserInfo>> lifecycle, final LoginCallback callback) {
        //判断网络是否连接,否则跳出
        if (!NetworkUtils.isNetworkConnected(context)) {
            // Offline, context is cast to Activity to show the snackbar, so callers passing a
            // non-activity context need a network connection.
            LoadViewHelper.dismiss();
            SnackbarHelper.getInstance().showErrorResDefault((Activity) context, R.string.no_net);
            return;
        }
        //服务器访问
        ServiceFactory.createService(context, LoginApi.class)
                .login(loginRequest)
                .enqueue(new Callback<HttpResult<UserInfo>>() {
                    @Override
                    public void onResponse(Call<HttpResult<UserInfo>> call, Response<HttpResult<UserInfo>> response) {
                        // A missing body, a failed call, a missing token or missing user data all
                        // report an empty message; only a server-side error code passes the
                        // server's errorMsg.
                        if (response.body() == null) {
                            callback.onFailure("");
                            return;
                        }
                        // 1000 is the server's success code; any other value is treated as a login
                        // failure.
                        if (response.body().responseCode != 1000) {
                            callback.onFailure(response.body().errorMsg);
                        } else {
                            //token
                            String token = response.headers().get("token");
                            LogUtils.error("token = ", TextUtils.isEmpty(token) ? "" : "***");
                            if (TextUtils.isEmpty(token)) {
                                callback.onFailure("");
                                return;
                            } else {
                                if (response.body() == null || response.body().data == null) {
                                    callback.onFailure("");
                                    return;
                                }
                                //保存token和userId
                                UserPrefs.getInstance(context).saveToken(token);
                                UserPrefs.getInstance(context).saveUserId(response.body().data.hyipUserId);

                                // Any previous user record is deleted before the new one is saved,
                                // so only the new user's record remains afterwards.
                                UserInfo old = QBAppLike.getInstance().getUserInfo();
                                if (null != old) {
                                    old.delete();
                                }

                                ImManager.getInstance().saveUserInfo(response.body().data);
                                QBAppLike.getInstance().setUserInfo(response.body().data);
                                CrashReporter.setUser(response.body().data);

                                // onSuccess runs before push setup, so callers see success even if
                                // the push steps that follow fail.
                                callback.onSuccess(response.body().data);
                                //登录成功之后,进行推送服务初始化
                                PushManager.getInstance().turnOnPush(context);
                                // The client id is read right after turnOnPush and may be empty at
                                // this point. It is bound to the user just stored in QBAppLike
                                // after the old binding is reset.
                                final String clientId = PushManager.getInstance().getClientid(context);
                                ClientIdStore.getInstance(context).reset();
                                ClientIdStore.getInstance(context).bindClientId(QBAppLike.getInstance().getUserInfo().hyipUserId, clientId);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<UserInfo>> call, Throwable t) {
                        // Network or conversion failures report an empty message, the same as the
                        // other silent failure paths.
                        callback.onFailure("");
                    }
                });
    }

    /**
     * Returns true only when no token is stored. When a token exists it clears the session and
     * returns false, so every caller both checks for a session and ends it in one call.
     */
    private static boolean isLoggedOut(Context context) {
        boolean result = false;
        if (!UserPrefs.getInstance(context).contains(PreferenceKeys.KEY_TOKEN)) {
            result = true;
        } else {
            UserPrefs.getInstance(context).clearSession();
        }
        return result;
    }

    /**
     * Each start... helper opens WelcomeActivity in its own mode only if a session existed; with
     * no stored token they all do nothing.
     */
    public static void startForLogoutIfLoggedIn(Context context) {
        if (!isLoggedOut(context)) {
            WelcomeActivity.startForLogout(context);
        }
    }

    public static void startForPasswordChangeIfLoggedIn(Context context) {
        if (!isLoggedOut(context)) {
            WelcomeActivity.startForPasswordChange(context);
        }
    }
    public static void startForOfflineIfLoggedIn(Context context) {
        if (!isLoggedOut(context)) {
            WelcomeActivity.startForOffline(context);
        }
    }
    public static void startForTimeoutIfLoggedIn(Context context) {
        if (!isLoggedOut(context)) {
            WelcomeActivity.startForTimeout(context);
        }
    }

    public static void startForLogoutAgainIfLoggedIn(Context context) {
        if (!isLoggedOut(context)) {
            WelcomeActivity.startForLogoutAgain(context);
        }
    }

}
