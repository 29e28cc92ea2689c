/*
 * Assigns the fragment's recycler view and swipe-refresh layout from its inflated root and clears
 * both on unbind. Binding fails right away if either ID is missing or has the wrong view type.
 * After unbind the target reference is dropped, so a second call throws instead of clearing fields
 * twice.
 */
package com.lorveren.live.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;
import com.lorveren.live.widget.LoadMoreRecyclerView;

public class FansContributionFragment_ViewBinding<T extends FansContributionFragment> implements Unbinder {
    protected T target;

    @UiThread
    public FansContributionFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Reaching this line means unbind already ran once, because only the end of unbind sets
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;

        this.target = null;
    }
}
