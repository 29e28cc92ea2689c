/*
 * Connects a BuyPayActivity to its inflated layout. The constructor finds each required view by
 * id, stores it in the activity's fields, and wires the three payment rows to the activity's
 * row-tap methods. unbind reverses this by clearing the fields and row listeners, and it may run
 * only once per binding.
 */
package com.lorveren.live.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorveren.live.R;

public class BuyPayActivity_ViewBinding<T extends BuyPayActivity> implements Unbinder {
    protected T target;
    /**
     * Row views are kept so unbind can detach their click listeners.
     */
    private View aliLayout;
    private View weiLayout;
    private View yueLayout;

    @UiThread
    public BuyPayActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field it was for.
        target.rbAli = Utils.findRequiredViewAsType(source, R.id.rb_ali, "field 'rbAli'", RadioButton.class);
        target.rbWei = Utils.findRequiredViewAsType(source, R.id.rb_wei, "field 'rbWei'", RadioButton.class);
        target.rbYue = Utils.findRequiredViewAsType(source, R.id.rb_yue, "field 'rbYue'", RadioButton.class);
        target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
        target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.ivHelp = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'ivHelp'", ImageView.class);
        aliLayout = Utils.findRequiredView(source, R.id.rl_ali, "method 'onAliChecked'");
        // Debouncing listeners ignore further clicks until the current one has been posted
        // through, so a fast double tap runs onAliChecked once.
        aliLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View viewClicked) {
                target.onAliChecked();
            }
        });
        weiLayout = Utils.findRequiredView(source, R.id.rl_wei, "method 'onWeiChecked'");
        weiLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View viewClicked) {
                target.onWeiChecked();
            }
        });
        yueLayout = Utils.findRequiredView(source, R.id.rl_yue, "method 'onYueChecked'");
        yueLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View viewClicked) {
                target.onYueChecked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.rbAli = null;
        target.rbWei = null;
        target.rbYue = null;
        target.btnPay = null;
        target.tvDescribe = null;
        target.tvMoney = null;
        target.ivHelp = null;

        // Listeners are removed before the references go, so the rows no longer hold this binding
        // or the activity.
        aliLayout.setOnClickListener(null);
        aliLayout = null;
        weiLayout.setOnClickListener(null);
        weiLayout = null;
        yueLayout.setOnClickListener(null);
        yueLayout = null;

        this.target = null;
    }
}
