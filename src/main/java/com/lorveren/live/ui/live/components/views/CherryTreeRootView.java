/*
 * Draws a scaled background bitmap and seven image branches onto a software layer, and redraws
 * them on a timer. The constructor decodes all eight images once. onMeasure takes the x and y
 * scale factors from the exact view size and the background's pixel size, then builds or rebuilds
 * the branches with those factors. onDraw clears the canvas, draws the background through the
 * scale matrix, then draws each branch. startRefresh and stopRefresh drive a java.util.Timer that
 * posts an invalidate every 200 ms from its own thread, and detaching from the window stops it.
 */
package com.lorveren.live.ui.live.components.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lorveren.live.R;

import java.util.Timer;
import java.util.TimerTask;

public class CherryTreeRootView extends View {

    private static final String TAG = "CherryTreeRootView";

    /* 樱花树内存结构 */
    private TreeBranch[] mBranches;

    /* 各部分的图片 */
    private Bitmap mImg1;
    private Bitmap mImg2;
    private Bitmap mImg3;
    private Bitmap mImg4;
    private Bitmap mImg5;
    private Bitmap mImg6;
    private Bitmap mImg7;
    private Bitmap mBg;
    /* 各部分的图片 */

    /* 宽度和高度，缩放 */
    private int mViewWidth;
    private int mVeiwHeight;
    private Matrix mMatrix = new Matrix();
    private float mYFactor;
    private float mXFactor;
    /* 宽度和高度，缩放 */

    /* 刷新器 */
    private Timer refreshTimer;
    private TimerTask refreshTask;
    /* 刷新器 */

    public CherryTreeRootView(Context context) {
        this(context, null);
    }

    public CherryTreeRootView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        Resources res = getResources();
        mImg1 = BitmapFactory.decodeResource(res, R.drawable.img_1);
        mImg2 = BitmapFactory.decodeResource(res, R.drawable.img_2);
        mImg3 = BitmapFactory.decodeResource(res, R.drawable.img_3);
        mImg4 = BitmapFactory.decodeResource(res, R.drawable.img_4);
        mImg5 = BitmapFactory.decodeResource(res, R.drawable.img_5);
        mImg6 = BitmapFactory.decodeResource(res, R.drawable.img_6);
        mImg7 = BitmapFactory.decodeResource(res, R.drawable.img_7);
        // mBg sets the reference size: its width and height divide the measured size in onMeasure,
        // so it must be decoded before the first measure.
        mBg = BitmapFactory.decodeResource(res, R.drawable.img_8);
    }

    /**
     * Each branch gets fixed coordinates beside its image, with indexes 0..6 paired to
     * img_1..img_7. setScale receives the current factors before any init*Branch call, so this
     * must run after onMeasure has set them; with both still 0 the scale would be zero.
     */
    private void initBranches() {
        mBranches = new TreeBranch[7];

        mBranches[6] = new TreeBranch(mImg7, 0F, 478F);
        mBranches[5] = new TreeBranch(mImg6, 0F, 550F);
        mBranches[4] = new TreeBranch(mImg5, 248F, 690F);
        mBranches[3] = new TreeBranch(mImg4, 142F, 602F);
        mBranches[2] = new TreeBranch(mImg3, 70F, 796F);
        mBranches[1] = new TreeBranch(mImg2, 306F, 822F);
        mBranches[0] = new TreeBranch(mImg1, 0F, 718F);

        for (TreeBranch branch : mBranches) {
            branch.setScale(mXFactor, mYFactor);
        }

        mBranches[0].initLeftBranch(1F, -1F, -1F, 0.5F);
        mBranches[1].initRightBranch(20F, -2F, -2F, 2F);
        mBranches[2].initTopBranch(2F, -2F, -2F, 1F);
        mBranches[3].initTopBranch(5F, -2F, -1F, 1F);
        mBranches[4].initLeftBranch(2F, -2F, -1F, 0.5F);
        mBranches[4].initRightBranch(2F, -1F, -1F, 0.5F);
        mBranches[5].initRightBranch(2F, -3F, -1F, 0.5F);
        mBranches[6].initRightBranch(1F, -3F, -1F, 1F);
        mBranches[6].initTopBranch(1F, -1F, -1F, 0.5F);
    }

    private void drawTree(Canvas canvas) {

        Log.e(TAG, "drawCherryTree: CherryTreeRootView");
        // Each timer tick repaints the whole scene, so clearing to transparent with CLEAR mode
        // first wipes the previous frame's pixels.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(mBg, mMatrix, null);

        // Drawing runs from index 6 down to 0, so mBranches[0] (img_1) is painted last and lies on
        // top of the others.
        for (int i = mBranches.length - 1; i >= 0; i--) {
            mBranches[i].draw(canvas);
        }

    }

    /**
     * Set after the first initBranches, so a later measure pass with unchanged factors keeps the
     * existing branches.
     */
    boolean treeBuilt;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only exact sizes are accepted; wrap_content or unspecified modes throw, because the
        // scale factors need a fixed target size.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            throw new IllegalStateException("this view must be MeasureSpec.EXACTLY");
        }

        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            mVeiwHeight = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            throw new IllegalStateException("this view must be MeasureSpec.EXACTLY");
        }

        int bh = mBg.getHeight();
        int bw = mBg.getWidth();

        float oldXFactor = mXFactor;
        float oldYFactor = mYFactor;
        // Each axis is scaled on its own, so the aspect ratio is not kept; e.g. a 1080×1920 view
        // over a 540×960 background gives factors 2.0 and 2.0, and the matrix stretches the
        // background to fill the view exactly.
        mXFactor = 1.0F * mViewWidth / bw;
        mYFactor = 1.0F * mVeiwHeight / bh;

        mMatrix.reset();
        mMatrix.preScale(mXFactor, mYFactor);

        Log.e(TAG, "onMeasure: ,bw," + bw + ",bh:" + bh + ",vw:" + mViewWidth + ",vh:" + mVeiwHeight
                + ",xFactor:" + mXFactor + ",mYFactor:" + mYFactor);
        setMeasuredDimension(mViewWidth, mVeiwHeight);

        // Branches are built on the first measure, and rebuilt whenever a later pass changes
        // the factors.
        if (!treeBuilt || oldXFactor != mXFactor || oldYFactor != mYFactor) {
            initBranches();
            treeBuilt = true;
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so both fields are nulled to let
     * startRefreshTimer create a fresh pair.
     */
    private void cancelRefresh() {
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }

        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * A timer is created only when none exists, so repeated calls don't stack timers. The task
     * fires at once and then every 200 ms, and postInvalidate is used because a TimerTask runs on
     * the timer's thread, not the UI thread.
     */
    private void startRefreshTimer() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    postInvalidate();
                }
            };
            refreshTimer.schedule(refreshTask, 0, 200);
        }
    }

    /**
     * Cancelling first means this always ends with a new Timer and task pair.
     */
    private void restartRefresh() {
        cancelRefresh();
        startRefreshTimer();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer thread so it no longer posts invalidates for a view that has left its
        // window.
        cancelRefresh();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTree(canvas);
    }


    public void startRefresh() {
        startRefreshTimer();
    }

    public void stopRefresh() {
        cancelRefresh();
    }
}
