/*
 * Routes tab-reselect events from a CommonTabPageIndicator to the static
 * HomeFragment.onTabReselected. It passes along the held fragment and the position of the
 * reselected tab.
 */
package com.lorveren.live.ui.live;

import com.lorveren.live.widget.CommonTabPageIndicator;

final class HomeTabListener implements CommonTabPageIndicator.OnTabReselectedListener {
  private final HomeFragment fragment;

  private HomeTabListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  public static CommonTabPageIndicator.OnTabReselectedListener wrap(HomeFragment fragment) {
    return new HomeTabListener(fragment);
  }

  @Override
  public void onTabReselected(int position) {
    HomeFragment.onTabReselected(fragment, position);
  }
}
