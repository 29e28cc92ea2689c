/*
 * Butter Knife binding for ExchQdouAdapter's row holder: it finds the exchange button and the two
 * text views in the row view, and releases them on unbind.
 */
package com.lorveren.live.ui.account.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;

public class ExchQdouAdapter$ExQdouViewHolder_ViewBinding<T extends ExchQdouAdapter.ExQdouViewHolder> implements
        Unbinder {
    protected T target;

    @UiThread
    public ExchQdouAdapter$ExQdouViewHolder_ViewBinding (T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, a Button here
        // and TextViews below, and the error message names the field.
        target.btnExchange = Utils.findRequiredViewAsType(source, R.id.btn_exchange, "field 'btnExchange'", Button.class);
        target.tvQdou = Utils.findRequiredViewAsType(source, R.id.tv_qdou, "field 'tvQdou'", TextView.class);
        target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, since the target reference is cleared at the end of
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnExchange = null;
        target.tvQdou = null;
        target.tvCoin = null;

        this.target = null;
    }
}
