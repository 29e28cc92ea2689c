/*
 * Wires the activity's ptr_recycler_view into mPtrRCView when constructed and nulls it again in
 * unbind. unbind can run once only, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.lorveren.live.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;
import com.lorveren.live.widget.PtrRecyclerView;

public class MyFansActivity_ViewBinding<T extends MyFansActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyFansActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the view is missing or is not a
        // PtrRecyclerView.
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
