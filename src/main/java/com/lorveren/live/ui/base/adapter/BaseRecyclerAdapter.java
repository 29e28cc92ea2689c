/*
 * Base for lists with one row layout: subclasses fill each row in convert, which receives the
 * item, its position and whether the list is moving. The constructor ties the adapter to a
 * RecyclerView. If the view has no layout manager, it gets a vertical LinearLayoutManager. It also
 * gets a scroll listener that keeps isScrolling current. addAll, clear and removeItem change
 * dataList first and then notify the view.
 */
package com.lorveren.live.ui.base.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for one row layout. convert fills a row; isScrolling is true while the list is
 * moving, so rows may skip heavy work then.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {
    protected Context context;
    protected List<T> dataList;
    private final int layoutId;
    private boolean isScrolling;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public BaseRecyclerAdapter(RecyclerView recyclerView, List<T> dataList, int layoutId) {
        this.context = recyclerView.getContext();
        // A null list becomes a new empty one. A list that is given is stored as is, so addAll,
        // clear and removeItem also change the caller's list.
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
        this.layoutId = layoutId;
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Any state but idle counts as moving, so both dragging and settling set it.
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    public abstract void convert(RecyclerHolder holder, T item, int position, boolean isScrolling);

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the row keeps the layout params from
        // its XML.
        return new RecyclerHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerHolder holder, int position) {
        // The click listener is only attached during a bind, so a listener set after rows are
        // bound reaches those rows only when they are bound again.
        if (listener != null) {
            // getAdapterPosition is read when the tap happens, so it gives the row's current
            // position even after items above it are inserted or removed.
            holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
        }
        // convert gets the scroll state from bind time. Nothing here rebinds rows when scrolling
        // stops.
        convert(holder, dataList.get(position), position, isScrolling);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    public void addAll(List<T> items) {
        dataList.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void updateItem(T item) {
        notifyItemChanged(dataList.indexOf(item));
    }

    public void removeItem(T item) {
        int index = dataList.indexOf(item);
        // indexOf finds the first equal item. If the item is not in the list, nothing changes and
        // no notice is sent.
        if (index >= 0) {
            dataList.remove(index);
            notifyItemRemoved(index);
        }
    }
}
