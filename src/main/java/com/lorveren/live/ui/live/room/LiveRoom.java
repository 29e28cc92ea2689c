/*
 * Builds the model of a live room either from a LiveInfo entry or from the signed-in user's own
 * profile, and later refreshes its RoomUser from a LiveUserInfo reply. Both factories read the
 * current user from QBAppLike, so getUserInfo must return a user before either is called. The
 * static fields are shared by the whole process, not held per room.
 */
package com.lorveren.live.ui.live.room;

import android.os.SystemClock;
import android.text.TextUtils;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.beans.LiveInfo;
import com.lorveren.live.beans.response.LiveUserInfo;
import com.lorveren.live.beans.response.UserInfo;

public class LiveRoom {

    public static long goldBalance;
    public static long peasBalance;

    public static String imSig;
    public static int sdkAppId = 1400013446;
    public static boolean musicEnabled;
    public static int barragePrice = 100;
    public static int heartbeatInterval = 30;
    public static boolean imLoggedIn = false;

    public String roomId;
    public String chatGroupId;
    public RoomUser user;

    public String surfaceImg;
    public String title;
    public String publishUrl;
    public String pullUrl;
    public String playBackUrl;
    public String playUrl;
    public String userId;
    public String vodId;
    public String sequenceId;

    public int type; // 0 直播， 1 重播
    public boolean isReplay; // type 1
    public boolean isSelf;
    public boolean isDefaultSource;

    public static LiveRoom fromLiveInfo(LiveInfo info) {
        LiveRoom room = new LiveRoom();
        boolean isReplay = info.type == 1;

        room.type = info.type;
        room.isReplay = isReplay;

        String userId = QBAppLike.getInstance().getUserInfo().hyipUserId;
        // Room-level isSelf needs the current user's id and type 0, so one's own replay gives
        // false here while user.isSelf below stays true; info.userId must be non-null because
        // equals is called on it.
        room.isSelf = info.userId.equals(userId) && info.type == 0;
        room.isDefaultSource = info.sourceWay == 0;

        room.roomId = info.roomId;
        room.surfaceImg = info.getSurfaceImg();

        room.publishUrl = info.publishUrl;
        room.pullUrl = info.pullUrl;
        room.playBackUrl = info.playBackUrl;
        // Only type 1 takes playBackUrl; type 0, or any other value such as 2, takes pullUrl.
        room.playUrl = isReplay ? info.playBackUrl : info.pullUrl;

        room.userId = info.userId;
        room.vodId = info.vodId;
        room.sequenceId = buildSequenceId(info.roomId);

        RoomUser user = new RoomUser();
        user.userId = info.userId;
        user.avatarUrl = info.headImg;
        user.nickName = info.nickName;

        user.isFollowed = info.isFollowed;
        user.isSelf = info.userId.equals(userId);
        user.viewCount = info.viewNum;
        user.gender = info.sex;
        user.level = info.level;

        room.user = user;
        return room;
    }

    public static LiveRoom fromCurrentUser() {
        UserInfo info = QBAppLike.getInstance().getUserInfo();

        LiveRoom room = new LiveRoom();

        // Only identity fields are set; roomId, chatGroupId, every URL and sequenceId stay null
        // and level stays -1.
        room.type = 0;
        room.isReplay = false;
        room.isSelf = true;
        room.isDefaultSource = false;

        room.userId = info.hyipUserId;

        RoomUser user = new RoomUser();

        user.userId = info.hyipUserId;
        user.avatarUrl = info.avatar;
        user.nickName = info.getIMNickName();
        user.gender = info.sex;

        user.isSelf = true;
        room.user = user;
        return room;
    }

    public void updateUserInfo(LiveUserInfo info) {
        user.avatarUrl = info.headImg;
        user.userId = info.userId;
        // isEmpty is true for null or an empty string, so a missing nickname falls back to the
        // user id; room.userId is left as it was and can differ from user.userId afterwards.
        user.nickName = TextUtils.isEmpty(info.nickName) ? info.userId : info.nickName;

        user.isSelf = info.ifSelf;
        user.goldNum = info.goldNum;
        user.isFollowed = info.ifConcern;
        // -1 overwrites any view count set by fromLiveInfo.
        user.viewCount = -1;
        user.gender = info.gender;
        user.level = info.level;
    }

    /**
     * Example: roomId "r1" at 5000 ms of elapsedRealtime gives "SEQUENCE_ID:5000:r1"; a null
     * roomId is appended as the text null.
     */
    public static String buildSequenceId(String roomId) {
        return "SEQUENCE_ID:" + SystemClock.elapsedRealtime() + ":" + roomId;
    }
}
