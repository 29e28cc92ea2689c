/*
 * Butter Knife binding for MyQdouAdapter's row holder: it finds the amount, time and type text
 * views in the row view and nulls them on unbind.
 */
package com.lorveren.live.ui.account.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;

public class MyQdouAdapter$QDouViewHolder_ViewBinding<T extends MyQdouAdapter.QDouViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MyQdouAdapter$QDouViewHolder_ViewBinding (T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the row or is not a TextView, with the
        // field name in the error.
        target.tvQdou = Utils.findRequiredViewAsType(source, R.id.tv_qdou, "field 'tvQdou'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvQdou = null;
        target.tvTime = null;
        target.tvType = null;

        this.target = null;
    }
}
