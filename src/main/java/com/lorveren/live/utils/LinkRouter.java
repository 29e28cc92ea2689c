/*
 * Turns a server-supplied redirect (a type code, a URL or key, and an optional JSON parameter
 * string) into the matching screen. Type 3 opens the URL in an outside app, 2 in the in-app web
 * page, 1 matches the url against LiveKeys constants, and 0 opens the home list. Any other type,
 * or a type-1 key that matches none of the constants, does nothing.
 */
package com.lorveren.live.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lorveren.live.QBAppLike;
import com.lorveren.live.beans.LiveInfo;
import com.lorveren.live.endpoints.LiveKeys;
import com.lorveren.live.ui.WebActivity;
import com.lorveren.live.ui.account.UserInfoActivity;
import com.lorveren.live.ui.home.MainActivity;
import com.lorveren.live.ui.live.PlayBackActivity;
import com.lorveren.live.ui.live.PushStreamActivity;
import com.lorveren.live.ui.message.MsgOfficialActivity;
import com.lorveren.live.ui.mine.MyFansActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkRouter {

    private static LinkRouter INSTANCE = new LinkRouter();

    private LinkRouter() {
    }

    public static LinkRouter getInstance() {
        return INSTANCE;
    }

    /**
     * Every branch launches through the given context, so a non-activity context needs to allow
     * starting activities from outside an activity.
     */
    public void route(final Context context, int redirectType, String url, String param) {
        if (redirectType == 3) {
            openExternalUrl(context, url);
        } else if (redirectType == 2) {
            WebActivity.start(context, url);
        } else if (redirectType == 1) {
            //列表
            if (LiveKeys.liveList.equals(url)) {
                MainActivity.startWithIndex(context, 0);
            } else if (LiveKeys.userInfo.equals(url)) {
                //用户信息
                if (!TextUtils.isEmpty(param)) {
                    // param must be a JSON object with a "userId" string, e.g. {"userId":"42"}. A
                    // missing key throws JSONException, which is caught, and no screen opens.
                    try {
                        JSONObject json = new JSONObject(param);
                        String userId = json.getString("userId");
                        UserInfoActivity.start(context, userId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (LiveKeys.liveInfo.equals(url)) {
                if (!TextUtils.isEmpty(param)) {
                    Gson gson = new Gson();
                    LiveInfo liveInfo;
                    // A parse error or a null result ends the route without opening anything.
                    try {
                        liveInfo = gson.fromJson(param, LiveInfo.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        return;
                    }
                    if (liveInfo == null) {
                        return;
                    }
                    // When the live belongs to the logged-in user, it opens the streaming screen
                    // under the extra "info". Otherwise it opens playback with a one-element list
                    // under "infos" and "index" 0, pointing at that single entry.
                    if (QBAppLike.getInstance().getUserInfo().hyipUserId.equals(liveInfo.userId)) {
                        Intent intent = new Intent();
                        intent.setClass(context, PushStreamActivity.class);
                        intent.putExtra("info", liveInfo);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, PlayBackActivity.class);
                        ArrayList<LiveInfo> liveInfos = new ArrayList<>(1);
                        liveInfos.add(liveInfo);
                        intent.putExtra("infos", liveInfos);
                        intent.putExtra("index", 0);
                        context.startActivity(intent);
                    }
                }
            } else if (LiveKeys.fansList.equals(url)) {
                // Opens the fan list of the logged-in user; the url alone decides this and param
                // is not read.
                MyFansActivity.start(context, QBAppLike.getInstance().getUserInfo().hyipUserId);
            } else if (LiveKeys.msgHome.equals(url)) {
                MainActivity.startWithIndex(context, 2);
            } else if (LiveKeys.officialList.equals(url)) {
                MsgOfficialActivity.start(context);
            }
        } else if (redirectType == 0) {
            //0表示列表(首页)
            MainActivity.startWithIndex(context, 0);
        }
    }

    private void openExternalUrl(Context context, String url) {
        Intent intent = new Intent();
        // ACTION_VIEW with the parsed URI lets the system choose which installed app opens the
        // link.
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }
}
