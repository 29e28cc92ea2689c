/*
 * Binds an ExchangeRecordActivity's two radio buttons, radio group and pager by id; unbind clears
 * those fields and may run only once.
 */
package com.lorveren.live.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;

public class ExchangeRecordActivity_ViewBinding<T extends ExchangeRecordActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ExchangeRecordActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup throws when the id is missing or the view has another type, with the field
        // named in the message.
        target.rbIncome = Utils.findRequiredViewAsType(source, R.id.rb_income, "field 'rbIncome'", RadioButton.class);
        target.rbQdou = Utils.findRequiredViewAsType(source, R.id.rb_qdou, "field 'rbQdou'", RadioButton.class);
        target.rgRecorde = Utils.findRequiredViewAsType(source, R.id.rg_recorde, "field 'rgRecorde'", RadioGroup.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws, since target is set to null at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulling the fields stops the activity from holding the old views.
        target.rbIncome = null;
        target.rbQdou = null;
        target.rgRecorde = null;
        target.vpContent = null;

        this.target = null;
    }
}
