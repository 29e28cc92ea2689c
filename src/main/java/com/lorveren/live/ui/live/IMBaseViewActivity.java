/*
 * Binds a live-room screen to a chat-room client, a presenter and several dispatch queues, and
 * turns their events into UI updates on the room components. Nothing is set up unless roomInfo is
 * non-null when initContentViews runs. That method inflates the panel, extra and finish
 * components, creates the chat client and dispatchers, then calls loadRoom, which either joins the
 * chat room or starts an IM login whose success broadcast triggers the join. Incoming chat actions
 * arrive in onChatAction; most payloads are parsed and shown at once, and the rest are queued to
 * dispatchers that hand them back through deliver. Presenter results come back through the show*
 * callbacks, where isCurrentRoom filters out replies that carry a different sequenceId. The
 * roomFinished, isExiting and screenCleared flags are shared by all these paths, and so are the
 * static balance fields on LiveRoom.
 */
package com.lorveren.live.ui.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.gson.reflect.TypeToken;
import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.RecUser;
import com.lorveren.live.beans.entity.BarrageEntity;
import com.lorveren.live.beans.entity.CountEntity;
import com.lorveren.live.beans.entity.Entity;
import com.lorveren.live.beans.entity.FollowEntity;
import com.lorveren.live.beans.entity.MemberEntity;
import com.lorveren.live.beans.entity.MessageEntity;
import com.lorveren.live.beans.entity.PraiseEntity;
import com.lorveren.live.beans.entity.PresentEntity;
import com.lorveren.live.beans.entity.RobotEntity;
import com.lorveren.live.beans.entity.ShareEntity;
import com.lorveren.live.beans.entity.SilenceEntity;
import com.lorveren.live.beans.entity.SystemEntity;
import com.lorveren.live.beans.response.LiveActivity;
import com.lorveren.live.beans.response.LiveCreate;
import com.lorveren.live.beans.response.LivePresent;
import com.lorveren.live.beans.response.LiveShare;
import com.lorveren.live.beans.response.LiveSystem;
import com.lorveren.live.beans.response.LiveUserInfo;
import com.lorveren.live.beans.response.QiniuToken;
import com.lorveren.live.beans.response.UserInfo;
import com.lorveren.live.presenter.LivePresenter;
import com.lorveren.live.ui.WebActivity;
import com.lorveren.live.ui.account.RechargeActivity;
import com.lorveren.live.ui.account.UserInfoActivity;
import com.lorveren.live.ui.base.AppLifecycleTracker;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.ui.live.components.Component;
import com.lorveren.live.ui.live.components.RoomExtra;
import com.lorveren.live.ui.live.components.RoomFinish;
import com.lorveren.live.ui.live.components.RoomPanel;
import com.lorveren.live.ui.live.components.animator.AnimatorType;
import com.lorveren.live.ui.live.components.dialog.InputMessage;
import com.lorveren.live.ui.live.components.dialog.PresentBox;
import com.lorveren.live.ui.live.components.dialog.StreamBreak;
import com.lorveren.live.ui.live.components.dialog.UserDashboard;
import com.lorveren.live.ui.live.dispatch.PresentDispatcher;
import com.lorveren.live.ui.live.dispatch.QueueDispatcher;
import com.lorveren.live.ui.live.dispatch.ResultCallback;
import com.lorveren.live.ui.live.dispatch.SerialPresentDispatcher;
import com.lorveren.live.ui.live.download.LivePresentCache;
import com.lorveren.live.ui.live.a.ImChatListener;
import com.lorveren.live.ui.live.a.ImChatManager;
import com.lorveren.live.ui.live.a.ImConstants;
import com.lorveren.live.ui.live.a.ImLoginHelper;
import com.lorveren.live.ui.live.room.LiveRoom;
import com.lorveren.live.utils.ClickEventIds;
import com.lorveren.live.utils.DensityUtils;
import com.lorveren.live.utils.DisplayUtils;
import com.lorveren.live.utils.KeyboardUtils;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.utils.TopToast;
import com.lorveren.live.utils.UmengStatistics;
import com.lorveren.live.view.LiveRoomView;
import com.lorveren.live.widget.LoadViewHelper;
import com.lorveren.live.widget.dialog.QBaoDialog;
import com.lorveren.share.ShareDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * IM模块基类
 */

public abstract class IMBaseViewActivity extends RxBaseActivity implements ViewTreeObserver.OnGlobalLayoutListener,
        LiveRoomView, ImChatListener, Component.ComponentCallback, InputMessage.MessageListener,
        PresentBox.GiftSendListener, StreamBreak.BreakListener, UserDashboard.UserActionListener, ResultCallback {

    /**
     * Numeric id passed to the stream-break dialog's stats when the host presses back. It is
     * separate from the string roomInfo.roomId that the chat client joins.
     */
    protected long roomId;

    /**
     * These three components come from room_controller_stub in initContentViews. They stay null if
     * roomInfo was null at that point, and most later methods dereference them without a check.
     */
    protected RoomPanel roomPanel;
    protected RoomExtra roomExtra;
    protected RoomFinish roomFinish;

    /**
     * room info
     */
    protected LiveRoom roomInfo;

    /**
     * Created on the main looper in initContentViews before loadRoom runs, so a failed join can
     * already post its retry. cancelRetryTask tolerates it being null.
     */
    Handler mainHandler;

    /**
     * Carries out every server request in this class. It is annotated for injection and never
     * assigned here, so it has to be non-null before initContentViews calls it.
     */
    @InjectModel
    protected LivePresenter mLivePresenter;

    /**
     * While true, heart animations are skipped for both local taps and received praise messages.
     */
    protected boolean screenCleared = false;
    /**
     * Set in onResume and onPause. A received praise message animates only while this is false.
     */
    protected boolean isPaused = false;
    /**
     * 直播是否结束
     */
    protected boolean roomFinished = false;
    // 退出互动直播间标识
    protected boolean isExiting = false;
    // 提示框展示标识
    protected boolean isDialogShown = false;

    /**
     * 广播:网络变化广播接收的
     */
    private ConnectivityReceiver connectivityReceiver;
    /**
     * Registered in onCreate for IM login, login-elsewhere and app foreground/background actions.
     * Unregistered in onDestroy.
     */
    private ImActionReceiver imReceiver;

    /**
     * These dialogs are created lazily on first use. presentBox is also created by showPresents,
     * so it can exist before the user ever opens it.
     */
    private InputMessage inputMessageDialog;
    private UserDashboard userDashboard;
    private PresentBox presentBox;
    private StreamBreak streamBreakDialog;

    /**
     * Created once per activity in initContentViews. switchRoom reuses it by changing the group id
     * and quitting the old room.
     */
    private ImChatManager imClient;
    /**
     * Each dispatcher stays null when the room is a replay. comboPresentHelper is also null for
     * the host. releaseComponents checks every one of them for null for this reason.
     */
    private SerialPresentDispatcher presentHelper;
    private PresentDispatcher comboPresentHelper;
    private QueueDispatcher effectHelper;
    private QueueDispatcher barrageHelper;
    private QueueDispatcher giftHelper;

    /**
     * Starts at -1 so that the first layout pass always counts as a change. A first measured
     * height of 0 differs from -1, so the margins get written once on that first pass.
     */
    private int keyboardHeight = -1;
    /**
     * Holds the chat room for which the entry message has already been sent. switchRoom resets it
     * so the next room sends its own entry message.
     */
    private String joinedRoomId = "";
    /**
     * Incremented for entry messages (actions 1 and 101) and praise messages (action 3). Both
     * counts are shown to the host in the stream-break dialog.
     */
    private int robotCount;
    private int praiseCount;

    /**
     * Both receivers are registered here whether or not roomInfo is set. onDestroy unregisters
     * them, and it also checks them for null.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 网络变化广播
        IntentFilter networkChange = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Fires on each connectivity change, and checkNetwork then warns if neither mobile nor
        // wifi is connected.
        connectivityReceiver = new ConnectivityReceiver();
        registerReceiver(connectivityReceiver, networkChange);

        // IM相关广播
        IntentFilter imActionFilter = new IntentFilter();
        imReceiver = new ImActionReceiver();
        imActionFilter.addAction(ImConstants.ACTION_IM_LOGIN_SUCC);
        imActionFilter.addAction(ImConstants.ACTION_LOGIN_ANOTHER);
        // App foreground and background broadcasts are routed to onAppVisibilityChanged by
        // ImActionReceiver.
        imActionFilter.addAction(AppLifecycleTracker.FOREGROUND_TAG);
        imActionFilter.addAction(AppLifecycleTracker.BACKGROUND_TAG);
        registerReceiver(imReceiver, imActionFilter);
    }

    @Override
    public void initContentViews(View content) {
        // Without roomInfo no components, chat client or handler are created. Methods that use
        // them must then not be reached.
        if (roomInfo != null) {
            // inflate room components
            View controller = ((ViewStub) findViewById(R.id.room_controller_stub)).inflate();
            roomPanel = (RoomPanel) controller.findViewById(R.id.room_panel);
            roomExtra = (RoomExtra) controller.findViewById(R.id.room_extra);
            roomFinish = (RoomFinish) controller.findViewById(R.id.room_finish);
            roomPanel.setDelegate(this);
            roomExtra.setDelegate(this);
            roomFinish.setDelegate(this);
            // The host gets compact tools and keeps the default panel layout. Viewers get a layout
            // chosen by replay and default-source flags.
            roomPanel.setCompactTools(roomInfo.isSelf);
            if (!roomInfo.isSelf) {
                roomPanel.setPanelLayout(roomInfo.isReplay, roomInfo.isDefaultSource);
            }
            // Registers onGlobalLayout, which shifts roomPanel above the soft keyboard.
            controller.getViewTreeObserver().addOnGlobalLayoutListener(this);

            // prepare to login im chat room
            imClient = new ImChatManager(this, this);
            imClient.subscribe();
            // Dispatchers are created before loadRoom so that they exist when the first chat
            // messages arrive after joining.
            initComponents();

            // The sequence id is set before the first requests. Callbacks compare their
            // clientRoomId with roomInfo.sequenceId through isCurrentRoom.
            mLivePresenter.setRoomSequenceId(roomInfo.sequenceId);
            mLivePresenter.loadPresents();
            mLivePresenter.loadLiveActivity();

            mainHandler = new Handler(Looper.getMainLooper());
            loadRoom();
            // One-off network check at startup. Later checks come from ConnectivityReceiver.
            checkNetwork(this);
        }
    }


    void initComponents() {
        // When isReplay is true, no dispatchers are created, so these fields stay null.
        if (!roomInfo.isReplay) {
            barrageHelper = new QueueDispatcher<>(this);
            giftHelper = new QueueDispatcher<>(this);
            presentHelper = new SerialPresentDispatcher(this);
            effectHelper = new QueueDispatcher<>(this);

            // 组合礼物 - 仅非主播端
            if (!roomInfo.isSelf) {
                // Only viewers send combo gifts through onGiftSend, so the host never needs this
                // dispatcher.
                comboPresentHelper = new PresentDispatcher(this);
            }

            // 绑定当前房间
            final String glue = roomInfo.sequenceId;
            // Every active dispatcher is tagged with the same sequenceId, which deliver later
            // compares with the current room.
            barrageHelper.setTag(glue);
            giftHelper.setTag(glue);
            presentHelper.setTag(glue);
            effectHelper.setTag(glue);
            if (!roomInfo.isSelf) {
                comboPresentHelper.setTag(glue);
            }
        }
    }

    /**
     * Stops every dispatcher that exists, skipping the null ones left by replay or host rooms.
     * switchRoom calls this before initComponents builds fresh dispatchers, and onDestroy calls it
     * on teardown.
     */
    void releaseComponents() {
        if (barrageHelper != null) {
            barrageHelper.stop();
        }
        if (presentHelper != null) {
            presentHelper.stop();
        }
        if (giftHelper != null) {
            giftHelper.stop();
        }
        if (comboPresentHelper != null) {
            comboPresentHelper.stop();
        }
        if (effectHelper != null) {
            effectHelper.stop();
        }
    }

    /**
     * Requires roomPanel and imClient from initContentViews. switchRoom also calls it after
     * roomInfo has been replaced with the new room.
     */
    void loadRoom() {
        if (roomInfo != null) {
            roomPanel.setHeaderInfo(roomInfo.user);

            final String hostId = roomInfo.userId;
            final String roomId = roomInfo.roomId;
            final String streamId = roomInfo.vodId;
            final int clientType = roomInfo.type;

            // 如果是非主播发起则请求直播状态
            if (!roomInfo.isSelf) {
                // Only viewers ask for the stream status. A false state in showStateUpdate leads
                // to the room-closed handling.
                mLivePresenter.loadStreamStatus(streamId, clientType);
            }
            // The host's info is requested for every room type. showUserInfo then fills the header
            // and finish page.
            mLivePresenter.loadUserInfo(hostId);

            // When isReplay is true, loadRoom takes the playback path: the group id is set to a
            // fixed value and no chat room is joined or share data loaded.
            if (roomInfo.isReplay) {
                //  playback
                imClient.setGroupId("-1000");
            } else {
                // 加载分享数据
                mLivePresenter.loadSystemMessages();

                // join broadcast chat room
                imClient.setGroupId(roomId);
                // LiveRoom.imLoggedIn is static, so it is shared by all rooms. If it is false,
                // ImLoginHelper starts a login, and the join happens when ImActionReceiver gets
                // ACTION_IM_LOGIN_SUCC.
                if (LiveRoom.imLoggedIn) {
                    imClient.joinChatRoom(roomId);
                } else {
                    ImLoginHelper.loginIm(this);
                }
            }
        }
    }

    /**
     * Switch another room
     */
    protected void switchRoom(String fromRoomId) {
        dismissDialogs();

        // reset status
        roomFinished = false;
        // Hides the finish overlay a previous room may have shown and gives the panel the new
        // room's layout.
        roomFinish.showFinishMessage(false, false);
        roomPanel.setPanelLayout(roomInfo.isReplay, roomInfo.isDefaultSource);

        // release components
        releaseComponents();
        // 初始化组件
        initComponents();
        // A pending join retry for the old room is removed. requestRoomInfo would also ignore it,
        // because the room id no longer matches.
        cancelRetryTask();
        roomFinish.clearUserInfo();
        roomPanel.reset();

        // leave old room and reload new room
        joinedRoomId = "";
        mLivePresenter.setRoomSequenceId(roomInfo.sequenceId);
        // The group id is changed before the old room is quit, and loadRoom sets it again for the
        // room type.
        imClient.setGroupId(roomInfo.roomId);
        imClient.quitChatRoom(fromRoomId);
        // load room information
        loadRoom();
    }

    /**
     * Dismisses visible dialogs.
     */
    public void dismissDialogs() {
        // Each dialog is closed only if it exists and is showing. The share dialog is a shared
        // instance, so it is always asked to dismiss.
        if (inputMessageDialog != null && inputMessageDialog.isShowing()) {
            inputMessageDialog.dismiss();
        }
        if (userDashboard != null && userDashboard.isVisible()) {
            userDashboard.dismissAllowingStateLoss();
        }
        if (presentBox != null && presentBox.isShowing()) {
            presentBox.dismiss();
        }
        ShareDialog.getInstance(this).dismiss();
        // 隐藏 loading
        roomPanel.hideLoading();
    }

    /**
     * Passes the token to the present box as its layout mode and then re-adapts the dialog's size.
     * It does nothing if the box was never created.
     */
    public void updateGiftCount(int token) {
        if (presentBox != null) {
            presentBox.setLayoutMode(token);
            DensityUtils.adaptDialog(this, presentBox);
        }
    }

    /**
     * 退出聊天室并关闭页面
     */
    protected void exitRoom() {
        // isExiting is set first so deliver drops any queued entities that arrive while the
        // activity finishes.
        isExiting = true;
        if (imClient != null && roomInfo != null) {
            imClient.quitChatRoom(roomInfo.roomId);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        if (roomInfo != null) {
            // On returning to the foreground the host broadcasts 111, which viewers handle by
            // hiding their loading overlay. Viewers instead refresh their balance and the host's
            // info on each resume.
            if (roomInfo.isSelf) {
                // 主播切前台
                if (imClient != null) {
                    imClient.sendCustomMessage(111, "");
                }
            } else {
                // 加载余额信息
                mLivePresenter.loadAccountProperty();
                // 加载主播状态
                mLivePresenter.loadUserInfo(roomInfo.userId);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onBackPressed() {
        // Without a room id there is no chat room to leave, so the default back handling applies.
        if (roomInfo == null || TextUtils.isEmpty(roomInfo.roomId)) {
            super.onBackPressed();
            return;
        }

        // The host is shown the stream-break dialog instead of leaving at once. Its leave
        // callback, onLeave, ends the live and exits.
        if (roomInfo.isSelf) {
            // 主播提示
            if (streamBreakDialog == null) {
                streamBreakDialog = new StreamBreak(this);
                streamBreakDialog.setBreakListener(this);

                // The dialog is created once and sized to the full display.
                Display d = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams params = streamBreakDialog.getWindow().getAttributes();
                params.width = d.getWidth();
                params.height = d.getHeight();
                streamBreakDialog.getWindow().setAttributes(params);
            }
            // The stats are refreshed on each show, so the dialog reports the praise and entry
            // counts as they are at that moment.
            streamBreakDialog.updateStats(roomId, praiseCount, robotCount);
            streamBreakDialog.show();
        } else {
            // 退出聊天室
            exitRoom();
        }
    }

    @Override
    protected void onDestroy() {
        // Components and the retry are stopped, then both receivers are unregistered and the chat
        // client unsubscribed. Each step checks for null because initContentViews may not have
        // created them.
        super.onDestroy();
        LoadViewHelper.dismiss(); // dismiss load view
        releaseComponents();
        cancelRetryTask();

        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
        if (imReceiver != null) {
            unregisterReceiver(imReceiver);
        }
        if (imClient != null) {
            imClient.unsubscribe();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results from share activities to UMShareAPI so the share listener set in
        // showShare receives its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * check keyboard visible status
     */
    @Override
    public void onGlobalLayout() {
        // When keyboard handling is not supported the panel is never shifted.
        if (!DisplayUtils.isKeyboardSupported())
            return;
        int lastKeyboard = keyboardHeight;

        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // The keyboard height is the part of the screen below the visible frame. For example, a
        // screen height of 1920 with a frame bottom of 1200 gives 720.
        keyboardHeight = DensityUtils.getScreenHeight(this) - r.bottom;

        // Only a changed height causes a relayout. A height of 720 sets bottomMargin 720 and
        // topMargin -720, which lifts the panel by that amount, and a height of 0 or less resets
        // both margins to 0.
        if (keyboardHeight != lastKeyboard) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) roomPanel.getLayoutParams();
            params.bottomMargin = keyboardHeight <= 0 ? 0 : keyboardHeight;
            params.topMargin = keyboardHeight > 0 ? -keyboardHeight : 0;
            roomPanel.requestLayout();
        }
    }

    /**
     * 获取七牛上传凭证
     */
    @Override
    public void showQiniuToken(QiniuToken response) {
    }

    @Override
    public void showCreateResult(LiveCreate response) {
    }

    @Override
    public void showRoomCreated(LiveCreate response) {
        // Records the start-live statistic once the room is created.
        UmengStatistics.statisticsStartLive(this);
    }

    /**
     * 显示礼物列表
     */
    @Override
    public void showPresents(List<LivePresent> responseList) {
        // The cache is updated first so the box reads the new list. If the box is not showing,
        // including before it was ever created, this opens it instead of refreshing it.
        LivePresentCache.setPresents(responseList);
        if (presentBox != null && presentBox.isShowing()) {
            // refresh list
            presentBox.reloadPresents();
        } else {
            showPresentBox();
        }
    }

    @Override
    public void showFollowResult(String clientRoomId, String anchorUserId, String anchorName, boolean isFollow, int count) {
        // Hides the loading view that onFollowClick showed, even for replies that belong to
        // another room.
        LoadViewHelper.dismiss();

        if (!isCurrentRoom(clientRoomId)) {
            return;
        }
        // toast follow status
        String message = isFollow ? "取消关注成功" : "关注成功\n可以第一时间获得TA的直播提醒";
        TopToast.showSuccess(this, message);

        final boolean currentAnchor = anchorUserId.equals(roomInfo.userId);
        final boolean isSelf = roomInfo.userId.equals(QBAppLike.getInstance().getUserInfo().hyipUserId);

        // A count below 2 is raised to 1 before it goes into the host's follow broadcast. For
        // example, 0 becomes 1 and 3 stays 3.
        int segment = count > 1 ? count : 1;
        // The finish page takes priority. Otherwise, following the current anchor broadcasts 102,
        // and a room owner following someone else broadcasts 113 with that user's id, name and
        // segment.
        if (roomFinished) {
            roomFinish.setFollowed(isFollow);
        } else if (currentAnchor) {
            if (!isFollow) {
                // follow current anchor
                String jsonParams = FollowEntity.getJsonParams();
                imClient.sendCustomMessage(102, jsonParams);
            }
            roomPanel.setHeaderFollow(isFollow); // set concern button state
        } else if (isSelf && !isFollow) {
            String jsonParams = FollowEntity.getJsonParams(anchorUserId, anchorName, segment);
            imClient.sendCustomMessage(113, jsonParams);
        }
        if (userDashboard != null && userDashboard.isVisible()) {
            userDashboard.onConcernChanged(isFollow);
        }
    }

    @Override
    public void showMessage(String message) {
        LoadViewHelper.dismiss();
        TopToast.showError(this, message);
    }

    @Override
    public void showBlacklistResult(String anchorId, boolean isBlacklist) {
        // Blacklisting the room's anchor also sets the header follow button with true. Removing
        // someone from the blacklist touches only the toast and the dashboard.
        if (isBlacklist) {
            TopToast.showSuccess(this, "拉黑成功");
            if (userDashboard != null && userDashboard.isVisible()) {
                userDashboard.onBlacklistChanged(true);
            }
            if (roomInfo.userId.equals(anchorId)) {
                roomPanel.setHeaderFollow(true);
            }
        } else {
            TopToast.showSuccess(this, "取消拉黑成功");
            if (userDashboard != null && userDashboard.isVisible()) {
                userDashboard.onBlacklistChanged(false);
            }
        }
    }

    @Override
    public void showUserInfo(String clientRoomId, LiveUserInfo userInfo) {
        LoadViewHelper.dismiss();
        if (!isCurrentRoom(clientRoomId)) {
            return;
        }
        // The user info is merged into roomInfo first, because the header, follow button and
        // finish page all read roomInfo.user afterwards.
        roomInfo.updateUserInfo(userInfo);
        // 显示主播头像
        roomPanel.setHeaderInfo(roomInfo.user);
        // The header receives the negation of isFollowed.
        roomPanel.setHeaderFollow(!roomInfo.user.isFollowed);
        // 直播结束，更新主播信息
        roomFinish.setUserInfo(roomInfo.user);
    }

    /**
     * 添加系统消息
     */
    @Override
    public void showSystemMessages(String clientRoomId, List<LiveSystem> responseList) {
        // A null list or a reply for another room adds nothing. Otherwise each system message is
        // appended to the chat in list order.
        if (isCurrentRoom(clientRoomId) && responseList != null) {
            for (LiveSystem message : responseList) {
                roomPanel.addChatMessage(message.getChatEntity());
            }
        }
    }

    @Override
    public void showShare(String clientRoomId, int type, LiveShare response) {
        // The button-click statistic differs between replay and live rooms.
        if (roomInfo.isReplay) {
            ClickEventIds.sendEvent(getContext(), "live_playback_share_button_click_id");
        } else {
            ClickEventIds.sendEvent(getContext(), "live_in_share_button_click_id");
        }
        LoadViewHelper.dismiss();
        ShareDialog shareDialog = ShareDialog.getInstance(this);
        // 分享渠道点击统计
        shareDialog.setCallback(channel -> {
            switch (channel) {
                case 1:
                    ClickEventIds.sendEvent(getContext(),
                            roomInfo.isReplay ? "live_playback_share_wechat_button_click_id"
                            : "live_in_share_wechat_button_click_id");
                    break;
                case 2:
                    ClickEventIds.sendEvent(getContext(),
                            roomInfo.isReplay ? "live_playback_share_friends_circle_button_click_id"
                            : "live_in_share_friends_circle_button_click_id");
                    break;
                case 3:
                    ClickEventIds.sendEvent(getContext(),
                            roomInfo.isReplay ? "live_playback_share_qq_button_click_id"
                            : "live_in_share_qq_button_click_id");
                    break;
                default:
                    break;
            }
        });
        shareDialog.show(response.getShareBean(), new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                final int shareType;
                // Maps the share target to the reported type: WEIXIN_CIRCLE gives 1 and QQ gives
                // 2. WEIXIN and every other target give 0.
                if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    shareType = 1; // 微信圈分享
                } else if (share_media == SHARE_MEDIA.QQ) {
                    shareType = 2; // QQ分享
                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                    shareType = 0; // 微信好友分享
                } else {
                    shareType = 0;
                }
                // The share broadcast (103) is sent only when isReplay is false. The report is sent
                // only when a user is logged in.
                if (!roomInfo.isReplay) {
                    // 发送分享IM消息
                    imClient.sendCustomMessage(103, ShareEntity.getJsonParam());
                }
                // 上报分享信息
                if (roomInfo != null) {
                    UserInfo userInfo = QBAppLike.getInstance().getUserInfo();
                    if (userInfo != null) {
                        mLivePresenter.reportLive(userInfo.hyipUserId, roomInfo.vodId, roomInfo.userId, shareType);
                    }
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                showErrorToast("当前分享未成功，请稍后重试");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        });
    }

    @Override
    public void showStateUpdate(String clientRoomId, boolean state) {
        // Only a false state for the current room is turned into a close-room action. It runs
        // through onChatAction with sequence -1 and no sender.
        if (isCurrentRoom(clientRoomId) && !state) {
            onChatAction(-1, ImConstants.ACTION_CLOSE_ROOM, null, null, null);
        }
    }

    @Override
    public void showActivity(LiveActivity response) {
        // The activity entry needs the replay and clear-screen state, so it can be shown or hidden
        // to match the current mode.
        roomPanel.setActivityEntry(response, roomInfo.isReplay, screenCleared);
    }

    @Override
    public void showRecUsers(List<RecUser> recUsers) {
        roomFinish.setRecommendUsers(recUsers);
    }

    /**
     * A null roomInfo never matches, and a null room always matches. Otherwise the ids must be
     * equal: "s1" matches a sequenceId "s1", but "s2" does not.
     */
    private boolean isCurrentRoom(String room) {
        return roomInfo == null ? false : room == null ? true : room.equals(roomInfo.sequenceId);
    }

    // region Present

    private void showPresentBox() {
        // createAndShow both builds and opens the box. The listener is set right after, so gift
        // sends come back to onGiftSend.
        presentBox = PresentBox.createAndShow(this);
        presentBox.setGiftSendListener(this);
    }

    @Override
    public void openGiftPanel() {
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * UserBox触发关注主播/取消关注主播
     */
    @Override
    public void onFollowClick(String hostId, String nickName, boolean isFollow, int count) {
        // The loading view stays up until showFollowResult or showMessage dismisses it.
        LoadViewHelper.show();
        mLivePresenter.concernUser(hostId, nickName, isFollow, count);
    }

    /**
     * UserBox触发拉黑/取消拉黑
     */
    @Override
    public void onBlacklistRequest(String anchorId, boolean isBlack) {
        mLivePresenter.blackUser(anchorId, isBlack);
    }

    /**
     * 显示用户名片
     */
    @Override
    public void showUserCard(LiveUserInfo userInfo) {
        // A new dashboard is built for each card. Only this latest instance receives follow,
        // blacklist and forbidden updates.
        userDashboard = new UserDashboard();
        userDashboard.setActionListener(this);
        Bundle arguments = new Bundle();
        arguments.putSerializable("user_info", userInfo);
        arguments.putString("room_id", roomInfo.roomId);
        arguments.putString("host_id", roomInfo.userId);
        // Silencing is offered only to the host, and only when isReplay is false.
        arguments.putBoolean("silence_auth", roomInfo.isSelf && !roomInfo.isReplay);
        userDashboard.setArguments(arguments);
        userDashboard.show(getSupportFragmentManager(), "UserDashboard");
    }

    // endregion

    // region Components callback

    @Override
    public void onSwitchCameraClick() {

    }

    @Override
    public void setFollowHidden(boolean toLeft) {

    }

    @Override
    public void onMusicClick() {

    }

    @Override
    public void setChatEnabled(boolean enabled) {
    }

    @Override
    public void setGiftEnabled(boolean enabled) {

    }

    /**
     * component on share button click with share selected channel
     */
    @Override
    public void onShareClick(int channel) {
        // Shows loading until showShare, or showMessage on failure, dismisses it.
        LoadViewHelper.show();
        mLivePresenter.loadLiveShareUrl(channel, roomInfo.userId, roomInfo.vodId);
    }

    @Override
    public void setHostMenuVisible(boolean isShow) {

    }

    @Override
    public void onCloseClick(boolean isClose) {
        // A true isClose finishes at once. Otherwise it runs the back-press flow, which lets the
        // host confirm through the stream-break dialog.
        if (isClose) {
            finish();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void openRankPanel() {

    }

    @Override
    public void onRoomEvent(int roomState, String content) {

    }

    @Override
    public void openInputPanel() {
        ClickEventIds.sendEvent(getContext(), "live_in_message_button_click_id");
        // Speak-only mode follows isSelf and is fixed when the dialog is first created. Tapping
        // outside the dialog does not dismiss it, but the back key does.
        if (inputMessageDialog == null) {
            inputMessageDialog = new InputMessage(this);
            inputMessageDialog.setSpeakOnlyMode(roomInfo.isSelf);
            inputMessageDialog.setCancelable(true);
            inputMessageDialog.setCanceledOnTouchOutside(false);
            inputMessageDialog.setListener(this);
        }
        inputMessageDialog.show();
    }

    @Override
    public void openPresentBox() {
        // If the box does not exist yet, showPresentBox creates and shows it, so the isShowing
        // check below then skips a second show.
        if (presentBox == null) {
            showPresentBox();
        }
        if (!presentBox.isShowing()) {
            presentBox.show();
        }
    }


    @Override
    public void setScreenCleared(boolean isClear) {
        // screenCleared follows the clear-screen state. While it is true, heart animations are
        // skipped.
        screenCleared = isClear;
        // Both components switch visibility from the same flag. roomPanel also needs the replay
        // flag to choose which controls to toggle.
        roomPanel.setModeVisibility(isClear, roomInfo.isReplay);
        roomExtra.setClearScreenVisible(isClear);
    }

    @Override
    public void setFullScreen(boolean isShow) {
        // The panel receives the inverse of isShow along with the clear-screen and replay flags.
        roomPanel.applyOrientation(!isShow, screenCleared, roomInfo.isReplay);
    }

    @Override
    public void openActivityPage(String activityUrl) {
        // An empty or null URL opens nothing.
        if (!TextUtils.isEmpty(activityUrl)) {
            WebActivity.start(this, activityUrl);
        }
    }

    @Override
    public void onAnimationFinished(AnimatorType animationType, String extra) {
        // Each finished animation releases its matching dispatcher so the next queued item can be
        // delivered. Only the present dispatcher is given the extra value; the others are given
        // null.
        if (animationType == AnimatorType.BARRAGE) {
            barrageHelper.release(null);
        } else if (animationType == AnimatorType.PRESENT) {
            presentHelper.release(extra);
        } else if (animationType == AnimatorType.GIF) {
            giftHelper.release(null);
        } else if (animationType == AnimatorType.EFFECT) {
            effectHelper.release(null);
        }
    }
    // endregion


    // region SendBox callback
    @Override
    public boolean isCurrentVod(long vodId) {
        if (roomInfo == null) {
            return false;
        }
        // The vodId is compared as a decimal string. For example, 42 matches a vodId of "42" but
        // not "042". Returns false when there is no room.
        String vod = String.valueOf(vodId);
        return vod.equals(roomInfo.vodId);
    }

    @Override
    public void onGiftSend(LivePresent present, boolean isCombo, final int count) {
        // 构造礼物发送实体
        PresentEntity entity = PresentEntity.buildJsonEntity(present, count, roomInfo.vodId, roomInfo.userId);
        // Gifts of type 1 are sent at once. Any other type is marked with sendType 1 and queued to
        // the combo dispatcher, and deliver later sees sendType greater than 0, resets it and
        // sends the message.
        if (entity.gifttype == 1) {
            imClient.sendCustomMessage(ImConstants.ACTION_PRESENT, entity.toJson());
        } else {
            // use combo queue
            entity.sendType = 1;
            comboPresentHelper.enqueue(entity);
        }
        // dismiss present box
        if (entity.gifttype == 1 || entity.ifCombo == 0) {
            presentBox.dismiss();
        }
    }
    //endregion


    //region Room callback
    protected void onPraiseClick() {
        // The local heart animation runs on every tap unless the screen is cleared. The broadcast,
        // however, is throttled by allowPraise.
        if (!screenCleared) {
            roomPanel.startHeartAnimation(); // 客户端点赞显示
        }
        if (allowPraise()) {
            String jsonParams = PraiseEntity.getJsonParam(roomInfo.userId);
            imClient.sendCustomMessage(3, jsonParams);
        }
    }

    /**
     * 忽略刷屏点赞消息
     */
    private boolean allowPraise() {
        if (0 == lastPraiseTime) {
            lastPraiseTime = System.currentTimeMillis();
            return true;
        }
        final long current = System.currentTimeMillis();
        if (current < lastPraiseTime + 1000) {
            return false;
        }
        lastPraiseTime = current;
        return true;
    }

    /**
     * Zero means no praise has been sent yet, so the first call always passes.
     */
    private long lastPraiseTime = 0L;

    protected boolean isRoomFinished() {
        return roomFinished;
    }

    protected void cancelRetry() {
        cancelRetryTask();
    }

    protected void onAppVisibilityChanged(boolean isPause) {
        // Only the move to the background sends anything here, and only the host sends it, as 110.
        // The foreground message 111 is sent from onResume instead.
        if (isPause && roomInfo != null && imClient != null) {
            // 主播切后台，发送IM消息通知用户端
            if (roomInfo.isSelf) {
                imClient.sendCustomMessage(110, "");
            }
        }
    }

    // endregion

    @Override
    public void onVisibilityChanged(boolean shown) {
        if (!DisplayUtils.isKeyboardSupported()) {
            return;
        }

        // Tools are hidden while the input is shown and restored when it closes. Without keyboard
        // support nothing changes.
        roomPanel.setToolVisible(!shown);
    }

    @Override
    public void onMessageSent(int btnIndex, String message) {
        ClickEventIds.sendEvent(getContext(), "live_in_send_message_button_click_id");
        // Button 0 sends a plain text message with code -1. Any other button sends a paid barrage
        // with code 301, but only if the static balance covers barragePrice; otherwise the
        // recharge dialog opens.
        if (btnIndex == 0) {
            // 文本消息
            String jsonParams = MessageEntity.getJsonParam(message);
            imClient.sendTextMessage(-1, jsonParams);
        } else {
            if (LiveRoom.peasBalance < LiveRoom.barragePrice) {
                // 弹出充值窗
                showRechargeDialog();
            } else {
                // 弹幕消息
                String jsonParams = BarrageEntity.getJsonParam(message, roomInfo.vodId, roomInfo.userId);
                imClient.sendTextMessage(301, jsonParams);
            }
        }
    }

    @Override
    public void onLeave() {
        // The presenter is told to finish the live before the chat room is quit and the activity
        // closes.
        mLivePresenter.finishLive(roomInfo.vodId);
        exitRoom();
    }

    @Override
    public void onSilenceRequest(String serverUserId, String mobile, int count) {
        // The silence request is scoped to the current chat room id.
        imClient.silenceMember(serverUserId, mobile, count, roomInfo.roomId);
    }

    @Override
    public void openUserProfile(String clientUserId) {
        UserInfoActivity.start(this, clientUserId);
    }

    private void showRechargeDialog() {
        QBaoDialog.create(this)
                .setMessage("Q豆不足，需要充值后再发送，立即前往购买Q豆")
                .setButtons("取消", "去充值")
                .setListeners(null, dialog -> RechargeActivity.start(this))  //按钮的监听事件
                .show();
    }

    // 重新加入聊天室
    void requestRoomInfo(String glue) {
        // Joins only if the retried room is still the current one, so a retry left over from
        // before switchRoom does nothing.
        if (glue.equals(roomInfo.roomId)) {
            imClient.joinChatRoom(glue);
        }
    }

    // Stop retry requesting
    void cancelRetryTask() {
        // Removes only the single shared task. Nothing happens if no retry was ever scheduled or
        // the handler does not exist.
        if (retryTask != null && mainHandler != null) {
            mainHandler.removeCallbacks(retryTask);
        }
    }

    // Retry joining the chat room on mainHandler
    RetryRoomTask retryTask;

    /**
     * Holds the activity weakly so the task posted for 5 seconds does not keep a destroyed
     * activity alive. One instance is reused and its room id is overwritten on each failure.
     */
    static class RetryRoomTask implements Runnable {

        String pendingRoomId;
        WeakReference<IMBaseViewActivity> activityRef;

        public RetryRoomTask(IMBaseViewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void setRoomId(String roomId) {
            this.pendingRoomId = roomId;
        }

        @Override
        public void run() {
            // If the activity has already been collected the retry is skipped.
            if (activityRef.get() != null) {
                IMBaseViewActivity pending = activityRef.get();
                pending.requestRoomInfo(pendingRoomId);
            }
        }
    }

    /**
     * 检查网络是否可用
     */
    public void checkNetwork(Context context) {
        // Only mobile and wifi networks are checked. A missing NetworkInfo counts as disconnected,
        // and the warning shows only when both are disconnected.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        boolean isMobile = mobNetInfo == null ? false : mobNetInfo.isConnected();
        boolean isWifi = wifiNetInfo == null ? false : wifiNetInfo.isConnected();
        if (!isMobile && !isWifi) {
            showWarningToast("网络连接已断开...");
        }
    }

    class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkNetwork(context);
        }
    }

    class ImActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // After a successful IM login the current room is joined, which completes the path
            // loadRoom started with ImLoginHelper.
            if (action.equals(ImConstants.ACTION_IM_LOGIN_SUCC)) {
                if (roomInfo.roomId != null && imClient != null) {
                    imClient.joinChatRoom(roomInfo.roomId);
                }
            } else if (action.equals(ImConstants.ACTION_LOGIN_ANOTHER)) {
                // Being logged in elsewhere shows an error and leaves the room at once.
                TopToast.showError(IMBaseViewActivity.this, "您已在另一处进入直播间，当前地址已关闭");
                exitRoom();
            } else if (action.equals(AppLifecycleTracker.BACKGROUND_TAG)) {
                onAppVisibilityChanged(true);
            } else if (action.equals(AppLifecycleTracker.FOREGROUND_TAG)) {
                onAppVisibilityChanged(false);
            }
        }
    }

    @Override
    public void onJoinResultDetail(final boolean success, String roomId, String msg) {
        // 直播已结束
        if (isRoomFinished()) {
            // After the room finishes, join results are ignored so no entry message or retry
            // happens.
            return;
        }
        // Results for any other room id are dropped.
        if (roomId.equals(roomInfo.roomId)) {
            if (success) {
                // Conversations are set up on every successful join. The entry message is sent
                // only on the first join of each room id, and only by a logged-in viewer.
                imClient.initConversations(roomId);
                // 首次加入该聊天室时发送进场消息
                if (!roomId.equals(joinedRoomId)) {
                    // 缓存已加入的聊天室
                    joinedRoomId = roomId;
                    // 主播进入，不发送
                    if (!roomInfo.isSelf && QBAppLike.getInstance().getUserInfo() != null) {
                        String jsonParams = RobotEntity.getJsonParams();
                        imClient.sendCustomMessage(1, jsonParams);
                    }
                }
            } else {
                // On failure the shared task is pointed at this room. Removing it before posting
                // keeps at most one retry pending, and it runs 5000 ms later.
                if (retryTask == null) {
                    retryTask = new RetryRoomTask(this);
                }
                retryTask.setRoomId(roomId);
                mainHandler.removeCallbacks(retryTask);
                mainHandler.postDelayed(retryTask, 5000);
            }
        }
    }

    @Override
    public void onJoinResult(boolean success, String roomId) {
        if (success && !roomId.equals(roomInfo.roomId)) {
        }
    }

    /**
     * im callback analysis
     */
    @Override
    public void onChatAction(int sequence, int action, final String chatId, final String chatname, String message) {
        // Dispatches on the action code. Each case catches its own exceptions, so a malformed
        // payload drops only that message. A sequence of 0 marks the display path; for 301 and
        // present actions a non-zero sequence takes a different branch.
        switch (action) {
            case -1:
                // 文本消息
                if (sequence == 0) {
                    try {
                        MessageEntity entity = Entity.fromJson(message, MessageEntity.class);
                        roomPanel.addChatMessage(entity.getChatEntity(chatId, chatname));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1:
                // 进场消息
                try {
                    RobotEntity entity;
                    // An empty payload builds the entry from the sender's id and name. A parsed
                    // payload keeps its own id and nickname and falls back to the sender's only
                    // where they are empty.
                    if (TextUtils.isEmpty(message)) {
                        entity = new RobotEntity();
                        entity.id = chatId;
                        entity.nickname = chatname;
                    } else {
                        entity = Entity.fromJson(message, RobotEntity.class);
                        if (TextUtils.isEmpty(entity.id)) {
                            entity.id = chatId;
                        }
                        if (TextUtils.isEmpty(entity.nickname)) {
                            entity.nickname = chatname;
                        }
                    }

                    robotCount += 1;
                    // Entries at level 30 or below become chat lines, and higher levels go to the
                    // effect queue. A level 31 entry is tagged with roomInfo.vodId parsed as a
                    // long and is shown later through deliver as an enter effect.
                    if (entity.level <= 30) {
                        roomPanel.addChatMessage(entity.getChatEntity());
                    } else {
                        entity.vodId = Long.valueOf(roomInfo.vodId);
                        effectHelper.submit(entity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 101:
                try {
                    RobotEntity entity = Entity.fromJson(message, RobotEntity.class);
                    // Action 101 is counted like an entry but always shown as a chat line, with no
                    // effect queue.
                    robotCount += 1;
                    roomPanel.addChatMessage(entity.getChatEntity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 301:
                // 弹幕消息
                try {
                    // On sequence 0 the barrage is queued for the flying display and also added to
                    // the chat. On other sequences no barrage is shown; the price is deducted from
                    // the static balance only if the balance covers it.
                    if (sequence == 0) {
                        BarrageEntity entity = Entity.fromJson(message, BarrageEntity.class);
                        entity.id = chatId;
                        barrageHelper.submit(entity);
                        roomPanel.addChatMessage(entity.getChatEntity(chatId));
                    } else {
                        long balance = LiveRoom.peasBalance;
                        // For example, a balance of 100 and a price of 30 leave 70. A balance of
                        // 20 stays 20, because it never goes negative here.
                        if (balance >= LiveRoom.barragePrice) {
                            LiveRoom.peasBalance = balance - LiveRoom.barragePrice;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case ImConstants.ACTION_PRESENT:
                // 礼物消息
                try {
                    if (sequence == 0) {
                        PresentEntity entity = Entity.fromJson(message, PresentEntity.class);
                        entity.id = chatId;
                        // Gifts with a negative coin value are not shown. Type 1 goes to
                        // giftHelper and other types to the serial presentHelper, and each shown
                        // gift also updates the panel's coin count.
                        if (entity.coin >= 0) {
                            if (entity.gifttype == 1) {
                                giftHelper.submit(entity);
                            } else {
                                presentHelper.enqueue(entity);
                            }
                            roomPanel.addChatMessage(entity.getChatEntity());
                            roomPanel.setCoinCount((long) entity.coin);
                        }
                    } else {
                        PresentEntity entity = Entity.fromJson(message, PresentEntity.class);
                        // On a non-zero sequence, a type 0 gift releases its combo slot by comboId
                        // so the combo queue can send the next one.
                        if (entity.gifttype == 0) {
                            comboPresentHelper.release(entity.comboId);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case ImConstants.ERR_PRESENT_FAILED:
                try {
                    // A failed present on sequence 0 reloads the list. The reply arrives in
                    // showPresents, and any combo in progress in the box is reset.
                    if (sequence == 0) {
                        showErrorToast("该礼物不存在，重新加载礼物列表");
                        mLivePresenter.loadPresents();
                        if (presentBox != null) {
                            presentBox.resetCombo();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case -106:
                try {
                    // The forbidden notice reaches only a dashboard that is currently visible.
                    if (userDashboard != null && userDashboard.isVisible()) {
                        userDashboard.onForbidden();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 102:
                // 关注消息
                try {
                    FollowEntity entity;
                    // As with entry messages, an empty payload builds the follow line from the
                    // sender's id and name.
                    if (TextUtils.isEmpty(message)) {
                        entity = new FollowEntity();
                        entity.userid = chatId;
                        entity.nickname = chatname;
                    } else {
                        entity = Entity.fromJson(message, FollowEntity.class);
                    }
                    roomPanel.addChatMessage(entity.getChatEntity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 113:
                // 主播关注消息
                try {
                    FollowEntity entity = Entity.fromJson(message, FollowEntity.class);
                    // Messages with action 113 use getChatEntityM instead of getChatEntity.
                    roomPanel.addChatMessage(entity.getChatEntityM());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 106:
                // 禁言消息
                try {
                    SilenceEntity entity = Entity.fromJson(message, SilenceEntity.class);
                    roomPanel.addChatMessage(entity.getChatEntity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                // 点赞消息
                try {
                    // Praise is counted even while the animation is suppressed by a cleared screen
                    // or a paused activity.
                    praiseCount += 1;
                    if (!screenCleared && !isPaused) {
                        roomPanel.startHeartAnimation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 103:
                // 分享消息
                try {
                    // 过滤分享者是主播自己的消息
                    if (roomInfo.userId.equals(chatId)) {
                        return;
                    }
                    ShareEntity entity;
                    if (TextUtils.isEmpty(message)) {
                        entity = new ShareEntity();
                        entity.userid = chatId;
                        entity.nickname = chatname;
                    } else {
                        entity = Entity.fromJson(message, ShareEntity.class);
                        if (TextUtils.isEmpty(entity.userid)) {
                            entity.userid = chatId;
                        }
                        if (TextUtils.isEmpty(entity.nickname)) {
                            entity.nickname = chatname;
                        }
                    }
                    // show chat message:share activity
                    roomPanel.addChatMessage(entity.getChatEntity(chatname));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 110:
                try {
                    // Actions 110 and 112 show loading state 1 only for viewers, and action 111
                    // hides it. The host ignores all three.
                    if (!roomInfo.isSelf) {
                        // show loading
                        roomPanel.showLoading(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 111:
                // hide loading
                try {
                    if (!roomInfo.isSelf) {
                        roomPanel.hideLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 112:
                try {
                    if (!roomInfo.isSelf) {
                        // show loading
                        roomPanel.showLoading(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 114:
                try {
                    // A full room closes the room for viewers after an error toast. The host
                    // ignores this action.
                    if (!roomInfo.isSelf) {
                        TopToast.showError(IMBaseViewActivity.this, "直播间人数已满,请稍后再试...");
                        exitRoom();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 109:
                // 系统消息
                try {
                    SystemEntity entity = Entity.fromJson(message, SystemEntity.class);
                    if (entity != null) {
                        // sysmsg is URL-decoded as UTF-8 before it is shown. A decoding error is
                        // caught by this case's handler.
                        String sysmsg = URLDecoder.decode(entity.sysmsg, "UTF-8");
                        roomPanel.setSystemMessage(sysmsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Four codes lead to the same end-of-room handling, including the one showStateUpdate
            // sends.
            case -1000:
            case 107:
            case 108:
            case ImConstants.ACTION_CLOSE_ROOM:
                try {
                    // The host leaves at once on any end signal. Viewers switch to the finish page
                    // once, guarded by roomFinished. showStateUpdate with a false state also lands
                    // here through 501.
                    if (roomInfo.isSelf) {
                        exitRoom();
                        return;
                    }
                    if (!roomFinished) {
                        // 直播已结束
                        roomFinished = true;
                        cancelRetry();
                        // Clearing the screen hides the live controls and also stops heart
                        // animations for the rest of the session.
                        setScreenCleared(true);
                        roomExtra.hideScreenButtons();
                        roomFinish.showFinishMessage(true, roomInfo.isReplay);
                        roomFinish.setUserInfo(roomInfo.user);
                        mLivePresenter.loadUserInfo(roomInfo.userId);
                        mLivePresenter.loadRecUsers();
                        // dismiss dialogs
                        dismissDialogs();
                        // The chat room is left last, after the finish page is up, so no further
                        // messages for this room arrive.
                        imClient.quitChatRoom(roomInfo.roomId);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 116:
                try {
                    // Action 116 updates the viewer count. Action 117 parses a JSON list of
                    // members through a Gson TypeToken and replaces the panel's member list.
                    CountEntity entity = Entity.fromJson(message, CountEntity.class);
                    roomPanel.setViewerCount(entity.count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 117:
                try {
                    List<MemberEntity> members = (List<MemberEntity>) Entity.fromJson(message, new TypeToken<ArrayList<MemberEntity>>() {
                    }.getType());
                    roomPanel.setMemberList(members);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    // Deliver queued entities to the room components
    @Override
    public <E> void deliver(String room, E payload) {
        // Dispatchers are bound to sequenceId, and isCurrentRoom compares against it. After
        // switchRoom or exitRoom, entities still queued for the old room are dropped here.
        if (isExiting || !isCurrentRoom(room)) {
            return;
        }
        // A present with sendType above 0 is an outgoing combo gift: the flag is reset before
        // serializing so the sent message carries sendType 0. Any other present is displayed.
        if (payload instanceof PresentEntity) {
            PresentEntity entity = (PresentEntity) payload;
            if (entity.sendType > 0) {
                entity.sendType = 0;
                String message = entity.toJson();
                imClient.sendCustomMessage(ImConstants.ACTION_PRESENT, message);
            } else {
                roomPanel.showPresent(entity);
                final UserInfo userInfo = QBAppLike.getInstance().getUserInfo();
                // When the current user sent the gift, the box deducts its price from the shown
                // balance. Gifts from others only animate.
                if (userInfo != null && entity.id.equals(userInfo.hyipUserId)) {
                    presentBox.consumeBalance(entity);
                }
            }
        } else if (payload instanceof BarrageEntity) {
            // Barrages go to the flying display, and queued entry entities become enter effects.
            // Any other payload type is ignored.
            roomPanel.addBarrage((BarrageEntity) payload);
        } else if (payload instanceof RobotEntity) {
            roomPanel.showEnterEffect((RobotEntity) payload);
        }
    }


    /**
     * 显示弱提示
     */
    public void showToast2(String message) {
        // The four helpers below all go through the shared SnackbarHelper and differ only in the
        // message style.
        SnackbarHelper.getInstance().showActivityMessage(this, message);
    }

    /**
     * 显示成功提示
     */
    public void showSuccessToast(String message) {
        SnackbarHelper.getInstance().showSuccess(this, message);
    }

    /**
     * 显示 error提示
     */
    public void showErrorToast(String message) {
        SnackbarHelper.getInstance().showError(this, message);
    }

    /**
     * 显示 warning提示
     */
    public void showWarningToast(String message) {
        SnackbarHelper.getInstance().showWarning(this, message);
    }

    public void showKickDialog(String message) {
        // isDialogShown lets only the first kick notice show a dialog. A failure to quit the chat
        // room is caught, so the dialog still appears.
        if (!isDialogShown) {
            isDialogShown = true;
            try {
                if (imClient != null && roomInfo != null) {
                    imClient.quitChatRoom(roomInfo.roomId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The dialog cannot be cancelled, so the only way out is the confirm button, which
            // calls exitRoom.
            QBaoDialog.create(this)
                    .setCancelable(false, false)
                    .setMessage(message) // 设置提示内容
                    .setButtons(null, "确定") // 按钮文字
                    .setListeners(null, dialog -> exitRoom()) // 按钮事件
                    .show();
        }
    }
}
