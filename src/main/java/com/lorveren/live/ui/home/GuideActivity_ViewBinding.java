/*
 * Binder that fills GuideActivity's two view fields from a source view and clears them again. The
 * constructor looks each one up by id and type, and unbind nulls the fields and the target, so a
 * second unbind throws.
 */
package com.lorveren.live.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {

    protected T target;

    @UiThread
    public GuideActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A required lookup throws if the id is absent or the view has another type, so a field is
        // never left null here.
        target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", ViewPager.class);
        target.btnUsersoon = Utils.findRequiredViewAsType(source, R.id.btn_usersoon, "field 'btnUsersoon'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target ==null) throw new IllegalStateException("Bindings already cleared.");

        target.vpGuide = null;
        target.btnUsersoon = null;

        this.target = null;
    }
}
