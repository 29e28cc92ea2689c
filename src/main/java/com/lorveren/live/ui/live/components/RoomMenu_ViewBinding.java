/*
 * Binds the RoomMenu's menu list view from the source view on construction and sets it to null on
 * unbind; the target reference is dropped at the end of unbind, so a second unbind throws instead
 * of running again.
 */
package com.lorveren.live.ui.live.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;

public class RoomMenu_ViewBinding<T extends RoomMenu> implements Unbinder {
    protected T target;

    @UiThread
    public RoomMenu_ViewBinding(T target, View source) {
        this.target = target;

        target.mMenuList = Utils.findRequiredViewAsType(source, R.id.menu_list, "field 'mMenuList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMenuList = null;

        this.target = null;
    }
}
