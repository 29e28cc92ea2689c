/*
 * Binds an ExchangeIncomeActivity's five view fields from its layout by id; unbind clears them
 * again and may run only once.
 */
package com.lorveren.live.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;

public class ExchangeIncomeActivity_ViewBinding<T extends ExchangeIncomeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ExchangeIncomeActivity_ViewBinding(T target, View source) {
        // The activity is held so unbind can clear the same fields.
        this.target = target;
        // Each lookup throws if the id is missing or the view is of another type, naming the field
        // in the message.
        target.tvMycoin = Utils.findRequiredViewAsType(source, R.id.tv_mycoin, "field 'tvMycoin'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.btnExchange = Utils.findRequiredViewAsType(source, R.id.btn_exchange, "field 'btnExchange'", Button.class);
        target.tvRule1 = Utils.findRequiredViewAsType(source, R.id.tv_rule1, "field 'tvRule1'", TextView.class);
        target.tvRule2 = Utils.findRequiredViewAsType(source, R.id.tv_rule2, "field 'tvRule2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target is nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulling the fields drops the activity's references to the old views.
        target.tvMycoin = null;
        target.tvAmount = null;
        target.btnExchange = null;
        target.tvRule1 = null;
        target.tvRule2 = null;

        this.target = null;
    }
}
