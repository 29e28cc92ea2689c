/*
 * Shows the user's blacklist in a pull-to-refresh list with paging and removal. Each resume shows
 * the loading view and reloads page 1 through the presenter, while load-more asks for further
 * pages. The presenter reports back through showBlackList, finishLoading and showEmpty. Removing
 * an entry also goes through the presenter, and updateBlackState drops the user from the adapter
 * once the reply says they are out of the list.
 */
package com.lorveren.live.ui.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.lorveren.live.R;
import com.lorveren.live.beans.response.LiveBlackUserInfo;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.presenter.BlackListPresenter;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.ui.live.adapters.BlackListAdapter;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.view.BlackListView;
import com.lorveren.live.widget.PtrRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends RxBaseActivity
        implements BlackListView, BlackListAdapter.OnRemoveListener {

    @BindView(R.id.ptr_recycler_view)
    PtrRecyclerView mPtrRecyclerView;
    @InjectModel
    BlackListPresenter mPresenter;

    private BlackListAdapter adapter;
    /**
     * Backing list handed to the adapter. showBlackList replaces or extends it before notifying
     * the adapter.
     */
    private List<LiveBlackUserInfo> blackUsers = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blacklist;
    }

    @Override
    protected void initContentViews(View view) {
        setTitle("黑名单");
        mPtrRecyclerView.setEmptyViewResource("黑名单一片空白", R.drawable.pic_kongbai_2);
        // A pull refresh starts over at page 1 through reload. Load-more passes true so the
        // presenter's result is appended.
        mPtrRecyclerView.setOnRefreshListener(this::reload);
        mPtrRecyclerView.setOnLoadMoreListener(() -> mPresenter.loadBlackList(true));

        mPtrRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlackListAdapter(this, blackUsers);
        adapter.setOnRemoveListener(this);
        mPtrRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current when the user returns to this screen.
        mPtrRecyclerView.showLoadingView();
        reload();
    }

    final void reload() {
        // The presenter's page only moves on load-more, so a reload starts it over at 1.
        mPresenter.page = 1;
        mPresenter.loadBlackList(false);
    }

    /**
     * Ends both the refresh and load-more indicators and shows the list.
     */
    @Override
    public void finishLoading() {
        mPtrRecyclerView.hideEmptyView();
        mPtrRecyclerView.loadMoreComplete();
        mPtrRecyclerView.refreshComplete();
    }

    @Override
    public void showBlackList(ArrayList<LiveBlackUserInfo> blackUserInfos, boolean isLoadMore) {
        // A load-more page is appended. A fresh load clears the old entries first, so page 1
        // replaces the whole list.
        if (isLoadMore) {
            //需要加载更多
            blackUsers.addAll(blackUserInfos);
        } else {
            blackUsers.clear();
            blackUsers.addAll(blackUserInfos);
        }

        // A page of 20 or more entries keeps load-more on, so 20 returned allows another request.
        // A page of 7, or an empty one, turns load-more off.
        mPtrRecyclerView.setCanLoadMore(blackUserInfos.size() >= 20);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRemove(String userCode) {
        // Passing false asks the presenter to take the user out of the blacklist. The outcome
        // arrives in updateBlackState.
        mPtrRecyclerView.showLoadingView();
        mPresenter.updateBlacklist(userCode,false);
    }

    @Override
    public void updateBlackState(String userCode, boolean inBlackList) {
        if (!inBlackList) {
            // 不在黑名单了
            SnackbarHelper.getInstance().showSuccess(this, "移出黑名单成功");
            adapter.removeUser(userCode);
            // Removing the last entry switches to the empty view directly, because no reload
            // follows a removal.
            if (adapter.getItemCount() == 0) {
                showEmpty();
            }
        }
    }

    @Override
    public void showEmpty() {
        mPtrRecyclerView.showEmptyView();
    }
}
