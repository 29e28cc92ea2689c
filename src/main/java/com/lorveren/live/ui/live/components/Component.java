/*
 * Base FrameLayout for the live-room overlay pieces. The constructor inflates the subclass layout
 * when getLayoutId is non-negative, binds its annotated views, then calls onInit, so the views
 * exist before subclass setup runs. User actions and animation finishes flow out through the
 * ComponentCallback given to setDelegate.
 */
package com.lorveren.live.ui.live.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.lorveren.live.beans.response.LiveUserInfo;
import com.lorveren.live.ui.live.components.animator.AnimatorType;

public abstract class Component extends FrameLayout {
    protected Context context;
    protected ComponentCallback delegate;

    public Component(Context context) {
        this(context, null);
    }

    public Component(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // A negative id means the subclass builds its views in code and has nothing to bind.
        if (getLayoutId() >= 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this);
            ButterKnife.bind(this);
        }
        // onInit runs inside the base constructor, before subclass field initializers run. A
        // subclass field that has an initializer would be reset after onInit assigns it.
        onInit(context);
    }

    /**
     * Subclasses call delegate without null checks, so it must be set before any event they
     * forward.
     */
    public void setDelegate(ComponentCallback delegate) {
        this.delegate = delegate;
    }

    abstract void onInit(Context context);

    abstract int getLayoutId();

    /**
     * Callbacks from components to the hosting screen. isCurrentVod lets components drop finishes
     * that belong to an earlier vod.
     */
    public interface ComponentCallback {
        void showUserCard(LiveUserInfo userInfo);

        void onRoomEvent(int type, String msg);

        void onAnimationFinished(AnimatorType type, String content);

        void onFollowClick(String id, String name, boolean followed, int follow);

        boolean isCurrentVod(long vodId);

        void onShareClick(int channel);

        void setFollowHidden(boolean hide);

        void setChatEnabled(boolean enable);

        void openActivityPage(String url);

        void setGiftEnabled(boolean enable);

        void openUserProfile(String userId);

        void setHostMenuVisible(boolean visible);

        void onCloseClick(boolean finishNow);

        void setBarrageVisible(boolean visible);

        void setFullScreen(boolean fullScreen);

        void openGiftPanel();

        void onSwitchCameraClick();

        void onMusicClick();

        void openRankPanel();

        void openInputPanel();

        void openPresentBox();

        void setScreenCleared(boolean isClear);

        // Anchor controls: PushStreamActivity implements them, the viewer screen ignores them.
        default void setLessScreen(boolean less) {
        }

        default void startPublish(int shareType, String title) {
        }

        default void closePublish(boolean close) {
        }

        default void onPublishPanelClick() {
        }

        default void onPublishCameraClick() {
        }

        default void onCoverImageTake() {
        }

        default void showMenu(boolean show) {
        }

        default void setBeauty(boolean enable) {
        }

        default void setMute(boolean mute) {
        }

        default void setMirror(boolean mirror) {
        }
    }
}
