/*
 * Lets a pager adapter supply an icon and badge resource id for each page's tab.
 */
package com.lorveren.live.ui.live.views;

public interface TabBadgeAdapter {
    int getBadgeRes(int i);

    int getCount();

    int getTabIconRes(int i);
}
