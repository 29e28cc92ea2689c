/*
 * Shows a paged list of the users that one user follows, each row with a follow toggle. The user
 * id arrives in the launch intent and is compared with the signed-in hyipUserId to choose the "my"
 * or "TA" title and empty text. Refresh resets page to 0 and load-more keeps it, and both request
 * list type 0 from FollowUpPresenter. Its callbacks fill the adapter and switch the view state.
 * FansEvent posts received on the main thread update a matching row's follow flag.
 */
package com.lorveren.live.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.event.FansEvent;
import com.lorveren.live.beans.response.FollowUpInfo;
import com.lorveren.live.presenter.FollowUpPresenter;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.utils.ListUtils;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.view.FollowUpView;
import com.lorveren.live.widget.PtrRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的关注
 */

public class MyFollowUpActivity extends RxBaseActivity implements FollowUpView {

    private static final String TAG = "MyFollowUpActivity";

    private static final String EXTRA_USER_ID = "userId";

    private FollowUpAdapter adapter;

    /**
     * Zero-based page to request next; it is reset on refresh and raised only after a non-empty
     * page is added.
     */
    int page;

    @InjectModel
    FollowUpPresenter mPresenter;

    @BindView(R.id.ptr_recycler_view)
    PtrRecyclerView mPtrRCView;

    private String userId;

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, MyFollowUpActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected void readIntent(Intent intent) {
        userId = intent.getStringExtra(EXTRA_USER_ID);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription runs until onDestroy unregisters it, and onMessageEvent is delivered
        // only in that window.
        registerEventBus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FansEvent event) {
        // Only the first row with an equal userId is checked, and it is redrawn only when its
        // isConcern actually changes.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            FollowUpInfo followUpInfo = adapter.getItem(i);
            if (followUpInfo.userId.equals(event.userId)) {
                if (followUpInfo.isConcern != event.isConcern) {
                    followUpInfo.isConcern = event.isConcern;
                    adapter.updateItem(followUpInfo);
                }
                break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_follow_up;
    }

    @Override
    protected void initContentViews(View rootView) {
        // A null userId makes isSelf false and selects the "TA" title and empty text.
        boolean isSelf = QBAppLike.getInstance().getUserInfo().hyipUserId.equals(userId);
        setTitle(isSelf ? getResources().getString(R.string.my_follow_up) : getResources().getString(R.string.ta_follow_up));
        mPtrRCView.setEmptyViewResource(isSelf ? "您还没有关注的人哦..." : "TA还没有关注的人哦...", R.drawable.pic_kongbai_1);
        adapter = new FollowUpAdapter(mPtrRCView.getRefreshView());
        adapter.setOnFollowListener(user ->
                mPresenter.toggleConcern(user, bindToLifecycle())
        );
        mPtrRCView.setAdapter(adapter);
        mPtrRCView.setOnRefreshListener(() -> {
            page = 0;
            loadFollowUps();
        });
        // Load-more requests with the current page value, so it appends after the rows already
        // shown.
        mPtrRCView.setOnLoadMoreListener(this::loadFollowUps);
        mPtrRCView.showLoadingView();
        mPtrRCView.autoRefresh();
    }

    /**
     * Requests the follow-up list (type 0) for userId at the current page.
     */
    final void loadFollowUps() {
        /*
        |0| 查看我的关注
        |1| 查看我的粉丝
         */
        mPresenter.loadFollowUps(userId, 0, page, bindToLifecycle());
    }

    @Override
    public void showFollowUpList(List<FollowUpInfo> list) {
        mPtrRCView.refreshComplete();
        mPtrRCView.loadMoreComplete();
        // The content view is shown at once, then the row-count check at the end may switch to the
        // empty view.
        mPtrRCView.showContentView();
        // page is 0 only for a refresh, so only a refresh clears the old rows before adding.
        if (page == 0) {
            adapter.clear();
        }
        // An empty page turns load-more off and warns only when rows already exist; e.g. an empty
        // first page shows the empty view without a warning.
        if (ListUtils.isEmpty(list)) {
            mPtrRCView.setCanLoadMore(false);
            if (adapter.getItemCount() > 0) {
                SnackbarHelper.getInstance().showWarningResDefault(this, R.string.has_no_more);
            }
        } else {
            mPtrRCView.setCanLoadMore(true);
            adapter.addAll(list);
            page++;
        }

        if (adapter.getItemCount() > 0) {
            mPtrRCView.showContentView();
        } else {
            mPtrRCView.showEmptyView();
        }
    }

    @Override
    public void showLoadError() {
        mPtrRCView.refreshComplete();
        mPtrRCView.loadMoreComplete();
        // Shows the error view only when the list has no rows.
        if (adapter.getItemCount() <= 0) {
            mPtrRCView.showErrorView();
        }
    }

    @Override
    public void showFollowUpInfo(FollowUpInfo followUpInfo) {
        // Passes the changed info to the adapter and confirms follow or unfollow according to
        // isConcern.
        adapter.updateItem(followUpInfo);
        SnackbarHelper.getInstance().showSuccess(this, followUpInfo.isConcern ? "关注成功" : "取消关注成功");
    }
}
