/*
 * Connects ChangeUserInfoActivity's annotated fields to views in the layout, and routes clicks on
 * its five clickable rows to the activity's onClick. The constructor finds each required view in
 * source, assigns it to the target field, keeps the clickable ones in the view fields, and
 * attaches a debouncing listener. unbind undoes all of this by nulling the target fields, removing
 * each listener and dropping the references. unbind works only once.
 */
package com.lorveren.live.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorveren.live.R;

public class ChangeUserInfoActivity_ViewBinding<T extends ChangeUserInfoActivity> implements Unbinder {
    /**
     * The activity being bound. It becomes null after unbind, and that null is how a repeated
     * unbind is detected.
     */
    protected T target;
    /**
     * These hold the clickable views so unbind can still remove their listeners after the target's
     * fields are nulled.
     */
    private View view2131755174;
    private View view2131755178;
    private View view2131755179;
    private View view2131755180;
    private View view2131755181;

    @UiThread
    public ChangeUserInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Fails with an exception whose text names the field and the click method if the id is
        // absent from source.
        view = Utils.findRequiredView(source, R.id.change_user_head_portrait, "field 'mChangePortraitView' and method 'onClick'");
        target.mChangePortraitView = view;
        view2131755174 = view;
        // The debouncing listener drops clicks that follow another one too quickly, so one tap
        // cannot open two pickers or screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The portrait image has no click handler, so it is only looked up, cast to ImageView and
        // not kept here.
        target.mUserPortrait = Utils.findRequiredViewAsType(source, R.id.user_portrait_image, "field 'mUserPortrait'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.my_nick_name, "field 'mMyNickNameView' and method 'onClick'");
        target.mMyNickNameView = view;
        view2131755178 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_gender, "field 'mMyGenderView' and method 'onClick'");
        target.mMyGenderView = view;
        view2131755179 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_location, "field 'mLocationView' and method 'onClick'");
        target.mLocationView = view;
        view2131755180 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_signature, "field 'mMySignatureView' and method 'onClick'");
        target.mMySignatureView = view;
        view2131755181 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mChangePortraitView = null;
        target.mUserPortrait = null;
        target.mMyNickNameView = null;
        target.mMyGenderView = null;
        target.mLocationView = null;
        target.mMySignatureView = null;

        // Removing the listeners stops the views from keeping a reference to the activity through
        // the anonymous listeners.
        view2131755174.setOnClickListener(null);
        view2131755174 = null;
        view2131755178.setOnClickListener(null);
        view2131755178 = null;
        view2131755179.setOnClickListener(null);
        view2131755179 = null;
        view2131755180.setOnClickListener(null);
        view2131755180 = null;
        view2131755181.setOnClickListener(null);
        view2131755181 = null;

        this.target = null;
    }
}
