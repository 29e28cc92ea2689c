package com.lorveren.live.presenter;

import com.lorveren.live.widget.LoadViewHelper;

import rx.functions.Action0;

/**
 * Hides the loading view once a request has ended, whether it succeeded or failed.
 */
public class WidgetDismissAction implements Action0 {
    private static final WidgetDismissAction INSTANCE = new WidgetDismissAction();

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        LoadViewHelper.dismiss();
    }
}
