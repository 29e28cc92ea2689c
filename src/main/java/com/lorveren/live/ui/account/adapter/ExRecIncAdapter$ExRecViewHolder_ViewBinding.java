/*
 * Butter Knife binding for ExRecIncAdapter's row holder: it looks up the money, time and status
 * text views in the row view and sets them to null on unbind.
 */
package com.lorveren.live.ui.account.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;

public class ExRecIncAdapter$ExRecViewHolder_ViewBinding<T extends ExRecIncAdapter.ExRecViewHolder> implements
        Unbinder {
    protected T target;

    @UiThread
    public ExRecIncAdapter$ExRecViewHolder_ViewBinding (T target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent from the row or is not a TextView, so the
        // item_exrecincom layout the adapter inflates must contain all three views.
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because target is cleared at the end of the first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvMoney = null;
        target.tvTime = null;
        target.tvStatus = null;

        this.target = null;
    }
}
