/*
 * Shows sent gifts as a paged list, with pull-to-refresh and load-more, under a header that shows
 * a count from the response. The first load, a pull (release) and load-more all go through
 * loadGifts, which sends the shared request for page request.p. The presenter answers through
 * showGiftSendRecord, which fills the list and advances p, or through finishRefresh on failure.
 * Setting p to 1 before a load makes the answer replace the rows instead of appending.
 */
package com.lorveren.live.ui.account.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lorveren.live.R;
import com.lorveren.live.callback.ActivityCallback;
import com.lorveren.live.beans.request.RequestMyGift;
import com.lorveren.live.beans.response.GiftSendRecord;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.view.GiftSendView;
import com.lorveren.live.presenter.SendGiftPresenter;
import com.lorveren.live.ui.account.adapter.SendGiftAdapter;
import com.lorveren.live.ui.base.fragment.RxBaseFragment;
import com.lorveren.live.utils.DensityUtils;
import com.lorveren.live.widget.AddHeaderPtrRecyclerView;
import com.lorveren.live.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MySendGiftFrag extends RxBaseFragment
        implements ActivityCallback, GiftSendView, LoadMoreRecyclerView.LoadMoreListener {

    @InjectModel
    SendGiftPresenter mPresenter;
    @BindView(R.id.rcy_send_gift)
    AddHeaderPtrRecyclerView rcySendGift;

    private TextView barrageText;
    private RequestMyGift request = new RequestMyGift();
    private ArrayList<GiftSendRecord.GiftsBean> gifts = new ArrayList<>();
    private SendGiftAdapter adapter;
    private boolean userVisible;
    /**
     * Turns true at the first request so that a later visibility change does not load again.
     */
    private boolean loaded;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_send_gift;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (userVisible && !loaded && adapter != null) {
            request.p = 1;
            loadGifts();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads on activity creation whether or not the tab is visible.
        request.p = 1;
        loadGifts();
    }

    private void loadGifts() {
        loaded = true;
        // Each request asks for 15 rows.
        request.pageSize = 15;
        mPresenter.loadSendRecords(request, bindLifecycle());
    }

    @Override
    protected void initView(View view) {
        View header = View.inflate(getContext(), R.layout.header_send_gift, null);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        barrageText = (TextView) header.findViewById(R.id.tv_count);
        rcySendGift.showLoadingView();
        rcySendGift.setEmptyViewResource(R.string.no_record, R.drawable.pic_kongbai_2);
        rcySendGift.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SendGiftAdapter(getContext(), gifts);
        rcySendGift.setAdapter(adapter);
        rcySendGift.setHeaderEnable(true);
        rcySendGift.addHeaderView(header);
        rcySendGift.setOnLoadMoreListener(this);
        rcySendGift.setOnRefreshListener(this);
        rcySendGift.setEmptyViewMarginTop(DensityUtils.dp2px(getContext(), 50.0F));
    }


    private void updateEmptyView(List<GiftSendRecord.GiftsBean> gifts) {
        if (gifts == null || gifts.isEmpty()) {
            rcySendGift.showEmptyView();
        } else {
            rcySendGift.showContentView();
        }
    }

    @Override
    public void showGiftSendRecord(GiftSendRecord record) {
        rcySendGift.refreshComplete();
        rcySendGift.loadMoreComplete();
        rcySendGift.showContentView();
        // A null answer keeps the current rows and only updates the empty state.
        if (record == null) {
            updateEmptyView(gifts);
        } else {
            if (request.p == 1) {
                gifts.clear();
            }
            // p advances only when an answer arrives, so load-more asks for the page after the
            // last one shown; release resets it to 1.
            request.p++;
            barrageText.setText(record.barrageNum);
            if (record.gifts != null) {
                gifts.addAll(record.gifts);
            }
            updateEmptyView(gifts);
            adapter.notifyDataSetChanged();
            // 10 or more rows in this answer allows another load-more; fewer, or a null list,
            // turns it off.
            if (record.gifts != null && record.gifts.size() >= 10) {
                rcySendGift.setCanLoadMore(true);
            } else {
                rcySendGift.setCanLoadMore(false);
            }
        }
    }

    @Override
    public void finishRefresh() {
        rcySendGift.showContentView();
        rcySendGift.loadMoreComplete();
        rcySendGift.refreshComplete();
        updateEmptyView(gifts);
        // The error view appears only when no rows are held; rows from earlier pages stay visible.
        if (gifts.isEmpty()) {
            rcySendGift.showErrorView();
        }
    }

    @Override
    public void release() {
        request.p = 1;
        loadGifts();
    }

    @Override
    public void onLoadMore() {
        // Reuses loadGifts without resetting p, so the page requested is the one
        // showGiftSendRecord last advanced to.
        loadGifts();
    }
}
