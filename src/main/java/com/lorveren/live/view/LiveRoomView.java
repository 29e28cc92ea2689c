/*
 * Live-room callbacks: recommended users, room creation, follow and blacklist outcomes, live
 * state, presents, system messages, a QiniuToken, share data, user info, activity and plain
 * messages. Several results carry a username or id alongside the data, so the view can match each
 * result to the room or user it concerns.
 */
package com.lorveren.live.view;

import com.lorveren.live.beans.RecUser;
import com.lorveren.live.beans.response.LiveActivity;
import com.lorveren.live.beans.response.LiveCreate;
import com.lorveren.live.beans.response.LivePresent;
import com.lorveren.live.beans.response.LiveShare;
import com.lorveren.live.beans.response.LiveSystem;
import com.lorveren.live.beans.response.LiveUserInfo;
import com.lorveren.live.beans.response.QiniuToken;

import java.util.List;

public interface LiveRoomView extends BaseView {

    void showRecUsers(List<RecUser> list);

    void showRoomCreated(LiveCreate liveCreate);

    /**
     * Takes the same LiveCreate type as showRoomCreated, but as a separate callback.
     */
    void showCreateResult(LiveCreate liveCreate);

    void showFollowResult(String clientRoomId, String anchorUserId, String anchorName, boolean isFollow, int count);

    void showStateUpdate(String username, boolean isLive);

    void showPresents(List<LivePresent> presents);

    void showBlacklistResult(String anchorId, boolean isBlacklist);

    void showSystemMessages(String username, List<LiveSystem> list);

    void showQiniuToken(QiniuToken qiniuToken);

    void showShare(String username, int type, LiveShare liveShare);

    void showUserInfo(String username, LiveUserInfo liveUserInfo);

    void showActivity(LiveActivity liveActivity);

    void showMessage(String msg);
}
