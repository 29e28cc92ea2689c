/*
 * Fills BlackListActivity's single PtrRecyclerView field from the layout and clears it on unbind.
 * The lookup fails if the layout lacks ptr_recycler_view or the view there is not a
 * PtrRecyclerView.
 */
package com.lorveren.live.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;
import com.lorveren.live.widget.PtrRecyclerView;

public class BlackListActivity_ViewBinding<T extends BlackListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BlackListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mPtrRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptr_recycler_view, "field 'mPtrRecyclerView'", PtrRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind finds target null and throws IllegalStateException.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPtrRecyclerView = null;
        this.target = null;
    }
}
