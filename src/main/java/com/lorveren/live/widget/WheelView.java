/*
 * A vertical picker that draws CityInfo names as rows and lets the user drag or fling them past a
 * selection band marked by two lines. Each row keeps a resting top position plus a temporary
 * scrollOffset. Touch moves set the offset; on release, settleScroll folds it into the positions,
 * and animateSettle or animateScroll slide the rows on worker threads. Those threads change the
 * rows while holding the view's monitor and ask for redraws through handler, and drawItems reads
 * the rows under the same monitor. The OnWheelSelectListener hears onItemSelecting during a drag
 * and onItemSelected after a settle or snap.
 */
package com.lorveren.live.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorveren.live.AppStyleables;
import com.lorveren.live.beans.response.CityInfo;
import com.lorveren.live.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    /**
     * One row: index and info copied from data, a resting top position, and a scrollOffset added
     * on top while a drag or animation is in progress. textPaint and textBounds are created on
     * first draw.
     */
    private class WheelItem {
        public int index = 0;
        public CityInfo info;
        public int x = 0;
        public int position = 0;
        public int scrollOffset = 0;
        private TextPaint textPaint;
        private Rect textBounds;

        public WheelItem() {
        }

        public boolean isInView() {
            // Hidden when the top is below contentHeight or the text baseline would be above 0. It
            // reads textBounds, so it works only after draw has filled them.
            return position + scrollOffset > contentHeight ? false : position + scrollOffset + itemHeight / 2 + this.textBounds.height() / 2 >= 0;
        }

        public void setScrollOffset(int scrollOffset) {
            this.scrollOffset = scrollOffset;
        }

        /**
         * Commits a shift into the resting position and clears the offset. ACTION_DOWN passes each
         * row's current offset here to freeze the rows in place.
         */
        public void applyScroll(int itemsScrolled) {
            this.scrollOffset = 0;
            this.position += itemsScrolled;
        }

        public boolean isSelected() {
            // The band holds rows whose top lies between lineWidth and itemHeight + lineWidth
            // inclusive; with 50 and 2 that is 2 to 52.
            return position + scrollOffset >= lineWidth && position + scrollOffset <= ((float) itemHeight) + lineWidth;
        }

        public float distanceFromCenter() {
            // Positive when the row's top is above itemHeight and negative when below; shifting by
            // it puts the top exactly on itemHeight.
            return (float) (itemHeight - (position + scrollOffset));
        }

        public void draw(Canvas canvas, int availableWidth) {
            if (textPaint == null) {
                textPaint = new TextPaint();
                textPaint.setAntiAlias(true);
            }

            if (textBounds == null)
                textBounds = new Rect();

            if (isSelected()) {
                textPaint.setColor(textColorSelected);
                float offset = distanceFromCenter();
                // The two negations leave the absolute distance. With itemHeight 50 and sizes 14
                // and 22, a top at 25 gives 14 + 0.5 * 8 = 18, and a top at 50 gives the full 22.
                if (offset > 0) {
                    offset = -offset;
                }
                offset = -offset;
                float fontDifference = textSizeSelected - textSizeNormal;
                // grows towards the selected size as the item nears the selection line
                float offsetSize = (1 - offset / itemHeight) * fontDifference;
                float newTextSize = textSizeNormal + offsetSize;
                textPaint.setTextSize(newTextSize);
            } else {
                textPaint.setColor(textColorNormal);
                textPaint.setTextSize(textSizeNormal);
            }

            String text = (String) TextUtils.ellipsize(info.name, textPaint, (float) availableWidth, TextUtils.TruncateAt.END);

            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            if (isInView())
                canvas.drawText(text, x + viewWidth / 2 - textBounds.width() / 2, position + scrollOffset + itemHeight / 2 + textBounds.height() / 2, textPaint);
        }
    }

    public interface OnWheelSelectListener {
        void onItemSelected(int index, CityInfo info);

        void onItemSelecting(int index, CityInfo info);
    }

    private boolean touching = false;
    private float viewWidth;
    // 正常情况下文字大小
    private float textSizeNormal = 14;
    // 选中情况下文字大小
    private float textSizeSelected = 22;
    /**
     * Always itemHeight * visibleItems once a constructor has run; it is 350 with the defaults.
     */
    private float contentHeight;
    private int itemHeight = 50;
    private int visibleItems = 7;
    // item文字颜色
    private int textColorNormal = Color.BLACK;
    private int textColorSelected = Color.RED;
    private OnWheelSelectListener onSelectListener;
    private static final int MSG_INVALIDATE = 1;
    /**
     * Fling travel in rows, multiplied by itemHeight in animateScroll.
     */
    private static final int SCROLL_ITEMS = 5;
    private ArrayList<WheelItem> items = new ArrayList<WheelItem>();
    private List<CityInfo> data = new ArrayList<CityInfo>();
    // 下滑为Y轴正方向
    private int downY;
    private long downTime = 0;
    /**
     * A release within 200ms of touch down, after moving more than 100px, counts as a fling.
     */
    private long flingTimeout = 200;
    private int minFlingDistance = 100;
    private Paint linePaint;
    private int lineColor = Color.BLACK;
    private float lineWidth = 2;
    private float fadeHeight = 48;
    private boolean touchEnabled = true;
    private boolean snapEnabled = true;
    private boolean updating = false;
    /**
     * Bumped under the view's lock on each touch down, so worker threads started earlier stop
     * moving the items.
     */
    private int animationId = 0;

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
        rebuildItems();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        rebuildItems();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WheelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(context, attrs);
        rebuildItems();
    }

    /**
     * Without attributes the defaults apply: 7 rows of 50px.
     */
    public WheelView(Context context) {
        super(context);
        contentHeight = itemHeight * visibleItems;
        rebuildItems();
    }

    /**
     * Lays rows out from the top, itemHeight apart, one per data entry, dropping any scroll. With
     * itemHeight 50 the third entry starts at 100, and an empty list leaves no rows.
     */
    private synchronized void rebuildItems() {
        updating = true;
        items.clear();
        for (int i = 0; i < data.size(); i++) {
            WheelItem item = new WheelItem();
            item.index = i;
            item.info = data.get(i);
            item.x = 0;
            item.position = itemHeight * i;
            items.add(item);
        }
        updating = false;
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // Attributes that are not set keep the field defaults, and contentHeight is recomputed
        // from the loaded values.
        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.WheelView);
        itemHeight = (int) a.getDimension(0, itemHeight);
        visibleItems = a.getInt(1, visibleItems);
        textSizeNormal = a.getDimension(3, textSizeNormal);
        textSizeSelected = a.getDimension(5, textSizeSelected);
        textColorNormal = a.getColor(2, textColorNormal);
        textColorSelected = a.getColor(4, textColorSelected);
        lineColor = a.getColor(6, lineColor);
        lineWidth = a.getDimension(7, lineWidth);
        fadeHeight = a.getDimension(8, fadeHeight);
        snapEnabled = a.getBoolean(9, true);
        touchEnabled = a.getBoolean(10, true);
        a.recycle();
        contentHeight = itemHeight * visibleItems;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width comes from the measurement by super, which is set even before the first
        // layout. If it is 0, that measurement is kept and the fixed height is not applied yet.
        viewWidth = getMeasuredWidth();

        if (viewWidth == 0)
            return;
        int width = getMeasuredWidth();
        // The height is fixed at visibleItems rows whatever the height spec asks for.
        int height = (int) (itemHeight * visibleItems);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicatorLines(canvas);
        drawItems(canvas);
        drawFadeGradients(canvas);
    }

    private void drawIndicatorLines(Canvas canvas) {
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setColor(lineColor);
            linePaint.setAntiAlias(true);
            linePaint.setStrokeWidth(lineWidth);
        }

        // The two lines frame the second row, where rows counted as selected sit: y = itemHeight
        // and y = 2 * itemHeight + lineWidth.
        canvas.drawLine(0, itemHeight, viewWidth, itemHeight, linePaint);
        canvas.drawLine(0, 2 * itemHeight + lineWidth, viewWidth, 2 * itemHeight + lineWidth, linePaint);
    }

    private synchronized void drawItems(Canvas canvas) {
        if (!updating) {
            try {
                for (WheelItem item : items) {
                    item.draw(canvas, getMeasuredWidth());
                }
            } catch (Exception ex) {
            }
        }
    }

    private void drawFadeGradients(Canvas canvas) {
        // Start and end colors are the same value, so each band is a flat fill. The top band
        // covers fadeHeight and the bottom band twice that, ending at contentHeight; with the
        // defaults that is 0 to 48 and 254 to 350.
        LinearGradient topShader = new LinearGradient(0, 0, 0, fadeHeight, 15921906, 15921906, Shader.TileMode.MIRROR);
        Paint topPaint = new Paint();
        topPaint.setShader(topShader);
        canvas.drawRect(0, 0, viewWidth, fadeHeight, topPaint);

        LinearGradient bottomShader = new LinearGradient(0, contentHeight - fadeHeight * 2, 0, contentHeight, 15921906, 15921906, Shader.TileMode.MIRROR);
        Paint bottomPaint = new Paint();
        bottomPaint.setShader(bottomShader);
        canvas.drawRect(0, contentHeight - fadeHeight * 2, viewWidth, contentHeight, bottomPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true even while touch is disabled, so the view still takes the whole gesture.
        if (touchEnabled) {
            int currentY = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    synchronized (this) {
                        animationId++;
                        // Folding each row's current offset into its position keeps a stopped
                        // animation's rows where they were drawn, so the new drag measures from
                        // there.
                        for (WheelItem item : items) {
                            item.applyScroll(item.scrollOffset);
                        }
                    }
                    touching = true;
                    downY = (int) event.getY();
                    downTime = System.currentTimeMillis();
                    break;

                case MotionEvent.ACTION_UP:
                    int distance = Math.abs(currentY - downY);
                    long downDuration = System.currentTimeMillis() - downTime;
                    // A 150px move released 120ms after down flings. The same move over 300ms, or
                    // an 80px move at any speed, settles in place and snaps.
                    if (downDuration < flingTimeout && distance > minFlingDistance) {
                        animateScroll(currentY - downY);
                        touching = false;
                    } else {
                        settleScroll(currentY - downY);
                        snapToSelected();
                        touching = false;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // The offset is the total drag since downY; positions stay unchanged until
                    // release commits it.
                    scrollItems(currentY - downY);
                    notifySelectionChanging();
                    break;
            }
        }
        return true;
    }

    /**
     * Runs on its own thread. It moves the offset on from the drag distance 10px every 5ms, by up
     * to SCROLL_ITEMS * itemHeight, in the drag direction. With itemHeight 50 that is 250px in 25
     * steps. Redraws go through the handler.
     */
    private synchronized void animateScroll(final int scrollDistance) {
        final int id = animationId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int itemsScrolled = 0;
                for (itemsScrolled = 0; itemsScrolled < SCROLL_ITEMS * itemHeight; itemsScrolled += 10) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }

                    synchronized (WheelView.this) {
                        if (id != animationId)
                            return;
                        // The offset keeps the drag's sign. A drag of -120 is applied as -120,
                        // then -130, -140 and so on.
                        scrollItemsAndRedraw(scrollDistance + (scrollDistance > 0 ? itemsScrolled : itemsScrolled * -1));
                    }
                }

                // scrollDistance plus itemsScrolled - 10 is the last offset actually applied, so
                // the settle commits exactly what was drawn.
                synchronized (WheelView.this) {
                    if (id != animationId)
                        return;
                    settleScroll(scrollDistance + (scrollDistance > 0 ? itemsScrolled - 10 : (itemsScrolled - 10) * -1));
                    snapToSelected();
                }
            }
        }).start();
    }

    /**
     * Runs only when the rows ended with none in the band, for example after a fling carried them
     * past it.
     */
    private void snapToSelected() {
        if (snapEnabled) {
            if (items.isEmpty()) {
                return;
            }
            // nothing to do while some item already sits on the selection line
            for (WheelItem item : items) {
                if (item.isSelected()) {
                    return;
                }
            }

            // If the first row sits below the band, every row moves up until it reaches it. With
            // itemHeight 50, a first row at 120 gives -70, bringing it to 50. Otherwise the rows
            // have passed the band upward, and the last row is brought down to it.
            int offset = (int) items.get(0).distanceFromCenter();
            if (offset < 0)
                shiftItems(offset);
            else
                shiftItems((int) items.get(items.size() - 1).distanceFromCenter());

            for (WheelItem item : items) {
                if (item.isSelected()) {
                    if (onSelectListener != null)
                        onSelectListener.onItemSelected(item.index, item.info);

                    return;
                }
            }
        }
    }

    private void scrollItems(int scrollDistance) {
        for (WheelItem item : items) {
            item.setScrollOffset(scrollDistance);
        }
        invalidate();
    }

    private void scrollItemsAndRedraw(int scrollDistance) {
        for (WheelItem item : items) {
            item.setScrollOffset(scrollDistance);
        }
        Message msg = new Message();
        msg.what = MSG_INVALIDATE;
        handler.sendMessage(msg);
    }

    /**
     * Reports the row in the band and commits scrollDistance into every row. It then animates that
     * row's remaining distanceFromCenter, so its top ends on itemHeight; a row at 62 gives -12.
     * Scanning from the top for a downward drag and from the bottom otherwise decides which row
     * wins when two touch the band's edges, such as tops at 2 and 52.
     */
    private void settleScroll(int scrollDistance) {
        int scroll = 0;
        if (scrollDistance > 0) {
            int loopIndex = 0;
            for (; loopIndex < items.size(); loopIndex++) {
                if (items.get(loopIndex).isSelected()) {
                    scroll = (int) items.get(loopIndex).distanceFromCenter();
                    if (onSelectListener != null)
                        onSelectListener.onItemSelected(items.get(loopIndex).index, items.get(loopIndex).info);
                    break;
                }
            }
        } else {
            int loopIndex = items.size() - 1;
            for (; loopIndex >= 0; loopIndex--) {
                if (items.get(loopIndex).isSelected()) {
                    scroll = (int) items.get(loopIndex).distanceFromCenter();
                    if (onSelectListener != null)
                        onSelectListener.onItemSelected(items.get(loopIndex).index, items.get(loopIndex).info);
                    break;
                }
            }
        }

        for (WheelItem item : items) {
            item.applyScroll(scrollDistance + 0);
        }

        animateSettle(scroll);
        Message msg = new Message();
        msg.what = MSG_INVALIDATE;
        handler.sendMessage(msg);
    }

    /**
     * Moves every row 1px per step, about every 2ms, until toScroll is used up; -12 becomes 12
     * steps of -1. It then reports the row in the band.
     */
    private synchronized void animateSettle(final int toScroll) {
        final int id = animationId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int amt = toScroll > 0 ? toScroll : toScroll * -1;
                int direction = toScroll > 0 ? 1 : -1;
                while (true) {
                    if (amt <= 0) {
                        break;
                    }
                    amt--;
                    synchronized (WheelView.this) {
                        if (id != animationId)
                            return;
                        for (WheelItem item : items) {
                            item.applyScroll(1 * direction);
                        }
                    }

                    Message msg = new Message();
                    msg.what = MSG_INVALIDATE;
                    handler.sendMessage(msg);

                    try {
                        Thread.sleep(2);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
                synchronized (WheelView.this) {
                    if (id != animationId)
                        return;
                    for (WheelItem item : items) {
                        item.applyScroll(amt * direction);
                    }
                }

                Message msg = new Message();
                msg.what = MSG_INVALIDATE;
                handler.sendMessage(msg);

                try {
                    Thread.sleep(2);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }

                for (WheelItem item : items) {
                    if (item.isSelected()) {
                        if (onSelectListener != null)
                            onSelectListener.onItemSelected(item.index, item.info);
                        break;
                    }
                }
            }
        }).start();
    }

    /**
     * Commits the offset into every row and posts the redraw through handler, so worker threads
     * can call it too.
     */
    private synchronized void shiftItems(int offset) {
        for (WheelItem item : items) {
            item.applyScroll(offset);
        }

        Message msg = new Message();
        msg.what = MSG_INVALIDATE;
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_INVALIDATE:
                    invalidate();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Fires once for each row in the band, which can mean two calls when two rows touch its edges.
     */
    private void notifySelectionChanging() {
        if (onSelectListener != null) {
            for (WheelItem item : items) {
                if (item.isSelected()) {
                    onSelectListener.onItemSelecting(item.index, item.info);
                }
            }
        }
    }

    /**
     * Keeps the list reference itself and rebuilds the rows from the top, dropping any scroll.
     * setData does not redraw, but refreshData does.
     */
    public void setData(List<CityInfo> list) {
        data = list;
        rebuildItems();
    }

    public void refreshData(List<CityInfo> list) {
        setData(list);
        invalidate();
    }

    /**
     * Returns -1 when no row is in the band, such as with no data or when the rows have scrolled
     * entirely past it.
     */
    public int getSelected() {
        for (WheelItem item : items) {
            if (item.isSelected()) {
                return item.index;
            }
        }
        return -1;
    }

    public CityInfo getSelectedInfo() {
        for (WheelItem item : items) {
            if (item.isSelected()) {
                return item.info;
            }
        }
        return null;
    }

    public boolean isTouching() {
        return touching;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setEnable(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDefault(CityInfo defaultCity) {
        if (defaultCity == null || ListUtils.isEmpty(items)) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            WheelItem wheelItem = items.get(i);
            // Matches on cityId and shifts the matching row's top onto itemHeight. Before any
            // scroll, the fourth row at 150 moves every row up 100; no listener is notified.
            if (wheelItem.info.cityId == defaultCity.cityId) {
                shiftItems((int) wheelItem.distanceFromCenter());
                break;
            }
        }
    }

    /**
     * 获取item总数
     *
     * @return item总数
     */
    public int getListSize() {
        return items == null ? 0 : items.size();
    }

    /**
     * 获取某个位置上item的信息
     *
     * @param index item在集合中的位置
     * @return item信息
     */
    public CityInfo getItemInfo(int index) {
        // index must lie from 0 to getListSize() - 1, or get throws.
        return items == null ? null : items.get(index).info;
    }


    public void setOnSelectListener(OnWheelSelectListener listener) {
        this.onSelectListener = listener;
    }
}
