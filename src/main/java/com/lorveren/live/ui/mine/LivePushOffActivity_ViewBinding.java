/*
 * Assigns the push-off activity's pull-to-refresh list from its inflated layout and clears it on
 * unbind. Binding fails at once if the view is missing or has the wrong type. Unbind clears the
 * target as well, so a second call throws.
 */
package com.lorveren.live.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;
import com.lorveren.live.widget.PtrRecyclerView;

public class LivePushOffActivity_ViewBinding<T extends LivePushOffActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LivePushOffActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mPtrRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptr_recycler_view, "field 'mPtrRecyclerView'", PtrRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled only at the end of unbind, so this check catches a repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPtrRecyclerView = null;

        this.target = null;
    }
}
