/*
 * Supplies one RankUserFragment page for each LiveRankTitle in the given list. Each page is
 * created from the class name with its title object in the arguments under "rank", and its tab
 * label comes from that title. The pager's setPrimaryItem callback records the page in view, which
 * getCurrentFragment returns. The page-change callbacks are empty.
 */
package com.lorveren.live.ui.rank;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.lorveren.live.beans.response.LiveRankTitle;

import java.util.List;

public class RankAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    private List<LiveRankTitle> titles;

    private RankUserFragment currentFragment;
    private Context context;

    public RankUserFragment getCurrentFragment() {
        return currentFragment;
    }

    public RankAdapter(Context context, FragmentManager fm, List<LiveRankTitle> titles) {
        super(fm);
        this.context = context;
        this.titles = titles;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because getItem creates only RankUserFragment pages; before the first
        // call, getCurrentFragment returns null.
        currentFragment = ((RankUserFragment) object);
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // the arguments are set once, when the page is created.
        LiveRankTitle item = titles.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("rank", item);
        return Fragment.instantiate(context, RankUserFragment.class.getName(), bundle);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
