/*
 * Binds the two PresentView fields of a ComboLayout to views found by id in the inflated layout,
 * and clears them again on unbind.
 */
package com.lorveren.live.ui.live.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;
import com.lorveren.live.ui.live.components.views.PresentView;

public class ComboLayout_ViewBinding<T extends ComboLayout> implements Unbinder {
    protected T target;

    @UiThread
    public ComboLayout_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // its message names the field.
        target.mPresentView1 = Utils.findRequiredViewAsType(source, R.id.rl_present1, "field 'mPresentView1'", PresentView.class);
        target.mPresentView2 = Utils.findRequiredViewAsType(source, R.id.rl_present2, "field 'mPresentView2'", PresentView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPresentView1 = null;
        target.mPresentView2 = null;

        this.target = null;
    }
}
