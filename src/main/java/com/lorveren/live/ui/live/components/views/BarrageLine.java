/*
 * Single-row scrolling lane for barrage items: queued views and chat messages become child views
 * that slide at constant speed from the right edge to just past the left edge. start2 posts
 * scrollTask on the main looper, and every 100 ms it adds the next item once the previous one has
 * left enough room, then removes children that have fully scrolled out and keeps them for reuse.
 * Each child's own tag holds its measured width, which the spacing check, the duration and
 * recycling all read. clear stops the loop and drops every queue and child.
 */
package com.lorveren.live.ui.live.components.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorveren.live.R;
import com.lorveren.live.beans.entity.ChatEntity;
import com.lorveren.live.ui.live.adapters.MessageAdapter;
import com.lorveren.live.utils.DensityUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 弹幕队列
 */
public class BarrageLine extends FrameLayout {

    /**
     * The 20 and 100 defaults are replaced in init by 30dp and 25dp converted to pixels.
     */
    private int edgeMargin = 20;//边界间隔
    private int lineHeight = 100;//高度
    /**
     * Only ever raised by onMeasure and never reduced; it stays 0 until the first measure, which
     * keeps tryAddNextItem from placing anything.
     */
    private int measuredWidth;
    /**
     * Span cache passed to MessageAdapter.buildMessageText and kept across messages; soft
     * references let the system reclaim spans under memory pressure.
     */
    private HashMap<Long, SoftReference<ImageSpan>> emojiCache = new HashMap<>();

    /** 待播放的弹幕view */
    public ConcurrentLinkedQueue<View> pendingViews = new ConcurrentLinkedQueue<>();
    /**
     * Chat messages waiting for a view; they are only taken when pendingViews is empty.
     */
    public ConcurrentLinkedQueue<ChatEntity> pendingMessages = new ConcurrentLinkedQueue<>();
    /** 回收的弹幕view*/
    private ConcurrentLinkedQueue<View> recycledViews = new ConcurrentLinkedQueue<>();

    private Handler handler;
    /**
     * Guards start2 so scrollTask is posted once; clear resets it so a later start2 restarts the
     * loop.
     */
    private boolean running = false;
    public BarrageLine(Context context) {
        this(context, null);
    }

    public BarrageLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        handler = new Handler(Looper.getMainLooper());
        edgeMargin = DensityUtils.dp2px(getContext(), 30);
        lineHeight = DensityUtils.dp2px(getContext(), 25);
        setPadding(0, DensityUtils.dp2px(getContext(), 0), 0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The lane keeps the widest width it has been measured with.
        if (measuredWidth <= MeasureSpec.getSize(widthMeasureSpec)) {
            measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
        // Height is always lineHeight, whatever the parent's height spec says.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), lineHeight);
    }


    public void addPendingView(View view) {
        pendingViews.offer(view);
    }

    public void addMessage(ChatEntity entity) {
        pendingMessages.offer(entity);
    }

    private void startScrolling() {
        handler.post(scrollTask);
    }

    private Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            tryAddNextItem();
            recycleOffscreenViews();
            // The task reposts itself, so only removeCallbacks in clear ends the loop.
            handler.postDelayed(this, 100);
        }
    };

    private void tryAddNextItem() {
        // Nothing is added until a usable width has been measured.
        if (measuredWidth < 10) return;
        if (getChildCount() == 0) {
            addNextItem();
            return;
        }
        View lastView = getChildAt(getChildCount() - 1);
        float translationX = lastView.getTranslationX();
        // The last child's right edge is its translationX plus its width tag; a new item starts
        // only when that edge plus edgeMargin lies left of the lane's right side. Example: width
        // 1080, edgeMargin 90, last item 300 px wide at x 700: 700+300+90 = 1090, not below 1080,
        // so this tick waits.
        if((int) (translationX + ((Integer) lastView.getTag())) + edgeMargin < measuredWidth) {
            addNextItem();
        }
    }

    private void addNextItem() {
        View view ;
        if (!pendingViews.isEmpty()) {
            view = pendingViews.poll();
            // Caller-supplied views are added as given and are never drawn from recycledViews.
            addViewAnimated(view);
        } else if(!pendingMessages.isEmpty()){
            ChatEntity entity = pendingMessages.poll();
            // A recycled view is reused before inflating, and its text is overwritten below.
            if (!recycledViews.isEmpty()) {
                view = recycledViews.poll();
            } else {
                view = View.inflate(getContext(), R.layout.item_chat_message, null);
            }
            TextView textView = (TextView) view.findViewById(R.id.message_send_context);
            textView.setText(MessageAdapter.buildMessageText(entity, getContext(), emojiCache, clickListener));
            // The entity goes on the inner TextView's tag; the outer view's tag is reserved for
            // its width.
            textView.setTag(entity);
            // Needed for clickable spans in the built text to receive taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            addViewAnimated(view);
        }
    }

    private void addViewAnimated(View view) {
        // Unspecified specs on both axes give the view's natural size, so long messages are not
        // clipped to the lane.
        view.measure(0, 0);
        view.setTag(view.getMeasuredWidth());
        addView(view);
        // Starts at the right edge, fully outside the visible area.
        view.setTranslationX(measuredWidth);
        // Ends 20 px beyond the point where the right edge reaches 0; a null interpolator makes
        // the motion linear, and the duration from computeDuration is in seconds, hence the factor
        // 1000.
        view.animate().translationX(-(Integer) view.getTag() - 20)
                .setInterpolator(null)
                .setDuration(computeDuration(view) * 1000)
                .start();
    }

    /**
     * Speed is a tenth of the line width per second. Example: width 1080 gives s=108; a 200 px
     * item takes (1080+200)/108 = 11 s, truncated. tryAddNextItem waits for a width of at least
     * 10, so s is never zero.
     */
    private int computeDuration(View view) {
        int s = measuredWidth / 10;
        return (measuredWidth + (Integer) view.getTag()) / s;
    }

    private void recycleOffscreenViews() {
        if (getChildCount() == 0) return;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            float translationX = view.getTranslationX();
            int measuredWidth = (Integer) view.getTag();
            // A right edge at or left of 0 means the child is fully off screen. Removing inside
            // this forward loop shifts the next child into index i, so that child is only checked
            // on the following tick.
            if (measuredWidth + translationX <= 0.0F) {
                recycleView(view);
            }
        }
    }

    /**
     * Removed views keep their animation state; addViewAnimated resets width, position and
     * animation when one is reused.
     */
    private void recycleView(View view) {
        removeView(view);
        recycledViews.offer(view);
    }

    /**
     * Clears the span cache and recycled views too, so a later start2 starts from empty queues.
     */
    public void clear() {
        running = false;
        if (handler != null) {
            handler.removeCallbacks(scrollTask);
        }
        pendingViews.clear();
        pendingMessages.clear();
        emojiCache.clear();
        recycledViews.clear();
        removeAllViews();
    }

    /**
     * Safe to call repeatedly; a second call while running posts nothing.
     */
    public void start2() {
        if(!running) {
            startScrolling();
        }
        running = true;
    }

    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
