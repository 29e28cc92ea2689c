/*
 * Binds the phone activity's input, icon, label and button fields to views found by id in the
 * source view, and nulls them on unbind so the activity stops holding its views.
 */
package com.lorveren.live.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;

public class CertificationPhoneActivity_ViewBinding<T extends CertificationPhoneActivity> implements Unbinder {

    protected T target;

    /**
     * Every id must exist with the stated type, or the lookup throws an error naming the field.
     */
    @UiThread
    public CertificationPhoneActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
    }

    /**
     * Throws on a second call, since target is already null by then. Otherwise it clears each
     * field before releasing target.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etPhone = null;
        target.ivClear = null;
        target.etCode = null;
        target.tvGetCode = null;
        target.btnSure = null;
        this.target = null;
    }
}
