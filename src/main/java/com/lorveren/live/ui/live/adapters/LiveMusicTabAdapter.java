/*
 * Gives a ViewPager two music tabs: position 1 is the user's own library ("我的曲库"), and any other
 * position, 0 in practice, is the recommended list ("Q堡推荐"). The fragments are built from their
 * class names with Fragment.instantiate, and getCount fixes the number of pages at two.
 */
package com.lorveren.live.ui.live.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorveren.live.ui.live.LiveMyMusicFragment;
import com.lorveren.live.ui.live.LiveRecMusicFragment;

public class LiveMusicTabAdapter extends FragmentPagerAdapter {
    private Context context;

    public LiveMusicTabAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return Fragment.instantiate(context, LiveMyMusicFragment.class.getName());
        } else {
            return Fragment.instantiate(context, LiveRecMusicFragment.class.getName());
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 1) {
            return "我的曲库";
        }
        return "Q堡推荐";
    }

    @Override
    public int getCount() {
        return 2;
    }
}
