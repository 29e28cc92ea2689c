/*
 * Fills CertificateResultActivity's four result views from a layout and clears them on unbind. The
 * constructor looks up each id and casts it, failing with a message naming the field if the id is
 * missing or the view has the wrong type. unbind nulls these fields and the target.
 */
package com.lorveren.live.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;

public class CertificateResultActivity_ViewBinding<T extends CertificateResultActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CertificateResultActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.btnGo = Utils.findRequiredViewAsType(source, R.id.btn_go, "field 'btnGo'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Clearing works only once: a repeat call sees a null target and throws
        // IllegalStateException.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivResult = null;
        target.tvResult = null;
        target.tvReason = null;
        target.btnGo = null;
        this.target = null;
    }
}
