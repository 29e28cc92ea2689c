package com.lorveren.live.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Overlay over a list or page showing one of its states: loading, error or empty, each an image and
 * a line of text; in the content state it is hidden, which is also where it starts. The error
 * state shows the error image with the empty text.
 */
public class EmptyLayout extends FrameLayout {
    private final ImageView imageView;
    private final TextView messageView;
    private int loadingDrawable;
    private int errorDrawable;
    private int emptyDrawable;
    private String loadingMessage;
    private String emptyMessage;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        box.addView(imageView);
        box.addView(messageView);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
        setVisibility(GONE);
    }

    public void setLoadingDrawable(int resId) {
        loadingDrawable = resId;
    }

    public void setLoadingMessage(String message) {
        loadingMessage = message;
    }

    public void setErrorDrawable(int resId) {
        errorDrawable = resId;
    }

    public void setEmptyDrawable(int resId) {
        emptyDrawable = resId;
    }

    public void setEmptyMessage(String message) {
        emptyMessage = message;
    }

    private void show(int drawable, String message) {
        stopAnimation();
        imageView.setImageResource(drawable);
        messageView.setText(message);
        setVisibility(VISIBLE);
        Drawable d = imageView.getDrawable();
        if (d instanceof AnimationDrawable) {
            ((AnimationDrawable) d).start();
        }
    }

    private void stopAnimation() {
        Drawable d = imageView.getDrawable();
        if (d instanceof AnimationDrawable) {
            ((AnimationDrawable) d).stop();
        }
    }

    public void showLoading() {
        show(loadingDrawable, loadingMessage);
    }

    public void showError() {
        show(errorDrawable, emptyMessage);
    }

    public void showEmpty() {
        show(emptyDrawable, emptyMessage);
    }

    public void showContent() {
        stopAnimation();
        setVisibility(GONE);
    }
}
