/*
 * Adds nothing to RecyclerView except the constructor used when inflating it from XML with
 * attributes.
 */
package com.lorveren.live.widget.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The message list's RecyclerView.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
