/*
 * Shows one tab per ViewPager page in a horizontally scrolling strip and draws a sliding underline
 * beneath the selected tab. setViewPager registers this view as the pager's page-change listener
 * and builds the tabs from the adapter's titles, adding badges when the adapter also implements
 * TabBadgeAdapter. Page callbacks update selectedPosition and positionOffset, which onDraw turns
 * into the underline's position, and pass the events on to an optional outside listener. Tab
 * clicks move the pager, and setCurrentItem marks the selected tab and scrolls it to the centre.
 */
package com.lorveren.live.ui.live.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorveren.live.R;
import com.lorveren.live.utils.DisplayUtils;
import com.lorveren.live.utils.DensityUtils;

public class LiveMusicTabPageIndicator extends HorizontalScrollView implements PageIndicator {
    private static final CharSequence EMPTY_TITLE = "";
    private int maxTabWidth;
    private int minTabWidth;
    private float positionOffset;
    private Runnable scrollRunnable;
    /**
     * Holds the last state from onPageScrollStateChanged; 0 is ViewPager's idle state, which
     * onPageSelected checks.
     */
    private int scrollState;
    /**
     * The page the underline starts from. During a drag, onPageScrolled sets it to the left page
     * and sets positionOffset to the fraction towards the next page.
     */
    private int selectedPosition;
    private OnTabReselectedListener reselectedListener;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private class TabTextView extends TextView {
        private int tabIndex;

        public TabTextView(Context context) {
            super(context);
        }

        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Uses the width from the previous measure pass. A width above a positive maxTabWidth
            // is capped to exactly that value, and a width below minTabWidth is widened to it;
            // otherwise the parent's spec is kept.
            super.onMeasure((LiveMusicTabPageIndicator.this.maxTabWidth > 0 && getMeasuredWidth() > LiveMusicTabPageIndicator.this.maxTabWidth) ? MeasureSpec.makeMeasureSpec(LiveMusicTabPageIndicator.this.maxTabWidth, MeasureSpec.EXACTLY) : (getMeasuredWidth() < LiveMusicTabPageIndicator.this.minTabWidth ? MeasureSpec.makeMeasureSpec(LiveMusicTabPageIndicator.this.minTabWidth, MeasureSpec.EXACTLY) : widthMeasureSpec), heightMeasureSpec);
        }

        public int getTabIndex() {
            return this.tabIndex;
        }
    }

    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            // While tabs are disabled, clicks do nothing. The tab's outer layout carries its index
            // as the tag set in addTab, and tapping the tab already shown also notifies the
            // reselect listener.
            if (LiveMusicTabPageIndicator.this.tabEnabled) {
                int oldSelected = LiveMusicTabPageIndicator.this.viewPager.getCurrentItem();
                int newSelected = ((Integer) view.getTag()).intValue();
                LiveMusicTabPageIndicator.this.viewPager.setCurrentItem(newSelected);
                if (oldSelected == newSelected && LiveMusicTabPageIndicator.this.reselectedListener != null) {
                    LiveMusicTabPageIndicator.this.reselectedListener.onTabReselected(newSelected);
                }
            }
        }
    };
    private boolean tabEnabled = true;
    private final Paint indicatorPaint = new Paint(1);

    private final DividerLinearLayout tabContainer;

    public interface OnTabReselectedListener {
        void onTabReselected(int i);
    }

    public LiveMusicTabPageIndicator(Context context) {
        this(context, null);
    }

    public LiveMusicTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // A quarter of the screen width, so four minimum-width tabs fill the screen.
        this.minTabWidth = DensityUtils.getScreenWidth(context) / 4;
        this.indicatorPaint.setColor(context.getResources().getColor(R.color.colorPrimary));
        this.tabContainer = new DividerLinearLayout(context, R.attr.vpiTabPageIndicatorStyle);
        // The container wraps its content in width and matches this view's height, so it can grow
        // past the screen and scroll.
        addView(this.tabContainer, new ViewGroup.LayoutParams(-2, -1));
    }

    public void setTabEnable(boolean tabEnabled) {
        this.tabEnabled = tabEnabled;
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        this.reselectedListener = listener;
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean locked = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        setFillViewport(locked);
        int childCount = this.tabContainer.getChildCount();
        // Caps each tab when the width is bounded and there are at least two tabs: with a 1080 px
        // width, two tabs cap at 540 and three or more cap at 432. Otherwise -1 means no cap.
        if (childCount <= 1 || !(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST)) {
            this.maxTabWidth = -1;
        } else if (childCount > 2) {
            this.maxTabWidth = (int) (((float) MeasureSpec.getSize(widthMeasureSpec)) * 0.4f);
        } else {
            this.maxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
        }
        int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int newWidth = getMeasuredWidth();
        // When the exact width changes, the selected tab is re-centred for the new width.
        if (locked && oldWidth != newWidth) {
            setCurrentItem(this.selectedPosition);
        }
    }

    private void scrollToTab(int tabIndex) {
        final View tabView = this.tabContainer.getChildAt(tabIndex);
        if (this.scrollRunnable != null) {
            removeCallbacks(this.scrollRunnable);
        }
        // Posted rather than run now, so the tab has its laid-out position. It scrolls until the
        // tab's centre meets the view's centre; for example, left 800 and width 270 in a 1080 view
        // give scroll x 395. A newer request cancels an older pending one.
        this.scrollRunnable = new Runnable() {
            public void run() {
                smoothScrollTo(tabView.getLeft() - ((getWidth() - tabView.getWidth()) / 2), 0);
                LiveMusicTabPageIndicator.this.scrollRunnable = null;
            }
        };
        post(this.scrollRunnable);
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A pending scroll removed on detach stays in the field, so it is posted again on
        // reattach.
        if (this.scrollRunnable != null) {
            post(this.scrollRunnable);
        }
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.scrollRunnable != null) {
            removeCallbacks(this.scrollRunnable);
        }
    }

    private void addTab(int index, CharSequence text, int iconResId, int badgeResId) {
        RelativeLayout layout = new RelativeLayout(getContext());
        TabTextView tabView = new TabTextView(getContext());
        tabView.tabIndex = index;
        tabView.setFocusable(true);
        // The click listener and tag go on the outer layout, so a tap anywhere in the tab, badge
        // included, selects it.
        layout.setTag(Integer.valueOf(index));
        layout.setOnClickListener(this.tabClickListener);
        tabView.setText(text);
        tabView.setTextSize(14.0f);
        tabView.setPadding(0, DisplayUtils.dpToPx(2), 0, DisplayUtils.dpToPx(2));
        tabView.setTextColor(getResources().getColorStateList(R.color.live_color_home_tab));
        tabView.setGravity(17);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(13);
        layout.addView(tabView, params);
        if (badgeResId > 0) {
            params = new RelativeLayout.LayoutParams(-2, -2);
            params.addRule(11);
            params.addRule(10);
            params.setMargins(0, (int) (DisplayUtils.density * 2.0f), (int) (DisplayUtils.density * 25.0f), 0);
            TextView badgeTextView = new TextView(getContext());
            badgeTextView.setBackgroundResource(badgeResId);
            badgeTextView.setId(index);
            badgeTextView.setTextSize(DisplayUtils.scaleTextSize(getContext(), 14.0f));
            badgeTextView.setGravity(17);
            // The badge starts hidden and uses the tab index as its view id.
            badgeTextView.setVisibility(View.GONE);
            layout.addView(badgeTextView, params);
        }
        // With four or more pages, tabs get a fixed width built from minTabWidth and the strip
        // scrolls. With fewer, zero width and weight 1 share the width equally.
        if (this.viewPager.getAdapter().getCount() >= 4) {
            this.tabContainer.addView(layout, new LinearLayout.LayoutParams(MeasureSpec.makeMeasureSpec(this.minTabWidth, MeasureSpec.EXACTLY), -1));
        } else {
            this.tabContainer.addView(layout, new LinearLayout.LayoutParams(0, -1, 1.0f));
        }
    }

    public void onPageScrollStateChanged(int state) {
        this.scrollState = state;
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.positionOffset = positionOffset;
        this.selectedPosition = position;
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        invalidate();
    }

    public void onPageSelected(int position) {
        // During a drag or settle, the underline is left to onPageScrolled; only when idle does it
        // jump to the page here.
        if (this.scrollState == 0) {
            this.selectedPosition = position;
            this.positionOffset = 0.0f;
            invalidate();
        }
        setCurrentItem(position);
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageSelected(position);
        }
    }

    public void setViewPager(ViewPager view) {
        if (this.viewPager != view) {
            if (this.viewPager != null) {
                // The old pager stops reporting to this indicator before the new one is bound.
                this.viewPager.setOnPageChangeListener(null);
            }
            if (view.getAdapter() == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }
            this.viewPager = view;
            view.setOnPageChangeListener(this);
            populateTabs();
        }
    }

    public void populateTabs() {
        this.tabContainer.removeAllViews();
        PagerAdapter adapter = this.viewPager.getAdapter();
        TabBadgeAdapter badgeAdapter = null;
        if (adapter instanceof TabBadgeAdapter) {
            badgeAdapter = (TabBadgeAdapter) adapter;
        }
        int N = adapter.getCount();
        for (int i = 0; i < N; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }
            // Pages without a title get an empty label. Icon and badge resources are 0 unless the
            // adapter implements TabBadgeAdapter.
            addTab(i, title, badgeAdapter != null ? badgeAdapter.getTabIconRes(i) : 0, badgeAdapter != null ? badgeAdapter.getBadgeRes(i) : 0);
        }
        // Keeps the selection in range when the adapter now has fewer pages.
        if (this.selectedPosition >= N) {
            this.selectedPosition = N - 1;
        }
        setCurrentItem(this.selectedPosition);
        requestLayout();
    }

    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    public void setCurrentItem(int item) {
        if (this.viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        this.selectedPosition = item;
        // The pager is moved as well, so a call from outside changes the page as well as the tabs.
        this.viewPager.setCurrentItem(item);
        int tabCount = this.tabContainer.getChildCount();
        int i = 0;
        while (i < tabCount) {
            View child = this.tabContainer.getChildAt(i);
            boolean isSelected = i == item;
            child.setSelected(isSelected);
            if (isSelected) {
                scrollToTab(item);
            }
            i++;
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.viewPager == null || this.viewPager.getAdapter().getCount() == 0) {
            return;
        }
        // A selection past the last page, left over after the adapter shrank, is pulled back to
        // the last page, and this frame draws no underline.
        if (this.selectedPosition >= this.viewPager.getAdapter().getCount()) {
            setCurrentItem(this.viewPager.getAdapter().getCount() - 1);
            return;
        }
        int childCount = this.tabContainer.getChildCount();
        // Each slot is the view width divided by the tab count, at most four. The bar is 3dp tall
        // at the bottom and inset 55dp on each side. For example, width 1080 with three tabs gives
        // 360 px slots, and selected 1 with offset 0.5 puts the bar's left at 540 px plus 55dp.
        float partWidth = ((float) getWidth()) / (((float) Math.min(4, childCount)) * 1.0f);
        float left = ((((float) this.selectedPosition) + this.positionOffset) * partWidth) + ((float) DisplayUtils.dpToPx(55));
        canvas.drawRect(left, (float) (getHeight() - DisplayUtils.dpToPx(3)), (partWidth + left) - ((float) DisplayUtils.dpToPx(110)), (float) getHeight(), this.indicatorPaint);
    }
}
