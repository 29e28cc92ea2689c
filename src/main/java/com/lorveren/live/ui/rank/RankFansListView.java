/*
 * Ranking list view that owns its RankFansPresenter and serves as that presenter's LiveRankView.
 * setInfo supplies the user id, owner flag and rank type, and must run before show or loadData
 * starts a load. Each ranking response replaces the cached users and builds a new adapter. Follow
 * toggles from rows go to the presenter, and the result is applied to the adapter and posted on
 * EventBus. isViewActive simply reports whether the view is visible.
 */
package com.lorveren.live.ui.rank;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;
import com.lorveren.live.beans.RankUser;
import com.lorveren.live.beans.event.RankFansFollowEvent;
import com.lorveren.live.beans.response.LiveRankResponse;
import com.lorveren.live.beans.response.UserInfo;
import com.lorveren.live.presenter.RankFansPresenter;
import com.lorveren.live.ui.mine.MineFragment;
import com.lorveren.live.utils.ListUtils;
import com.lorveren.live.view.LiveRankView;
import com.lorveren.live.widget.PtrRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RankFansListView extends FrameLayout implements LiveRankView {
    String userId;
    RankFansPresenter presenter;
    private boolean ownerMode;
    String rankType;
    private PtrRecyclerView listView;
    private RankFansAdapter adapter;
    private List<RankUser> users = new ArrayList<>();

    public RankFansListView(Context context) {
        super(context);
        initView(context);
    }

    public RankFansListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RankFansListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RankFansListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void setInfo(String userid, boolean ownerMode, String rankType) {
        this.userId = userid;
        this.ownerMode = ownerMode;
        this.rankType = rankType;
    }

    /**
     * Runs from every constructor, so the presenter and the list exist before setInfo;
     * pull-to-refresh is wired through FansListRefreshListener.
     */
    private void initView(Context context) {
        presenter = new RankFansPresenter(this);
        LayoutInflater.from(context).inflate(R.layout.layout_refresh_list, this);
        listView = (PtrRecyclerView) findViewById(R.id.rv_list);
        listView.setOnRefreshListener(FansListRefreshListener.create(this));
        listView.setEmptyViewResource("快来成为第一霸榜人", R.drawable.pic_kongbai_2);
    }

    /**
     * Reloads with false as the first argument, where loadData passes true; the other arguments
     * are the same.
     */
    static void onRefresh(RankFansListView view) {
        view.presenter.loadFansRank(false, view.userId, view.rankType);
    }

    /**
     * Loads only on the change from hidden to visible and only while nothing is cached, so
     * returning to a filled list reuses its rows; an already visible view never reloads here.
     */
    public void show() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            if (users.size() == 0) {
                loadData();
            }
        }
    }

    public void loadData() {
        presenter.loadFansRank(true, userId, rankType);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * The empty view appears only when the list is empty and no adapter rows exist yet. Any other
     * non-null list, even an empty one, builds a new layout manager and adapter. A null list with
     * rows already shown leaves the screen unchanged.
     */
    private void setResponse(List<RankUser> users) {
        if (ListUtils.isEmpty(users) && (adapter == null || adapter.getItemCount() == 0)) {
            listView.showEmptyView();
        } else if (users != null) {
            listView.showContentView();
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                    LinearLayoutManager.VERTICAL, false);
            listView.setLayoutManager(layoutManager);
            adapter = new RankFansAdapter(getContext(), users);
            UserInfo userInfo = QBAppLike.getInstance().getUserInfo();
            // Self mode needs owner mode and a logged-in user whose id equals userId; with no
            // logged-in user it is false.
            boolean isSelfMode = ownerMode && userInfo != null && userInfo.getHyipUserId().equals(userId);
            adapter.setSelfMode(isSelfMode);
            adapter.setFollowListener(FansListLoadListener.create(this));
            listView.setAdapter(adapter);
        }
    }

    static void onFollowRequested(RankFansListView view, String userid, boolean isFollow) {
        view.presenter.followUser(userid, isFollow);
    }

    @Override
    public void showLoading() {
        listView.showLoadingView();
    }

    @Override
    public void finishLoading() {
        listView.refreshComplete();
        listView.hideEmptyView();
    }

    @Override
    public void showMessage(String msg) {
        // Passes null, so an error shows the empty view only when no rows are shown; the message
        // text is not displayed.
        setResponse(null);
    }

    @Override
    public void showLiveRank(String rankType, LiveRankResponse rankResponse) {
        if (rankResponse.getList() != null) {
            users.clear();
            users.addAll(rankResponse.getList());
            setResponse(users);
            // Only a non-empty day ranking, viewed outside owner mode, is sent on through
            // MineFragment.
            if ("day".equals(rankType) && !ListUtils.isEmpty(rankResponse.getList()) &&
                    !ownerMode) {
                MineFragment.sendFansBroadcast(getContext(), rankResponse.getList(), userId);
            }
        }
    }

    @Override
    public void updateFollowState(String userid, boolean isFollow) {
        // Requires an earlier list response, since the adapter is created only in setResponse;
        // applyFollowState instead skips when there is no adapter.
        adapter.updateFollow(userid, isFollow);
        EventBus.getDefault().post(new RankFansFollowEvent(userid, isFollow));
    }

    @Override
    public boolean isViewActive() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public <T> com.trello.rxlifecycle.LifecycleTransformer<T> bindLifecycle() {
        return null;
    }

    public void applyFollowState(String userId, boolean isFollow) {
        if (adapter != null) {
            adapter.updateFollow(userId, isFollow);
        }
    }
}
