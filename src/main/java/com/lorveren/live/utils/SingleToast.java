/*
 * Keeps one lazily created Toast in a static instance, so each showText or showResText call
 * replaces the text of that same toast and shows it again instead of stacking new toasts.
 */
package com.lorveren.live.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Reuses a single toast so that new messages replace the previous one.
 */
@Deprecated
public class SingleToast {

    private static SingleToast instance;

    /**
     * The toast built from the first caller's context is reused; contexts passed on later calls
     * are ignored.
     */
    public static SingleToast getInstance(Context context) {
        if (instance == null) {
            instance = new SingleToast(context);
        }
        return instance;
    }


    private final Toast toast;

    private SingleToast(Context context) {
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    public void showText(String text) {
        toast.setText(text);
        toast.show();
    }

    public void showResText(@StringRes int resId) {
        toast.setText(resId);
        toast.show();
    }
}
