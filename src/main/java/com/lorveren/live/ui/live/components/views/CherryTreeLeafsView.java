/*
 * Particle animation of one leaf bitmap repeated across the lower half of the view. The first
 * onMeasure creates leafCount FloatingBitmap particles at random spots. After startAnimation, a
 * Timer invalidates the lower half every 50 ms, and each onDraw clears the canvas, moves every
 * particle by its speed and draws it. Particles leaving the bounds respawn at random in the lower
 * left quarter. The view must be measured with exact sizes of at least 2 px, because
 * Random.nextInt rejects the bound 0 that half of a smaller size gives; stopAnimation or detaching
 * from the window cancels the timer.
 */
package com.lorveren.live.ui.live.components.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lorveren.live.AppStyleables;
import com.lorveren.live.R;
import com.lorveren.live.utils.ListUtils;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class CherryTreeLeafsView extends View {
    private static final String TAG = "CherryTreeLeafsView";

    private Bitmap leafBitmap = null;

    /** 粒子数量 */
    private int leafCount;

    /** 刷新定时器*/
    private Timer timer;
    private TimerTask refreshTask;
    private Rect invalidateRect = new Rect();

    /** 最小&最大速度*/
    private int minSpeed;
    private int maxSpeed;

    /**
     * Created once, on the first measure; stays null before that, which drawLeaves checks.
     */
    private FloatingBitmap[] leaves;
    private int viewWidth;
    private int viewHeight;
    private Random random;
    boolean initialized;

    public CherryTreeLeafsView(Context context) {
        this(context, null);
    }

    public CherryTreeLeafsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CherryTreeLeafsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        TypedArray array = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.CherryTreeLeafsView,
                defStyleAttr, 0);
        // Attributes are read by index with defaults of 80 leaves, the img_0 drawable and speeds 5
        // to 8, which are handed to each FloatingBitmap.
        leafCount = array.getInt(0, 80);
        int resId = array.getResourceId(3, R.drawable.img_0);
        leafBitmap = BitmapFactory.decodeResource(getResources(), resId);
        minSpeed = array.getInteger(4, 5);
        maxSpeed = array.getInt(5, 8);
        array.recycle();
    }

    private void drawLeaves(Canvas canvas) {
        Log.e(TAG, "drawLeaves: " );
        // Before the first measure there are no leaves to draw.
        if (ListUtils.isEmpty(leaves)) return;
        // Wipes the previous frame so moved leaves leave no trail.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        updateLeaves();
        drawEachLeaf(canvas);
    }

    /**
     * put bitmaps to the list of their display.
     */
    private void createLeaves() {
        random = new Random();
        leaves = new FloatingBitmap[leafCount];
        for (int i = 0; i < leaves.length; i++) {
            // x ranges from -viewWidth/2 up to viewWidth, so some leaves start left of the view.
            // Example: width 1000, nextInt values 300 and 400 give x -100.
            int tryX = random.nextInt(viewWidth) - random.nextInt(viewWidth / 2);
            // y always starts in the lower half.
            int tryY = viewHeight / 2 + random.nextInt(viewHeight / 2);
            leaves[i] = new FloatingBitmap(leafBitmap, tryX, tryY, minSpeed, maxSpeed);
        }
    }

    /**
     * update the position of each floating-bitmap to display.
     */
    private void updateLeaves() {
        for (FloatingBitmap eachLeaf : leaves) {
            if (eachLeaf == null) break;
            int tryX = eachLeaf.posX + eachLeaf.speedX;
            int tryY = eachLeaf.posY + eachLeaf.speedY;
            // Only the right, left and bottom limits are checked, with 20 px slack on the right
            // and bottom. Example: width 1000, x 1010 and speedX 15 give 1025 > 1020, so the leaf
            // respawns.
            if (tryX > viewWidth + 20 || tryX < 0 || tryY > viewHeight + 20 ) {
                // Respawn x is limited to the left half and y to the lower half.
                tryX = random.nextInt(viewWidth / 2);
                tryY = viewHeight / 2 + random.nextInt(viewHeight / 2);
            }
            eachLeaf.setPosition(tryX, tryY);
        }
    }

    /**
     * draw each floating-bitmap on canvas
     */
    private void drawEachLeaf(Canvas canvas) {
        for (FloatingBitmap eachLeaf : leaves) {
            eachLeaf.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Throws for any non-exact spec, for example wrap_content.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY)
            throw new IllegalStateException("this view must be MeasureSpec.EXACTLY");
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);

        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)
            throw new IllegalStateException("this view must be MeasureSpec.EXACTLY");
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The timer repaints only this lower-half rectangle, where leaves spawn and respawn.
        invalidateRect.set(0, viewHeight/2, viewWidth, viewHeight);
        setMeasuredDimension(viewWidth, viewHeight);
        // Leaves are created once; later measures keep their positions, while respawns use the
        // current size.
        if (!initialized) {
            createLeaves();
            initialized = true;
        }
    }

    public void startAnimation() {
        startTimer();
    }

    public void stopAnimation() {
        cancelTimer();
    }

    private void cancelTimer() {
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void startTimer() {
        // A running timer is left as is, so repeated startAnimation calls add no second timer.
        if (timer == null) {
            timer = new Timer();
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread; postInvalidate hands the repaint to the UI thread.
                    postInvalidate(invalidateRect.left, invalidateRect.top,
                            invalidateRect.right, invalidateRect.bottom);
                }
            };
            // No initial delay and a 50 ms period, about 20 redraws per second.
            timer.schedule(refreshTask, 0, 50);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so no repaints are requested after the view leaves the window;
        // startAnimation must be called again to resume.
        cancelTimer();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLeaves(canvas);
    }

    private void restartAnimation() {
        cancelTimer();
        startTimer();
    }
}
