/*
 * Fills MyCoinActivity's two text views and two buttons from the views with matching ids under a
 * root view, and nulls them on unbind so the activity no longer holds them. The constructor must
 * run before the activity touches these fields, and unbind may be called only once.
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

public class MyCoinActivity_ViewBinding<T extends MyCoinActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyCoinActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent or the view has another
    // class, so a layout change shows up at bind time rather than as a later null.
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    target.btnExchangeQdou = Utils.findRequiredViewAsType(source, R.id.btn_exchange_qdou, "field 'btnExchangeQdou'", Button.class);
    target.btnExchangeIncome = Utils.findRequiredViewAsType(source, R.id.btn_exchange_income, "field 'btnExchangeIncome'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise pass silently after target was
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCoin = null;
    target.tvExchange = null;
    target.btnExchangeQdou = null;
    target.btnExchangeIncome = null;

    this.target = null;
  }
}
