// Stand-in for the com.permission.core library: the two answers of the "go to settings" dialog.
package com.permission.core;

public interface AdDialogHandler {
    void cancel();

    void openSettings();
}
