package com.lorveren.live.widget.rvdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Horizontal spacing of the recommended-users row: 10dp before each item and after the last.
 */
public class LiveRecDecorator extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = (int) (10 * view.getResources().getDisplayMetrics().density);
        outRect.left = space;
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.right = space;
        }
    }
}
