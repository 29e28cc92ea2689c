/*
 * Wraps an AlertDialogUtils builder in a fluent API, where each setter forwards to the builder and
 * returns this and show() displays it. The builder's cancel action goes to the left listener and
 * its confirm action to the right one. Both fields are read at click time, so setListeners may be
 * called before or after show.
 */
package com.lorveren.live.widget.dialog;

import android.content.Context;

import com.lorveren.live.utils.AlertDialogUtils;

/**
 * The app's two-button message dialog (left and right button), built on the common alert layout.
 * A button shows only when its text is set; a click closes the dialog, then runs its listener.
 */
public class QBaoDialog {
    private final AlertDialogUtils.Builder builder;
    private QBaoDialogListener leftListener;
    private QBaoDialogListener rightListener;

    /**
     * The lambdas capture this QBaoDialog, not the builder, so each listener receives the dialog
     * whose button was clicked.
     */
    private QBaoDialog(Context context) {
        builder = AlertDialogUtils.newBuilder(context)
                .setOnCancelListener(() -> {
                    if (leftListener != null) {
                        leftListener.onClick(this);
                    }
                })
                .setOnConfirmListener(() -> {
                    if (rightListener != null) {
                        rightListener.onClick(this);
                    }
                });
    }

    public static QBaoDialog create(Context context) {
        return new QBaoDialog(context);
    }

    public QBaoDialog setCancelable(boolean cancelable, boolean canceledOnTouchOutside) {
        builder.setCanceledOnTouchOutside(canceledOnTouchOutside).setCancelable(cancelable);
        return this;
    }

    public QBaoDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    /**
     * A null text leaves that side of the builder untouched, so setButtons(null, "OK") sets only
     * the confirm button.
     */
    public QBaoDialog setButtons(String left, String right) {
        if (left != null) {
            builder.setNegativeText(left);
        }
        if (right != null) {
            builder.setPositiveText(right);
        }
        return this;
    }

    public QBaoDialog setListeners(QBaoDialogListener left, QBaoDialogListener right) {
        leftListener = left;
        rightListener = right;
        return this;
    }

    public void show() {
        builder.show();
    }
}
