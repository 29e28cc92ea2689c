/*
 * Binds SettingsActivity's annotated fields to views in a source view and routes six row clicks to
 * SettingsActivity.onClick. The constructor assigns all nine fields. The six clickable rows are
 * also kept in private fields with a debouncing click listener that calls target.onClick. unbind
 * reverses this by nulling every target field, detaching each stored listener and clearing target.
 * A second unbind fails because target is then null.
 */
package com.lorveren.live.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorveren.live.R;
import com.lorveren.live.widget.ArrowTextView;
import com.lorveren.live.widget.MyToggleButton;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Click-bound views kept only so unbind can remove their listeners; views without a click
   * binding have no entry here.
   */
  private View viewChangeInfo;
  private View viewOffPush;
  private View viewAbout;
  private View viewChangePassword;
  private View viewBlackList;
  private View viewClearCache;

  @UiThread
  public SettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field if the id is missing from source; the description
    // string feeds that message.
    target.mNoDisturbingOff = Utils.findRequiredViewAsType(source, R.id.no_disturbing_off, "field 'mNoDisturbingOff'", MyToggleButton.class);
    target.mBtnLoginOut = Utils.findRequiredViewAsType(source, R.id.btn_login_out, "field 'mBtnLoginOut'", TextView.class);
    // The view is found first and cast separately because the same instance is also stored for
    // listener removal and given a click listener.
    view = Utils.findRequiredView(source, R.id.change_personal_information, "field 'mChangeInfo' and method 'onClick'");
    target.mChangeInfo = Utils.castView(view, R.id.change_personal_information, "field 'mChangeInfo'", ArrowTextView.class);
    viewChangeInfo = view;
    // ButterKnife's DebouncingOnClickListener drops extra clicks that arrive before the first one
    // is handled, then forwards the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_push_notification_off, "field 'mOffPush' and method 'onClick'");
    target.mOffPush = Utils.castView(view, R.id.live_push_notification_off, "field 'mOffPush'", ArrowTextView.class);
    viewOffPush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_qblive, "field 'mAbout' and method 'onClick'");
    target.mAbout = Utils.castView(view, R.id.about_qblive, "field 'mAbout'", ArrowTextView.class);
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password, "field 'mChangePassword' and method 'onClick'");
    target.mChangePassword = Utils.castView(view, R.id.change_password, "field 'mChangePassword'", ArrowTextView.class);
    viewChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.blacklist, "field 'mBlackList' and method 'onClick'");
    target.mBlackList = Utils.castView(view, R.id.blacklist, "field 'mBlackList'", ArrowTextView.class);
    viewBlackList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bound as a field only; the cache label has no click binding, so no view field stores it.
    target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'mLlClearCache' and method 'onClick'");
    target.mLlClearCache = Utils.castView(view, R.id.ll_clear_cache, "field 'mLlClearCache'", LinearLayout.class);
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, rather than silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNoDisturbingOff = null;
    target.mBtnLoginOut = null;
    target.mChangeInfo = null;
    target.mOffPush = null;
    target.mAbout = null;
    target.mChangePassword = null;
    target.mBlackList = null;
    target.mTvCache = null;
    target.mLlClearCache = null;

    // Listeners are cleared through the stored views, not the target's fields, which were nulled
    // just above.
    viewChangeInfo.setOnClickListener(null);
    viewChangeInfo = null;
    viewOffPush.setOnClickListener(null);
    viewOffPush = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
    viewBlackList.setOnClickListener(null);
    viewBlackList = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;

    // Clearing target last is what makes the null check at the start reject a repeated unbind.
    this.target = null;
  }
}
