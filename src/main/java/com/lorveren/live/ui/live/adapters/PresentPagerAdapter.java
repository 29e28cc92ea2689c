/*
 * Pages the present box over grids built elsewhere. Each position's GridView is added to the
 * container when the pager asks for it and removed when the pager drops it. The grid itself serves
 * as the page's key object.
 */
package com.lorveren.live.ui.live.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * Pages of the present box; each page is a prebuilt grid of presents.
 */
public class PresentPagerAdapter extends PagerAdapter {
    private List<GridView> pages;

    public PresentPagerAdapter(List<GridView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works here because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The grid is only taken out of the container. It stays in pages and is added again when
        // its page comes back.
        container.removeView((View) object);
    }
}
