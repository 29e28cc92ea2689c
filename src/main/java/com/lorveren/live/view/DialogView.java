/*
 * Shows or hides a dialog, with a separate empty-state callback.
 */
package com.lorveren.live.view;

public interface DialogView extends BaseView {

    void showDialog();

    void hideDialog();

    void showEmpty();
}
