/*
 * Empty-state placeholder that inflates gift_no_data, fills this view with it and shows a message
 * and an image. The text comes from attribute 0 and the image from attribute 1. When either is
 * missing, it falls back to the no_record string or the pic_kongbai_1 drawable.
 */
package com.lorveren.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorveren.live.AppStyleables;
import com.lorveren.live.R;

public class NoDataView extends FrameLayout {

    private TextView contentText;
    private ImageView emptyImage;
    private View rootView;
    private String emptyText;
    private int emptyImageResId;

    public NoDataView(Context context) {
        this(context, null);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        // Inflation, attribute reading and the first update happen here after the three-argument
        // constructor returns; the one-argument constructor reaches this path with null
        // attributes.
        this(context, attrs, 0);
        rootView = View.inflate(context, R.layout.gift_no_data, null);
        contentText = (TextView) rootView.findViewById(R.id.tv_nodata);
        emptyImage = (ImageView) rootView.findViewById(R.id.iv_nodata);
        addView(rootView);

        TypedArray array = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.nodata);
        emptyText = array.getString(0);
        emptyImageResId = array.getResourceId(1, -1);
        array.recycle();

        updateContent();
    }

    private void updateContent() {
        contentText.setText(TextUtils.isEmpty(emptyText) ? getResources().getString(R.string.no_record) : emptyText);
        // Any id of zero or less, including the -1 default for a missing attribute, selects the
        // fallback image.
        emptyImage.setImageResource(emptyImageResId <= 0 ? R.drawable.pic_kongbai_1 : emptyImageResId);
    }

    public NoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContentText(String text) {
        contentText.setText(text);
    }

    public void setContentText(int resId) {
        contentText.setText(getResources().getString(resId));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        //撑满父控件
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        rootView.layout(0, 0, viewWidth, viewHeight);
    }

}
