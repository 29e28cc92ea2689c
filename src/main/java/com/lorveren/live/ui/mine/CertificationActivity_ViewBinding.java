/*
 * Binds the certification activity's input, image and button fields to views looked up by id in
 * the given source view, and clears them again on unbind. The constructor must run before any
 * bound field is used, and unbind works only once.
 */
package com.lorveren.live.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;

public class CertificationActivity_ViewBinding<T extends CertificationActivity> implements Unbinder {

    protected T target;

    /**
     * Each lookup throws if the id is missing or the view has another type, and the quoted field
     * name goes into that error.
     */
    @UiThread
    public CertificationActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etIdNum = Utils.findRequiredViewAsType(source, R.id.et_id_num, "field 'etIdNum'", EditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.ivHoldCard = Utils.findRequiredViewAsType(source, R.id.iv_hold_card, "field 'ivHoldCard'", ImageView.class);
        target.ivFront = Utils.findRequiredViewAsType(source, R.id.iv_front, "field 'ivFront'", ImageView.class);
        target.ivReverse = Utils.findRequiredViewAsType(source, R.id.iv_reverse, "field 'ivReverse'", ImageView.class);
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    }

    /**
     * A second call throws because target is nulled at the end of the first. Nulling the fields
     * drops the activity's references to its views.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etName = null;
        target.etIdNum = null;
        target.etEmail = null;
        target.etPhone = null;
        target.ivHoldCard = null;
        target.ivFront = null;
        target.ivReverse = null;
        target.btnCommit = null;
        this.target = null;
    }
}
