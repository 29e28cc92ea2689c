/*
 * An AppBarLayout whose default CoordinatorLayout behavior routes downward drags to the
 * scrolling-view behavior of the sibling with id behavior_layout. On a down event the behavior
 * looks up that sibling and keeps its MyScrollingViewBehavior. Later move, up and cancel events
 * are either handed to that behavior, which then supplies the result, or passed to the standard
 * AppBarLayout behavior.
 */
package com.lorveren.live.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorveren.live.R;

/**
 * Attaches MyBehavior to this app bar whenever its layout params name no other behavior.
 */
@CoordinatorLayout.DefaultBehavior(MyAppbarLayout.MyBehavior.class)
public class MyAppbarLayout extends AppBarLayout {

    private static final String TAG = "MyAppbarLayout.MyBehavior";

    public MyAppbarLayout(Context context) {
        super(context);
    }

    public MyAppbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class MyBehavior extends Behavior {

        private View behaviorLayout;
        private MyScrollingViewBehavior scrollingBehavior;
        private float downY;
        /**
         * Set once a move has been forwarded, so the matching up or cancel is forwarded too and
         * the stretched header can be reset.
         */
        private boolean dragging = false;

        public MyBehavior() {
        }

        public MyBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
            return handleTouchEvent(parent, child, ev);
        }

        public boolean handleTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = false;
                    downY = ev.getY();
                    // The lookup repeats on each down until a MyScrollingViewBehavior is found; if
                    // the sibling carries another behavior, it is retried every time.
                    if (scrollingBehavior == null) {
                        behaviorLayout = parent.findViewById(R.id.behavior_layout);
                        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) behaviorLayout.getLayoutParams();
                        if (lp != null) {
                            CoordinatorLayout.Behavior behavior = lp.getBehavior();
                            if (behavior instanceof MyScrollingViewBehavior) {
                                scrollingBehavior = (MyScrollingViewBehavior) behavior;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveY = ev.getY();
                    float deltaY = moveY - downY;
                    // Forwards only a downward move of more than 15 px from the down point while
                    // the app bar's top is not above the parent. For example, a down at y 100 and
                    // a move to y 120 gives 20 and is forwarded, while a move to y 110 gives 10
                    // and falls through to super.
                    if (deltaY > 15 && child.getTop() >= 0 && scrollingBehavior != null) {
                        dragging = true;
                        return scrollingBehavior.onTouchEvent(parent, child, ev);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging && child.getTop() >= 0 && scrollingBehavior != null) {
                        dragging = false;
                        return scrollingBehavior.onTouchEvent(parent, child, ev);
                    }
                    break;
            }

            return super.onTouchEvent(parent, child, ev);
        }

    }
}
