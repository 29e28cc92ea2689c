/*
 * Wraps another RecyclerView adapter and adds one footer row after its items, which shows a
 * progress bar, a tip text or nothing depending on loadState. A scroll listener added in the
 * constructor calls the OnLoadMoreListener once the visible window reaches the end of the list. It
 * does so only while the state is STATE_LOADING and no load is pending. setLoadState clears the
 * pending flag, so it must be called after each load to allow the next one. Under a
 * GridLayoutManager, view types registered as full-span, including the footer, take the whole row.
 * Under a staggered grid, the footer is stretched when bound.
 */
package com.lorveren.live.ui.live.adapters;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorveren.live.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 加载更多
 * 
 */
public class LoadMoreDecAdapter extends RecyclerView.Adapter{

    public static final int STATE_NONE = 0;//不显示
    public static final int STATE_LOADING = 1;//正在加载
    public static final int STATE_NO_MORE = 2;//没有更多

    private int loadState = STATE_NONE;
    /**
     * Must not equal any view type the wrapped adapter returns, or those rows would be built as
     * footers and given full span.
     */
    private int footerViewType = 65538;
    private Set<Integer> fullSpanViewTypes = new HashSet<>();
    /**
     * Set when a load fires and cleared only by setLoadState, so repeated onScrolled calls near
     * the end call onLoadMore just once per load.
     */
    private boolean loading = false;

    private RecyclerView recyclerView;
    private OnLoadMoreListener loadMoreListener;
    private RecyclerView.Adapter wrappedAdapter;
    private Drawable loadingDrawable;

    public LoadMoreDecAdapter(RecyclerView recyclerView, RecyclerView.Adapter wrappedAdapter,
                              OnLoadMoreListener loadMoreListener,Drawable loadingDrawable) {
        this.recyclerView = recyclerView;
        this.wrappedAdapter = wrappedAdapter;
        this.loadMoreListener = loadMoreListener;
        this.loadingDrawable = loadingDrawable;
        addScrollListener();
        fullSpanViewTypes.add(footerViewType);
        configureGridSpan();
    }

    public LoadMoreDecAdapter(RecyclerView recyclerView, RecyclerView.Adapter wrappedAdapter,
                              OnLoadMoreListener loadMoreListener) {
        this(recyclerView,wrappedAdapter,loadMoreListener,null);
    }

    /**
     * Only installs the span lookup if the GridLayoutManager is already attached when the
     * constructor runs. The lookup reads fullSpanViewTypes on every call, so types added later
     * still apply.
     */
    private void configureGridSpan() {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    return spanSizeFor(position,manager);
                }
            });
            recyclerView.setLayoutManager(manager);
        }
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState)
    {
        // Clearing the pending flag re-arms triggerLoadMore. No notify call is made, so the footer
        // shows the new state only when it is next bound.
        loading = false;
        this.loadState = loadState;
    }

    @Override
    public int getItemViewType(int pos) {
        // The row one past the last wrapped item is the footer. With 10 wrapped items, positions 0
        // to 9 delegate and position 10 is the footer.
        return pos == wrappedAdapter.getItemCount() ? footerViewType : wrappedAdapter.getItemViewType(pos);
    }

    @Override
    public int getItemCount() {
        // The footer row is always counted, even in STATE_NONE, where bindFooter hides it with
        // GONE.
        return wrappedAdapter.getItemCount() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        if (viewType == footerViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_progress,parent,
                    false);
            holder = new LoadMoreViewHolder(view);
        } else {
            holder = wrappedAdapter.onCreateViewHolder(parent,viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than the view type. Only footers are
        // LoadMoreViewHolder instances.
        if (holder instanceof LoadMoreViewHolder) {
            bindFooter((LoadMoreViewHolder) holder);
        } else {
            wrappedAdapter.onBindViewHolder(holder,position);
        }
    }

    private void bindFooter(LoadMoreViewHolder holder) {

        // Without a drawable, the progress bar keeps whatever footer_progress defines.
        if(loadingDrawable != null)
            holder.progressBar.setIndeterminateDrawable(loadingDrawable);

        // Staggered grids have no span lookup, so the footer is stretched across all columns
        // through its layout params instead.
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager
                    .LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
        }

        switch (loadState)
        {
            case STATE_LOADING:
                holder.itemView.setVisibility(View.VISIBLE);
                holder.tipText.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                break;
            case STATE_NO_MORE:
                holder.itemView.setVisibility(View.VISIBLE);
                holder.tipText.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                break;
            // STATE_NONE and any other unknown value hide the footer, but the row still occupies
            // its position.
            default:
                holder.itemView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only has an effect under GridLayoutManager, through spanSizeFor.
     */
    public void addFullSpanViewType(int type) {
        fullSpanViewTypes.add(type);
    }

    private int spanSizeFor(int pos,GridLayoutManager manager) {
        // With a span count of 3, the footer and any registered type get 3 spans and all other
        // rows get 1.
        return fullSpanViewTypes.contains(getItemViewType(pos)) ? manager.getSpanCount() : 1;
    }

    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                // The staggered check comes first. GridLayoutManager extends LinearLayoutManager,
                // so grids take the second branch.
                if (lm instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager slm = (StaggeredGridLayoutManager)lm;
                    int childCount = slm.getChildCount();
                    int totalCount = slm.getItemCount();
                    int[] firstPositions = slm.findFirstVisibleItemPositions(null);
                    // Only the first span's position is used, or -1 if the array is empty.
                    int firstPos = firstPositions != null && firstPositions.length > 0 ? firstPositions[0] : -1;
                    if(childCount + firstPos >= totalCount){
                        triggerLoadMore();
                    }
                } else if (lm instanceof LinearLayoutManager){
                    LinearLayoutManager slm = (LinearLayoutManager) lm;
                    int childCount = slm.getChildCount();
                    int totalCount = slm.getItemCount();
                    int pos = slm.findFirstVisibleItemPosition();
                    // Example: 20 items plus the footer gives a total of 21. With 5 children
                    // attached and the first visible at 16, 5 + 16 >= 21 triggers a load.
                    if(childCount + pos >= totalCount){
                        triggerLoadMore();
                    }
                }
            }
        });
    }

    /**
     * loadMoreListener must be non-null here, since it is called without a check. The listener
     * runs before onLoadStarted.
     */
    private synchronized void triggerLoadMore() {
        if (!loading && loadState == STATE_LOADING) {
            loading = true;
            loadMoreListener.onLoadMore();
            onLoadStarted();
        }
    }

    /**
     * Empty hook for subclasses, called after onLoadMore returns.
     */
    protected void onLoadStarted() {
    }

    /* ---------- 接口 ---------- */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;
        public TextView tipText;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_footer_progress);
            tipText = (TextView) itemView.findViewById(R.id.tv_footer_progress);
        }
    }
}
