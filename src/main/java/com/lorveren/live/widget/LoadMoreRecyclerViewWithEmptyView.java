/*
 * Wraps a RecyclerView with a header container, an EmptyLayout for loading, error and empty
 * states, and a load-more footer. A scroll listener starts a load when the user scrolls down to
 * the last item: it shows the footer and sets loadingMore. loadingMore blocks further triggers
 * until finishLoadMore clears it and hides the footer. Callers set the layout manager and adapter,
 * and both must be in place before scrolling, since the listener reads the adapter's count and the
 * manager's last visible position.
 */
package com.lorveren.live.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorveren.live.R;
import com.lorveren.live.ui.base.adapter.MyItemDecoration;
import com.lorveren.live.utils.DensityUtils;

public class LoadMoreRecyclerViewWithEmptyView extends RelativeLayout {

    private RecyclerView recyclerView;
    private EmptyLayout emptyLayout;
    private LinearLayout headerContainer;
    private View loadMoreFooter;
    /**
     * Caller's switch for whether more pages exist; while it is false, scrolling never calls the
     * listener.
     */
    private boolean canLoadMore = true;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Guard against repeated triggers: set when onLoadMore is called and cleared only by
     * finishLoadMore.
     */
    private boolean loadingMore;

    public LoadMoreRecyclerViewWithEmptyView(Context context) {
        super(context);
        initView();
    }


    public LoadMoreRecyclerViewWithEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadMoreRecyclerViewWithEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_rc_view_with_empty_view, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        headerContainer = (LinearLayout) view.findViewById(R.id.header_ll);
        loadMoreFooter = view.findViewById(R.id.load_more_footer);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.emptyView);
        recyclerView.addItemDecoration(new MyItemDecoration(getContext(), 1));
        emptyLayout.setLoadingDrawable(R.drawable.global_loading);
        emptyLayout.setLoadingMessage("正在加载中...");
        emptyLayout.setErrorDrawable(R.drawable.pic_kongbai_2);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // All three conditions must hold: a listener is set, loading more is allowed, and
                // no load is already in progress.
                if (loadMoreListener != null && canLoadMore && !loadingMore) {
                    // Only downward scrolls count, so scrolling back up or a pass with dy 0 does
                    // not trigger a load.
                    if (dy > 0) {
                        // Last visible position plus one equals the item count exactly when the
                        // final item is on screen. For example, with 20 items, last visible
                        // position 19 gives 20 and triggers a load, while 18 does not.
                        int visibleItemCount = findLastVisiblePosition(recyclerView) + 1;
                        if (visibleItemCount == recyclerView.getAdapter().getItemCount()) {
                            loadMoreFooter.setVisibility(VISIBLE);
                            // The flag is set before the listener runs, so a listener that calls
                            // finishLoadMore synchronously leaves the guard cleared.
                            setLoadingMore(true);
                            loadMoreListener.onLoadMore();
                        }
                    }
                }
            }
        });
    }

    /**
     * 添加头布局
     *
     * @param headerView view
     */
    public void addHeaderView(View headerView) {
        // Measures the header with unspecified specs and sets the container height to that one
        // header's height. With several headers, the container is therefore sized to the most
        // recently added one.
        headerView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        headerContainer.getLayoutParams().height = headerView.getMeasuredHeight();
        headerContainer.addView(headerView);
    }

    public void removeHeaderView(View headerView) {
        headerContainer.removeView(headerView);
    }

    /**
     * 显示空布局提示信息和图片
     *
     * @param desc        描述
     * @param imageResRef 图片资源
     */
    public void setEmptyViewResource(String desc, int imageResRef) {
        emptyLayout.setEmptyMessage(desc);
        emptyLayout.setEmptyDrawable(imageResRef);
    }

    /**
     * @param marginTop dp值
     */
    public void setEmptyViewMarginTop(int marginTop) {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) emptyLayout.getLayoutParams();
        // The value is converted from dp to pixels and written into the existing layout params.
        layoutParams.topMargin = DensityUtils.dp2px(getContext(), marginTop);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        recyclerView.addItemDecoration(decor);
    }

    public void showLoading() {
        emptyLayout.showLoading();
    }

    public void showError() {
        emptyLayout.showError();
    }

    public void showEmpty() {
        emptyLayout.showEmpty();
    }

    public void showContent() {
        emptyLayout.showContent();
    }

    public void finishLoadMore() {
        setLoadingMore(false);
        loadMoreFooter.setVisibility(GONE);
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        recyclerView.setLayoutManager(layout);
    }

    /**
     * 获取最后一个可见的itemPosition
     */
    private int findLastVisiblePosition(RecyclerView recyclerView) {
        int lastVisiblePosition;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            lastVisiblePosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            // For staggered grids, each span reports its own last visible position and the largest
            // is used; for example, spans at 7 and 9 give 9.
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            lastVisiblePosition = findMaxPosition(lastPositions);
        } else {
            // Other layout managers are treated as showing their last item, so the position is one
            // less than the manager's item count.
            lastVisiblePosition = recyclerView.getLayoutManager().getItemCount() - 1;
        }
        return lastVisiblePosition;
    }

    private int findMaxPosition(int[] lastPositions) {
        // Starting at the minimum int lets any span position replace it; with a zero-length array
        // the result is Integer.MIN_VALUE.
        int max = Integer.MIN_VALUE;
        for (int value : lastPositions) {
            max = Math.max(max, value);
        }
        return max;
    }

    public RecyclerView getRefreshView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.loadMoreListener = onLoadMoreListener;
    }

    private void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

}
