package com.lorveren.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text with one icon beside it.
 */
public class ImageTextView extends TextView {

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** side: 0 left, 1 top, 2 right, 3 bottom of the text. */
    public void setImageInView(int side, int resId) {
        int[] res = new int[4];
        res[side] = resId;
        setCompoundDrawablesWithIntrinsicBounds(res[0], res[1], res[2], res[3]);
    }
}
