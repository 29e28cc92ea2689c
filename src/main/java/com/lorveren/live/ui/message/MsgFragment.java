package com.lorveren.live.ui.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.event.UnReadMsgEvent;
import com.lorveren.live.beans.response.MsgHomeInfo;
import com.lorveren.live.presenter.MsgHomePresenter;
import com.lorveren.live.ui.base.adapter.BaseRecyclerAdapter;
import com.lorveren.live.ui.base.adapter.RecyclerHolder;
import com.lorveren.live.ui.base.fragment.RxBaseFragment;
import com.lorveren.live.utils.EventBusHelper;
import com.lorveren.live.view.MessageHomeView;
import com.lorveren.live.widget.EmptyLayout;
import com.lorveren.live.widget.LivePtrFrameLayout;
import com.lorveren.live.widget.swipe.SwipeMenuRecyclerView;

import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息中心: one row per message category with its unread count. Every change of the counts posts
 * their sum as an UnReadMsgEvent for the badge on the messages tab.
 */
public class MsgFragment extends RxBaseFragment implements MessageHomeView {
    @InjectModel
    MsgHomePresenter mPresenter;
    SwipeMenuRecyclerView mRcView;
    LivePtrFrameLayout mPtrLayout;
    EmptyLayout mEmptyView;
    private MsgHomeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_msg;
    }

    @Override
    protected void initViews(View rootView) {
        registerEventBus();
        adapter = new MsgHomeAdapter(mRcView);
        mRcView.setAdapter(adapter);
        mPtrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterEventBus();
    }

    public void refresh() {
        mPresenter.loadMessages(QBAppLike.getInstance().getUserInfo().hyipUserId);
    }

    /**
     * msgType 1 opens the official notices, 2 the assistant notifications, any other the
     * customer-service page.
     */
    static void onMessageItemClick(MsgFragment fragment, View view) {
        MsgHomeInfo info = (MsgHomeInfo) view.getTag();
        if (info.msgType == 1) {
            MsgOfficialActivity.start(fragment.getActivity());
        } else if (info.msgType == 2) {
            MsgHelpActivity.start(fragment.getActivity());
        } else {
            MsgCustomerServiceActivity.start(fragment.getActivity());
        }
    }

    /**
     * Posted by the official and assistant screens once their messages are marked read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgHomeInfo read) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).msgType == read.msgType) {
                adapter.getItem(i).unReadCount = 0;
            }
        }
        postUnreadCount();
    }

    @Override
    public void showMsgHomeList(List<MsgHomeInfo> list) {
        finishRefresh();
        adapter.clear();
        if (list != null) {
            adapter.addAll(list);
        }
        if (adapter.getItemCount() > 0) {
            mEmptyView.showContent();
        } else {
            mEmptyView.showEmpty();
        }
        postUnreadCount();
    }

    @Override
    public void showMessageRemoved(MsgHomeInfo msgHomeInfo) {
        adapter.removeItem(msgHomeInfo);
        postUnreadCount();
    }

    @Override
    public void showOtherMessageRemoved(MsgHomeInfo msgHomeInfo) {
        showMessageRemoved(msgHomeInfo);
    }

    @Override
    public void showMessageRead(MsgHomeInfo msgHomeInfo) {
        postUnreadCount();
    }

    @Override
    public void showAllRead() {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.getItem(i).unReadCount = 0;
        }
        postUnreadCount();
    }

    @Override
    public void finishRefresh() {
        mPtrLayout.refreshComplete();
    }

    private void postUnreadCount() {
        adapter.notifyDataSetChanged();
        UnReadMsgEvent event = new UnReadMsgEvent();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            event.unReadCount += adapter.getItem(i).unReadCount;
        }
        EventBusHelper.postEvent(event);
    }

    class MsgHomeAdapter extends BaseRecyclerAdapter<MsgHomeInfo> {

        MsgHomeAdapter(RecyclerView recyclerView) {
            super(recyclerView, null, R.layout.layout_msg_home);
        }

        @Override
        public void convert(RecyclerHolder holder, MsgHomeInfo item, int position, boolean isScrolling) {
            holder.setText(R.id.title_tv, item.title)
                    .setText(R.id.msg_tv, item.content)
                    .setText(R.id.unread_count, item.unReadCount > 99 ? "99+" : "" + item.unReadCount)
                    .setVisibility(R.id.unread_count, item.unReadCount > 0 ? View.VISIBLE : View.GONE);
            String userId = QBAppLike.getInstance().getUserInfo().hyipUserId;
            // The row's own actions: mark its category read, or clear it (official or assistant).
            holder.setVisibility(R.id.mark_read, item.unReadCount > 0 ? View.VISIBLE : View.GONE)
                    .setVisibility(R.id.clear_msg, item.msgType == 1 || item.msgType == 2 ? View.VISIBLE : View.GONE)
                    .setOnClickListener(R.id.mark_read, v -> mPresenter.markMessageRead(userId, item))
                    .setOnClickListener(R.id.clear_msg, v -> {
                        if (item.msgType == 1) {
                            mPresenter.deleteMessage(userId, item);
                        } else {
                            mPresenter.deleteOtherMessage(userId, item);
                        }
                    });
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(MsgFragmentClickListener.create(MsgFragment.this));
        }
    }
}
