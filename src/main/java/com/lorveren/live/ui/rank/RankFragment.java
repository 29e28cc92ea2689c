/*
 * Hosts the ranking screen: two pages from a RankAdapter in a ViewPager, with a
 * CommonTabPageIndicator attached to that pager. Once the views are bound, onViewCreated runs
 * setupTabs, which builds the two titles, starts on the second page and sends a click event id
 * each time a page is selected. refreshCurrent lets a caller reload the page on screen by asking
 * the adapter for its current RankUserFragment.
 */
package com.lorveren.live.ui.rank;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.lorveren.live.R;
import com.lorveren.live.beans.response.LiveRankTitle;
import com.lorveren.live.ui.base.fragment.RxBaseFragment;
import com.lorveren.live.utils.ClickEventIds;
import com.lorveren.live.widget.CommonTabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class RankFragment extends RxBaseFragment {
    @BindView(R.id.tab_layout)
    CommonTabPageIndicator mTabLayout;
    @BindView(R.id.vp_rank)
    ViewPager mViewPager;
    private RankAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_rank;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTabs();
    }

    private void setupTabs() {
        List<LiveRankTitle> titles = new ArrayList<>();
        // List order sets page order: the title built with 2L becomes page 0 and the one built
        // with 1L becomes page 1.
        titles.add(new LiveRankTitle(2L));
        titles.add(new LiveRankTitle(1L));

        mTabLayout.setTabTextBackground(R.drawable.home_frag_tab_bg_selector);
        mTabLayout.setTabTextColor(ContextCompat.getColorStateList(getActivity(), R.color.home_frag_tab_text_color_selector));
        mTabLayout.setShowPartlingLine(false);
        pagerAdapter = new RankAdapter(getActivity(), getChildFragmentManager(), titles);
        mViewPager.setAdapter(pagerAdapter);
        // Starts on page 1, the title built with 1L.
        mViewPager.setCurrentItem(1);
        mTabLayout.setViewPager(mViewPager);
        // The listener is set on the indicator rather than on the pager, and only page selection
        // is handled.
        mTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With two titles only positions 0 and 1 exist, so each selection sends exactly
                // one event id.
                if (position == 0) {
                    ClickEventIds.sendEvent(getActivity(), "main_ranking_powerful_button_click_id");
                } else if (position == 1) {
                    ClickEventIds.sendEvent(getActivity(), "main_ranking_star_button_click_id");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void refreshCurrent() {
        // pagerAdapter stays null until onViewCreated has run, so an early call does nothing; a
        // null current fragment is skipped the same way.
        if (pagerAdapter != null) {
            RankUserFragment currentFragment = pagerAdapter.getCurrentFragment();
            if (currentFragment != null) {
                currentFragment.refreshLists();
            }
        }
    }

}
