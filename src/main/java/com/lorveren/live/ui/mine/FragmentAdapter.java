/*
 * Supplies a view pager with fragments from a caller-given list and a matching title array.
 * Fragment count comes from the list alone, and each page title is read from the array at the same
 * index.
 */
package com.lorveren.live.ui.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private String []titles;

    public FragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments, String []titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The list is used as given, so pages follow its order.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must hold at least as many entries as fragments, or this index throws for later
        // pages.
        return titles[position];
    }

}
