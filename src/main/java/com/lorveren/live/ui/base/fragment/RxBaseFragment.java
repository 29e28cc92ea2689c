package com.lorveren.live.ui.base.fragment;

import android.view.View;

import com.lorveren.live.ui.base.activity.BaseFragment;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.android.FragmentEvent;

/**
 * BaseFragment whose bindLifecycle ends requests when the view is destroyed; initView is the
 * subclasses' other name for initViews.
 */
public abstract class RxBaseFragment extends BaseFragment {

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    protected void initViews(View rootView) {
        initView(rootView);
    }

    protected void initView(View rootView) {
    }
}
