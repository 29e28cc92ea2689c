/*
 * Drives a live-room screen: each public method sends one request through the injected live-room,
 * user-info or gold-account service via subscribeHttpAuto, and its onNext hands the decoded
 * response to a LiveRoomView method. Many results are tagged with the roomSequenceId field rather
 * than with a parameter, so setRoomSequenceId ties later responses to a room. loadAccountProperty
 * writes its result into static balances on LiveRoom instead of the view. Heartbeat, delete,
 * finish and report calls drop both their responses and their errors. Each request runs on its
 * own; the only state the calls share is the room id.
 */
package com.lorveren.live.presenter;

import android.text.TextUtils;

import com.lorveren.live.annotation.InjectPresenter;
import com.lorveren.live.api.GoldAccountApi;
import com.lorveren.live.api.LiveRoomApi;
import com.lorveren.live.api.UserInfoService;
import com.lorveren.live.beans.RecUser;
import com.lorveren.live.beans.request.ConcernUserRequest;
import com.lorveren.live.beans.request.LiveBlackRequest;
import com.lorveren.live.beans.request.RequestHeartbeat;
import com.lorveren.live.beans.request.RequestLiveFinish;
import com.lorveren.live.beans.request.RequestLiveRoom;
import com.lorveren.live.beans.response.AccountPropertyBean;
import com.lorveren.live.beans.response.LiveActivity;
import com.lorveren.live.beans.response.LiveCreate;
import com.lorveren.live.beans.response.LivePresent;
import com.lorveren.live.beans.response.LiveShare;
import com.lorveren.live.beans.response.LiveSystem;
import com.lorveren.live.beans.response.LiveUserInfo;
import com.lorveren.live.beans.response.QiniuToken;
import com.lorveren.live.beans.response.StreamStatus;
import com.lorveren.live.exception.ApiException;
import com.lorveren.live.location.LocationHelper;
import com.lorveren.live.ui.live.room.LiveRoom;
import com.lorveren.live.view.LiveRoomView;

import java.util.ArrayList;

public class LivePresenter extends BasePresenter<LiveRoomView> {

    public LivePresenter(LiveRoomView mView) {
        super(mView);
    }

    @InjectPresenter
    LiveRoomApi mLiveService;

    @InjectPresenter
    UserInfoService mUserInfoService;

    @InjectPresenter
    GoldAccountApi mAccountService;

    /**
     * Set only through setRoomSequenceId. Callbacks read this field when the response arrives, so a
     * later setRoomSequenceId changes the id they report.
     */
    String roomSequenceId;

    public static final int TYPE_FOLLOW = 2;
    //来源
    public static final int SOURCE_APP = 1;

    /**
     * Asks the server for a new vod id and passes the LiveCreate result to showCreateResult.
     * Errors fall through to BaseSubscriber's own onError.
     */
    public void loadLiveCreate(){
        subscribeHttpAuto(mLiveService.createVodId(), new BaseSubscriber<LiveCreate>() {
            @Override
            public void onNext(LiveCreate liveCreate) {
                handleCreate(liveCreate);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            void handleCreate(LiveCreate liveCreate){
                getView().showCreateResult(liveCreate);
            }
        });
    }

    /**
     * Builds a RequestLiveRoom marked with SOURCE_APP plus the given title and cover URL. The
     * result reaches showRoomCreated, not showCreateResult as in loadLiveCreate.
     */
    public void createLive(String title,String coverUrl,boolean shouldLocate){
        RequestLiveRoom request = new RequestLiveRoom();
        request.sourceWay = SOURCE_APP;
        request.surfaceImg = coverUrl;
        request.title = title;
        // Coordinates and city are read from the LocationHelper singleton at call time. When
        // shouldLocate is false, the three location fields are left unset.
        if (shouldLocate){
            request.latitude = String.valueOf(LocationHelper.getInstance().getLatitude());
            request.longitude = String.valueOf(LocationHelper.getInstance().getLongitude());
            request.location = LocationHelper.getInstance().getCity();
        }
        subscribeHttpAuto(mLiveService.createLiveRoom(request), new BaseSubscriber<LiveCreate>() {
            @Override
            public void onNext(LiveCreate liveCreate) {
                handleCreateError(liveCreate);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            void handleCreateError(LiveCreate liveCreate){
                getView().showRoomCreated(liveCreate);
            }
        });
    }
    public void setRoomSequenceId(String roomSequenceId){
        this.roomSequenceId = roomSequenceId;
    }

    /**
     * Fetches the gift list and passes it unchanged to showPresents.
     */
    public void loadPresents(){
        subscribeHttpAuto(mLiveService.getLiveGifts(), new BaseSubscriber<ArrayList<LivePresent>>() {
            @Override
            public void onNext(ArrayList<LivePresent> presents) {
                handlePresents(presents);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            void handlePresents(ArrayList<LivePresent> presents){
                getView().showPresents(presents);
            }
        });
    }
    /**
     * The view gets the roomSequenceId field, not userId. Success and failure both reach the view; only
     * the failure path shows a message.
     */
    public void concernUser(String userId,String nickName,boolean isFollow,int count){
        // isFollow true sends type 1 and false sends 0. LiveRecPresenter.followRecUsers maps its
        // isFollowed flag the other way round.
        ConcernUserRequest request = new ConcernUserRequest();
        request.type = isFollow == true? 1:0;
        request.userId = userId;
        subscribeHttpAuto(mLiveService.concernUser(request), new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object systems) {
                // userId, nickName, isFollow and count are only echoed back to the view; count is
                // never sent to the server.
                getView().showFollowResult(roomSequenceId, userId, nickName, isFollow,count);

            }

            @Override
            public void onError(Throwable e) {
                // An ApiException contributes its display message, and any other error gives the
                // fixed follow-failed text. So only an ApiException with an empty display message
                // falls through to the network-error text below.
                String msg = "";
                if (e instanceof ApiException){
                    msg += ((ApiException) e).getDisplayMessage();
                }else{
                    msg +="关注失败";
                }
                if (TextUtils.isEmpty(msg)){
                    msg = "网络连接异常，请稍后再试";
                }
                getView().showMessage(msg);
            }
        });
    }


    /**
     * follow true sends blacklist type 1 and false sends 2. The response string is ignored, and
     * the view gets back the original userId and flag.
     */
    public void blackUser(String userId,boolean follow){
        LiveBlackRequest request = new LiveBlackRequest();
        request.userId = userId;
        request.type = follow? 1:2;
        subscribeHttpAuto(mLiveService.updateLiveBlack(request), new BaseSubscriber<String>() {
            @Override
            public void onNext(String s) {
                handleBlackResult(s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            void handleBlackResult(String s){
                getView().showBlacklistResult(userId,follow);
            }
        });
    }

    /**
     * The request uses this parameter, but the view gets the field. The two differ unless
     * setRoomSequenceId was called with the same id.
     */
    public void loadUserInfo(String anchorId){
        subscribeHttpAuto(mLiveService.getRoomUser(anchorId), new BaseSubscriber<LiveUserInfo>() {
            @Override
            public void onNext(LiveUserInfo liveUserInfo) {
                handleUserInfo(liveUserInfo);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            void handleUserInfo(LiveUserInfo liveUserInfo){
                getView().showUserInfo(LivePresenter.this.roomSequenceId,liveUserInfo);
            }
        });
    }
    /**
     * Fetches the account balances without notifying the view in any way.
     */
    public void loadAccountProperty(){
        subscribeHttpAuto(mAccountService.getAccountInfo(), new BaseSubscriber<AccountPropertyBean>() {
            @Override
            public void onNext(AccountPropertyBean accountPropertyBean) {
                handleProperty(accountPropertyBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            void handleProperty(AccountPropertyBean accountPropertyBean){
                // Both balances are written into static fields on LiveRoom, so they outlive this
                // presenter and are read through the LiveRoom class. They change only when a
                // response arrives.
                LiveRoom.peasBalance = accountPropertyBean.peasNum;
                LiveRoom.goldBalance = accountPropertyBean.goldNum;
            }
        });
    }

    public void loadSystemMessages(){
        subscribeHttpAuto(mLiveService.getLiveMessages(), new BaseSubscriber<ArrayList<LiveSystem>>() {
            @Override
            public void onNext(ArrayList<LiveSystem> liveSystems) {
                handleMessages(liveSystems);
            }

            // onError is overridden empty, so a failed load skips BaseSubscriber's handling and
            // leaves the view as it was.
            @Override
            public void onError(Throwable e) {
            }

            void handleMessages(ArrayList<LiveSystem> liveSystems){
                getView().showSystemMessages(roomSequenceId,liveSystems);
            }
        });
    }

    /**
     * shareType is not sent in the request; it is only handed back to showShare together with the
     * result. The service receives shareId before anchorId.
     */
    public void loadLiveShareUrl(int shareType,String anchorId,String shareId) {
        subscribeHttpAuto(mLiveService.getLiveShare(shareId,anchorId), new BaseSubscriber<LiveShare>() {
            @Override
            public void onNext(LiveShare liveShare) {
                handleShare(liveShare);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            void handleShare(LiveShare liveShare){
                getView().showShare(LivePresenter.this.roomSequenceId,shareType,liveShare);
            }
        });
    }

    public void loadStreamStatus(String roomId,int type){
        subscribeHttpAuto(mLiveService.getStreamStatus(roomId, type), new BaseSubscriber<StreamStatus>() {
            @Override
            public void onNext(StreamStatus streamStatus) {
                handleStatus(streamStatus);
            }

            @Override
            public void onError(Throwable e) {
            }

            void handleStatus(StreamStatus liveStatus){
                // Only visible == 1 counts as visible. Any other value, such as 0 or 2, reports
                // false.
                getView().showStateUpdate(roomSequenceId,liveStatus.visible==1);
            }
        });
    }

    /**
     * Packs stream metrics into a RequestHeartbeat, with bolck stored as loss. The response and
     * any error are ignored.
     */
    public void sendHeartbeat(String liveId,String vodId,int audioBicute,int videoBicute,
                              int fps,int bolck,int deviceCpu,int appCpu){
        RequestHeartbeat requestHeartbeat = new RequestHeartbeat();
        // Long.valueOf runs before any request is made, so a vodId that is null or not a decimal
        // long throws NumberFormatException to the caller. For example, "123" becomes 123L.
        requestHeartbeat.vodId = Long.valueOf(vodId);
        requestHeartbeat.audioRate = audioBicute;
        requestHeartbeat.videoRate = videoBicute;
        requestHeartbeat.fps = fps;
        requestHeartbeat.loss = bolck;
        requestHeartbeat.deviceCpu = deviceCpu;
        requestHeartbeat.appCpu = appCpu;
        subscribeHttpAuto(mLiveService.sendHeartbeat(liveId,requestHeartbeat), new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
    /**
     * Sends the delete and ignores both the result and any error.
     */
    public void deleteLiveVideo(String vodId){
        subscribeHttpAuto(mLiveService.deleteLiveVideo(vodId), new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
    public void finishLive(String vodId){
        // No fields are set on the finish request here; the vodId travels as a separate argument.
        RequestLiveFinish requestLiveFinish = new RequestLiveFinish();
        subscribeHttpAuto(mLiveService.finishLiveRoom(vodId, requestLiveFinish), new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
    /**
     * Passes the activity status to showActivity. Failures are dropped without reaching the view.
     */
    public void loadLiveActivity(){
        subscribeHttpAuto(mLiveService.getLiveActivityStatus(), new BaseSubscriber<LiveActivity>() {
            @Override
            public void onNext(LiveActivity liveActivity) {
                handleActivity(liveActivity);
            }

            @Override
            public void onError(Throwable e) {

            }

            void handleActivity(LiveActivity liveActivity){
                getView().showActivity(liveActivity);
            }
        });
    }
    /**
     * Only onNext is overridden, so errors take BaseSubscriber's default onError. The token goes
     * straight to showQiniuToken.
     */
    public void loadQiniuToken(){
        subscribeHttpAuto(mUserInfoService.getQiniuToken(), new BaseSubscriber<QiniuToken>() {
            @Override
            public void onNext(QiniuToken qiniuToken) {
                handleToken(qiniuToken);
            }

            void handleToken(QiniuToken qiniuToken){
                getView().showQiniuToken(qiniuToken);
            }
        });
    }

    /**
     * Requests a recommendation list with the fixed arguments 2, 1, 4 (LiveRecPresenter uses 3, 1,
     * 10) and passes it to showRecUsers. Errors use the default onError.
     */
    public void loadRecUsers(){
        subscribeHttpAuto(mLiveService.getRecommendList(2, 1, 4), new BaseSubscriber<ArrayList<RecUser>>() {
            @Override
            public void onNext(ArrayList<RecUser> recUsers) {
                handleRecUsers(recUsers);
            }

            void handleRecUsers(ArrayList<RecUser> recUsers){
                getView().showRecUsers(recUsers);
            }
        });
    }

    /**
     * Sends roomId, userId, adapterId and count through getShareCallback. Nothing is reported
     * back, and errors are dropped.
     */
    public void reportLive(String roomId,String userId,String adapterId,int count){
        subscribeHttpAuto(mLiveService.getShareCallback(roomId, userId, adapterId,count), new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

}
