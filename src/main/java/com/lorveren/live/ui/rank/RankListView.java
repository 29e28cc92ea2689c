/*
 * Shows one ranking list for a single title and time range, as a FrameLayout holding a
 * pull-to-refresh PtrRecyclerView. Every constructor ends in initView, which creates a
 * RankPresenter for this view and wires pull-to-refresh to a reload. setRankAndTimeRange must run
 * before the first load, because loadRank reads rankTitle and timeRange as they stand. The
 * presenter reports back through the LiveRankView methods: showLiveRank replaces the rows,
 * reorders the top three and passes them to showRankList, which builds a new grid and
 * RankUserAdapter on every call.
 */
package com.lorveren.live.ui.rank;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lorveren.live.R;
import com.lorveren.live.beans.RankUser;
import com.lorveren.live.beans.response.LiveRankResponse;
import com.lorveren.live.beans.response.LiveRankTitle;
import com.lorveren.live.presenter.RankPresenter;
import com.lorveren.live.utils.ListUtils;
import com.lorveren.live.view.LiveRankView;
import com.lorveren.live.widget.PtrRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RankListView extends FrameLayout implements LiveRankView {

    private PtrRecyclerView recyclerView;
    String timeRange;

    RankPresenter presenter;
    LiveRankTitle rankTitle;
    private RankUserAdapter adapter;

    private List<RankUser> rankUsers = new ArrayList<>();

    public RankListView(Context context) {
        super(context);
        initView(context);
    }

    public RankListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RankListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RankListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public PtrRecyclerView getRvList() {
        return recyclerView;
    }

    public void setRankAndTimeRange(LiveRankTitle liveRankTitle, String timeRange) {
        this.rankTitle = liveRankTitle;
        this.timeRange = timeRange;
    }

    private void initView(Context context) {
        presenter = new RankPresenter(this);
        LayoutInflater.from(context)
                .inflate(R.layout.layout_refresh_list, this);
        recyclerView = (PtrRecyclerView) findViewById(R.id.rv_list);
        recyclerView.setOnRefreshListener(RankListRefreshListener.create(this));
        recyclerView.setEmptyViewResource("快来成为第一霸榜人", R.drawable.pic_kongbai_2);
    }

    // Reloads the list when it is pulled to refresh.
    static void onPullRefresh(RankListView view) {
        // Reloads with the current title and range, passing false where loadData passes true.
        view.presenter.loadRank(false, view.rankTitle, view.timeRange);
    }

    public void show() {
        // Only a switch from not visible to visible does anything, and it loads only while no rows
        // are held, so showing an already filled list does not fetch again.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            if (rankUsers.size() == 0) {
                loadData();
            }
        }
    }

    public void loadData() {
        presenter.loadRank(true, rankTitle, timeRange);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void showLoading() {
        recyclerView.showLoadingView();
    }

    @Override
    public void finishLoading() {
        recyclerView.refreshComplete();
        recyclerView.hideEmptyView();
    }

    @Override
    public void showMessage(String msg) {
        // Passes a null list, so existing rows stay as they are; with no rows yet it just
        // refreshes the adapter and shows the empty view.
        showRankList(null, null);
    }

    @Override
    public void showLiveRank(String msg, LiveRankResponse response) {
        // A null list in the response leaves the rows and screen as they were.
        if (response.getList() != null) {
            rankUsers.clear();
            rankUsers.addAll(response.getList());
            // With more than three users, the user at index 1 moves to the front: ranks A,B,C,D
            // become B,A,C,D. This matches RankUserAdapter, which uses TYPE_TOP2 at position 0 and
            // TYPE_TOP1 at position 1.
            if (rankUsers.size() > 3) {
                RankUser rankUser = rankUsers.remove(1);
                rankUsers.add(0, rankUser);
            }
            showRankList(rankUsers, response.getMyDetail());
        }
    }

    private void showRankList(final List<RankUser> users, RankUser myRank) {
        // Empty or null input with no rows shown only shows the empty view. A null list while rows are
        // already shown changes nothing.
        if (ListUtils.isEmpty(users) && (adapter == null || adapter.getItemCount() == 0)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            recyclerView.showEmptyView();
        } else if (users != null) {
            recyclerView.showContentView();
            // A new layout manager and adapter are made on every call; the adapter keeps the list
            // it is given by reference, which here is this view's reused rankUsers.
            GridLayoutManager layoutManager = new GridLayoutManager(
                    getContext(),
                    3,
                    GridLayoutManager.VERTICAL,
                    false);
            recyclerView.setLayoutManager(layoutManager);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Spans out of 3 columns: with more than three users, the first three rows
                    // take one column each and sit side by side; every later row, and every row
                    // when there are three or fewer users, takes the full width.
                    if (position < 3) {
                        if (users.size() > 3) {
                            return 1;
                        }else {
                            return 3;
                        }
                    }
                    return 3;
                }
            });
            // rankTitle must already be set when data arrives, because its strategy is read here.
            adapter = new RankUserAdapter(getContext(), users, myRank, rankTitle.getStrategy());
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void updateFollowState(String userId, boolean followed) {

    }

    @Override
    public boolean isViewActive() {
        // Active only while visible; hide sets GONE, so a hidden list reports itself inactive.
        return getVisibility() == VISIBLE;
    }

    @Override
    public <T> com.trello.rxlifecycle.LifecycleTransformer<T> bindLifecycle() {
        return null;
    }
}
