/*
 * Fills AboutQBActivity's six view fields from a layout and clears them again. The constructor
 * looks up each id in the source view and casts it to the field's type. unbind nulls the same
 * fields and the target, so the activity stops holding the views. unbind has to follow the
 * constructor and can run only once.
 */
package com.lorveren.live.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;

public class AboutQBActivity_ViewBinding<T extends AboutQBActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AboutQBActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType fails with a message naming the field when an id is missing
        // or the view has another type, so the layout and these fields must stay in step.
        target.tvAnchorProtocol = Utils.findRequiredViewAsType(source, R.id.tv_anchor_protocol, "field 'tvAnchorProtocol'", TextView.class);
        target.tvUserProtocol = Utils.findRequiredViewAsType(source, R.id.tv_user_protocol, "field 'tvUserProtocol'", TextView.class);
        target.tvLiveConvention = Utils.findRequiredViewAsType(source, R.id.tv_live_convention, "field 'tvLiveConvention'", TextView.class);
        target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
        target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'",TextView.class);
        target.llCheckVersion = Utils.findRequiredViewAsType(source, R.id.ll_check_version, "field 'llCheckVersion'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second call finds target already null and throws IllegalStateException instead of
        // clearing twice.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvAnchorProtocol = null;
        target.tvUserProtocol = null;
        target.tvLiveConvention = null;
        target.tvNewVersion = null;
        target.tvCurrentVersion = null;
        target.llCheckVersion = null;
        this.target = null;
    }
}
