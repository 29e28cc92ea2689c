/*
 * Callback for one QBaoDialog button, given the dialog whose button was clicked.
 */
package com.lorveren.live.widget.dialog;

public interface QBaoDialogListener {
    void onClick(QBaoDialog dialog);
}
