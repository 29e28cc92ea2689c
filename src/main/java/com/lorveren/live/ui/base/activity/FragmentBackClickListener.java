/*
 * Forwards back-button clicks to the owning BaseFragment's onBackClick; BaseFragment.initTitleBar
 * attaches it. The parameter named activity holds that fragment.
 */
package com.lorveren.live.ui.base.activity;

import android.view.View;

final class FragmentBackClickListener implements View.OnClickListener {
    private final BaseFragment fragment;

    private FragmentBackClickListener(BaseFragment activity) {
        fragment = activity;
    }

    public static View.OnClickListener create(BaseFragment activity) {
        return new FragmentBackClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        fragment.onBackClick(v);
    }
}
