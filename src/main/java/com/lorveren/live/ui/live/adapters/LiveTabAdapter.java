/*
 * Supplies one fragment page per LiveTopic in the given list to a ViewPager. Topics whose type
 * reads "notice" get a parade fragment with no arguments, and all others get a list fragment
 * carrying the topic and its index. The page count and titles come from the same list.
 * setPrimaryItem records whichever page the pager makes primary, so callers can reach it through
 * getCurrentFragment.
 */
package com.lorveren.live.ui.live.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.lorveren.live.beans.LiveTopic;
import com.lorveren.live.ui.live.LiveBaseFragment;
import com.lorveren.live.ui.live.LiveListFragment;
import com.lorveren.live.ui.live.LiveParadeFragment;

import java.util.List;

/**
 * 直播分层适配器
 * 
 */
public class LiveTabAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener
{
    /**
     * Null until the pager first calls setPrimaryItem. The cast there throws ClassCastException
     * for any page that is not a LiveBaseFragment.
     */
    private LiveBaseFragment currentFragment;
    private Context context;
    /**
     * Held by reference, not copied, so getCount, getItem and getPageTitle all read the caller's
     * list.
     */
    private List<LiveTopic> topics;

    public List<LiveTopic> getTopics()
    {
        return topics;
    }

    public LiveBaseFragment getCurrentFragment()
    {
        return currentFragment;
    }

    public LiveTabAdapter(Context ctx, FragmentManager fm, List<LiveTopic> topics)
    {
        super(fm);
        context = ctx;
        this.topics = topics;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        currentFragment = (LiveBaseFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position)
    {
        Fragment fragment;
        LiveTopic topic = topics.get(position);
        // Concatenating with "" makes a string of the type whatever its declared type. A null type
        // therefore becomes "null" and falls to the list branch instead of throwing.
        if ("notice".equals("" + topic.getType()))
        {
            fragment = Fragment.instantiate(context, LiveParadeFragment.class.getName());
        }
        else
        {
            Bundle args = new Bundle();
            args.putSerializable("topic", topic);
            // The list fragment receives both the topic object under "topic" and its tab index
            // under "position".
            args.putInt("position", position);
            fragment = Fragment.instantiate(context, LiveListFragment.class.getName(), args);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return topics.get(position).getName();
    }

    @Override
    public int getCount()
    {
        // Every topic yields a page, including "notice" ones.
        return topics.size();
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {
    }

    @Override
    public void onPageSelected(int arg0)
    {
    }

}
