/*
 * A Button that paints a 3-second circular countdown: a grey track ring, a pink progress arc
 * starting at the top, a filled inner disc and a number. startCountDown runs an Android
 * CountDownTimer ticking every 10 ms. Each tick sets progress to the fraction of time left,
 * invalidates, and reports each whole-second change to the listener; -1 is reported on finish.
 * running records whether a countdown is active, and playScaleAnimation gives a short bouncing pop
 * from 1.3x.
 */
package com.lorveren.live.ui.live.components.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

import com.lorveren.live.utils.DisplayUtils;

public class CountDownView extends Button {

    private Paint progressPaint, fillPaint, trackPaint, textPaint;
    private float outerRadius = DisplayUtils.dpToPx(26);//外圆半径
    private float strokeWidth = DisplayUtils.dpToPx(2);//圆环宽度
    private float innerRadius = DisplayUtils.dpToPx(22);//内圆半径
    private int center;
    private float progress;
    private RectF arcRect;

    private CountDownTimer countDownTimer;
    private static final long totalDurationMs = 3000;
    private static final long tickIntervalMs = 10;
    private CountDownListener countDownListener;
    private int lastSecond;

    private ScaleAnimation scaleAnimation;

    public boolean isRunning() {
        return running;
    }

    private boolean running = false;

    private Rect textBounds = new Rect();

    public interface CountDownListener {
        void onSecondChanged(int second);
    }

    public CountDownView(Context context) {
        super(context);
        initPaints(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints(context);
    }

    private void initPaints(Context context) {
        setBackgroundColor(Color.TRANSPARENT);

        // The side is three outer radii, leaving half a radius of margin around the ring; e.g. an
        // outerRadius of 78 px gives a 234 px view with center 117.
        int width = (int) (2 * outerRadius + outerRadius);
        setWidth(width);
        setHeight(width);
        center = width / 2;
        // arcRect has the same radius as the track circle, so the progress arc lies exactly over
        // the ring.
        arcRect = new RectF(center - outerRadius, center - outerRadius, center + outerRadius, center + outerRadius);
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(0xFFFE6778);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setAntiAlias(true);

        trackPaint = new Paint();
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(0xFF938D98);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFFFE6778);
        fillPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(DisplayUtils.dpToPx(20));
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        scaleAnimation = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(context, android.R.anim.bounce_interpolator);
        scaleAnimation.setDuration(300);
    }

    public synchronized void playScaleAnimation() {
        // Cancelling first lets a repeated call restart the pop from 1.3x instead of being ignored
        // while the animation is still running.
        scaleAnimation.cancel();
        startAnimation(scaleAnimation);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawCircle(center, center, outerRadius, trackPaint);
        // progress falls from 1 toward 0, so the arc shrinks; e.g. 0.25 sweeps 90° clockwise from
        // -90, the top of the circle.
        float angle = 360 * progress;
        canvas.drawArc(arcRect, -90, angle, false, progressPaint);
        canvas.drawCircle(center, center, innerRadius, fillPaint);
        //绘制文本
        String text = String.valueOf((int) (totalDurationMs / 100 * progress));
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // textBounds.top is negative, so this moves down by half the glyph height plus the
        // descent; e.g. top -40 and bottom 0 put the baseline at center + 20.
        float baseline = center + textBounds.bottom - (textBounds.top / 2);
        canvas.drawText(text, center, baseline, textPaint);
    }

    public void startCountDown() {
        // Cancelling first leaves a single timer driving progress.
        cancelCountDown();

        running = true;
        countDownTimer = new CountDownTimer(totalDurationMs, tickIntervalMs) {

            @Override
            public void onTick(long millisUntilFinished) {
                progress = 1.0F * millisUntilFinished / totalDurationMs;
                // Seconds count 3, 2, 1; e.g. 2999 ms gives 2 + 1 = 3, and 999 ms gives 0 + 1 = 1.
                int second = (int) (millisUntilFinished / 1000) + 1;

                invalidate();
                // The listener is called only when the second differs from the previous tick's, so
                // each change is reported once rather than every 10 ms.
                if (countDownListener != null && second != lastSecond) {
                    countDownListener.onSecondChanged(second);
                }
                lastSecond = second;
            }

            @Override
            public void onFinish() {
                running = false;
                if (countDownListener != null) {
                    // -1 marks completion and cannot be confused with a second value, which is
                    // always 1–3.
                    countDownListener.onSecondChanged(-1);
                }
            }
        };
        countDownTimer.start();
    }

    public void cancelCountDown() {
        // The timer is cancelled only while running, but running is cleared either way, so
        // isRunning returns false afterward; progress keeps its last value.
        if (running && countDownTimer != null) {
            countDownTimer.cancel();
        }
        running = false;
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }
}
