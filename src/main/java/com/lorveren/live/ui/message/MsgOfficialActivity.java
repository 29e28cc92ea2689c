/*
 * Shows the official notification list with pull-to-refresh and load-more paging, driven by
 * MsgOfficialPresenter through the SystemNotificationView callbacks. initContentViews wires the
 * list, shows a loading view, starts an automatic refresh and asks the presenter to mark official
 * messages read. Refresh sets page to 0 and load-more leaves it unchanged. Both then call
 * loadData, which requests that page for the current user. The presenter answers with
 * showSystemNotifications or showLoadError, and page only advances when a non-empty batch arrives.
 */
package com.lorveren.live.ui.message;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.response.SystemNotificationInfo;
import com.lorveren.live.presenter.MsgOfficialPresenter;
import com.lorveren.live.ui.base.adapter.BaseRecyclerAdapter;
import com.lorveren.live.ui.base.adapter.RecyclerHolder;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.utils.CommonUtils;
import com.lorveren.live.utils.ListUtils;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.view.SystemNotificationView;
import com.lorveren.live.widget.PtrRecyclerView;

import java.util.List;

/**
 * 官方消息
 */

public class MsgOfficialActivity extends RxBaseActivity implements SystemNotificationView {
    @InjectModel
    MsgOfficialPresenter mPresenter;
    @BindView(R.id.ptr_recycler_view)
    PtrRecyclerView mPtrRCView;
    /**
     * Created in initContentViews, so the callbacks below assume that has already run.
     */
    private OfficialMsgAdapter adapter;
    /**
     * Index of the next page to request, starting at 0. It is package-private so the refresh
     * listener can reset it, and it grows by one for each non-empty batch.
     */
    int page;

    public static void start(Context context) {
        Intent starter = new Intent(context, MsgOfficialActivity.class);
        context.startActivity(starter);
    }

    /**
     * Returns the same explicit intent that start uses, but without launching it.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, MsgOfficialActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_officical_msg;
    }

    @Override
    protected void initContentViews(View contentView) {
        setTitleText(getResources().getString(R.string.offical_msg));

        // The adapter wraps the inner RecyclerView taken from getRefreshView, not the
        // pull-to-refresh wrapper itself.
        adapter = new OfficialMsgAdapter(mPtrRCView.getRefreshView());
        mPtrRCView.setAdapter(adapter);
        mPtrRCView.setOnLoadMoreListener(MsgOfficialLoadMoreListener.create(this));
        mPtrRCView.setOnRefreshListener(MsgOfficialRefreshListener.create(this));
        // 设置空界面提示
        mPtrRCView.setEmptyViewResource("您目前还没有收到任何消息通知哦", R.drawable.pic_kongbai_2);
        // The loading view stays up until a result callback switches the view state.
        mPtrRCView.showLoadingView();
        // 自动刷新数据
        mPtrRCView.autoRefresh();
        // Called right after the refresh starts; nothing here waits for it to finish.
        mPresenter.markOfficialRead();
    }

    final void loadData() {
        // Requests whatever page holds now, for the user id read from the app-wide user info at
        // call time.
        mPresenter.loadPage(QBAppLike.getInstance().getUserInfo().hyipUserId, page);
    }

    @Override
    public void showSystemNotifications(List<SystemNotificationInfo> systemNotifications) {
        //列表设置数据之前,先结束刷新和加载更多状态
        mPtrRCView.refreshComplete();
        // Both states are ended on every result, because the same callback serves refresh and
        // load-more.
        mPtrRCView.loadMoreComplete();
        mPtrRCView.showContentView();
        //第一页时先清空列表
        if (page == 0) {
            adapter.clear();
        }
        // Example: after a refresh, 20 items arrive. The adapter is cleared, load-more is enabled,
        // page becomes 1 and the items are added. The next load-more asks for page 1 and gets an
        // empty list. page stays 1, load-more is disabled, and the warning appears because 20 rows
        // remain.
        if (ListUtils.isEmpty(systemNotifications)) {
            mPtrRCView.setCanLoadMore(false);
            // An empty first page has no rows, so no warning is shown there.
            if (adapter.getItemCount() > 0) {
                // 数据加载完毕Toast
                SnackbarHelper.getInstance().showWarningResDefault(this, R.string.has_no_more);
            }
        } else {
            mPtrRCView.setCanLoadMore(true);
            // page is incremented before the rows are added, so any load-more fired after this
            // point asks for the following page.
            page++;
            // 页面添加数据
            adapter.addAll(systemNotifications);
        }
        // An empty result on page 0 leaves no rows and ends on the error view.
        if (adapter.getItemCount() > 0) {
            mPtrRCView.showContentView();
        } else {
            mPtrRCView.showErrorView();
        }
    }

    @Override
    public void showLoadError() {
        //结束刷新和加载更多状态
        mPtrRCView.refreshComplete();
        mPtrRCView.loadMoreComplete();
        // The empty view is hidden only when the list has no rows; a list that already has rows
        // stays as it is.
        if (adapter.getItemCount() <= 0) {
            mPtrRCView.hideEmptyView();
        }
    }


    /**
     * Binds one notification per row: title, content and reformatted creation time.
     */
    class OfficialMsgAdapter extends BaseRecyclerAdapter<SystemNotificationInfo> {

        public OfficialMsgAdapter(RecyclerView recyclerView) {
            super(recyclerView, null, R.layout.layout_msg_official);
        }

        @Override
        public void convert(RecyclerHolder holder, SystemNotificationInfo dataInfo, int position, boolean isScrolling) {
            // A click listener is set on every bound row even when the detail entry is hidden, and
            // it replaces the one from the row's previous data item.
            holder.setText(R.id.title_tv, dataInfo.title).
                    setText(R.id.msg_tv, dataInfo.content).
                    setText(R.id.time_tv, CommonUtils.reformatDateTime(dataInfo.createTime)).
                    //仅 openType 为 2 或 3 时显示详情入口
                            setVisibility(R.id.activity_detail, dataInfo.openType == 2 || dataInfo.openType == 3 ? View.VISIBLE : View.GONE).
                            setOnClickListener(R.id.activity_detail, OfficialMsgDetailClickListener.create(this, dataInfo));

        }
    }
}
