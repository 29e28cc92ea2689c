/*
 * Lists assistant notifications page by page in a pull-to-refresh list. refresh resets page to 0,
 * and loadData asks the presenter for that page for the current user. The presenter answers
 * through showNotifications or showLoadError. page advances only when a page comes back non-empty,
 * and that same test decides whether more can be loaded.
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
import com.lorveren.live.beans.response.CommonNotificationInfo;
import com.lorveren.live.presenter.MsgHelpPresenter;
import com.lorveren.live.ui.base.adapter.BaseRecyclerAdapter;
import com.lorveren.live.ui.base.adapter.RecyclerHolder;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.utils.CommonUtils;
import com.lorveren.live.utils.ListUtils;
import com.lorveren.live.view.NotificationView;
import com.lorveren.live.widget.PtrRecyclerView;

import java.util.List;

/**
 * 助手消息: pages through the assistant notifications like MsgOfficialActivity and marks them read
 * on open.
 */
public class MsgHelpActivity extends RxBaseActivity implements NotificationView {
    @InjectModel
    MsgHelpPresenter mPresenter;
    @BindView(R.id.ptr_recycler_view)
    PtrRecyclerView mPtrRCView;
    private HelpMsgAdapter adapter;
    /**
     * Index of the next page to request; 0 means the next reply replaces the list.
     */
    private int page;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MsgHelpActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_officical_msg;
    }

    @Override
    protected void initContentViews(View contentView) {
        setTitleText("助手消息");
        adapter = new HelpMsgAdapter(mPtrRCView.getRefreshView());
        mPtrRCView.setAdapter(adapter);
        mPtrRCView.setOnLoadMoreListener(MsgHelpLoadMoreListener.create(this));
        mPtrRCView.setOnRefreshListener(MsgHelpRefreshListener.create(this));
        mPtrRCView.showLoadingView();
        mPtrRCView.autoRefresh();
        // Marks the assistant messages read as soon as the screen opens, independent of the first
        // load.
        mPresenter.markHelpRead();
    }

    static void refresh(MsgHelpActivity activity) {
        // Resetting page makes showNotifications clear old items when the reply arrives.
        activity.page = 0;
        activity.loadData();
    }

    final void loadData() {
        mPresenter.loadPage(QBAppLike.getInstance().getUserInfo().hyipUserId, page);
    }

    @Override
    public void showNotifications(List<CommonNotificationInfo> list) {
        // Both are ended because a reply may answer either a refresh or a load-more.
        mPtrRCView.refreshComplete();
        mPtrRCView.loadMoreComplete();
        if (page == 0) {
            adapter.clear();
        }
        // An empty page turns load-more off and leaves page unchanged, so a later refresh starts
        // over from 0.
        mPtrRCView.setCanLoadMore(!ListUtils.isEmpty(list));
        if (!ListUtils.isEmpty(list)) {
            page++;
            adapter.addAll(list);
        }
        if (adapter.getItemCount() > 0) {
            mPtrRCView.showContentView();
        } else {
            // The error view appears only when no items exist at all, including after an empty
            // first page.
            mPtrRCView.showErrorView();
        }
    }

    @Override
    public void showLoadError() {
        mPtrRCView.refreshComplete();
        mPtrRCView.loadMoreComplete();
        // A failed load keeps the items already shown; with none, only the empty view is hidden.
        if (adapter.getItemCount() <= 0) {
            mPtrRCView.hideEmptyView();
        }
    }

    class HelpMsgAdapter extends BaseRecyclerAdapter<CommonNotificationInfo> {

        HelpMsgAdapter(RecyclerView recyclerView) {
            super(recyclerView, null, R.layout.layout_msg_official);
        }

        @Override
        public void convert(RecyclerHolder holder, CommonNotificationInfo item, int position, boolean isScrolling) {
            // A notification without user gets an empty title; the detail row is always hidden.
            holder.setText(R.id.title_tv, item.user == null ? "" : item.user.showName)
                    .setText(R.id.msg_tv, item.content)
                    .setText(R.id.time_tv, CommonUtils.reformatDateTime(item.createTime))
                    .setVisibility(R.id.activity_detail, View.GONE);
        }
    }
}
