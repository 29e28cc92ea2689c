/*
 * Base for dialogs that sit at the bottom of the screen at full width. A subclass supplies a
 * layout id. onCreate inflates that layout with the activity's inflater, installs it, and hands it
 * to onContentViewCreated. It then makes the dialog cancel on an outside touch and sets the window
 * to match-parent width, wrap-content height and bottom gravity.
 */
package com.lorveren.live.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lorveren.live.R;

public abstract class BaseBottomDialog extends Dialog
{
    protected Activity activity;
    protected View contentView;

    public BaseBottomDialog(Activity activity)
    {
        super(activity, R.style.down_dialog_style);
        this.activity = activity;
    }

    /**
     * Layout resource inflated once per onCreate; subclasses must return a valid layout id.
     */
    public abstract int getLayoutId();

    protected void onCreate(Bundle savedInstanceSate)
    {
        super.onCreate(savedInstanceSate);
        View contentView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        setContentView(contentView);
        // Hook for subclasses to find child views, called after setContentView so the inflated
        // tree is already attached to the dialog window.
        onContentViewCreated(contentView);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

    public void onContentViewCreated(View contentView)
    {
    }

    public void show()
    {
        super.show();
    }
}
