/*
 * Sets up a swipe-refresh fragment whose recycler view uses a vertical linear layout with item
 * dividers. Nothing here loads data or sets an adapter.
 */
package com.lorveren.live.ui.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.lorveren.live.R;
import com.lorveren.live.ui.base.adapter.MyItemDecoration;
import com.lorveren.live.ui.base.fragment.RxBaseFragment;
import com.lorveren.live.widget.LoadMoreRecyclerView;

public class FansContributionFragment extends RxBaseFragment {
    @BindView(R.id.recyclerView)
    LoadMoreRecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fans_contribution;
    }

    @Override
    protected void initViews(View root) {
        // The layout manager must be set before the list can lay out any rows; the decoration
        // draws vertical-list dividers between rows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new MyItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
    }
}
