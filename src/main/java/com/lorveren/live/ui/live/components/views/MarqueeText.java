/*
 * Scrolls one line of text from the right edge of the view to the left, moving it by 2 pixels
 * roughly every 10 ms through messages posted to a Handler. onDraw places the text according to
 * scrollOffset. When the text has fully left the view, the offset returns to zero and the callback
 * reports the end of a cycle. Attaching and detaching from the window resumes and pauses the
 * message loop.
 */
package com.lorveren.live.ui.live.components.views;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorveren.live.utils.DisplayUtils;

/**
 * 可以跑马灯滚动的TextView
 */
public class MarqueeText extends TextView {

    /**
     * Zero or negative: how many pixels the text has moved left from its starting point just past
     * the right edge.
     */
    private float scrollOffset;
    /**
     * Measured with the paint in use at the time of setText, so a later change of text size is not
     * reflected here.
     */
    private float textWidth;
    private String text;
    private boolean paused;
    private MarqueeCallback callback;

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removing any pending message before posting a new one keeps two loops from running together
     * at double speed.
     */
    public void setText(String text) {
        scrollOffset = 0;
        this.text = text;
        textWidth = getPaint().measureText(this.text);
        if (scrollHandler.hasMessages(0)) {
            scrollHandler.removeMessages(0);
        }
        scrollHandler.sendEmptyMessageDelayed(0, 1);
    }

    public void setMarqueeCallback(MarqueeCallback marqueeCallback) {
        this.callback = marqueeCallback;
    }

    @Override
    protected void onAttachedToWindow() {
        // The loop restarts only when there is text, so attaching an empty view schedules nothing.
        paused = false;
        if (!TextUtils.isEmpty(text)) {
            scrollHandler.sendEmptyMessageDelayed(0, 1);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        paused = true;
        if (scrollHandler.hasMessages(0)) scrollHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so messages
     * run on that thread.
     */
    private Handler scrollHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 每次左移两个像素，移动距离超过文字宽度加控件宽度时归零并调用完毕回调
                    if (Math.abs(scrollOffset) > textWidth + getWidth()) {
                        scrollOffset = 0;
                        invalidate();
                        // Called without a null check, so a callback must be set before the first
                        // cycle ends.
                        callback.onScrollCycleEnd();
                        if (!paused) {
                        }
                    } else {
                        scrollOffset -= 2;
                        invalidate();
                        if (!paused) sendEmptyMessageDelayed(0, 10);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(text)) {
            // An x of offset + width starts the text at the right edge, and the baseline sits 12
            // dp from the top.
            canvas.drawText(text, scrollOffset + getWidth(), DisplayUtils.dpToPx(getContext(), 12), getPaint());
        }
    }

    public interface MarqueeCallback {
        /**
         * 跑马灯循环一轮的回调
         */
        void onScrollCycleEnd();
    }

}
