/*
 * A FrameLayout holding a single ViewPager whose height is forced to two fifths of its width.
 * setBannerInfo fills the pager and places it near the middle of its item range, and the nextPage
 * runnable reposts itself to advance one page per interval. The autoScroll flag outlives a detach:
 * once startAutoScroll has been called, each reattach restarts the timer and each detach cancels
 * it.
 */
package com.lorveren.live.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import com.lorveren.live.beans.LiveBannerInfo;
import com.lorveren.live.ui.live.adapters.LiveBannerAdapter;

import java.util.List;

/**
 * Looping banner pager, 5:2 (width:height), that turns a page every 3 s while attached.
 */
public class LiveBanner extends FrameLayout {
    private static final long INTERVAL = 3000;
    private boolean autoScroll;
    private final ViewPager pager;
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // With fewer than two pages it does not page, but the repost below still runs. The
            // timer keeps ticking and starts paging once a longer list is set.
            if (pager.getAdapter() != null && pager.getAdapter().getCount() > 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public LiveBanner(Context context) {
        super(context);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width spec passes through unchanged. Example: a 1080 px wide spec gives an exact
        // height of 1080 * 2 / 5 = 432 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 2 / 5, MeasureSpec.EXACTLY));
    }

    /** Starts on the first banner, in the middle of the looping range so it pages both ways. */
    public void setBannerInfo(List<LiveBannerInfo> banners) {
        pager.setAdapter(new LiveBannerAdapter(getContext(), banners));
        if (banners.size() > 1) {
            int middle = Integer.MAX_VALUE / 2;
            // Integer.MAX_VALUE / 2 is 1073741823. With 4 banners the remainder is 3, so the item
            // is 1073741820, a multiple of the list size. Passing false skips the scroll
            // animation.
            pager.setCurrentItem(middle - middle % banners.size(), false);
        }
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing before posting keeps repeated calls from stacking several runnables, which
        // would turn pages more often than once per interval.
        removeCallbacks(nextPage);
        postDelayed(nextPage, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the pending tick is cancelled. autoScroll stays true so that onAttachedToWindow can
        // resume the timer.
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
