package com.lorveren.live.ui.base.fragment;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Puts one fragment at a time into a container, replacing the one shown before.
 */
public class FragmentSwitcher2 {
    private final FragmentManager manager;
    private final int containerId;

    public FragmentSwitcher2(FragmentActivity host, FragmentManager manager, @IdRes int containerId) {
        this.manager = manager;
        this.containerId = containerId;
    }

    public void switchTo(Fragment fragment) {
        manager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
