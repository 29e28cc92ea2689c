package com.lorveren.live.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * dp to pixel conversion, screen size and small layout helpers.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Sizes the view to the width and width / ratio high. */
    public static void setImageSize(ImageView view, int width, double ratio) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        lp.height = (int) (width / ratio);
        view.setLayoutParams(lp);
    }

    /** Colours text[0, split) with color1 and the rest with color2. */
    public static void setTwoColorText(TextView view, String text, int split, int color1, int color2) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color1), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color2), split, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }

    public static float measureTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    /** Lays the dialog full width along the bottom of the screen. */
    public static void adaptDialog(Activity activity, Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getScreenWidth(activity);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }
}
