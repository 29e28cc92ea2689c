/*
 * Shows a paged list of one user's fans, each row with a follow toggle. The user id arrives in the
 * launch intent, and initContentViews compares it with the signed-in user's hyipUserId to pick the
 * "my" or "TA" title and empty text before starting the first refresh. Refresh and load-more both
 * ask FollowUpPresenter for list type 1 at the current page. The presenter's view callbacks then
 * fill the adapter, stop the indicators and switch between content, empty and error views.
 * FansEvent posts received on the main thread patch the follow flag of a matching row.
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
import com.lorveren.live.utils.LogUtils;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.view.FollowUpView;
import com.lorveren.live.widget.PtrRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的粉丝
 */

public class MyFansActivity extends RxBaseActivity implements FollowUpView {

    private static final String TAG = "MyFansActivity";

    private static final String EXTRA_USER_ID = "userId";

    private FollowUpAdapter adapter;

    /**
     * Zero-based index of the next page to request; refresh resets it to 0, and showFollowUpList
     * raises it by one only after a non-empty page has been added.
     */
    int page;

    @InjectModel
    FollowUpPresenter mPresenter;

    @BindView(R.id.ptr_recycler_view)
    PtrRecyclerView mPtrRCView;

    private String userId;

    /**
     * Builds the launch intent without starting it, using the same extra key that readIntent
     * reads; start below does the same and also launches it.
     */
    public static Intent createIntent(Context context, String userId) {
        Intent intent = new Intent(context, MyFansActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);

        return intent;
    }

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, MyFansActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_fans;
    }

    @Override
    protected void readIntent(Intent intent) {
        // getStringExtra gives null when the extra is absent, and a null userId then makes the
        // isSelf check in initContentViews false.
        userId = intent.getStringExtra(EXTRA_USER_ID);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The event-bus subscription lasts from here until onDestroy, so onMessageEvent is only
        // delivered between these two points.
        registerEventBus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FansEvent event) {
        // Scans for the first row whose userId equals the event's and stops there. That row is
        // redrawn only when its isConcern differs, so a repeated event with the same state changes
        // nothing.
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
    protected void initContentViews(View rootView) {
        // e.g. signed-in hyipUserId "42" and userId "42" give isSelf true, the my_fans title and
        // the "您" empty text; any other userId gives ta_fans and "TA".
        boolean isSelf = QBAppLike.getInstance().getUserInfo().hyipUserId.equals(userId);
        setTitle(isSelf ? getResources().getString(R.string.my_fans) : getResources().getString(R.string.ta_fans));
        mPtrRCView.setEmptyViewResource((isSelf ? "您" : "TA") + "还没有关注的人哦...", R.drawable.pic_kongbai_1);
        adapter = new FollowUpAdapter(mPtrRCView.getRefreshView());
        // Each row's follow control hands its user to the presenter, and the request is bound to
        // this activity's lifecycle.
        adapter.setOnFollowListener(user -> {
            mPresenter.toggleConcern(user, bindToLifecycle());
        });
        mPtrRCView.setAdapter(adapter);
        mPtrRCView.setOnRefreshListener(() -> {
            // Refresh restarts at page 0 so showFollowUpList clears the old rows first; load-more
            // keeps page as it is and appends.
            page = 0;
            loadFans();
        });
        mPtrRCView.setOnLoadMoreListener(() -> {
            loadFans();
        });
        // Starts in the loading state and triggers the first refresh, which loads page 0.
        mPtrRCView.showLoadingView();
        mPtrRCView.autoRefresh();
    }

    /**
     * Requests the fans list (type 1) for userId at the current page value.
     */
    final void loadFans() {
        /*
        |0| 查看我的关注
        |1| 查看我的粉丝
         */
        mPresenter.loadFollowUps(userId, 1, page, bindToLifecycle());
    }

    @Override
    public void showFollowUpList(List<FollowUpInfo> list) {
        // Both indicators are stopped because this callback serves refresh and load-more alike.
        mPtrRCView.refreshComplete();
        mPtrRCView.loadMoreComplete();
        // page is still 0 only on a refresh, since it is raised after each added page; e.g. after
        // two loaded pages page is 2, so the next result is appended.
        if (page == 0) {
            adapter.clear();
        }
        // An empty page disables load-more. The has_no_more warning shows only if earlier rows
        // exist, so an empty first load goes straight to the empty view.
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

        // The view state follows the total row count after merging, not the size of this one page.
        if (adapter.getItemCount() > 0) {
            mPtrRCView.showContentView();
        } else {
            mPtrRCView.showEmptyView();
        }
    }

    @Override
    public void showLoadError() {
        LogUtils.error("FollowUpPresenter", "getListError");
        mPtrRCView.refreshComplete();
        mPtrRCView.loadMoreComplete();
        // The error view is shown only while nothing has loaded, so rows already shown stay
        // untouched.
        if (adapter.getItemCount() <= 0) {
            mPtrRCView.showErrorView();
        }
    }

    @Override
    public void showFollowUpInfo(FollowUpInfo followUpInfo) {
        // Hands the changed info to the adapter and confirms with a message chosen by isConcern:
        // true gives the follow text, false the unfollow text.
        adapter.updateItem(followUpInfo);
        SnackbarHelper.getInstance().showSuccess(this, followUpInfo.isConcern ? "关注成功" : "取消关注成功");
    }
}
