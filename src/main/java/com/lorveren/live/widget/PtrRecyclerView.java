/*
 * Wraps a load-more list (with its own empty, loading and error states) inside a pull-to-refresh
 * frame, both inflated from one layout, and forwards list, state and refresh calls to them. A pull
 * is accepted only when the list cannot scroll further up and pull refresh is enabled. When the
 * frame starts refreshing, it calls release() on the listener set through setOnRefreshListener.
 * The caller ends a refresh with refreshComplete and a page load with loadMoreComplete. No layout
 * manager is set here, so the list shows nothing until setLayoutManager is called.
 */
package com.lorveren.live.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lorveren.live.R;
import com.lorveren.live.callback.ActivityCallback;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Description: 整合了PTR的 RecyclerView LayoutManage 需要外部设置 不设置显示空白
 */
public class PtrRecyclerView extends LinearLayout {

    private static final String TAG = "PtrRecyclerView";
    private LoadMoreRecyclerViewWithEmptyView recyclerView;
    private LivePtrFrameLayout ptrFrame;
    /**
     * Defaults to true, so pulling works as soon as the view is built; it is read on every pull
     * attempt in checkCanDoRefresh.
     */
    private boolean enablePullRefresh = true;//是否可以下拉刷新

    /**
     * Null until setOnRefreshListener is called; a refresh that begins while it is null still runs
     * but notifies nobody.
     */
    private ActivityCallback refreshListener;

    public PtrRecyclerView(Context context) {
        super(context);
        initView();
    }

    public PtrRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PtrRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public LivePtrFrameLayout getPtrView() {
        return ptrFrame;
    }

    private void initView() {
        // Inflating with this as parent attaches the layout's views as children here, so rootView
        // is this view itself and the lookups below search its new subtree.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_live_ptr_recycler_view, this);
        ptrFrame = (LivePtrFrameLayout) rootView.findViewById(R.id.ptr_fl);
        recyclerView = (LoadMoreRecyclerViewWithEmptyView) rootView.findViewById(R.id.load_more_view);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                RecyclerView rv = recyclerView.getRefreshView();
                boolean enableRefresh;
                // canScrollVertically(rv, -1) is true while rows above can still be scrolled into
                // view; below API 14, a positive scrollY also counts as not being at the top.
                if (Build.VERSION.SDK_INT < 14) {
                    enableRefresh = ViewCompat.canScrollVertically(rv, -1) || rv.getScrollY() > 0;
                } else {
                    enableRefresh = ViewCompat.canScrollVertically(rv, -1);
                }
                // Example: a list scrolled two rows down gives enableRefresh true, so the pull is
                // refused; a list at the top with enablePullRefresh true returns true.
                return !enableRefresh && enablePullRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (refreshListener != null) {
                    refreshListener.release();
                }
            }

        });
    }

    public void addHeaderView(View view) {
        recyclerView.addHeaderView(view);
    }

    public void removeHeaderView(View view) {
        recyclerView.removeHeaderView(view);
    }

    /**
     * Only affects later pulls; a refresh already running is not cancelled.
     */
    public void setEnablePullRefresh(boolean b) {
        this.enablePullRefresh = b;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // Starts a refresh from code, which also reaches onRefreshBegin and so the refresh
        // listener.
        ptrFrame.autoRefresh();
    }

    /**
     * 设置空白页面文字和图片
     *
     * @param emptyText   空白页面文字
     * @param resourceInt 空白页面图片
     */
    public void setEmptyViewResource(String emptyText, int resourceInt) {
        recyclerView.setEmptyViewResource(emptyText, resourceInt);
    }

    /**
     * 显示Loading页面
     */
    public void showLoadingView() {
        recyclerView.showLoading();
    }

    /**
     * 显示空页面
     */
    public void showEmptyView() {
        recyclerView.showEmpty();
    }

    /**
     * 显示网路错误页面
     */
    public void showErrorView() {
        recyclerView.showError();
    }

    /**
     * 隐藏错误页面
     */
    public void showContentView() {
        recyclerView.showContent();
    }


    /**
     * 把PtrRecyclerView里的组件切换为正常页面
     */
    public void hideEmptyView() {
        // Makes the same call as showContentView.
        recyclerView.showContent();
    }

    /**
     * 下拉刷新完成
     */
    public void refreshComplete() {
        // Must follow each refresh, or the frame stays in its refreshing state.
        ptrFrame.refreshComplete();
    }

    /**
     * 加载更多完成
     */
    public void loadMoreComplete() {
        recyclerView.finishLoadMore();
    }

    /**
     * 设置是否能加载更多
     */
    public void setCanLoadMore(boolean isHasMore) {
        recyclerView.setCanLoadMore(isHasMore);
    }

    /**
     * 设置RecyclerView的LayoutManager
     */
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        recyclerView.setLayoutManager(layout);
    }

    /**
     * This is the inner RecyclerView whose scroll position decides whether a pull is allowed.
     */
    public RecyclerView getRefreshView() {
        return recyclerView.getRefreshView();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }


    /**
     * 设置刷新监听、写自己业务逻辑
     */
    public void setOnRefreshListener(ActivityCallback refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 设置加载更多监听、写自己业务逻辑
     */
    public void setOnLoadMoreListener(LoadMoreRecyclerViewWithEmptyView.OnLoadMoreListener l) {
        recyclerView.setOnLoadMoreListener(l);
    }
}
