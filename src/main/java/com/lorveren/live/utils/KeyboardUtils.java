/*
 * Hides or shows the soft keyboard through the InputMethodManager. To hide it, a window token is
 * taken from a view, or from the focused view of an activity or dialog, falling back to its decor
 * view.
 */
package com.lorveren.live.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideKeyboard(View view) {
        imm(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies the window token, so the keyboard
        // can be hidden after focus has moved away.
        hideKeyboard(focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Dialog dialog) {
        View focus = dialog.getCurrentFocus();
        hideKeyboard(focus != null ? focus : dialog.getWindow().getDecorView());
    }

    public static void showSoftInput(EditText editText) {
        // Focus is requested first because showSoftInput acts on the focused view. SHOW_IMPLICIT
        // is a request the system may decline.
        editText.requestFocus();
        imm(editText.getContext()).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
