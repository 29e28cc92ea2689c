/*
 * Passes every touch on this layout to a GestureDetector, turns a single tap into onSingleTap, and
 * turns a mostly horizontal drag step of more than 40 pixels into onSwipeLeft or onSwipeRight. The
 * listener is optional; without one, no gesture is consumed. All four constructors run the same
 * setup, so the view behaves the same whether it is built in code or inflated.
 */
package com.lorveren.live.ui.live.components.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * <p/>
 * 遮罩的Layout，用于识别单击和水平滑动手势
 */
public class MaskFrameLayout extends FrameLayout {

    private MaskActionListener maskActionListener;
    private GestureDetector gestureDetector;

    public MaskFrameLayout(Context context) {
        super(context);
        initTouchHandling(context);
    }

    public MaskFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchHandling(context);
    }

    public MaskFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchHandling(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MaskFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initTouchHandling(context);
    }

    private void initTouchHandling(Context context) {

        // Only tap and scroll do anything here; press, long press and fling are ignored.
        gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning false still lets later events through, because the long-clickable view
                // accepts the down event in its own onTouchEvent.
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            // Consumes the tap only when a listener is present.
            @Override
            public boolean onSingleTapUp(MotionEvent e) { // 用户轻触后抬起时触发（即用户点击一次）
                if (maskActionListener != null) {
                    maskActionListener.onSingleTap();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x for the latest step, so positive
                // means the finger moved left. For example, -50 horizontally with 10 vertically
                // calls onSwipeRight. Each qualifying step fires again, so one long drag can
                // report several swipes.
                if (Math.abs(distanceX) > Math.abs(Math.abs(distanceY)) && Math.abs(distanceX) > 40) {
                    if (maskActionListener != null) {
                        if (distanceX > 0) {
                            maskActionListener.onSwipeLeft();
                        } else {
                            maskActionListener.onSwipeRight();
                        }
                        return true;
                    }
                }

                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        // This makes the view's own touch handling accept ACTION_DOWN when the detector returns
        // false, so the later move and up events still reach the listener below.
        setLongClickable(true);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector's result decides whether the touch is consumed; if it is not, the
                // normal View touch handling runs.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    public void setOnMaskActionListener(MaskActionListener listener) {
        maskActionListener = listener;
    }

    public interface MaskActionListener {

        void onSingleTap();

        void onSwipeLeft();

        void onSwipeRight();
    }
}
