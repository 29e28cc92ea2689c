/*
 * Runs sliding barrage messages on two stacked rows that span the screen width. Each row is a
 * BarrageView parked, invisible, just inside the right edge. showBarrage takes one row at random
 * out of the free pool, binds the entity and slides it left with a ViewPropertyAnimator. When the
 * slide ends, the used view is dropped and a fresh one is built for the same row. clearBarrages
 * cancels every running slide and rebuilds both rows. setDelegate must be called first, because
 * finishes and avatar taps go through the delegate.
 */
package com.lorveren.live.ui.live.components;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.lorveren.live.beans.entity.BarrageEntity;
import com.lorveren.live.beans.response.LiveUserInfo;
import com.lorveren.live.ui.live.components.animator.AnimatorType;
import com.lorveren.live.ui.live.components.views.BarrageView;
import com.lorveren.live.utils.DensityUtils;
import com.lorveren.live.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BarrageLayout extends Component implements BarrageView.OnBarrageClickListener {
    /**
     * Animators still running, kept so clearBarrages can cancel them.
     */
    private List<ViewPropertyAnimator> animators;
    /**
     * Free row views waiting to be shown. A view leaves this list while it animates, and a new one
     * takes its place when the animation ends.
     */
    private List<View> barrageViews;

    public BarrageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int getLayoutId() {
        // -1 makes the Component constructor skip inflation and view binding, since the rows are
        // built in code.
        return -1;
    }

    @Override
    void onInit(Context context) {
        // 准备显示的弹幕的视图
        barrageViews = new ArrayList<>(2);
        animators = new ArrayList<>(2);
        addBarrageView(0);
        addBarrageView(1);

    }

    /**
     * Builds a hidden row view at the right edge, and index is both its row and its id. Example:
     * with 36dp rows and a 5dp gap at density 2, row 1 gets topMargin (72 + 10) * 1 = 82 px.
     */
    void addBarrageView(int index) {
        BarrageView barrageView = new BarrageView(context);
        FrameLayout.LayoutParams viewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(36));
        viewParams.leftMargin = DensityUtils.getScreenWidth(context) - 10;
        viewParams.topMargin = (viewParams.height + DisplayUtils.dpToPx(5)) * index;
        // The id carries the row index into animateBarrage, so the replacement is built on the
        // same row.
        barrageView.setId(index);
        // The view stays transparent until its animation starts, so the parked view is not seen.
        barrageView.setAlpha(0);
        barrageViews.add(barrageView);
        addView(barrageView, viewParams);
    }

    /**
     * 播放弹幕
     */
    public void showBarrage(final BarrageEntity entity) {
        // An empty pool means both rows are busy, and the entity is not shown.
        if (!barrageViews.isEmpty()) {
            int count = barrageViews.size();
            int index = new Random().nextInt(count);
            for (int i = 0; i < count; i++) {
                if (i == index) {// 随机抽取一个视图展示
                    // Taking the view out of the pool marks the row busy until onAnimationEnd
                    // rebuilds it.
                    final BarrageView barrageView = (BarrageView) barrageViews.remove(index);
                    barrageView.setBarrageEvent(this);
                    barrageView.bindEntity(entity);
                    // The width comes from the bound content, so the slide distance in
                    // animateBarrage covers the whole view.
                    barrageView.getLayoutParams().width = barrageView.getMeasureWidth();
                    animateBarrage(barrageView, barrageView.getId(), entity.vodId);

                } else {
                    // Each row not picked reports a BARRAGE finish right away when the entity
                    // belongs to the current vod. With two free rows, this lets the caller send
                    // the next barrage without waiting. For another vod the method returns.
                    if (!delegate.isCurrentVod(entity.vodId))
                        return;
                    delegate.onAnimationFinished(AnimatorType.BARRAGE, null);
                }
            }
        }
    }

    /**
     * Slides the view left by the screen width plus its own width, over 5 s at constant speed.
     * Example: on a 1080 px screen, a 300 px view starts at left 1070 and moves by -1380, so it
     * ends at -310, past the left edge. gifId is the vod id that is checked before the finish is
     * reported.
     */
    public void animateBarrage(final View barrageView, final int viewIndex, final long gifId) {
        final ViewPropertyAnimator animate = barrageView.animate();
        animate.translationXBy(-DensityUtils.getScreenWidth(context) - barrageView.getLayoutParams().width);
        animate.setDuration(5000);
        animate.setInterpolator(new LinearInterpolator());
        animate.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The order matters. The old view is dropped and its animator forgotten before the
                // row is rebuilt and the delegate is told the row is free.
                removeView(barrageView);
                animators.remove(animate);
                addBarrageView(viewIndex);
                if (delegate.isCurrentVod(gifId))
                    delegate.onAnimationFinished(AnimatorType.BARRAGE, null);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                barrageView.setAlpha(1);
            }
        });
        animate.start();
        animators.add(animate);
    }

    /**
     * 弹幕头像被点击
     */
    @Override
    public void onBarrageClick(BarrageEntity entity) {
        // The entity supplies only the avatar, id and nickname, so other fields keep their
        // defaults.
        LiveUserInfo userInfo = new LiveUserInfo();
        userInfo.headImg = entity.avatar;
        userInfo.userId = entity.id;
        userInfo.nickName = entity.nickname;
        delegate.showUserCard(userInfo);
    }

    /**
     * Listeners are cleared before cancelling, so no old callback can rebuild a row or report a
     * finish. Then all views are removed and both rows are rebuilt, leaving two free rows.
     */
    public void clearBarrages() {
        barrageViews.clear();
        for (ViewPropertyAnimator animator : animators) {
            animator.setListener(null);
            animator.cancel();
        }
        animators.clear();
        removeAllViews();
        addBarrageView(0);
        addBarrageView(1);
    }
}
