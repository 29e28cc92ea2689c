/*
 * Pairs a ViewPager page-change listener with the calls that bind a pager, rebuild the tabs,
 * select a page and pass page events on to another listener.
 */
package com.lorveren.live.ui.live.views;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void populateTabs();

    void setCurrentItem(int i);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener);

    void setViewPager(ViewPager viewPager);

    void setViewPager(ViewPager viewPager, int i);
}
