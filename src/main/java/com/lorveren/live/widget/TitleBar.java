/*
 * Builds a title bar from a layout holding a back button, a title text and a stub for optional
 * extra views. It exposes setters for the texts and the back-button click, and the stub can be
 * filled once through inflateExpandView.
 */
package com.lorveren.live.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorveren.live.R;

public class TitleBar extends LinearLayout {

    private TextView backButton;
    private TextView titleView;
    private ViewStub expandStub;

    public TitleBar(Context context) {
        super(context);
        initViews();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, so the root's layout attributes are dropped and addView gives
        // it this LinearLayout's default layout params.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_title_bar, null);
        backButton = (TextView) rootView.findViewById(R.id.back_btn);
        titleView = (TextView) rootView.findViewById(R.id.title_tv);
        expandStub = (ViewStub) rootView.findViewById(R.id.other_expand_view);
        addView(rootView);
    }

    //设置标题
    public void setTitle(String title) {
        titleView.setText(title);
    }

    //设置返回按钮的监听事件
    public void setBackBtnClick(OnClickListener listener) {
        // A null listener is ignored, so this method cannot remove an existing click listener.
        if (null != listener) {
            backButton.setOnClickListener(listener);
        }
    }

    //设置返回按钮的文字
    public void setBackBtnText(String text) {
        backButton.setText(text);
    }

    //添加扩展布局
    public View inflateExpandView(@LayoutRes int layoutResId) {
        View result = null;
        // A negative id returns null and leaves the stub untouched.
        if (layoutResId < 0) return result;
        expandStub.setLayoutResource(layoutResId);
        // A ViewStub replaces itself in its parent when inflated, so a second call on the same bar
        // throws IllegalStateException.
        result = expandStub.inflate();
        return result;
    }
}
