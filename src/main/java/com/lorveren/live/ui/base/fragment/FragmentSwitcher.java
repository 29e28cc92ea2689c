package com.lorveren.live.ui.base.fragment;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Shows one of a fixed list of fragments in a container. Each is added on first use and then only
 * shown or hidden, so the tabs keep their state.
 */
public class FragmentSwitcher {
    private final FragmentManager manager;
    private final int containerId;
    private final ArrayList<Fragment> fragments;

    public FragmentSwitcher(FragmentActivity host, @IdRes int containerId, ArrayList<Fragment> fragments) {
        this.manager = host.getSupportFragmentManager();
        this.containerId = containerId;
        this.fragments = fragments;
    }

    public void showFragment(int index) {
        FragmentTransaction ft = manager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (i == index) {
                if (f.isAdded()) ft.show(f); else ft.add(containerId, f);
            } else if (f.isAdded()) {
                ft.hide(f);
            }
        }
        ft.commitNowAllowingStateLoss();
    }
}
