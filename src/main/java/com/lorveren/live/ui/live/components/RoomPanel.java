/*
 * Renders the live-room overlay: the header, chat list, barrages, gift and combo animations,
 * hearts, entry effects, the system marquee, the activity entry, the bottom tool buttons and a
 * loading panel. Tool clicks are filtered through ClickThrottle and forwarded to the delegate,
 * which setDelegate also hands to the header, barrage, horizontal barrage, present, combo and
 * heart layouts. Incoming chat, barrages, presents and robots are routed to the matching child
 * view, and in full screen chat is also copied to the horizontal barrage. Orientation and mode
 * methods rewrite visibilities and RelativeLayout rules, and the fullScreen flag set by
 * applyOrientation drives both chat routing and the full-screen toggle.
 */
package com.lorveren.live.ui.live.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorveren.live.R;
import com.lorveren.live.beans.entity.BarrageEntity;
import com.lorveren.live.beans.entity.ChatEntity;
import com.lorveren.live.beans.entity.MemberEntity;
import com.lorveren.live.beans.entity.PresentEntity;
import com.lorveren.live.beans.entity.RobotEntity;
import com.lorveren.live.beans.response.LiveActivity;
import com.lorveren.live.beans.response.LiveUserInfo;
import com.lorveren.live.ui.live.adapters.MessageAdapter;
import com.lorveren.live.ui.live.components.animator.AnimatorType;
import com.lorveren.live.ui.live.components.animator.TranslateHelper;
import com.lorveren.live.ui.live.components.views.EnterEffect;
import com.lorveren.live.ui.live.components.views.MarqueeText;
import com.lorveren.live.ui.live.components.views.krcview.KrcKtvView;
import com.lorveren.live.ui.live.room.RoomUser;
import com.lorveren.live.utils.ClickThrottle;
import com.lorveren.live.utils.DeviceInfo;
import com.lorveren.live.utils.DisplayUtils;

import java.util.List;

public class RoomPanel extends Component implements MessageAdapter.OnMessageActionListener,EnterEffect.EnterCallback,MarqueeText.MarqueeCallback {

    /**
     * States accepted by showLoading; preparing and loading show the same message, lost shows
     * another one, and any other value leaves the message null.
     */
    public static final int STATE_PREPARING=-1;
    public static final int STATE_LOADING = 0;
    public static final int STATE_LOST = 1;

    @BindView(R.id.panel_barrage)
    BarrageLayout mBarrageLayout;
    @BindView(R.id.panel_combo)
    ComboLayout mComboLayout;
    @BindView(R.id.panel_present)
    PresentLayout mPresentLayout;
    @BindView(R.id.panel_heart)
    HeartLayout mHeartLayout;
    @BindView(R.id.panel_list)
    ListView mMessageList;
    @BindView(R.id.panel_header)
    HeaderLayout mHeaderLayout;
    @BindView(R.id.message_pop)
    TextView mChatBubble;
    @BindView(R.id.enter_effect)
    EnterEffect mEnterEffect;
    @BindView(R.id.system_message)
    MarqueeText mMarqueeText;
    @BindView(R.id.panel_system)
    View mSystemLayout;
    @BindView(R.id.panel_barrage_h)
    HBarrageView mHBarrageView;
    @BindView(R.id.panel_tools)
    View mPanelTools;

    @BindView(R.id.live_activity)
    ImageView mActivityEnter;

    //bottom tools
    @BindView(R.id.tool_message)
    View mToolInput;
    @BindView(R.id.tool_gift)
    View mToolGift;
    @BindView(R.id.tool_switch)
    View mToolSwitch;
    @BindView(R.id.tool_music)
    View mToolMusic;
    @BindView(R.id.tool_share)
    View mToolShare;
    @BindView(R.id.tool_full)
    View mToolFull;
    @BindView(R.id.tool_more)//compact tools
            View mToolMore;
    @BindView(R.id.tool_close)
    View mToolClose;

    //loading rooms
    @BindView(R.id.panel_load)
    View mPanelLoad;
    @BindView(R.id.load_gif)
    ImageView mLoadView;
    @BindView(R.id.load_content)
    TextView mLoadMsg;

    /**
     * Chat list adapter created in onInit; it reports message clicks and unread counts back to
     * this panel through the listener callbacks.
     */
    private MessageAdapter adapter;
    /**
     * True in landscape, as set by applyOrientation; the full-screen tool requests its inverse,
     * and addChatMessage copies chat to the horizontal barrage only while it is true.
     */
    private boolean fullScreen = false;
    /**
     * Remembered from setActivityEntry so that setModeVisibility can show the activity entry again
     * only when an activity is enabled.
     */
    private boolean activityEnabled=false;

    public RoomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int getLayoutId() {
        return R.layout.live_room_panel;
    }

    /**
     * Connects the adapter to the message list and registers this panel as the marquee and
     * enter-effect callback; the loading background set here is what showLoading and hideLoading
     * later cast to AnimationDrawable.
     */
    @Override
    void onInit(Context context) {
        adapter = new MessageAdapter(this.context, mMessageList);
        adapter.setOnMessageActionListener(this);
        mMessageList.setAdapter(adapter);

        mMarqueeText.setMarqueeCallback(this);
        mEnterEffect.setEnterEffectCallback(this);
        mLoadView.setBackgroundResource(R.drawable.global_loading);
    }

    /**
     * Besides storing the delegate in the base class, hands it to each child layout so that their
     * events reach the same receiver; the tool handlers below use delegate directly, without a
     * null check.
     */
    @Override
    public void setDelegate(ComponentCallback delegate) {
        super.setDelegate(delegate);
        mHeaderLayout.setDelegate(delegate);
        mBarrageLayout.setDelegate(delegate);
        mHBarrageView.setDelegate(delegate);
        mPresentLayout.setDelegate(delegate);
        mComboLayout.setDelegate(delegate);
        mHeartLayout.setDelegate(delegate);
    }

    /**
     * Each tool handler drops clicks that ClickThrottle reports as repeated, then sends one
     * request to the delegate.
     */
    @OnClick(R.id.tool_message)
    public void onToolInput() {
        if (!ClickThrottle.isRepeatedClick()) {
            delegate.openInputPanel();
        }
    }

    @OnClick(R.id.tool_gift)
    public void onToolGift() {
        if (!ClickThrottle.isRepeatedClick()) {
            delegate.openPresentBox();
        }
    }

    @OnClick(R.id.tool_switch)
    public void onToolSwitch() {
        if (!ClickThrottle.isRepeatedClick()) {
            delegate.onSwitchCameraClick();
        }
    }

    @OnClick(R.id.tool_music)
    public void onToolMusic() {
        if (!ClickThrottle.isRepeatedClick()) {
            delegate.onMusicClick();
        }
    }

    /**
     * Requests the opposite of the current fullScreen state; within this class the flag itself is
     * only updated by applyOrientation.
     */
    @OnClick(R.id.tool_full)
    public void onToolFull() {
        if (!ClickThrottle.isRepeatedClick()) {
            delegate.setFullScreen(!fullScreen);
        }
    }

    @OnClick(R.id.tool_share)
    public void onToolShare() {
        if (!ClickThrottle.isRepeatedClick()) {
            delegate.onShareClick(-1);
        }
    }

    @OnClick(R.id.tool_more)
    public void onToolMore() {
        if (!ClickThrottle.isRepeatedClick()) {
            delegate.setHostMenuVisible(true);
        }
    }

    @OnClick(R.id.tool_close)
    public void onToolClose() {
        if (!ClickThrottle.isRepeatedClick()) {
            delegate.onCloseClick(false);
        }
    }

    /**
     * Tapping the unread bubble scrolls the chat list to its newest message.
     */
    @OnClick(R.id.message_pop)
    public void onMessagePop() {
        if (!ClickThrottle.isRepeatedClick()) {
            adapter.scrollToLatest();
        }
    }

    /**
     * setActivityEntry stores the activity URL as the view tag; while no tag is set, the click
     * does nothing.
     */
    @OnClick(R.id.live_activity)
    public void onLiveActivity(View v) {
        if (!ClickThrottle.isRepeatedClick()) {
            if (v.getTag() == null) return;
            String url = String.valueOf(v.getTag());
            delegate.openActivityPage(url);

        }
    }

    /**
     * Builds a minimal user info from the chat sender's id and group send name, so the delegate
     * can open a user card from a chat line.
     */
    @Override
    public void onMessageClick(ChatEntity chatEntity) {
        LiveUserInfo userInfo = new LiveUserInfo();
        userInfo.userId = chatEntity.sender;
        userInfo.nickName = chatEntity.grpSendName;
        delegate.showUserCard(userInfo);
    }

    /**
     * Hides the bubble at zero or below and otherwise shows a count label capped at 99; for
     * example, 5 unread shows the count 5, and 150 shows the capped 99+ label.
     */
    @Override
    public void onUnreadCountChanged(int unreadCount) {
        if (unreadCount <= 0) {
            mChatBubble.setVisibility(GONE);
        } else {
            String content;
            if (unreadCount > 99) {
                content = "99+消息";
            } else {
                content = unreadCount + "条消息";
            }
            mChatBubble.setText(content);
            mChatBubble.setVisibility(VISIBLE);
        }
    }

    /**
     * Once the marquee finishes a cycle, the system strip is hidden and its text cleared; the next
     * non-empty setSystemMessage shows it again.
     */
    @Override
    public void onScrollCycleEnd() {
        mSystemLayout.setVisibility(INVISIBLE);
        mMarqueeText.setText("");
    }


    /**
     * Reports the effect animation as finished only if the id from the entry effect matches the
     * delegate's current one, so a callback for any other id is ignored.
     */
    @Override
    public void onEnterFinished(long equip) {
        if (delegate.isCurrentVod(equip)) {
            delegate.onAnimationFinished(AnimatorType.EFFECT, null);
        }
    }

    /**
     * Height left for chat below a 4:3 video area: screen height minus the status bar, minus three
     * quarters of the width, minus 120dp. For example, 1920 px tall, 1080 wide, a 60 px status bar
     * and 360 px for 120dp give 1920-60-810-360 = 690 px; setPanelLayout ignores results of zero
     * or less.
     */
    int getMessageListHeightForPC() {
        //根据不同屏幕调整消息展示高度
        int screenWidth = DeviceInfo.getInstance().getScreenWidth(context);
        return DeviceInfo.getInstance().getScreenHeight(context) - DisplayUtils.getStatusBarHeight(context)//屏幕高度-通知栏
                - (int) (screenWidth / 4f * 3)
                - DisplayUtils.dpToPx(context,120);
    }

    public View getWindowAnchor() {
        return mToolMore;
    }

    /**
     * Looked up by id on every call instead of being bound as a field.
     */
    public KrcKtvView getKrcKtvView() {
        return (KrcKtvView) findViewById(R.id.panel_kkv);
    }

    /**
     * Compact mode hides the gift tool and shows switch, music and more; setPanelLayout also
     * writes the gift tool's visibility, so whichever of the two runs last decides it.
     */
    public void setCompactTools(boolean compactEnable) {
        mToolGift.setVisibility(compactEnable ? GONE : VISIBLE);
        mToolSwitch.setVisibility(compactEnable ? VISIBLE : GONE);
        mToolMusic.setVisibility(compactEnable ? VISIBLE : GONE);
        mToolMore.setVisibility(compactEnable ? VISIBLE : GONE);
    }

    /**
     * The mini layout hides the input and gift tools, and the full-screen tool follows
     * heartEnable. The chat list takes the computed height only when the layout is not mini and
     * hearts are enabled, and then only if that height is positive; otherwise in that case it
     * keeps its current height. Every other case fixes it at 120dp.
     */
    public void setPanelLayout(boolean miniLayout, boolean heartEnable) {
        mToolInput.setVisibility(miniLayout ? GONE : VISIBLE);
        mToolGift.setVisibility(miniLayout ? GONE : VISIBLE);
        mToolFull.setVisibility(heartEnable ? VISIBLE : GONE);

        if (!miniLayout && heartEnable) {
            int messageHeight = getMessageListHeightForPC();
            if (messageHeight > 0) {
                mMessageList.getLayoutParams().height = messageHeight;
            }
        } else {
            mMessageList.getLayoutParams().height = DisplayUtils.dpToPx(context,120);
        }
        // Needed because only the LayoutParams object was changed, which the list does not pick up
        // by itself.
        mMessageList.requestLayout();
    }

    /**
     * Landscape sets fullScreen, shows the header's close button, puts presents in landscape mode
     * and resumes the horizontal barrage; portrait pauses the barrage.
     */
    public void applyOrientation(boolean portrait, boolean systemEnabled, boolean compactEnable) {
        this.fullScreen = !portrait;
        mHeaderLayout.setLiveCloseHidden(portrait);
        mPresentLayout.setLandscape(!portrait);
        if (fullScreen) {
            mHBarrageView.resumeAll();
        } else {
            mHBarrageView.pauseAll();
        }

        RelativeLayout.LayoutParams activityParams = (RelativeLayout.LayoutParams) mActivityEnter.getLayoutParams();
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mToolGift.getLayoutParams();
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mToolShare.getLayoutParams();
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) mToolFull.getLayoutParams();
        RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) mSystemLayout.getLayoutParams();
        RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) mEnterEffect.getLayoutParams();
        // If any of these params is missing, the rule rewrite is skipped, but the state changes
        // above have already been applied.
        if (params1 == null || params2 == null || params3 == null || params4 == null || params5 == null) {
            return;
        }
        // Portrait: the chat list and vertical barrage return only when neither system nor compact
        // mode is on. Gift is centred, share sits at the bottom left of close, and the full-screen
        // tool sits left of share, each clearing the ABOVE rule that the landscape branch adds.
        if (portrait) {
            adapter.reset();
            mHBarrageView.setVisibility(GONE);
            if (!systemEnabled&&!compactEnable) {
                mMessageList.setVisibility(VISIBLE);
                mBarrageLayout.setVisibility(VISIBLE);
            }
            mToolClose.setVisibility(VISIBLE);
            // An anchor of 0 removes a rule, so each branch clears the rules the other branch sets
            // before adding its own.
            params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);//11
            params1.addRule(RelativeLayout.CENTER_HORIZONTAL);//14
            params2.addRule(RelativeLayout.LEFT_OF,mToolClose.getId());//0
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//12
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);//11
            params2.addRule(RelativeLayout.ABOVE, 0);//2
            params2.bottomMargin = DisplayUtils.dpToPx(0);
            params3.addRule(RelativeLayout.LEFT_OF, mToolShare.getId());//0
            params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//12
            params3.addRule(RelativeLayout.ABOVE,0);//2
            params3.bottomMargin = DisplayUtils.dpToPx(0);
            mToolFull.setBackgroundResource(R.drawable.btn_zhibo_fangda);
            params4.leftMargin = DisplayUtils.dpToPx(0);
            params5.leftMargin = DisplayUtils.dpToPx(0);
            params4.rightMargin = DisplayUtils.dpToPx(80);
            params5.rightMargin = 0;
            // The system strip and the enter effect sit above the chat list in portrait and above
            // the horizontal barrage in landscape.
            params4.addRule(RelativeLayout.ABOVE, mMessageList.getId());
            params5.addRule(RelativeLayout.ABOVE, mMessageList.getId());

            activityParams.topMargin = DisplayUtils.dpToPx(80);
        } else {
            mHBarrageView.setVisibility(systemEnabled||compactEnable ? GONE : VISIBLE);
            mBarrageLayout.setVisibility(GONE);
            mMessageList.setVisibility(GONE);
            mChatBubble.setVisibility(GONE);
            mToolClose.setVisibility(GONE);
            params1.addRule(RelativeLayout.CENTER_HORIZONTAL,0);//14
            params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//11
            // Compact mode puts share at the bottom right; otherwise share is stacked 12dp above
            // the input tool, and the full-screen tool 12dp above share.
            if (compactEnable) {
                params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//12
                params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//11
                params2.addRule(RelativeLayout.ABOVE,0);//2
                params2.bottomMargin = DisplayUtils.dpToPx(0);
            }else {
                params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);//12
                params2.addRule(RelativeLayout.LEFT_OF, 0);//0
                params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);//11
                params2.addRule(RelativeLayout.ABOVE,mToolInput.getId());//2
                params2.bottomMargin = DisplayUtils.dpToPx(12);
            }if(!compactEnable){
                params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);//12
                params3.addRule(RelativeLayout.LEFT_OF, 0);//0
                params3.addRule(RelativeLayout.ABOVE,mToolShare.getId());//2
                params3.bottomMargin = DisplayUtils.dpToPx(12);
            }
            mToolFull.setBackgroundResource(R.drawable.btn_zhibo_suoxiao);
            params4.leftMargin = DisplayUtils.dpToPx(58);
            params5.leftMargin = DisplayUtils.dpToPx(58);
            // Both views end 400dp from the left edge of the longer screen side, whatever the
            // reported orientation; for example, a 1920 px long side at 3x density gives 1920 -
            // 1200 = 720 px of right margin.
            params5.rightMargin = params4.rightMargin = Math.max(DeviceInfo.getInstance().getScreenWidth(context),DeviceInfo.getInstance().getScreenHeight(context))- DisplayUtils.dpToPx(400);
            params4.addRule(RelativeLayout.ABOVE, mHBarrageView.getId());
            params5.addRule(RelativeLayout.ABOVE, mHBarrageView.getId());
            activityParams.topMargin = DisplayUtils.dpToPx(65);
        }
        // Applies all the changed child params in one layout pass.
        requestLayout();
    }

    /**
     * Showing the tools slides the header down from one header height above; hiding slides it up
     * by that height. Before the first layout getHeight is 0, so no distance is travelled.
     */
    public void setToolVisible(boolean visible) {
        mPanelTools.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            TranslateHelper.slideView(mHeaderLayout, 0, 0, -mHeaderLayout.getHeight(), 0, true);
        } else {
            TranslateHelper.slideView(mHeaderLayout, 0, 0, 0, -mHeaderLayout.getHeight(), false);
        }
    }

    /**
     * Null or empty messages are ignored and leave any current marquee as it is; onScrollCycleEnd
     * hides the strip again.
     */
    public void setSystemMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            mSystemLayout.setVisibility(VISIBLE);
            mMarqueeText.setText(message);
        }
    }

    /**
     * An enable value of 0 turns the entry off and hides it. Any other value stores the URL as the
     * view tag for onLiveActivity and shows the entry unless effectEnable or panelEnable is set.
     * The image loads asynchronously as a bitmap, with placeholder and error drawables, and the
     * try only catches exceptions thrown while the request is being started.
     */
    public void setActivityEntry(LiveActivity liveActivity,boolean effectEnable,boolean panelEnable){
        if(liveActivity.enable==0){
            activityEnabled=false;
            mActivityEnter.setVisibility(GONE);
        }else{
            activityEnabled=true;
            mActivityEnter.setTag(liveActivity.url);
            mActivityEnter.setVisibility((effectEnable||panelEnable)?GONE:VISIBLE);
            try{
                Glide.with(mActivityEnter.getContext()).load(liveActivity.img).asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.pic_default_corner)
                        .error(R.drawable.pic_default_corner)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                                mActivityEnter.setImageBitmap(bitmap);
                            }
                        });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void setHeaderInfo(RoomUser anchor) {
        mHeaderLayout.setAnchor(anchor);
    }

    public void setCoinCount(long count) {
        mHeaderLayout.setCoin(count);
    }

    public void setMemberList(List<MemberEntity> members) {
        mHeaderLayout.setAudience(members);
    }

    public void setViewerCount(long viewerCount) {
        mHeaderLayout.setWatchCount(viewerCount);
    }

    public void addChatMessage(ChatEntity messageEntity) {
        adapter.addMessage(messageEntity);
        if (fullScreen && messageEntity.type != 8) {
            if(messageEntity.type==7){
                mHBarrageView.addChatToLine(messageEntity,0);
            }else if(messageEntity.type==3){
                mHBarrageView.addChatToLine(messageEntity,2);
            }else{
                mHBarrageView.postChat(messageEntity);
            }
        }
    }

    public void startHeartAnimation() {
        mHeartLayout.addHeart();
    }

    /**
     * Starts the loading frame animation and shows the panel with a message picked by state; an
     * unlisted state leaves the text empty.
     */
    public void showLoading(int state) {
        String content = null;
        switch (state) {
            case STATE_LOADING:
            case STATE_PREPARING:
                content = "努力加载中...";
                break;
            case STATE_LOST:
                content = "主播迷路了,请稍候...";
                break;
        }
        // The cast depends on onInit having set the loading animation as the background.
        AnimationDrawable animationDrawable = (AnimationDrawable) mLoadView.getBackground();
        animationDrawable.start();
        mPanelLoad.setVisibility(VISIBLE);
        mLoadMsg.setText(content);
    }

    /**
     * Stops the same animation so that it does not keep running while the panel is hidden.
     */
    public void hideLoading() {
        AnimationDrawable animationDrawable = (AnimationDrawable) mLoadView.getBackground();
        animationDrawable.stop();
        mPanelLoad.setVisibility(GONE);
    }

    /**
     * Shows the robot's name and level; its vodId comes back through onEnterFinished to check that
     * it is still current.
     */
    public void showEnterEffect(RobotEntity robotEntity) {
        mEnterEffect.setDataSource(robotEntity.nickname, robotEntity.level);
        mEnterEffect.show(robotEntity.vodId);
    }

    /**
     * The whole panel is hidden in landscape mode. soft is true when the device is not in
     * portrait: the chat list and vertical barrage then hide and the horizontal barrage shows.
     * simpleMode (an effect shown outside landscape mode) hides hearts, barrages, presents and
     * chat. The activity entry shows only if it is enabled and no effect is shown.
     */
    public void setModeVisibility(boolean landscape,boolean effectShow) {
        setVisibility(landscape?GONE:VISIBLE);
        boolean soft = !DisplayUtils.isPortrait();
        boolean simpleMode = effectShow&&!landscape;
        mHeartLayout.setVisibility(simpleMode ? GONE : VISIBLE);
        mBarrageLayout.setVisibility(soft || simpleMode ? GONE : VISIBLE);
        mPresentLayout.setVisibility(simpleMode ? GONE : VISIBLE);
        mMessageList.setVisibility(soft || simpleMode ? GONE : VISIBLE);
        mHBarrageView.setVisibility(!soft || simpleMode ? GONE : VISIBLE);
        mActivityEnter.setVisibility(!activityEnabled||effectShow? GONE : VISIBLE);
    }

    public void setHeaderFollow(boolean follow) {
        mHeaderLayout.setFollowVisible(follow);
    }

    public void addBarrage(BarrageEntity barrage) {
        mBarrageLayout.showBarrage(barrage);
    }

    /**
     * A gifttype of 1 goes to the present layout, and any other value goes to the combo layout.
     */
    public void showPresent(PresentEntity presentEntity) {
        if (presentEntity.gifttype == 1) {
            mPresentLayout.showPresent(presentEntity);
        } else {
            mComboLayout.showPresent(presentEntity);
        }
    }

    /**
     * Clears the header, barrages, presents, combos, hearts, entry effect and chat messages; the
     * system marquee, horizontal barrage and loading panel are left as they are.
     */
    public void reset() {
        mHeaderLayout.reset();
        mBarrageLayout.clearBarrages();
        mPresentLayout.clearAnimations();
        mComboLayout.clearPresents();
        mHeartLayout.clearHearts();
        mEnterEffect.hide();
        adapter.clearMessages();
    }

}
