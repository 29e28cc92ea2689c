package com.lorveren.live.presenter;

import com.lorveren.live.widget.LoadViewHelper;

import rx.functions.Action0;

/**
 * Hides the loading view once a request has ended, whether it succeeded or failed.
 */
public class WidgetCloseAction implements Action0 {
    private static final WidgetCloseAction INSTANCE = new WidgetCloseAction();

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        LoadViewHelper.dismiss();
    }
}
