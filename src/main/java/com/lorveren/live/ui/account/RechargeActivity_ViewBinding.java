/*
 * Butter Knife binding that fills RechargeActivity's balance text and package list fields from the
 * inflated root view, and clears both fields again on unbind.
 */
package com.lorveren.live.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;
import com.lorveren.live.widget.PtrRecyclerView;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RechargeActivity_ViewBinding (T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, and the error names the field.
        target.tvQdou = Utils.findRequiredViewAsType(source, R.id.tv_qdou, "field 'tvQdou'", TextView.class);
        target.ptrRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptr_recycler_view, "field 'ptrRecyclerView'", PtrRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvQdou = null;
        target.ptrRecyclerView = null;

        this.target = null;
    }
}
