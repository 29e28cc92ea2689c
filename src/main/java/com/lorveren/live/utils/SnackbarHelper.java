/*
 * Wraps TopSnackbar so a screen can show a top message in one call, anchored either at a given
 * view or at an activity window's decor view. The convenience methods resolve string resources,
 * pick a Prompt of SUCCESS, ERROR or WARNING, and use -1 as the duration when none is given. They
 * then build the snackbar and show it at once, with showPromptRes and showPrompt as the shared
 * paths for prompt-styled activity messages. The helper holds no state, so its single instance can
 * be shared.
 */
package com.lorveren.live.utils;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.view.View;

import com.lorveren.live.widget.snackbar.Prompt;
import com.lorveren.live.widget.snackbar.TopSnackbar;

public class SnackbarHelper {
    /**
     * Created eagerly when the class loads, so getInstance needs no null check or locking.
     */
    private static SnackbarHelper instance = new SnackbarHelper();

    public static SnackbarHelper getInstance(){
        return instance;
    }

    private SnackbarHelper() {

    }

    public void showViewMessageWithDuration(View view, CharSequence message, int duration) {
        TopSnackbar.make(view, message, duration).show();
    }

    public void showViewMessage(View view, CharSequence message){
        showViewMessageWithDuration(view,message,-1);
    }

    public void showActivityMessage(Activity context, CharSequence message) {
        // The decor view is the root of the activity's window, so the message is anchored to the
        // whole window rather than to a single view.
        TopSnackbar.make(context.getWindow().getDecorView(), message, -1).show();
    }

    public void showActivityRes(Activity context, @StringRes int resId){
        showActivityResWithDuration(context,resId,-1);
    }

    public void showActivityResWithDuration(Activity context, @StringRes int resId, int duration){
        TopSnackbar.make(context.getWindow().getDecorView(),context.getResources().getString(resId), duration).show();
    }
    private void showPromptRes(Activity context, @StringRes int resId, int duration, Prompt prompt) {
        TopSnackbar tb = TopSnackbar
                .make(context.getWindow().getDecorView(), context.getResources().getString(resId), duration);
        tb.setPrompt(prompt);
        tb.show();
    }

    private void showPrompt(Activity context, String message, int duration, Prompt prompt) {
        TopSnackbar tb = TopSnackbar.make(context.getWindow().getDecorView(), message, duration);
        tb.setPrompt(prompt);
        tb.show();
    }

    public void showSuccessRes(Activity context, @StringRes int resId, int duration) {
        showPromptRes(context, resId, duration, Prompt.SUCCESS);
    }
    public void showSuccessWithDuration(Activity context, String message, int duration) {
        showPrompt(context, message, duration, Prompt.SUCCESS);
    }

    public void showSuccess(Activity context, String message) {
        showPrompt(context, message, -1, Prompt.SUCCESS);
    }

    /**
     * Resolves the string itself and goes through showPrompt. The result matches showSuccessRes
     * called with a duration of -1.
     */
    public void showSuccessResDefault(Activity context, @StringRes int resId) {
        showPrompt(context, context.getResources().getString(resId), -1, Prompt.SUCCESS);
    }


    public void showErrorRes(Activity context, @StringRes int resId, int duration) {
        showPromptRes(context, resId, duration, Prompt.ERROR);
    }

    public void showWarningRes(Activity context, @StringRes int resId, int duration) {
        showPromptRes(context, resId, duration, Prompt.WARNING);
    }

    public void showWarningResDefault(Activity context, @StringRes int resId) {
        showPromptRes(context, resId, -1, Prompt.WARNING);
    }

    public void showWarning(Activity context, String message) {
        showPrompt(context, message, -1, Prompt.WARNING);
    }

    public void showError(Activity context, String message) {
        showPrompt(context, message, -1, Prompt.ERROR);
    }

    public void showErrorResDefault(Activity context, @StringRes int resId) {
        showPromptRes(context, resId, -1, Prompt.ERROR);
    }

    public void showSuccessView(View view, String message) {
        // Anchors at view.getRootView(), whereas showErrorView and showErrorResView below pass the
        // view itself to TopSnackbar.make.
        TopSnackbar tb = TopSnackbar.make(view.getRootView(),message, -1);
        tb.setPrompt(Prompt.SUCCESS);
        tb.show();
    }

    public void showErrorView(View view, String message) {
        TopSnackbar tb = TopSnackbar.make(view, message, -1);
        tb.setPrompt(Prompt.ERROR);
        tb.show();
    }

    public void showErrorResView(View view, @StringRes int resId) {
        // view.getResources() resolves the string through the view's own context, so no Activity
        // is needed.
        TopSnackbar tb = TopSnackbar.make(view, view.getResources().getString(resId), -1);
        tb.setPrompt(Prompt.ERROR);
        tb.show();
    }
}
