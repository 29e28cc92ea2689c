/*
 * Pull-to-refresh header that reacts to a PtrFrameLayout's UI callbacks. While the content is
 * dragged, it swaps a still image chosen by drag distance and changes the hint text when the
 * refresh offset is crossed. During a refresh it plays a frame animation. setUp must be called
 * with the frame to install HeaderIndicator, which shares the touchStarted flag with the
 * callbacks. The animating flag decides whether startAnim reloads the animation background or
 * restarts the current one.
 */
package com.lorveren.live.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorveren.live.R;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class LivePtrHeaderView extends RelativeLayout implements PtrUIHandler {

    private static final String TAG = "LivePtrHeaderView";
    private PtrFrameLayout ptrFrameLayout;
    private ImageView animView;
    private AnimationDrawable animDrawable;
    /**
     * Set true by onUIReset and by a press on the indicator, and cleared in onUIRefreshPrepare;
     * HeaderIndicator reports a touch while it is set.
     */
    private boolean touchStarted;
    private HeaderIndicator indicator;
    /**
     * True once startAnim has loaded and started the animation. resetAnim and setPosDrawable clear
     * it because they replace the background, so the next startAnim reloads the animation.
     */
    private boolean animating = false;
    private TextView titleView;
    /**
     * Pixel height of one image step in getDrawableIdForOffset, read from the dp_15 dimension.
     */
    private int stepHeight;

    private void init() {
        stepHeight = getResources().getDimensionPixelSize(R.dimen.dp_15);
        /* 加载视图 */
        View header = LayoutInflater.from(getContext()).inflate(R.layout.live_ptr_header_view, this);
        animView = (ImageView) header.findViewById(R.id.anim_view);
        titleView = (TextView) header.findViewById(R.id.title_text_view);
    }

    /**
     * 关联
     *
     * @param ptrFrameLayout layout
     */
    public void setUp(PtrFrameLayout ptrFrameLayout) {
        this.ptrFrameLayout = ptrFrameLayout;
        // Replaces the frame's indicator with HeaderIndicator so that its isUnderTouch and
        // onPressDown overrides apply to this frame.
        indicator = new HeaderIndicator();
        this.ptrFrameLayout.setPtrIndicator(indicator);
    }

    private void resetAnim() {
        stopAnim();
        // The old AnimationDrawable is stopped before the first still image replaces the
        // background.
        animView.setBackgroundResource(R.drawable.shuaxin_01);
        animating = false;
    }

    public LivePtrHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LivePtrHeaderView(Context context) {
        super(context);
        init();
    }

    public LivePtrHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the frame animation when the view leaves the window.
        stopAnim();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetAnim();
        touchStarted = true;
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        touchStarted = false;
        if (frame.isPullToRefresh()) {
            titleView.setText(getResources().getString(R.string.cube_ptr_pull_down_to_refresh));
        } else {
            titleView.setText(getResources().getString(R.string.cube_ptr_pull_down));
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        titleView.setText(R.string.cube_ptr_refreshing);
        startAnim();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        stopAnim();
        titleView.setText(getResources().getString(R.string.cube_ptr_refresh_complete));
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Hint text changes only when a drag crosses the refresh offset between the last and
        // current positions, and only under touch with status equal to 2. For example, with an
        // offset of 120, moving from 130 to 110 shows the pull-down hint and moving from 110 to
        // 130 shows the release hint.
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                showPullDownHint(frame);
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                showReleaseHint(frame);
            }
        }
        // The still image follows the position on every update with status 2, whether or not the
        // offset was crossed.
        if (status == 2) {
            setPosDrawable(currentPos);
        }
    }

    private void setPosDrawable(int currentPos) {
        this.animView.setBackgroundResource(getDrawableIdForOffset(currentPos));
        animating = false;
    }

    private void showPullDownHint(PtrFrameLayout frame) {
        titleView.setVisibility(View.VISIBLE);
        if (frame.isPullToRefresh()) {
            titleView.setText(getResources().getString(R.string.cube_ptr_pull_down_to_refresh));
        } else {
            titleView.setText(getResources().getString(R.string.cube_ptr_pull_down));
        }
    }

    private void showReleaseHint(PtrFrameLayout frame) {
        // A release hint is shown only outside pull-to-refresh mode; in that mode the text stays
        // as it was.
        if (!frame.isPullToRefresh()) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(R.string.cube_ptr_release_to_refresh);
        }
    }

    private void startAnim() {
        // The animation background is reloaded only when not already animating, so repeated calls
        // restart the same drawable. The cast requires pull_up_anim to inflate as an
        // AnimationDrawable.
        if (!animating) {
            animView.setBackgroundResource(R.drawable.pull_up_anim);
            animDrawable = (AnimationDrawable) animView.getBackground();
        }
        animDrawable.start();
        animating = true;
    }

    private void stopAnim() {
        // animDrawable stays null until the first startAnim, so stopping before any refresh does
        // nothing.
        if (null != animDrawable) {
            animDrawable.stop();
        }
    }

    private int getDrawableIdForOffset(int currentPos) {
        // Maps the position to images 1 through 5, one per stepHeight pixels. With stepHeight 45,
        // position 100 gives 100/45 = 2, so xiala_03. Position 300 gives 6, which is capped at
        // xiala_05. Positions below 45 give xiala_01.
        int pos = currentPos / stepHeight;
        if (pos < 5) {
            pos = pos + 1;
        } else {
            pos = 5;
        }
        return getResources().getIdentifier("xiala_0" + pos, "drawable", getContext().getPackageName());
    }

    /**
     * Indicator that reports a touch while touchStarted is set, even if the base indicator does
     * not, and sets the flag on each press.
     */
    class HeaderIndicator extends PtrIndicator {
        @Override
        public boolean isUnderTouch() {
            return touchStarted || super.isUnderTouch();
        }

        @Override
        public void onPressDown(float x, float y) {
            super.onPressDown(x, y);
            touchStarted = true;
        }

        @Override
        public void onRelease() {
            super.onRelease();
        }
    }
}
