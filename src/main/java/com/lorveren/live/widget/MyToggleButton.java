/*
 * A switch built from a layout with a thumb child, tick_view, that slides horizontally by 24 dp. A
 * click flips the state with a 300 ms slide and notifies the listener right after the slide
 * starts; the background and thumb text color are applied when the slide ends. setChecked flips
 * the state instantly, with no animation and no notification.
 */
package com.lorveren.live.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorveren.live.R;

/**
 * 自定义切换控件
 */
public class MyToggleButton extends RelativeLayout {

    private TextView tickView;
    private int thumbTravel;
    /**
     * Starts false, so setChecked(false) on a new instance changes nothing, and the layout's own
     * background stays until the first real change.
     */
    boolean checked = false;
    private ObjectAnimator translateAnimator;
    private OnCheckedChangeListener checkedChangeListener;

    public MyToggleButton(Context context) {
        super(context);
    }

    public MyToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public MyToggleButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tickView = (TextView) findViewById(R.id.tick_view);
        // Views are bound here, so the toggle must be inflated from XML with a tick_view child
        // before use.
        setOnClickListener(v -> applyChecked(!checked, true));
        thumbTravel = getResources().getDimensionPixelSize(R.dimen.dp_24);

        // These initial values are replaced by applyChecked on every animated change.
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", 0, thumbTravel);
        translateAnimator = ObjectAnimator.ofPropertyValuesHolder(tickView, translationX);
        translateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                updateCheckedStyle();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        translateAnimator.setDuration(300);
    }

    private void updateCheckedStyle() {
        if (checked) {
            setBackgroundResource(R.drawable.shape_radius_15_color_fe6778);
        } else {
            setBackgroundResource(R.drawable.shape_radius_15_color_cbc8cf);
        }
        tickView.setTextColor(checked ? 0xFFFE6778 : 0xFF938D98);
    }

    public void setChecked(boolean checked) {
        applyChecked(checked, false);
    }

    /**
     * Does nothing when the state is unchanged. The animated path picks its start and end from the
     * new state: 0 to thumbTravel when turning on, and the reverse when turning off. It then
     * defers styling to the end of the animation, while the instant path sets the final offset and
     * the style together.
     */
    final void applyChecked(boolean checked, boolean animate) {
        if (this.checked != checked) {
            this.checked = checked;
            if (animate) {
                if (checked) {
                    translateAnimator.setFloatValues(0f, (float) thumbTravel);
                } else {
                    translateAnimator.setFloatValues((float) thumbTravel, 0f);
                }
                translateAnimator.start();
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(this.checked);
                }
            } else {
                ViewCompat.setTranslationX(tickView, this.checked ? (float) thumbTravel : 0f);
                updateCheckedStyle();
            }
        }

    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets the thumb label and the unchecked text color; the next style update replaces that color
     * according to the checked state.
     */
    public void setIMChatStyle() {
        tickView.setText("弹");
        tickView.setTextColor(0xFF938D98);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public static interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

}
