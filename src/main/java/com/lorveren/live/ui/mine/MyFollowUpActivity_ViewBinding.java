/*
 * Assigns the activity's ptr_recycler_view to mPtrRCView on construction and clears it in unbind.
 * A second unbind finds target null and throws IllegalStateException.
 */
package com.lorveren.live.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;
import com.lorveren.live.widget.PtrRecyclerView;

public class MyFollowUpActivity_ViewBinding<T extends MyFollowUpActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyFollowUpActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws, naming the field, when the view is absent or is not a PtrRecyclerView.
        target.mPtrRCView = Utils.findRequiredViewAsType(source, R.id.ptr_recycler_view, "field 'mPtrRCView'", PtrRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPtrRCView = null;

        this.target = null;
    }
}
