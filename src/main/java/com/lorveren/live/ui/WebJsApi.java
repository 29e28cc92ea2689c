/*
 * Exposes methods that page scripts call with JSON arguments: they open login, main, playback or
 * other screens, close the page, share, and set the title or share data. Work that touches
 * WebActivity views is wrapped in SetTitleTask or ShowShareTask, posted with runOnUiThread, and
 * done only when the host is a WebActivity. Share outcomes go back to the script as a status code
 * through a TextCallback.
 */
package com.lorveren.live.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.lorveren.live.beans.LiveInfo;
import com.lorveren.live.ui.home.MainActivity;
import com.lorveren.live.ui.live.PlayBackActivity;
import com.lorveren.live.utils.JsBridge;
import com.lorveren.live.utils.LogUtils;
import com.lorveren.live.utils.LoginUtils;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.widget.TextCallback;
import com.lorveren.share.ShareContent;
import com.lorveren.share.ShareDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WebJsApi {

    /**
     * Host activity, also read by SetTitleTask and ShowShareTask, which cast it to WebActivity.
     */
    Activity activity;
    private static final String TAG = "JSApi";

    public WebJsApi(Activity a) {
        activity = a;
    }

    @JavascriptInterface
    public void startLoginPage(JSONObject args) {
        // Ignores its argument; startPage passes null here for the login key.
        LoginUtils.startForLogoutAgainIfLoggedIn(activity);
    }

    @JavascriptInterface
    public void closeCurrPage(JSONObject args) {
        activity.finish();
    }

    @JavascriptInterface
    public void startPage(JSONObject args) {
        // key names the target. login is handled here, and anything else goes to JsBridge with the
        // params object, which is null when absent.
        String classKey = args.optString("key", null);
        if (TextUtils.isEmpty(classKey)) {
            LogUtils.error(TAG, "classKey must not null");
        } else if ("login".equals(classKey)) {
            startLoginPage(null);
        } else {
            JSONObject params = args.optJSONObject("params");
            JsBridge.getInstance().dispatch(activity, classKey, params);
        }
    }

    @JavascriptInterface
    public void startToMainPage(JSONObject args) {
        try {
            // getInt throws when page is missing or not a number; the exception is printed and
            // nothing opens.
            int index = args.getInt("page");
            Intent intent = MainActivity.createIntent(activity, index);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void startLivePage(JSONObject args) {
        Intent intent = new Intent();
        intent.setClass(activity, PlayBackActivity.class);
        // A missing liveInfo hands null to fromJson, which returns null, so nothing starts.
        LiveInfo liveInfo = new Gson().fromJson(args.optString("liveInfo", null), LiveInfo.class);
        if (liveInfo == null) {
            return;
        }
        // The playback screen takes a list and a start index, here a single item at index 0.
        ArrayList<LiveInfo> mliveInfoArr = new ArrayList<>(1);
        mliveInfoArr.add(liveInfo);
        intent.putExtra("infos", mliveInfoArr);
        intent.putExtra("index", 0);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void share(JSONObject args, final TextCallback callback) {
        // callback gets 1 on success, 2 on error and 3 on cancel, each after its matching message.
        ShareContent shareInfo = buildShareInfo(args);
        ShareDialog.getInstance(activity)
                .show(shareInfo, new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        SnackbarHelper.getInstance().showSuccess(activity, "分享成功了");
                        callback.report("1");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        SnackbarHelper.getInstance().showSuccess(activity, "分享失败了");
                        callback.report("2");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        SnackbarHelper.getInstance().showSuccess(activity, "分享取消了");
                        callback.report("3");
                    }
                });
    }

    /**
     * Maps title, desc, targetUrl and thumbUrl to share content, with thumbUrl used as the image
     * URL. Absent keys become null fields.
     */
    final ShareContent buildShareInfo(JSONObject data) {
        String mTitle = data.optString("title", null);
        String mDesc = data.optString("desc", null);

        String targetUrl = data.optString("targetUrl", null);
        String imageUrl = data.optString("thumbUrl", null);

        return new ShareContent(mTitle, mDesc, targetUrl, imageUrl);
    }

    @JavascriptInterface
    public void show(JSONObject args) {
        String key = args.optString("key", null);
        // Acts only for key share with a params object, and only inside a WebActivity; any other
        // call is silently ignored.
        if ("share".equals(key)) {
            JSONObject shareJson = args.optJSONObject("params");
            if (shareJson != null) {
                if (activity instanceof WebActivity) {
                    activity.runOnUiThread(ShowShareTask.create(this, shareJson));
                }
            }
        }
    }

    @JavascriptInterface
    public void setTitle(JSONObject args) {
        // A missing or empty title is ignored.
        String title = args.optString("title", "");
        if (!TextUtils.isEmpty(title) && activity instanceof WebActivity) {
            activity.runOnUiThread(SetTitleTask.create(this, title));
        }
    }
}
