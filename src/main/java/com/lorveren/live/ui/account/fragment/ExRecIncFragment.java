/*
 * Shows a list of exchange records of type 1 that supports pull-to-refresh and load-more, under a
 * header that shows a total. Loads start from onActivityCreated, from becoming visible, from a
 * pull (release) or from load-more, and all of them go through loadRecords, which fills the one
 * shared request and passes it to the presenter. The presenter answers through showExchangeRecord
 * with data or finishRefresh on failure, and both stop the pull and load-more spinners. Paging is
 * keyed by record id: a startId of 0 replaces the list, and any other value appends to it.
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
import com.lorveren.live.beans.request.RequestExRecord;
import com.lorveren.live.beans.response.ExchangeRecordBean;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.view.ExchangeRecordView;
import com.lorveren.live.presenter.ExchangeRecordPresenter;
import com.lorveren.live.ui.account.adapter.ExRecIncAdapter;
import com.lorveren.live.ui.base.fragment.RxBaseFragment;
import com.lorveren.live.widget.AddHeaderPtrRecyclerView;
import com.lorveren.live.widget.LoadMoreRecyclerView;

import java.util.ArrayList;

public class ExRecIncFragment extends RxBaseFragment
        implements ActivityCallback, ExchangeRecordView, LoadMoreRecyclerView.LoadMoreListener {
    @InjectModel
    ExchangeRecordPresenter mPresenter;

    @BindView(R.id.rcv_income)
    AddHeaderPtrRecyclerView rcvIncome;
    private ArrayList<ExchangeRecordBean.RecordBean> records = new ArrayList<>();
    private ExRecIncAdapter adapter;
    private RequestExRecord request = new RequestExRecord();
    private ExchangeRecordBean exchangeRecord;
    /**
     * userVisible holds the last visibility hint. loaded turns true at the first request, so later
     * visibility changes do not reload.
     */
    private boolean userVisible;
    private boolean loaded;

    private View header;
    private TextView totalText;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // adapter is set only in initView, so a hint that arrives before the view exists starts
        // nothing; onActivityCreated does the first load in that case.
        if (userVisible && !loaded && adapter != null) {
            loadRecords(0);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadRecords(0);
    }

    /**
     * The same request object is reused, and showExchangeRecord later reads its startId to choose
     * between replace and append. It must therefore still hold the startId of the request whose
     * answer is being shown.
     */
    private void loadRecords(long startid) {
        loaded = true;
        request.exchangeType = 1;
        request.startId = startid;
        mPresenter.loadRecords(request, bindLifecycle());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_exrecincom;
    }

    @Override
    protected void initView(View view) {
        header = View.inflate(getContext(), R.layout.header_exrecincom, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(params);
        totalText = (TextView) header.findViewById(R.id.tv_money);
        rcvIncome.showLoadingView();
        rcvIncome.setOnRefreshListener(this);
        rcvIncome.setOnLoadMoreListener(this);
        rcvIncome.setEmptyViewResource(R.string.no_exchange_recorde, R.drawable.pic_kongbai_2);
        rcvIncome.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ExRecIncAdapter(getContext(), records, 1);
        rcvIncome.setAdapter(adapter);
        rcvIncome.setHeaderEnable(true);
        rcvIncome.addHeaderView(header);

    }

    @Override
    public void showExchangeRecord(ExchangeRecordBean record) {
        rcvIncome.refreshComplete();
        rcvIncome.loadMoreComplete();
        rcvIncome.showContentView();
        if (record != null) {
            exchangeRecord = record;
            // The total is followed by a unit string taken from resources.
            totalText.setText(record.total + getResources().getString(R.string.yuan));
            // A startId of 0 is the first page, so its rows replace the old ones; this is how a
            // pull-to-refresh drops stale rows.
            if (request.startId == 0) {
                records.clear();
            }
            if (record.record != null) {
                records.addAll(record.record);
            }
            if (records.isEmpty()) {
                rcvIncome.showEmptyView();
            }
            adapter.notifyDataSetChanged();
            // A page of 10 or more rows is treated as possibly having more behind it. Fewer rows,
            // or a null list, turns load-more off.
            if (record.record != null && record.record.size() >= 10) {
                rcvIncome.setCanLoadMore(true);
            } else {
                rcvIncome.setCanLoadMore(false);
            }
        }
    }

    @Override
    public void finishRefresh() {
        rcvIncome.refreshComplete();
        rcvIncome.loadMoreComplete();
        rcvIncome.showContentView();
        // The error view takes over only when there is nothing to show; after a failed load-more
        // the earlier rows stay visible.
        if (records.isEmpty()) {
            rcvIncome.showErrorView();
        }
    }

    @Override
    public void release() {
        loadRecords(0);
    }

    @Override
    public void onLoadMore() {
        long lastId = 0;
        // The cursor is the id of the last row of the most recent page, not of the accumulated
        // list. For example, if that page ended with id 57, the next request sends startId 57.
        // Before any page has arrived the cursor falls back to 0, which reloads the first page.
        if (exchangeRecord != null && exchangeRecord.record != null && exchangeRecord.record.size() != 0) {
            lastId = exchangeRecord.record.get(exchangeRecord.record.size() - 1).id;
        }
        loadRecords(lastId);
    }
}
