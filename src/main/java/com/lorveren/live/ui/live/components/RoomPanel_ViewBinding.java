/*
 * Connects a RoomPanel to the views inside its layout. The constructor looks up each required
 * child by id, stores it in the panel's fields, and attaches debounced click listeners that
 * forward taps on the tool buttons, the chat bubble and the activity entry to the panel's handler
 * methods. Each clickable view is also kept in a private field here so that unbind can detach its
 * listener later. unbind is meant to run once, after the constructor; it nulls the panel's view
 * fields and removes the listeners, and a second call throws.
 */
package com.lorveren.live.ui.live.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorveren.live.R;
import com.lorveren.live.ui.live.components.views.EnterEffect;
import com.lorveren.live.ui.live.components.views.MarqueeText;

public class RoomPanel_ViewBinding<T extends RoomPanel> implements Unbinder {
  /**
   * The bound panel; unbind sets it to null at the end, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Private references to the ten clickable views. unbind nulls the panel's own fields first, so
   * these copies are what it uses afterwards to remove the listeners.
   */
  private View viewToolMessage;

  private View viewToolGift;

  private View viewToolSwitch;

  private View viewToolMusic;

  private View viewToolMore;

  private View viewToolFull;

  private View viewToolShare;

  private View viewToolClose;

  private View viewMessagePop;

  private View viewLiveActivity;

  /**
   * Runs on the UI thread. Every lookup is required: Utils.findRequiredView throws
   * IllegalStateException, naming the field or method from its description string, when the id is
   * missing from source. A layout that lacks any of these ids therefore fails here rather than
   * with a later NullPointerException.
   */
  @UiThread
  public RoomPanel_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view so that one reference goes to the target field, the private
    // field and setOnClickListener.
    View view;
    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.panel_header, "field 'mHeaderLayout'", HeaderLayout.class);
    target.mBarrageLayout = Utils.findRequiredViewAsType(source, R.id.panel_barrage, "field 'mBarrageLayout'", BarrageLayout.class);
    target.mPresentLayout = Utils.findRequiredViewAsType(source, R.id.panel_present, "field 'mPresentLayout'", PresentLayout.class);
    target.mComboLayout = Utils.findRequiredViewAsType(source, R.id.panel_combo, "field 'mComboLayout'", ComboLayout.class);
    target.mHeartLayout = Utils.findRequiredViewAsType(source, R.id.panel_heart, "field 'mHeartLayout'", HeartLayout.class);
    target.mMessageList = Utils.findRequiredViewAsType(source, R.id.panel_list, "field 'mMessageList'", ListView.class);
    target.mMarqueeText = Utils.findRequiredViewAsType(source, R.id.system_message, "field 'mMarqueeText'", MarqueeText.class);
    target.mSystemLayout = Utils.findRequiredView(source, R.id.panel_system, "field 'mSystemLayout'");
    target.mPanelTools = Utils.findRequiredView(source, R.id.panel_tools, "field 'mPanelTools'");
    // The tool buttons are plain View fields in the panel, so no cast is needed. Each listener
    // calls the matching no-argument handler on the captured target.
    view = Utils.findRequiredView(source, R.id.tool_message, "field 'mToolInput' and method 'onToolInput'");
    target.mToolInput = view;
    viewToolMessage = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until its re-enable
    // runs on the next main-loop pass, so a fast double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_gift, "field 'mToolGift' and method 'onToolGift'");
    target.mToolGift = view;
    viewToolGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolGift();
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_switch, "field 'mToolSwitch' and method 'onToolSwitch'");
    target.mToolSwitch = view;
    viewToolSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_music, "field 'mToolMusic' and method 'onToolMusic'");
    target.mToolMusic = view;
    viewToolMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_more, "field 'mToolMore' and method 'onToolMore'");
    target.mToolMore = view;
    viewToolMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_full, "field 'mToolFull' and method 'onToolFull'");
    target.mToolFull = view;
    viewToolFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolFull();
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_share, "field 'mToolShare' and method 'onToolShare'");
    target.mToolShare = view;
    viewToolShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_close, "field 'mToolClose' and method 'onToolClose'");
    target.mToolClose = view;
    viewToolClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolClose();
      }
    });
    // The chat bubble and the activity entry are found once as View for the listener and then cast
    // with Utils.castView, which throws IllegalStateException if the view is not the stated type.
    view = Utils.findRequiredView(source, R.id.message_pop, "field 'mChatBubble' and method 'onMessagePop'");
    target.mChatBubble = Utils.castView(view, R.id.message_pop, "field 'mChatBubble'", TextView.class);
    viewMessagePop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessagePop();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_activity, "field 'mActivityEnter' and method 'onLiveActivity'");
    target.mActivityEnter = Utils.castView(view, R.id.live_activity, "field 'mActivityEnter'", ImageView.class);
    viewLiveActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the tool buttons, onLiveActivity receives the clicked view itself.
        target.onLiveActivity(v);
      }
    });
    // The remaining views have no click handler and are bound by field only.
    target.mPanelLoad = Utils.findRequiredView(source, R.id.panel_load, "field 'mPanelLoad'");
    target.mLoadView = Utils.findRequiredViewAsType(source, R.id.load_gif, "field 'mLoadView'", ImageView.class);
    target.mLoadMsg = Utils.findRequiredViewAsType(source, R.id.load_content, "field 'mLoadMsg'", TextView.class);
    target.mEnterEffect = Utils.findRequiredViewAsType(source, R.id.enter_effect, "field 'mEnterEffect'", EnterEffect.class);
    target.mHBarrageView = Utils.findRequiredViewAsType(source, R.id.panel_barrage_h, "field 'mHBarrageView'", HBarrageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null, because the last step of the first call clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this block, any code in the panel that touches these views sees null instead of a
    // stale view.
    target.mHeaderLayout = null;
    target.mBarrageLayout = null;
    target.mPresentLayout = null;
    target.mComboLayout = null;
    target.mHeartLayout = null;
    target.mMessageList = null;
    target.mMarqueeText = null;
    target.mSystemLayout = null;
    target.mPanelTools = null;
    target.mToolInput = null;
    target.mToolGift = null;
    target.mToolSwitch = null;
    target.mToolMusic = null;
    target.mToolMore = null;
    target.mToolFull = null;
    target.mToolShare = null;
    target.mToolClose = null;
    target.mChatBubble = null;
    target.mActivityEnter = null;
    target.mPanelLoad = null;
    target.mLoadView = null;
    target.mLoadMsg = null;
    target.mEnterEffect = null;
    target.mHBarrageView = null;

    // Clearing each listener drops the anonymous listener that captured target, so these views no
    // longer keep the panel reachable through it.
    viewToolMessage.setOnClickListener(null);
    viewToolMessage = null;
    viewToolGift.setOnClickListener(null);
    viewToolGift = null;
    viewToolSwitch.setOnClickListener(null);
    viewToolSwitch = null;
    viewToolMusic.setOnClickListener(null);
    viewToolMusic = null;
    viewToolMore.setOnClickListener(null);
    viewToolMore = null;
    viewToolFull.setOnClickListener(null);
    viewToolFull = null;
    viewToolShare.setOnClickListener(null);
    viewToolShare = null;
    viewToolClose.setOnClickListener(null);
    viewToolClose = null;
    viewMessagePop.setOnClickListener(null);
    viewMessagePop = null;
    viewLiveActivity.setOnClickListener(null);
    viewLiveActivity = null;

    this.target = null;
  }
}
