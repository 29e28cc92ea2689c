/*
 * Connects a RoomPublish to its layout. The constructor finds each required view, fills the
 * panel's fields, and attaches debounced click listeners that call the panel's tap handlers;
 * unbind reverses all of this. Four clickable views, the location icon and the three share boxes,
 * are both stored in the panel and wired to a handler. Five others are wired to a handler only and
 * are not referenced by the panel. A private copy of every clickable view lets unbind remove
 * listeners after the panel's fields are nulled, and a second unbind throws.
 */
package com.lorveren.live.ui.live.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorveren.live.R;

public class RoomPublish_ViewBinding<T extends RoomPublish> implements Unbinder {
  protected T target;

  /**
   * Private references to the nine clickable views. The five views without a field in the panel
   * are reachable only through these.
   */
  private View viewPublishPanel;

  private View viewLocationIcon;

  private View viewPublishCamera;

  private View viewImageTake;

  private View viewPublishClose;

  private View viewSharePyq;

  private View viewShareQq;

  private View viewShareWechat;

  private View viewPublishBegin;

  /**
   * Runs on the UI thread. A missing id makes Utils.findRequiredView throw IllegalStateException,
   * and a view of the wrong type makes the cast helpers throw, so layout mismatches surface at
   * bind time.
   */
  @UiThread
  public RoomPublish_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCoverChange = Utils.findRequiredView(source, R.id.publish_cover_change, "field 'mCoverChange'");
    target.mPublishImage = Utils.findRequiredViewAsType(source, R.id.publish_cover, "field 'mPublishImage'", ImageView.class);
    // The location icon needs both a typed field and a listener, so it is looked up once as View
    // and then cast.
    view = Utils.findRequiredView(source, R.id.location_icon, "field 'mLocationIcon' and method 'onLocationIcon'");
    target.mLocationIcon = Utils.castView(view, R.id.location_icon, "field 'mLocationIcon'", ImageView.class);
    viewLocationIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLocationIcon();
      }
    });
    target.mLocationCity = Utils.findRequiredViewAsType(source, R.id.location_city, "field 'mLocationCity'", TextView.class);
    target.mPublishTitle = Utils.findRequiredViewAsType(source, R.id.publish_title, "field 'mPublishTitle'", TextView.class);
    // The share checkboxes keep their built-in check toggle. setOnClickListener replaces any
    // earlier click listener with one that calls the handler that unchecks the other boxes.
    view = Utils.findRequiredView(source, R.id.publish_share_pyq, "field 'mSharePYQ' and method 'onSharePYQ'");
    target.mSharePYQ = Utils.castView(view, R.id.publish_share_pyq, "field 'mSharePYQ'", CheckBox.class);
    viewSharePyq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSharePYQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_share_qq, "field 'mShareQQ' and method 'onShareQQ'");
    target.mShareQQ = Utils.castView(view, R.id.publish_share_qq, "field 'mShareQQ'", CheckBox.class);
    viewShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_share_wechat, "field 'mShareWeChat' and method 'onShareWeChat'");
    target.mShareWeChat = Utils.castView(view, R.id.publish_share_wechat, "field 'mShareWeChat'", CheckBox.class);
    viewShareWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareWeChat();
      }
    });
    // These five views are looked up only to receive a click listener, so the description string
    // names just the handler.
    view = Utils.findRequiredView(source, R.id.publish_panel, "method 'onPublishPanel'");
    viewPublishPanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPublishPanel();
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_camera, "method 'onPublishCamera'");
    viewPublishCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPublishCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_close, "method 'onPublishClose'");
    viewPublishClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPublishClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_image_take, "method 'onImageTake'");
    viewImageTake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageTake();
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_begin, "method 'onPublishBegin'");
    viewPublishBegin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPublishBegin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind has finished, so this check turns a double
    // release into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once mLocationCity is null, RoomPublishLocationListener's null check skips any location
    // result that arrives later.
    target.mCoverChange = null;
    target.mPublishImage = null;
    target.mLocationIcon = null;
    target.mLocationCity = null;
    target.mPublishTitle = null;
    target.mSharePYQ = null;
    target.mShareQQ = null;
    target.mShareWeChat = null;

    // Detaching each listener drops the anonymous listener that captured target, so these views no
    // longer hold the panel through it.
    viewLocationIcon.setOnClickListener(null);
    viewLocationIcon = null;
    viewSharePyq.setOnClickListener(null);
    viewSharePyq = null;
    viewShareQq.setOnClickListener(null);
    viewShareQq = null;
    viewShareWechat.setOnClickListener(null);
    viewShareWechat = null;
    viewPublishPanel.setOnClickListener(null);
    viewPublishPanel = null;
    viewPublishCamera.setOnClickListener(null);
    viewPublishCamera = null;
    viewPublishClose.setOnClickListener(null);
    viewPublishClose = null;
    viewImageTake.setOnClickListener(null);
    viewImageTake = null;
    viewPublishBegin.setOnClickListener(null);
    viewPublishBegin = null;

    this.target = null;
  }
}
