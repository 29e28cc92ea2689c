/*
 * Lists the user's peas records page by page under a header that shows the peas balance. The
 * balance starts as the string passed to start and is replaced when the answer to loadQdouBalance
 * reaches showAccountProperty. Page requests go through MyQdouPresenter and come back to
 * showQDetails, which appends results and advances the page counter. release restarts from page 1,
 * onLoadMore asks for the next page, and showEmpty handles a failed details request.
 */
package com.lorveren.live.ui.account;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lorveren.live.R;
import com.lorveren.live.callback.ActivityCallback;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.response.AccountPropertyBean;
import com.lorveren.live.beans.response.QDetailsBean;
import com.lorveren.live.view.QDetailsView;
import com.lorveren.live.presenter.MyQdouPresenter;
import com.lorveren.live.ui.account.adapter.MyQdouAdapter;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.widget.AddHeaderPtrRecyclerView;
import com.lorveren.live.widget.LoadMoreRecyclerView;

import java.util.ArrayList;

public class MyQdouActivity extends RxBaseActivity implements ActivityCallback, QDetailsView, LoadMoreRecyclerView.LoadMoreListener {

    /**
     * Set in initContentViews before the first request is made, so showAccountProperty can write
     * to it.
     */
    private TextView headerCountView;

    @BindView(R.id.ptr_my_qdou)
    AddHeaderPtrRecyclerView ptrMyQdou;

    public final static String PEAS_NUM_EXTRA = "peasNum";

    /**
     * Balance text from the intent extra; getStringExtra leaves it null if the extra was absent.
     */
    public String peasNum = "";

    private MyQdouAdapter adapter;

    private ArrayList<QDetailsBean> qDetails = new ArrayList<>();

    /**
     * Next page to request, starting at 1; showQDetails sets it to one past the page it received.
     */
    private int page = 1;

    @InjectModel
    MyQdouPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_qdou;
    }

    public static void start(Context context, String peasNum) {
        Intent intent = new Intent(context, MyQdouActivity.class);
        intent.putExtra(PEAS_NUM_EXTRA, peasNum);
        context.startActivity(intent);
    }

    @Override
    protected void readIntent(Intent intent) {
        peasNum = intent.getStringExtra(PEAS_NUM_EXTRA);
    }

    @Override
    protected void initContentViews(View contentView) {
        setTitle(getResources().getString(R.string.my_qdou));

        View headerView = View.inflate(MyQdouActivity.this, R.layout.header_my_qdou , null);
        // A view inflated with a null parent has no layout params, so width and height are set
        // explicitly here.
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        headerCountView = (TextView) headerView.findViewById(R.id.tv_qdou);
        headerCountView.setText(peasNum);

        ptrMyQdou.setup();
        ptrMyQdou.setEmptyViewResource(R.string.no_qdou_record, R.drawable.pic_kongbai_2);
        ptrMyQdou.setOnRefreshListener(this);
        ptrMyQdou.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyQdouAdapter(this, qDetails);
        ptrMyQdou.setAdapter(adapter);
        ptrMyQdou.setHeaderEnable(true);
        ptrMyQdou.addHeaderView(headerView);
        ptrMyQdou.setOnLoadMoreListener(this);
        // measure(0, 0) passes unspecified measure specs, so the header reports its natural
        // height. That height then offsets the empty view so it appears below the header.
        headerView.measure(0, 0);
        ptrMyQdou.setEmptyViewMarginTop(headerView.getMeasuredHeight());
        loadFirstPage();
    }

    private void loadAccountProperty() {
        mPresenter.loadQdouBalance(bindToLifecycle());
    }

    private void loadQdouDetails(int page) {
        mPresenter.loadQdouDetails(page, bindToLifecycle());
    }

    private void loadFirstPage() {
        loadAccountProperty();
        loadQdouDetails(page);
    }

    /**
     * Resets paging so the next page-1 answer clears the old list, and reloads the balance as
     * well.
     */
    @Override
    public void release() {
        page = 1;
        loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        loadQdouDetails(page);
    }

    @Override
    public void showQDetails(ArrayList<QDetailsBean> details, int page) {
        finishRefreshing();
        // Example: page 1 returns 20 records, so the list is replaced, page becomes 2 and loading
        // more stays on. Page 2 then returns 7, which are appended; page becomes 3 and loading
        // more is turned off because fewer than 20 came back.
        if (details != null && !details.isEmpty()) {
            if (page == 1) {
                qDetails.clear();
            }
            qDetails.addAll(details);
            adapter.notifyDataSetChanged();
            this.page = page;
            this.page++ ;
            if(details.size() < 20) {
                ptrMyQdou.setCanLoadMore(false);
            } else {
                ptrMyQdou.setCanLoadMore(true);
            }
        } else if(qDetails.isEmpty()) {
            // Reached only for an empty answer with nothing shown yet; with records already
            // listed, the list, page and load-more state stay as they were.
            ptrMyQdou.showEmptyView();
        }
    }

    @Override
    public void showEmpty() {
        finishRefreshing();
        // The error view appears only when nothing has been loaded, so earlier records stay
        // visible after a failed request.
        if(qDetails.isEmpty()) {
            ptrMyQdou.showErrorView();
        }
    }

    /**
     * Called first by both result callbacks so the spinners stop and the content view shows before
     * an empty or error view may replace it.
     */
    private void finishRefreshing() {
        ptrMyQdou.refreshComplete();
        ptrMyQdou.loadMoreComplete();
        ptrMyQdou.showContentView();
    }

    @Override
    public void showAccountProperty(AccountPropertyBean accountBean) {
        if(accountBean != null) {
            headerCountView.setText(accountBean.peasNum + "");
        }
    }
}
