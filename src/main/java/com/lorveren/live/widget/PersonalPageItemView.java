/*
 * A personal-page list row whose left image, title, count, divider and arrow are found by id once
 * the XML children have been inflated. The setters only change those views' text, image or
 * visibility.
 */
package com.lorveren.live.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorveren.live.R;
import com.lorveren.live.utils.DensityUtils;

/**
 * 个人主页列表item控件
 */
public class PersonalPageItemView extends RelativeLayout {

    private ImageView leftImage;
    private TextView titleView;
    private TextView countView;
    private View lineView;
    private View rightArrow;

    public PersonalPageItemView(Context context) {
        super(context);
    }

    public PersonalPageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalPageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public PersonalPageItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftImage = (ImageView) findViewById(R.id.left_image_view);
        titleView = (TextView) findViewById(R.id.title_view);
        lineView = findViewById(R.id.line_view);
        countView = (TextView) findViewById(R.id.count_view);
        rightArrow = findViewById(R.id.right_arrow);
    }


    public void setImage(@DrawableRes int imageResId) {
        leftImage.setImageResource(imageResId);
    }

    /**
     * Joins title and vipText with three spaces and passes the title length as the split point, so
     * "VIP" and "Lv3" become "VIP   Lv3" with index 3. The title must not be null, and a null
     * vipText becomes the text "null".
     */
    public void setText(String title, String vipText) {
        String content = title + "   " + vipText;
        int color1 = ContextCompat.getColor(getContext(), R.color.color_3b353f);
        int color2 = ContextCompat.getColor(getContext(), R.color.color_938c97);
        DensityUtils.setTwoColorText(titleView, content, title.length(), color1, color2);
    }

    /**
     * Same joined text and split point as the two-argument form, but the caller's color int is
     * passed as the second color in place of color_938c97.
     */
    public void setText(String title, String vipText, int textColor) {
        String content = title + "   " + vipText;
        int color1 = ContextCompat.getColor(getContext(), R.color.color_3b353f);
        DensityUtils.setTwoColorText(titleView, content, title.length(), color1, textColor);
    }

    /**
     * Shows the count as a decimal string, so 1200 appears as "1200".
     */
    public void setCountView(int count) {
        countView.setText(String.valueOf(count));
    }

    public void setCountView(String text) {
        countView.setText(text);
    }

    /**
     * The divider is set to GONE, so it also stops taking layout space.
     */
    public void hideLine() {
        lineView.setVisibility(View.GONE);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    /**
     * Returns the shown count text with surrounding whitespace removed.
     */
    public String getCountViewText() {
        return countView.getText().toString().trim();
    }

    public void hideRightArrow() {
        rightArrow.setVisibility(View.GONE);
    }

    public void showRightArrow() {
        rightArrow.setVisibility(View.VISIBLE);
    }
}
