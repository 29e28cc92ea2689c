/*
 * A scroll listener calls onLoadMore when a downward scroll leaves the last adapter row visible.
 * The loading flag then blocks further requests until setHasMore clears it. Passing false to
 * setHasMore stops all requests until it is set true again.
 */
package com.lorveren.live.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that asks its listener for the next page when scrolled to the last row, once per
 * page: setHasMore, called when the page has arrived, allows the next request.
 */
public class LoadMoreRecyclerView extends RecyclerView {
    private LoadMoreListener loadMoreListener;
    private boolean hasMore = true;
    private boolean loading;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only a LinearLayoutManager or a subclass of it is checked, so other layout
                // managers never trigger loading. dy > 0 skips upward scrolls and zero-offset
                // calls.
                if (dy > 0 && hasMore && !loading && loadMoreListener != null
                        && getLayoutManager() instanceof LinearLayoutManager
                        && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() == getAdapter().getItemCount() - 1) {
                    loading = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // This must be called after every load, including a failed one. Otherwise loading stays
        // true and no further page is ever requested.
        loading = false;
    }
}
