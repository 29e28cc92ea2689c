/*
 * Behavior for the scrolling content under an AppBarLayout that adds a pull-to-stretch header.
 * During measuring it collects the app bar and several of its views from the CoordinatorLayout
 * dependencies, so the touch methods need a measure pass first. Interception records the down
 * point and claims a short downward drag while the app bar is fully shown. onTouchEvent then grows
 * the app bar and shifts its buttons by fractions of the drag, and the up or cancel event restores
 * the sizes and tells the release listener. disableScroll separately switches the app bar's first
 * child between scrolling and pinned.
 */
package com.lorveren.live.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.lorveren.live.R;
import com.lorveren.live.utils.DeviceInfo;
import com.lorveren.live.utils.LogUtils;

import java.util.List;

public class MyScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {

    private static final String TAG = "MyScrollingViewBehavior";
    /**
     * Upper bound, in pixels, on the downward drag that interception will claim.
     */
    private static final int MAX_PULL_DISTANCE = 200;
    private RelativeLayout.LayoutParams otherViewParams;
    private CoordinatorLayout.LayoutParams appBarParams;
    private RelativeLayout.LayoutParams backButtonParams;
    private RelativeLayout.LayoutParams moreButtonParams;
    private RelativeLayout.LayoutParams followButtonParams;

    /**
     * System touch slop in pixels; a drag must exceed it before interception claims it.
     */
    private int touchSlop;

    private View otherView;
    private float downY;

    /**
     * True from the first downward move until up or cancel, so restoring and notifying happen only
     * after a real pull.
     */
    private boolean pulling = false;
    private int screenWidth;
    private int expandedHeight;
    private AppBarLayout appBarLayout;

    private View backButton;
    private View moreButton;
    private View followButton;

    private AppBarLayout.LayoutParams firstChildParams;
    private View firstChild;
    private boolean scrollDisabled = false; //禁止AppBarLayout滚动
    private int smallMargin;

    private PullReleaseListener releaseListener;

    public MyScrollingViewBehavior() {
    }

    public MyScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These sizes are read only here; the no-argument constructor leaves width, expanded
        // height, margin and slop at zero.
        screenWidth = DeviceInfo.getInstance().getScreenWidth(context);
        expandedHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_220);
        smallMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_15);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        boolean result = super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
        // Collects references once. The AppBarLayout comes from getDependencies, which lists the
        // views that layoutDependsOn accepts. The views with ids other_view, back_btn, iv_more and
        // btn_follow are looked up inside it, and their layout params objects are kept and later
        // edited in place.
        if (otherView == null) {
            List<View> dependencies = parent.getDependencies(child);
            int size = dependencies.size();
            for (int i = 0; i < size; i++) {
                View dependency = dependencies.get(i);
                if (dependency instanceof AppBarLayout) {
                    otherView = dependency.findViewById(R.id.other_view);
                    appBarLayout = (AppBarLayout) dependency;
                    backButton = dependency.findViewById(R.id.back_btn);
                    moreButton = dependency.findViewById(R.id.iv_more);
                    followButton = dependency.findViewById(R.id.btn_follow);
                    backButtonParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
                    moreButtonParams = (RelativeLayout.LayoutParams) moreButton.getLayoutParams();
                    followButtonParams = (RelativeLayout.LayoutParams) followButton.getLayoutParams();

                    firstChild = appBarLayout.getChildAt(0);
                    if (firstChild != null) {
                        firstChildParams = (AppBarLayout.LayoutParams) firstChild.getLayoutParams();
                    }
                    otherViewParams = (RelativeLayout.LayoutParams) otherView.getLayoutParams();
                    appBarParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                }
            }
        }
        return result;
    }

    /**
     * 设置是否禁用AppBarLayout的滚动
     */
    public void disableScroll(boolean disable) {
        // The flag is stored before the params are touched, so if the update throws and is logged,
        // a repeated call with the same value does nothing. Flags of 0 keep the first child from
        // scrolling, while SCROLL_FLAG_SCROLL lets it scroll off with the content.
        if (scrollDisabled != disable) {
            scrollDisabled = disable;
            try {
                if (disable) {
                    firstChildParams.setScrollFlags(0);
                } else {
                    firstChildParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
                }
                firstChild.requestLayout();
            } catch (Exception e) {
                LogUtils.error(TAG, "disableScroll error", e);
            }
        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = ev.getY();
                // Distance is measured in whole pixels from the down point recorded during
                // interception; only downward movement changes the layout.
                int distance = (int) (moveY - downY);
                if (distance > 0) {
                    pulling = true;
                    // With a 60 px pull the app bar becomes 20 px wider and taller and moves 10 px
                    // left. The back button gains a 10 px left margin, the two right buttons get
                    // 10 px beyond smallMargin, and other_view moves 10 px down. Because of
                    // integer division, a 5 px pull adds 1 px of size and no shift.
                    appBarParams.width = screenWidth + distance / 3;
                    appBarParams.height = expandedHeight + distance / 3;
                    appBarParams.leftMargin = -distance / 6; //宽度增加后左移一半差值以保持居中
                    appBarLayout.setLayoutParams(appBarParams);
                    backButtonParams.leftMargin = distance / 6;
                    moreButtonParams.rightMargin = smallMargin + distance / 6;
                    followButtonParams.rightMargin = smallMargin + distance / 6;
                    backButton.setLayoutParams(backButtonParams);
                    moreButton.setLayoutParams(moreButtonParams);
                    followButton.setLayoutParams(followButtonParams);

                    otherViewParams.topMargin = distance / 6;

                    otherView.setLayoutParams(otherViewParams);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) { //恢复原状，并且通知恢复
                    pulling = false;
                    // Resets the stored down point to the release position and puts every edited
                    // param back to its unstretched value; other_view's left margin is also
                    // zeroed.
                    downY = ev.getY();
                    appBarParams.width = screenWidth;
                    appBarParams.height = expandedHeight;
                    appBarParams.leftMargin = 0;
                    appBarLayout.setLayoutParams(appBarParams);
                    otherViewParams.topMargin = 0;
                    otherViewParams.leftMargin = 0;
                    otherView.setLayoutParams(otherViewParams);
                    backButtonParams.leftMargin = 0;
                    moreButtonParams.rightMargin = smallMargin;
                    followButtonParams.rightMargin = smallMargin;
                    backButton.setLayoutParams(backButtonParams);
                    moreButton.setLayoutParams(moreButtonParams);
                    followButton.setLayoutParams(followButtonParams);
                    if (releaseListener != null) {
                        releaseListener.onPullRelease();
                    }
                }
                break;
        }
        // Every branch ends here, so the base behavior still receives all events and supplies the
        // result.
        return super.onTouchEvent(parent, child, ev);
    }


    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        int top;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                top = appBarLayout.getTop();
                float moveDistance = ev.getY() - downY;
                // Claims the gesture only while the app bar's top is not above the parent and the
                // downward move lies above touchSlop and at most 200. For example, with a slop of
                // 8 px a 50 px move is claimed, while a 5 px or 250 px move is passed to super.
                if (top >= 0 && moveDistance > touchSlop && moveDistance <= MAX_PULL_DISTANCE) {
                    return true;
                }
                break;
        }

        return super.onInterceptTouchEvent(parent, child, ev);
    }

    public void setReleaseListener(PullReleaseListener listener) {
        releaseListener = listener;
    }

    /**
     * Called once per completed pull, after the header has been restored.
     */
    public static interface PullReleaseListener {
        public void onPullRelease();
    }

}
