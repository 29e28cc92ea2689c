/*
 * The superclass still pages horizontally. Each touch event has its x and y swapped and rescaled
 * to the other axis before the superclass sees it. The transformer cancels each page's horizontal
 * offset and shifts it vertically instead. With scrolling disabled, touches are neither
 * intercepted nor consumed by the pager itself.
 */
package com.lorveren.live.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager that pages up and down: pages are laid out vertically by the transformer and vertical
 * drags are handed to the pager as horizontal ones. Scrolling can be switched off.
 */
public class VerticalViewPager extends ViewPager {
    private boolean scrollEnabled = true;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // position is -1 for the previous page, 0 for the current one and 1 for the next.
                // Shifting x by -position * width undoes the horizontal placement, and y =
                // position * height stacks the pages vertically.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        });
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // The event is changed in place. Example on a 1080x1920 view: a touch at (0, 1920) becomes
        // (1920 / 1920 * 1080, 0 / 1080 * 1920) = (1080, 0).
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // A second swap restores the original coordinates, since the same MotionEvent object goes
        // on to the children when the pager does not intercept.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(swapXY(ev));
    }
}
