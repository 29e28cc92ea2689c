/*
 * Stacks a header container and a fragment pager inside a pull-to-refresh frame. A pull is allowed
 * only when refresh is enabled and the page now shown reports itself refreshable. The page index
 * is tracked from the pager's selection events and reset when setViewPager installs a new adapter;
 * the refresh check uses it to pick the fragment from the adapter's list. When a refresh starts,
 * release() is called on the listener from setOnRefreshListener. Pulling stays off until both
 * setEnablePullRefresh(true) and setViewPager have been called.
 */
package com.lorveren.live.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorveren.live.R;
import com.lorveren.live.callback.ActivityCallback;
import com.lorveren.live.ui.fragment.PtrFragment;
import com.lorveren.live.utils.ListUtils;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class PtrViewPager extends RelativeLayout {

    private LivePtrFrameLayout ptrFrame;
    private LinearLayout headerLayout;
    private ViewPager viewPager;

    /**
     * Defaults to false, unlike PtrRecyclerView, so pull refresh must be switched on explicitly.
     */
    private boolean enablePullRefresh;//是否可以下拉刷新

    private ActivityCallback refreshListener;
    private PtrFragmentAdapter adapter;
    /**
     * Follows onPageSelected, and is reset to the pager's current item whenever setViewPager sets a new adapter.
     */
    private int currentPosition;


    public PtrViewPager(Context context) {
        super(context);
        initView();
    }

    public PtrViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PtrViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_live_ptr_view_pager, this);
        ptrFrame = (LivePtrFrameLayout) rootView.findViewById(R.id.ptr_fl);
        headerLayout = (LinearLayout) rootView.findViewById(R.id.header_ll);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        // Keeps currentPosition in step with swipes and setCurrentItem calls, so the refresh check
        // looks at the visible page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }
        });
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Example: with refresh enabled and the second page's fragment reporting
                // isRefreshable true, this returns true; when refresh is disabled it returns false
                // without touching the adapter.
                return enablePullRefresh && isCurrentFragmentAtTop();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (refreshListener != null) {
                    refreshListener.release();
                }
            }

        });
    }

    private boolean isCurrentFragmentAtTop() {
        // With no adapter yet or an empty fragment list there is no page to ask, so refresh is
        // refused.
        if (adapter != null && ListUtils.isNotEmpty(adapter.getFragments())) {
            PtrFragment fragment = adapter.getFragments().get(currentPosition);
            return fragment.isRefreshable();
        }
        return false;
    }

    public void addHeaderView(View view) {
        // Headers go into the separate header layout, not into the pages, so all pages share them.
        headerLayout.addView(view);
    }

    public void removeHeaderView(View view) {
        headerLayout.removeView(view);
    }

    public void setEnablePullRefresh(boolean b) {
        this.enablePullRefresh = b;
    }

    /**
     * 设置刷新监听、写自己业务逻辑
     */
    public void setOnRefreshListener(ActivityCallback refreshListener) {
        this.refreshListener = refreshListener;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(FragmentManager manager, List<PtrFragment> fragments, String[] titles) {
        // The same list object backs both the pages and the refresh check, so the fragment asked
        // is the one the pager shows at that index.
        adapter = new PtrFragmentAdapter(manager, fragments, titles);
        viewPager.setAdapter(adapter);
        // Read after setAdapter because the new adapter may leave the pager on a different item
        // than the old one.
        currentPosition = viewPager.getCurrentItem();
    }

    /**
     * Keeps the list and titles as given and serves fragments and titles from them by index.
     */
    private class PtrFragmentAdapter extends FragmentStatePagerAdapter {
        private List<PtrFragment> fragments;
        private String[] titles;

        public List<PtrFragment> getFragments() {
            return fragments;
        }

        PtrFragmentAdapter(FragmentManager fm, List<PtrFragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // titles must be at least as long as the fragment list, or a title lookup throws
            // ArrayIndexOutOfBoundsException.
            return titles[position];
        }
    }
}
