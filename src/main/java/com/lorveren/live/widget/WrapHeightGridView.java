/*
 * A GridView whose measured height covers all of its rows, not the height the parent offers. Each
 * measure pass hands super an AT_MOST spec of the largest size a spec holds.
 */
package com.lorveren.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class WrapHeightGridView extends GridView {
    public WrapHeightGridView(Context context) {
        super(context);
    }

    public WrapHeightGridView(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapHeightGridView(Context context,
                              AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * heightMeasureSpec is ignored, while the width spec passes through unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // largest size a measure spec can carry, so all rows are laid out
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
                536870911, View.MeasureSpec.AT_MOST));
    }
}
