/*
 * Shows received gifts. A header holds the user's coin count and a swipeable pager of gift
 * summaries, eight to a page with a dot indicator, and a paged list of gift records sits below it.
 * loadGifts sends three presenter requests at once: account property, gift summary and one page of
 * records. The answers come back through showAccountProperty, showReceGiftBills and
 * showGiftReceRecords, and the other outcomes through showEmpty and showRetry. A two-step counter
 * shared by the summary and first-page callbacks decides when the pull spinner stops. request.p is
 * the next page to fetch; it is reset to 1 for a fresh load and raised after each record answer.
 */
package com.lorveren.live.ui.account.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorveren.live.R;
import com.lorveren.live.beans.request.RequestMyGift;
import com.lorveren.live.beans.response.AccountPropertyBean;
import com.lorveren.live.beans.response.GiftReceRecord;
import com.lorveren.live.beans.response.ReceGiftBill;
import com.lorveren.live.callback.ActivityCallback;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.view.GiftReceiveView;
import com.lorveren.live.presenter.ReceiveGiftPresenter;
import com.lorveren.live.ui.account.adapter.ReceiveGiftAdapter;
import com.lorveren.live.ui.base.fragment.RxBaseFragment;
import com.lorveren.live.utils.DensityUtils;
import com.lorveren.live.widget.AddHeaderPtrRecyclerView;
import com.lorveren.live.widget.LoadMoreRecyclerView;

import java.util.ArrayList;

public class MyReceiveGiftFrag extends RxBaseFragment
        implements ActivityCallback, GiftReceiveView, LoadMoreRecyclerView.LoadMoreListener {

    @InjectModel
    ReceiveGiftPresenter mPresenter;

    @BindView(R.id.rcv_receive_gift)
    AddHeaderPtrRecyclerView rcvReceiveGift;

    private TextView coinText;
    private LinearLayout pointLayout;
    private ViewPager viewPager;
    /**
     * Backs GiftPagerAdapter and is rebuilt each time a summary arrives.
     */
    private ArrayList<Fragment> pageFragments = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageListener;

    private ArrayList<ReceGiftBill> bills = new ArrayList<ReceGiftBill>();
    private ArrayList<GiftReceRecord> gifts = new ArrayList<>();

    private ReceiveGiftAdapter adapter;
    private RequestMyGift request = new RequestMyGift();

    private boolean userVisible;
    private boolean loaded;
    /**
     * Counts refresh callbacks received so far; finishRefresh keeps it at 0 or 1.
     */
    private int refreshCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_receive_gift;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // adapter exists only after initView, and loaded blocks reloads, so this path loads once,
        // when the tab is shown after its view was built.
        if (userVisible && !loaded && adapter != null) {
            request.p = 1;
            loadGifts();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load happens here only if the tab is already visible; otherwise it waits for
        // the visibility hint.
        if (userVisible) {
            request.p = 1;
            loadGifts();
        }
    }

    @Override
    protected void initView(View view) {
        View header = View.inflate(getContext(), R.layout.header_receive_gift, null);
        header.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        coinText = (TextView) header.findViewById(R.id.tv_coin);
        viewPager = (ViewPager) header.findViewById(R.id.vp_receive_gift);
        pointLayout = (LinearLayout) header.findViewById(R.id.ll_point);
        pagerAdapter = new GiftPagerAdapter(getChildFragmentManager());
        pageListener = new PageChangeListener();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(pageListener);
        selectPoint(0);
        rcvReceiveGift.showLoadingView();
        rcvReceiveGift.setEmptyViewResource(R.string.receive_no_gift, R.drawable.pic_kongbai_2);
        rcvReceiveGift.setOnRefreshListener(this);
        rcvReceiveGift.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ReceiveGiftAdapter(getContext(), gifts);
        rcvReceiveGift.setAdapter(adapter);
        rcvReceiveGift.setHeaderEnable(true);
        rcvReceiveGift.addHeaderView(header);
        rcvReceiveGift.setOnLoadMoreListener(this);
        // Load-more starts out enabled, and the first records answer sets it from the real page
        // size.
        rcvReceiveGift.setCanLoadMore(true);
        rcvReceiveGift.setEmptyViewMarginTop(DensityUtils.dp2px(getContext(), 50.0F));
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            selectPoint(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Clears every dot and then selects the given index. An index past the end, for example when
     * no dots exist yet, leaves none selected.
     */
    private void selectPoint(int point) {
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            pointLayout.getChildAt(i).setSelected(false);
        }
        if (point < pointLayout.getChildCount()) {
            pointLayout.getChildAt(point).setSelected(true);
        }
    }

    private void loadGifts() {
        loaded = true;
        // The three answers can arrive in any order. Only the summary and first-page record
        // answers, or showEmpty and showRetry, feed the refresh counter; the account property
        // answer does not.
        mPresenter.loadAccountProperty(bindLifecycle());
        mPresenter.loadGiftBills(bindLifecycle());
        request.pageSize = 10;
        mPresenter.loadGiftRecords(request, bindLifecycle());
    }

    class GiftPagerAdapter extends FragmentPagerAdapter {

        public GiftPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter finds cached fragments by item id. Using each fragment's
            // identity gives a rebuilt page list new ids, so the new fragments are shown instead
            // of those cached at the same position.
            return System.identityHashCode(pageFragments.get(position));
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }
    }

    private void updateEmptyView(ArrayList<GiftReceRecord> records) {
        if (records == null || records.isEmpty()) {
            rcvReceiveGift.showEmptyView();
        } else {
            rcvReceiveGift.showContentView();
        }
    }

    // The refresh only completes once both the bill and the record responses have arrived
    private void finishRefresh() {
        // Trace: the first callback of a refresh finds 0, raises it to 1 and leaves the spinner
        // running. The second finds 1, ends the spinners and resets the counter to 0 for the next
        // refresh.
        if (refreshCount != 0) {
            rcvReceiveGift.refreshComplete();
            rcvReceiveGift.loadMoreComplete();
            rcvReceiveGift.showContentView();
            refreshCount = 0;
        } else {
            refreshCount++;
        }

    }

    @Override
    public void showReceGiftBills(ArrayList<ReceGiftBill> bills) {
        finishRefresh();
        if (bills == null || bills.isEmpty()) {
            viewPager.setVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            this.bills.clear();
            this.bills.addAll(bills);
            pageFragments.clear();
            // Splits the summary into pages of eight. Integer division gives the number of full
            // pages, and any remainder adds one partial page. For example, 19 entries give pages
            // of 8, 8 and 3, so pageCount ends at 3 and three dots are added.
            int pageCount = this.bills.size() / 8;
            for (int i = 0; i < pageCount; i++) {
                ArrayList<ReceGiftBill> pageBills = new ArrayList<>();
                pageBills.addAll(bills.subList(i * 8, i * 8 + 8));
                ReceiveGiftHeaderFrag frag = ReceiveGiftHeaderFrag.newInstance(pageBills);
                pageFragments.add(frag);
            }
            if (bills.size() % 8 != 0) {
                ArrayList<ReceGiftBill> pageBills = new ArrayList<>();
                pageBills.addAll(bills.subList(pageCount * 8, this.bills.size()));
                ReceiveGiftHeaderFrag frag = ReceiveGiftHeaderFrag.newInstance(pageBills);
                pageFragments.add(frag);
                pageCount++;
            }
            pointLayout.removeAllViews();
            for (int i = 0; i < pageCount; i++) {
                ImageView point = (ImageView) View.inflate(getContext(), R.layout.layout_point, null);
                pointLayout.addView(point);
            }
            selectPoint(0);
            // Setting the adapter again makes the pager re-read the rebuilt list and start from
            // the first page.
            viewPager.setAdapter(pagerAdapter);
        }
    }

    @Override
    public void showGiftReceRecords(ArrayList<GiftReceRecord> gifts) {
        // Page 1 counts toward the refresh and replaces the rows; later pages only end the
        // load-more spinner.
        if (request.p == 1) {
            finishRefresh();
            this.gifts.clear();
        } else {
            rcvReceiveGift.loadMoreComplete();
        }
        rcvReceiveGift.showContentView();
        if (gifts != null) {
            this.gifts.addAll(gifts);
        }
        updateEmptyView(this.gifts);
        // p advances after every answer, even an empty one, so the next onLoadMore asks for the
        // following page.
        request.p++;
        adapter.notifyDataSetChanged();
        // 10 matches the pageSize set in loadGifts: a full page allows more, and anything shorter
        // ends paging.
        if (gifts != null && gifts.size() >= 10) {
            rcvReceiveGift.setCanLoadMore(true);
        } else {
            rcvReceiveGift.setCanLoadMore(false);
        }
    }

    @Override
    public void showEmpty() {
        // An empty answer counts as one of the two callbacks a refresh waits for.
        finishRefresh();
    }

    @Override
    public void showRetry() {
        // On failure, page 1 still counts toward the refresh, while a failed later page only stops
        // load-more. p is not raised, so a retry asks for the same page.
        if (request.p == 1) {
            finishRefresh();
        } else {
            rcvReceiveGift.loadMoreComplete();
        }
        updateEmptyView(this.gifts);
        // The error view appears only when no rows are held, so earlier pages stay visible.
        if (gifts.isEmpty()) {
            rcvReceiveGift.showErrorView();
        }
    }

    @Override
    public void showAccountProperty(AccountPropertyBean accountProperty) {
        if (accountProperty != null) {
            // Appending the empty string turns the number into text.
            coinText.setText(accountProperty.goldNum + "");
        }
    }

    @Override
    public void release() {
        request.p = 1;
        loadGifts();
    }

    @Override
    public void onLoadMore() {
        // Sends the shared request with the p that the last records answer already advanced.
        mPresenter.loadGiftRecords(request, bindLifecycle());
    }
}
