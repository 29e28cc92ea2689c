/*
 * Hosts a tree image view and a falling-leaf view, and animates the whole content in and out,
 * scaling from a fixed pivot at x 0 and y screenHeight. start grows the content from scale 0 to 1
 * while alpha rises from 0.6. The tree's redraw timer starts when that animation begins, the leaf
 * animation when it ends, and hideRunnable is posted 3.5 s later. stop runs the reverse animation
 * and shuts both child views down only when it finishes. cancel stops everything at once, hides
 * the content and drops the pending hide callback.
 */
package com.lorveren.live.ui.live.components.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.lorveren.live.R;
import com.lorveren.live.utils.DeviceInfo;
import com.lorveren.live.utils.LogUtils;

public class CherryTreeView extends RelativeLayout {


    private static final String TAG = "CherryTreeView";

    private final View contentView;

    /* 樱花树和下落的雨滴 */
    private final CherryTreeRootView treeRootView;
    private final CherryTreeLeafsView leafsView;
    /* 樱花树和下落的雨滴 */

    private final int screenWidth;
    private final int screenHeight;

    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    private Runnable hideRunnable;

    public CherryTreeView(Context context) {
        this(context, null);
    }

    public CherryTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With this as the root, inflate attaches the layout to this RelativeLayout and returns
        // this, so contentView is this view itself and every animation applies to the whole
        // component.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_cherry_tree, this);

        treeRootView = (CherryTreeRootView) contentView.findViewById(R.id.cherry_root);
        leafsView = (CherryTreeLeafsView) contentView.findViewById(R.id.cherry_rain);

        screenWidth = DeviceInfo.getInstance().getScreenWidth(context);
        screenHeight = DeviceInfo.getInstance().getScreenHeight(context);


        // Starting at scale 0 and alpha 0.6 matches the first frame of showAnimator, so nothing
        // shows until start is called.
        ViewCompat.setScaleX(contentView, 0f);
        ViewCompat.setScaleY(contentView, 0f);
        ViewCompat.setAlpha(contentView, 0.6f);

        // The same runnable instance is posted in start and removed in cancel, so it has to be
        // kept in this field.
        hideRunnable = CherryTreeRefreshTask.create(this);
    }

    public void start() {
        LogUtils.error(TAG, "start: start");
        // showAnimator is built on the first start and reused on later calls, together with the
        // listener attached here.
        if (showAnimator == null) {
            PropertyValuesHolder scaleXPVH = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.0f);
            PropertyValuesHolder scaleYPVH = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.0f);
            PropertyValuesHolder alphaPVH = PropertyValuesHolder.ofFloat("alpha", 0.6f, 1.0f);
            // pivotX and pivotY are constant, because their start and end values are equal; they
            // pin the scale origin to x 0 and y screenHeight, the bottom-left corner when the view
            // spans the screen.
            PropertyValuesHolder xPVH = PropertyValuesHolder.ofFloat("pivotX", 0f, 0f);
            PropertyValuesHolder yPVH = PropertyValuesHolder.ofFloat("pivotY", screenHeight, screenHeight);

            showAnimator = ObjectAnimator.ofPropertyValuesHolder(contentView, scaleXPVH, scaleYPVH, xPVH, yPVH, alphaPVH);
            showAnimator.setDuration(500);
            showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    treeRootView.setVisibility(View.VISIBLE);
                    treeRootView.startRefresh();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    leafsView.setVisibility(View.VISIBLE);
                    leafsView.startAnimation();
                    // With the 500 ms grow animation, the auto-hide fires about 4 s after start.
                    contentView.postDelayed(hideRunnable, 3500);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        showAnimator.start();
    }

    /**
     * Builds a fresh hideAnimator on each call, replacing the previous field reference.
     */
    final void stop() {
        LogUtils.error(TAG, "stop: stop");

        PropertyValuesHolder scaleXPVH = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        PropertyValuesHolder scaleYPVH = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
        PropertyValuesHolder alphaPVH = PropertyValuesHolder.ofFloat("alpha", 1f, 0.6f);
        PropertyValuesHolder xPVH = PropertyValuesHolder.ofFloat("pivotX", 0f, 0f);
        PropertyValuesHolder yPVH = PropertyValuesHolder.ofFloat("pivotY", screenHeight, screenHeight);


        hideAnimator = ObjectAnimator.ofPropertyValuesHolder(contentView, scaleXPVH, scaleYPVH, xPVH, yPVH, alphaPVH);
        hideAnimator.setDuration(500);
        hideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The child views are hidden and stopped only after the shrink ends, so the tree
                // keeps redrawing while it shrinks.
                leafsView.setVisibility(View.GONE);
                treeRootView.setVisibility(View.GONE);
                leafsView.stopAnimation();
                treeRootView.stopRefresh();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        hideAnimator.start();
    }

    /**
     * Animator.cancel also delivers onAnimationEnd, so cancelling showAnimator starts the leaves
     * and posts hideRunnable. The stop calls and removeCallbacks that follow run after it and undo
     * that, so their order matters.
     */
    public void cancel() {
        cancelAnimator(showAnimator);
        cancelAnimator(hideAnimator);
        leafsView.setVisibility(View.GONE);
        treeRootView.setVisibility(View.GONE);
        leafsView.stopAnimation();
        treeRootView.stopRefresh();
        // contentView is this view, so this hides the whole component.
        contentView.setVisibility(View.GONE);
        contentView.removeCallbacks(hideRunnable);
        LogUtils.error(TAG, "cancel: cancel");
    }

    private void cancelAnimator(Animator animator) {
        // isStarted covers an animator still in its start delay, and isRunning one already in
        // progress; a null animator, one never built, is skipped.
        if (animator != null && (animator.isStarted() || animator.isRunning())) {
            animator.cancel();
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        LogUtils.error(TAG, "onVisibilityChanged: " + visibility);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        LogUtils.error(TAG, "onWindowVisibilityChanged: " + visibility);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        LogUtils.error(TAG, "onWindowFocusChanged: " + hasWindowFocus);
    }
}
