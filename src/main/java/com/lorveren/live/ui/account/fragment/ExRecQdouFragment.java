/*
 * Shows a list of exchange records of type 0 that supports pull-to-refresh and load-more, under a
 * header that shows a total in its own unit. The first load waits until the tab is both visible
 * and has a view. Pull (release) and load-more both go through loadRecords, which fills the shared
 * request and passes it to the presenter. Answers come back through showExchangeRecord or
 * finishRefresh, which stop the spinners. A startId of 0 replaces the rows, and any other value
 * appends the page after the row with that id.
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

public class ExRecQdouFragment extends RxBaseFragment implements ActivityCallback, ExchangeRecordView, LoadMoreRecyclerView.LoadMoreListener {
    @InjectModel
    ExchangeRecordPresenter mPresenter;

    @BindView(R.id.rcv_income)
    AddHeaderPtrRecyclerView rcvIncome;
    private ArrayList<ExchangeRecordBean.RecordBean> records = new ArrayList<>();
    private ExRecIncAdapter adapter;
    private RequestExRecord request = new RequestExRecord();
    private ExchangeRecordBean exchangeRecord;
    /**
     * userVisible holds the previous visibility hint and is compared before it is updated, so only
     * a change from hidden to visible can start a load.
     */
    private boolean userVisible;

    private View header;
    private TextView totalText;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records the flag. Becoming visible after the view exists starts the first load if no
        // rows are shown yet.
        if (isVisibleToUser && !userVisible && getView() != null && records.isEmpty())
            loadRecords(0);
        // This assignment comes after the check above, so the check saw the old value and repeated
        // true hints do not reload.
        userVisible = isVisibleToUser;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page loads here only if the tab is already visible at this point. Otherwise it
        // loads when the tab becomes visible.
        if (userVisible)
            loadRecords(0);
    }

    /**
     * There is no loaded flag here; repeat first loads are held back by the visibility transition
     * and by records.isEmpty().
     */
    private void loadRecords(long startid) {
        request.exchangeType = 0;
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
        rcvIncome.setOnRefreshListener(this);
        rcvIncome.setOnLoadMoreListener(this);
        rcvIncome.showLoadingView();
        rcvIncome.setEmptyViewResource(R.string.no_exchange_recorde, R.drawable.pic_kongbai_2);
        rcvIncome.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ExRecIncAdapter(getContext(), records, 2);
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
            // The total is followed by a unit string taken from resources that differs from the
            // income tab's.
            totalText.setText(record.total + getResources().getString(R.string.dou));
            // The startId of the shared request tells this answer apart: 0 means a first load or
            // refresh, so old rows are dropped.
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
            // 10 or more rows in this page allows another load-more; a short or null page turns it
            // off.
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
        // Rows loaded earlier stay on screen after a failure; the error view appears only when the
        // list is empty.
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
        // The cursor comes from the last row of the most recent page, not from the whole list. For
        // example, if that page ended at id 120, the next request asks for rows after 120. With no
        // page it sends 0, which acts as a refresh.
        if (exchangeRecord != null && exchangeRecord.record != null && !exchangeRecord.record.isEmpty()) {
            lastId = exchangeRecord.record.get(exchangeRecord.record.size() - 1).id;
        }
        loadRecords(lastId);
    }
}
