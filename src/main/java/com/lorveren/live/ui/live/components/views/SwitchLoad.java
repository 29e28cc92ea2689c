/*
 * A TextView used as a loading indicator. showLoading sets and starts an animated background,
 * clearText removes both the text and the background, and show only makes it visible.
 */
package com.lorveren.live.ui.live.components.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorveren.live.R;

/**
 * The loading spinner on a room's cover in the room switcher.
 */
public class SwitchLoad extends TextView {

    public SwitchLoad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void showLoading() {
        // The cast requires global_loading to inflate as an AnimationDrawable.
        setBackgroundResource(R.drawable.global_loading);
        ((AnimationDrawable) getBackground()).start();
    }

    public void clearText() {
        setText("");
        setBackground(null);
    }
}
