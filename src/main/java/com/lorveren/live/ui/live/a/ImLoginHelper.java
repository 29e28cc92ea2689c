/*
 * Static helpers that start the Tencent IM SDK and log the current user in. Login state is kept in
 * LiveRoom's static fields imSig, imLoggedIn and sdkAppId. initIm must run first: it initialises
 * the SDK and installs a status listener that clears that state when the user is forced offline or
 * the signature expires. loginIm reuses a cached signature, or chains fetchConfigAndLogin,
 * fetchLiveSigAndLogin and loginTim over two async HTTP calls. A successful login sets imLoggedIn,
 * pushes the IM nickname and broadcasts ACTION_IM_LOGIN_SUCC. logoutIm clears the state and resets
 * both message sources.
 */
package com.lorveren.live.ui.live.a;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.beans.HttpResult;
import com.lorveren.live.beans.response.LiveSig;
import com.lorveren.live.beans.response.UserInfo;
import com.lorveren.live.config.SystemConfig;
import com.lorveren.live.factory.ServiceFactory;
import com.lorveren.live.ui.live.room.LiveRoom;
import com.lorveren.live.utils.LoginUtils;
import com.lorveren.live.utils.UserPrefs;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.tencent.TIMUserStatusListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImLoginHelper {

    public static void initIm(final Context context) {
        // Beacon reporting is disabled before init is called.
        TIMManager.getInstance().disableBeaconReport();
        TIMManager.getInstance().init(context);
        //设置用户状态变更事件监听器
        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                LiveRoom.imLoggedIn = false;
                LiveRoom.imSig = null;
                context.sendBroadcast(new Intent(ImConstants.ACTION_LOGIN_ANOTHER));
                LoginUtils.startForOfflineIfLoggedIn(context);
            }

            @Override
            public void onUserSigExpired() {
                LiveRoom.imLoggedIn = false;
                LiveRoom.imSig = null;
                ImGroupMessageSource.getInstance().reset();
                ImC2cMessageSource.getInstance().reset();
            }
        });
    }

    /**
     * Reuses the signature cached in LiveRoom.imSig when there is one. Otherwise it
     * fetches config first, then a new signature.
     */
    public static void loginIm(final Context context) {
        if (TextUtils.isEmpty(LiveRoom.imSig)) {
            fetchConfigAndLogin(context);
        } else {
            loginTim(context, LiveRoom.imSig);
        }
    }

    /**
     * Always continues to the signature fetch, whether the config call succeeds, returns no data
     * or fails. Only responseCode 1000 with data updates SystemConfig and LiveRoom; for example
     * musicSwitch 1 sets musicEnabled true, and any other value sets it false.
     */
    public static void fetchConfigAndLogin(final Context context) {
        ServiceFactory.createLiveRoomService(context).getLiveConfig().enqueue(new Callback<HttpResult<SystemConfig>>() {
            @Override
            public void onResponse(Call<HttpResult<SystemConfig>> call, Response<HttpResult<SystemConfig>> response) {
                if (response.body() != null && response.body().responseCode == 1000) {
                    SystemConfig data = response.body().data;
                    if (data != null) {
                        SystemConfig.update(data);
                        LiveRoom.heartbeatInterval = data.androidValue;
                        LiveRoom.musicEnabled = data.musicSwitch == 1;
                        LiveRoom.sdkAppId = Integer.valueOf(data.appId);
                        fetchLiveSigAndLogin(context);
                        // Returning here stops the fallback call below from requesting the
                        // signature a second time.
                        return;
                    }
                }
                fetchLiveSigAndLogin(context);
            }

            @Override
            public void onFailure(Call<HttpResult<SystemConfig>> call, Throwable throwable) {
                fetchLiveSigAndLogin(context);
            }
        });
    }

    /**
     * Only responseCode 1000 with data caches the signature and logs in. Any other outcome stops
     * silently, with no retry and no change to imLoggedIn.
     */
    public static void fetchLiveSigAndLogin(final Context context) {
        ServiceFactory.createLiveRoomService(context).getLiveSig().enqueue(new Callback<HttpResult<LiveSig>>() {
            @Override
            public void onResponse(Call<HttpResult<LiveSig>> call, Response<HttpResult<LiveSig>> response) {
                if (response.body() != null && response.body().responseCode == 1000) {
                    LiveSig data = response.body().data;
                    if (data != null) {
                        LiveRoom.imSig = data.sig;
                        loginTim(context, LiveRoom.imSig);
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResult<LiveSig>> call, Throwable throwable) {
            }
        });
    }

    /**
     * Does nothing when no user id is stored. It logs in with whatever LiveRoom.sdkAppId holds,
     * which on the cached-signature path is the value left by an earlier config fetch.
     */
    public static void loginTim(final Context context, String liveSig) {
        UserPrefs prefs = UserPrefs.getInstance(context);
        String userId = prefs.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            TIMUser timUser = new TIMUser();
            timUser.setAccountType(String.valueOf(ImConstants.IM_ACCOUNT_TYPE));
            timUser.setAppIdAt3rd(String.valueOf(LiveRoom.sdkAppId));
            timUser.setIdentifier(userId);

            TIMManager.getInstance().login(LiveRoom.sdkAppId, timUser, liveSig, new TIMCallBack() {//登录IM
                @Override
                public void onError(int i, String s) {
                    Log.d("Robin", "I:" + i + " sss:" + s);
                    // A failed login drops the cached signature, so the next loginIm starts from
                    // the config fetch again.
                    LiveRoom.imLoggedIn = false;
                    LiveRoom.imSig = null;
                }

                @Override
                public void onSuccess() {

                    LiveRoom.imLoggedIn = true;
                    refreshImProfile();

                    context.sendBroadcast(new Intent(ImConstants.ACTION_IM_LOGIN_SUCC));
                }
            });
        }
    }

    /**
     * State is cleared and both sources are reset right away, without waiting for the SDK logout
     * result, which is ignored.
     */
    public static void logoutIm() {
        LiveRoom.imSig = null;
        LiveRoom.imLoggedIn = false;
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
        ImGroupMessageSource.getInstance().reset();
        ImC2cMessageSource.getInstance().reset();
    }

    /**
     * Sets the IM nickname, then runs onImLoginDone.
     */
    public static void refreshImProfile() {
        updateImNickName();
        onImLoginDone();
    }

    /**
     * Skipped when there is no user info. The SDK's result is ignored.
     */
    public static void updateImNickName() {
        UserInfo userInfo = QBAppLike.getInstance().getUserInfo();
        if (userInfo != null) {
            String imNickName = userInfo.getIMNickName();
            TIMFriendshipManager.getInstance().setNickName(imNickName, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }

    public static void onImLoginDone() {
    }

}
