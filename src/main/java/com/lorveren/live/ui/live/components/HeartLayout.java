/*
 * Floats icons up the layout. addHeart builds a HeartView with a random drawable from ICONS and
 * hands it, with this layout, to a BubbleAnimator. The animator starts from the size and start
 * height set in onInit and the centre set in onMeasure.
 */
package com.lorveren.live.ui.live.components;

import android.content.Context;
import android.util.AttributeSet;

import com.lorveren.live.R;
import com.lorveren.live.ui.live.components.animator.BubbleAnimator;
import com.lorveren.live.ui.live.components.views.HeartView;
import com.lorveren.live.utils.DisplayUtils;

import java.util.Random;

public class HeartLayout extends Component {
    private static int[] ICONS = {R.drawable.dianzan_icon_hanbao, R.drawable.dianzan_icon_jitui,
            R.drawable.dianzan_icon_kafei, R.drawable.dianzan_icon_meigui, R.drawable.dianzan_icon_regou,
            R.drawable.dianzan_icon_shutiao, R.drawable.dianzan_icon_tang, R.drawable.dianzan_icon_qiaokeli};
    private int viewHeight;
    private int viewWidth;
    private int centerX;
    private int startY;
    private Random random = new Random();
    private int heartWidth;
    private int heartHeight;

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int getLayoutId() {
        return -1;
    }

    @Override
    void onInit(Context context) {
        heartHeight = DisplayUtils.dpToPx(context, 25);
        heartWidth = DisplayUtils.dpToPx(context, 25);
        // The start height is 20 sp plus half a heart.
        startY = DisplayUtils.spToPx(context, 20) + heartHeight / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Recomputed on each measure so the start stays centred, and centerX is 0 before the first
        // measure. Example: a 200 px wide layout with 50 px hearts gives 100 - 25 = 75.
        centerX = viewWidth / 2 - heartWidth / 2;
    }

    public void clearHearts() {
        for (int i = 0; i < getChildCount(); i++) {
            // Animations are cleared before the views are removed.
            getChildAt(i).clearAnimation();
        }
        removeAllViews();
    }

    public void addHeart() {
        // Once more than 50 children exist, new hearts are skipped.
        if (getChildCount() > 50) {
            return;
        }
        HeartView heartView = new HeartView(getContext());
        heartView.setDrawable(ICONS[random.nextInt(ICONS.length)]);
        BubbleAnimator bubbleAnimator = new BubbleAnimator(BubbleAnimator.Config.create(context, centerX, startY, heartWidth, heartHeight));
        bubbleAnimator.launch(heartView, this);
    }
}
