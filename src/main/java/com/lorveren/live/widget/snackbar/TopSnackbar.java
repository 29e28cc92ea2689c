/*
 * Builds one padded TextView with white text per bar and adds it at the top of its parent. show()
 * first removes any earlier bar found by its class tag, so each parent shows one bar at a time,
 * and then schedules removal unless the duration is -2. setPrompt may restyle the view before or
 * after show.
 */
package com.lorveren.live.widget.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A message bar laid over the top of the window's content. Durations follow Snackbar: -1 short,
 * 0 long, -2 until replaced; a positive value is milliseconds.
 */
public class TopSnackbar {
    private final ViewGroup parent;
    private final TextView view;
    private final int duration;

    private TopSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        // 12dp in pixels, so at density 2.0 this is 24px, used for padding on all sides and for
        // the gap beside the icon.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xEE323232);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(pad, pad, pad, pad);
        view.setCompoundDrawablePadding(pad);
    }

    /** Anchors on the content frame of the window that holds the view. */
    public static TopSnackbar make(View view, CharSequence text, int duration) {
        View content = view.getRootView().findViewById(android.R.id.content);
        // Falls back to the root view when the content view is not a FrameLayout.
        ViewGroup parent = content instanceof FrameLayout ? (ViewGroup) content : (ViewGroup) view.getRootView();
        return new TopSnackbar(parent, text, duration);
    }

    public void setPrompt(Prompt prompt) {
        view.setBackgroundResource(prompt.getBackgroundColor());
        view.setCompoundDrawablesWithIntrinsicBounds(prompt.getResIcon(), 0, 0, 0);
    }

    public void show() {
        View old = parent.findViewWithTag(TopSnackbar.class);
        if (old != null) {
            parent.removeView(old);
        }
        view.setTag(TopSnackbar.class);
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        if (duration != -2) {
            // -1 maps to 1500 ms and 0 to 2750 ms, and any other value, e.g. 4000, is used as
            // milliseconds as given.
            view.postDelayed(() -> parent.removeView(view), duration == -1 ? 1500 : duration == 0 ? 2750 : duration);
        }
    }
}
