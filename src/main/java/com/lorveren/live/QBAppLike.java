package com.lorveren.live;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.lorveren.live.beans.response.UserInfo;
import com.lorveren.live.config.ServerConfig;
import com.lorveren.live.ui.base.AppLifecycleTracker;
import com.lorveren.live.ui.live.a.ImLoginHelper;
import com.lorveren.live.utils.CacheDirUtils;

import org.litepal.LitePal;

/**
 * The application: runs the start-up steps and holds the signed-in user.
 */
public class QBAppLike extends Application {
    private static QBAppLike instance;

    /**
     * Set once the launcher has run in this process; a deep link then only brings the task to
     * the front.
     */
    public boolean applicationBootFlag;

    private UserInfo userInfo;

    public static QBAppLike getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ServerConfig.getInstance().loadServers(this);
        LitePal.initialize(this);
        CacheDirUtils.getCacheDir(this); // the folder whose size Settings shows
        ImLoginHelper.initIm(this);
        AppLifecycleTracker.getInstance(this).setListener(new AppLifecycleTracker.TaskStateListener() {
            @Override
            public void onForeground() {
                sendBroadcast(new Intent(AppLifecycleTracker.FOREGROUND_TAG));
            }

            @Override
            public void onBackground() {
                sendBroadcast(new Intent(AppLifecycleTracker.BACKGROUND_TAG));
            }
        });
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Starting the launcher intent again resumes the existing task as it was.
                Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(launch);
            }
        }, new IntentFilter("com.lorveren.live.action.BringToFront"));
    }

    public Application getApplication() {
        return this;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isCurrentUser(String userId) {
        return userInfo != null && TextUtils.equals(userInfo.hyipUserId, userId);
    }
}
