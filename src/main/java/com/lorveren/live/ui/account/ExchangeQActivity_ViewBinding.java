/*
 * Binds an ExchangeQActivity's balance text and list view by id; unbind nulls them and may run
 * only once.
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

public class ExchangeQActivity_ViewBinding<T extends ExchangeQActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ExchangeQActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Throws if a view id is missing or the view is of another type.
        target.tvMycoin = Utils.findRequiredViewAsType(source, R.id.tv_mycoin, "field 'tvMycoin'", TextView.class);
        target.ptrRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptr_recycler_view, "field 'ptrRecyclerView'", PtrRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind again throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Clears the activity's view fields so the old layout is no longer held.
        target.tvMycoin = null;
        target.ptrRecyclerView = null;

        this.target = null;
    }
}
