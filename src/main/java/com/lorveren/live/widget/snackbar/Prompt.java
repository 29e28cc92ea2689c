/*
 * Three message kinds, each pairing a platform drawable for the icon with an app colour resource.
 * TopSnackbar.setPrompt applies both, using the colour id as a background resource.
 */
package com.lorveren.live.widget.snackbar;

import com.lorveren.live.R;

/**
 * The kinds of top message, each with its icon and background colour resource.
 */
public enum Prompt {
    SUCCESS(android.R.drawable.ic_dialog_info, R.color.color_17bb62),
    WARNING(android.R.drawable.ic_dialog_alert, R.color.color_fda003),
    ERROR(android.R.drawable.ic_delete, R.color.color_fc5656);

    private final int resIcon;
    private final int backgroundColor;

    Prompt(int resIcon, int backgroundColor) {
        this.resIcon = resIcon;
        this.backgroundColor = backgroundColor;
    }

    public int getResIcon() {
        return resIcon;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
