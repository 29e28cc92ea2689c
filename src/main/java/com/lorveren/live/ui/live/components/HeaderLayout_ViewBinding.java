/*
 * Binds HeaderLayout fields to views found by id, and wires four of those views to its click
 * methods through ButterKnife's debouncing listeners. The clickable views are kept in fields so
 * unbind can detach their listeners. unbind also nulls every bound field and can run only once.
 */
package com.lorveren.live.ui.live.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorveren.live.R;

public class HeaderLayout_ViewBinding<T extends HeaderLayout> implements Unbinder {
    protected T target;

    /**
     * These four views are kept only so unbind can remove their listeners.
     */
    private View avatarView;
    private View closeView;
    private View followView;
    private View moneyView;

    @UiThread
    public HeaderLayout_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.live_header_recycler, "field 'mRecyclerView'", RecyclerView.class);
        // One lookup serves both the field and the click handler, and castView then checks the
        // type.
        View avatarView = Utils.findRequiredView(source, R.id.live_user_avatar, "field 'mHostImage' and method 'onUserAvatar'");
        target.mHostImage = Utils.castView(avatarView, R.id.live_user_avatar, "field 'mHostImage'", ImageView.class);
        this.avatarView = avatarView;
        // DebouncingOnClickListener adds ButterKnife's own repeat-tap filter, on top of the
        // ClickThrottle check inside the handler.
        avatarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserAvatar();
            }
        });
        View closeView = Utils.findRequiredView(source, R.id.live_header_close, "field 'mLiveClose' and method 'onHeaderClose'");
        target.mLiveClose = Utils.castView(closeView, R.id.live_header_close, "field 'mLiveClose'", ImageView.class);
        this.closeView = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeaderClose();
            }
        });
        target.mHostName = Utils.findRequiredViewAsType(source, R.id.live_user_name, "field 'mHostName'", TextView.class);
        target.mWatchCount = Utils.findRequiredViewAsType(source, R.id.tv_audience_count, "field 'mWatchCount'", TextView.class);
        target.mHostIdentify = Utils.findRequiredViewAsType(source, R.id.live_host_id, "field 'mHostIdentify'", TextView.class);
        View followView = Utils.findRequiredView(source, R.id.live_header_follow, "field 'mHostFollow' and method 'onHeaderFollow'");
        target.mHostFollow = Utils.castView(followView, R.id.live_header_follow, "field 'mHostFollow'", TextView.class);
        this.followView = followView;
        followView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeaderFollow();
            }
        });
        target.mHostCoin = Utils.findRequiredViewAsType(source, R.id.live_host_coin, "field 'mHostCoin'", TextView.class);
        // live_money has a click method but no field, so it is looked up as a plain View.
        View moneyView = Utils.findRequiredView(source, R.id.live_money, "method 'onLiveMoney'");
        this.moneyView = moneyView;
        moneyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLiveMoney();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mHostImage = null;
        target.mLiveClose = null;
        target.mHostName = null;
        target.mWatchCount = null;
        target.mHostIdentify = null;
        target.mHostFollow = null;
        target.mHostCoin = null;

        // Detaching the listeners drops the anonymous classes that hold target.
        this.avatarView.setOnClickListener(null);
        this.avatarView = null;
        this.closeView.setOnClickListener(null);
        this.closeView = null;
        this.followView.setOnClickListener(null);
        this.followView = null;
        this.moneyView.setOnClickListener(null);
        this.moneyView = null;

        this.target = null;
    }
}
