package com.lorveren.live.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorveren.live.R;
import com.lorveren.live.callback.ActivityCallback;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh list with load-more and a state overlay, whose header view scrolls with the rows
 * as adapter position 0. The wrapped adapter is given header-inclusive positions (its first row
 * arrives as position 1).
 */
public class AddHeaderPtrRecyclerView extends FrameLayout {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private final LivePtrFrameLayout ptrFrame;
    private final LoadMoreRecyclerViewWithEmptyView recyclerView;
    private final HeaderAdapter headerAdapter = new HeaderAdapter();
    private View header;
    private boolean headerEnabled;
    private ActivityCallback refreshListener;

    public AddHeaderPtrRecyclerView(Context context) {
        this(context, null);
    }

    public AddHeaderPtrRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_live_ptr_recycler_view, this);
        ptrFrame = (LivePtrFrameLayout) findViewById(R.id.ptr_fl);
        recyclerView = (LoadMoreRecyclerViewWithEmptyView) findViewById(R.id.load_more_view);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return !ViewCompat.canScrollVertically(recyclerView.getRefreshView(), -1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (refreshListener != null) {
                    refreshListener.release();
                }
            }
        });
    }

    public void setup() {
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        recyclerView.setLayoutManager(layout);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        headerAdapter.setInner(adapter);
        recyclerView.setAdapter(headerAdapter);
    }

    public void addHeaderView(View view) {
        header = view;
        headerAdapter.notifyDataSetChanged();
    }

    public void setHeaderEnable(boolean enabled) {
        headerEnabled = enabled;
        headerAdapter.notifyDataSetChanged();
    }

    public void setOnRefreshListener(ActivityCallback listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(final LoadMoreRecyclerView.LoadMoreListener listener) {
        recyclerView.setOnLoadMoreListener(listener::onLoadMore);
    }

    public void setCanLoadMore(boolean canLoadMore) {
        recyclerView.setCanLoadMore(canLoadMore);
    }

    public void refreshComplete() {
        ptrFrame.refreshComplete();
    }

    public void loadMoreComplete() {
        recyclerView.finishLoadMore();
    }

    public void setEmptyViewResource(int textRes, int imageRes) {
        recyclerView.setEmptyViewResource(getResources().getString(textRes), imageRes);
    }

    /** Moves the state overlay marginTop px down, e.g. below the header. */
    public void setEmptyViewMarginTop(int marginTop) {
        View emptyView = findViewById(R.id.emptyView);
        ((MarginLayoutParams) emptyView.getLayoutParams()).topMargin = marginTop;
        emptyView.requestLayout();
    }

    public void showLoadingView() {
        recyclerView.showLoading();
    }

    public void showEmptyView() {
        recyclerView.showEmpty();
    }

    public void showErrorView() {
        recyclerView.showError();
    }

    public void showContentView() {
        recyclerView.showContent();
    }

    private class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private RecyclerView.Adapter inner;

        void setInner(RecyclerView.Adapter adapter) {
            inner = adapter;
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        private int headerCount() {
            return headerEnabled && header != null ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + headerCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position < headerCount() ? TYPE_HEADER : inner.getItemViewType(position - headerCount());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                return new RecyclerView.ViewHolder(header) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) != TYPE_HEADER) {
                inner.onBindViewHolder(holder, position);
            }
        }
    }
}
