package com.lorveren.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * The height spec uses Integer.MIN_VALUE, which is MeasureSpec.AT_MOST, so the grid reports the
 * full height of all its rows instead of scrolling. The width spec passes through unchanged.
 */
public class WrapHeightGridView extends GridView {
    public WrapHeightGridView(Context paramContext) {
        super(paramContext);
    }

    public WrapHeightGridView(Context paramContext,
                              AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public WrapHeightGridView(Context paramContext,
                              AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    @Override
    protected void onMeasure(int paramInt1, int paramInt2) {
        // largest size a measure spec can carry, so all rows are laid out
        super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec(
                536870911, Integer.MIN_VALUE));
    }
}
