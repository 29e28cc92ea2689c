/*
 * Full-size overlay that shows a centred 40 dp loading animation over a given ViewGroup. show
 * attaches it to a parent and starts the animation, first dismissing it from any earlier parent.
 * dismiss stops the animation and removes the view, and the parent field records where it is
 * attached.
 */
package com.lorveren.live.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorveren.live.R;
import com.lorveren.live.utils.DensityUtils;

public class LoadView extends FrameLayout {

    ImageView imageView;
    /**
     * Non-null only while the view is shown; show and dismiss both check it.
     */
    ViewGroup parent;
    AnimationDrawable animDrawable;

    public LoadView(Context context) {
        super(context);
        initView(context);
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    void initView(Context context) {
        imageView = new ImageView(context);
        imageView.setBackgroundResource(R.drawable.global_loading);
        int dimension = DensityUtils.dp2px(context, 40.0F);
        LayoutParams layoutParams = new LayoutParams(dimension, dimension);
        layoutParams.gravity = Gravity.CENTER;
        addView(imageView, layoutParams);
        // The cast requires global_loading to inflate as an AnimationDrawable.
        animDrawable = (AnimationDrawable) imageView.getBackground();
        // Because it is clickable, the overlay takes clicks that would otherwise reach the views
        // it covers.
        setClickable(true);
        setBackgroundColor(Color.TRANSPARENT);//透明背景
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void show(ViewGroup group) {
        show(group, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 显示
     *
     * @param group  parent
     * @param params params
     */
    public void show(ViewGroup group, ViewGroup.LayoutParams params) {
        // A view can have only one parent, so it is removed from the previous one before being
        // added to the new group.
        if (parent != null) {
            dismiss();
        }
        parent = group;
        // Failures while adding are printed and swallowed, and parent stays set to the new group.
        try {
            parent.addView(this, params);
            animDrawable.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁
     */
    public void dismiss() {
        if (parent != null) {
            try {
                animDrawable.stop();
                parent.removeView(this);
                // Cleared only after a successful removal; if removal throws, parent keeps its
                // value.
                parent = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
