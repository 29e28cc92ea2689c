/*
 * Holder for BaseRecyclerAdapter rows. getView looks up a child by id once and keeps it in a
 * SparseArray. Each setter fetches its view that way, applies one change and returns the holder,
 * so calls can be chained.
 */
package com.lorveren.live.ui.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Row holder that caches the views it looks up; the setters return the holder for chaining.
 */
public class RecyclerHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        // If the id is not found, null is stored, so that id is searched again on every call and
        // the setters fail on the null view.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /**
     * The id must name a TextView, or the cast throws ClassCastException; the same holds for
     * setTextColor.
     */
    public RecyclerHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public RecyclerHolder setTextColor(int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
        return this;
    }

    public RecyclerHolder setBackgroundRes(int id, int resId) {
        getView(id).setBackgroundResource(resId);
        return this;
    }

    public RecyclerHolder setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
        return this;
    }

    public RecyclerHolder setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }
}
