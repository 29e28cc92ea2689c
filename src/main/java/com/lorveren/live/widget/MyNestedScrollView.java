/*
 * A NestedScrollView that takes over a touch sequence only when the finger has travelled at least
 * as far vertically as horizontally, which leaves mostly sideways drags to its children. Movement
 * is summed over the whole gesture from the down event, and the base class must also want to
 * intercept.
 */
package com.lorveren.live.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class MyNestedScrollView extends NestedScrollView {

    private float lastX;
    private float lastY;
    private GestureDetector gestureDetector;
    private float totalDy;
    private float totalDx;


    public MyNestedScrollView(Context context) {
        super(context);
        init();
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        gestureDetector = new GestureDetector(getContext(), new ScrollGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean l = false;
        switch (ev.getAction()) {
            // The down case falls through to default, so the base class also sees the down event
            // after the totals and the last position are reset.
            case MotionEvent.ACTION_DOWN:
                totalDy = 0;
                totalDx = 0;
                lastX = ev.getX();
                lastY = ev.getY();
            default:
                l = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                System.out.println("curX:" + curX + "," + ev.getRawX());
                System.out.println("curY:" + curY + "," + ev.getRawY());
                totalDx += Math.abs(curX - lastX);
                totalDy += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // Compares summed absolute movement, not the latest step. Steps of (3, 5) then (4,
                // 1) give totals of 7 horizontal and 6 vertical, so the gesture is not intercepted
                // even though the first step was vertical.
                l = super.onInterceptTouchEvent(ev) && Math.abs(totalDy) >= Math.abs(totalDx);
                break;

        }
        return l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }


    /**
     * Reports a scroll as handled only when its vertical distance is larger than its horizontal
     * one; ties return false.
     */
    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            System.out.println("distanceX:" + distanceX + ",distanceY:" + distanceY);
            if (Math.abs(distanceY) > Math.abs(distanceX)) {
                return true;
            } else {
                return false;
            }
        }
    }
}
