/*
 * Binds RoomFinish's avatar, gender, four recommendation images, name, follow button, message and
 * level views by id, checking each against its declared type. Seven of the views also get a
 * debouncing click listener that calls the matching handler on the target. Each clickable view is
 * kept in a private field. unbind nulls the target's view fields, detaches those listeners and
 * drops the target, so it can run only once.
 */
package com.lorveren.live.ui.live.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorveren.live.R;
import com.lorveren.live.widget.LevelView;

public class RoomFinish_ViewBinding<T extends RoomFinish> implements Unbinder {
  protected T target;

  /**
   * These references survive the nulling of target fields so unbind can remove each listener;
   * room_back has no target field, so backView is its only handle.
   */
  private View avatarView;
  private View recommend1View;
  private View recommend2View;
  private View recommend3View;
  private View recommend4View;
  private View followedView;
  private View backView;

  @UiThread
  public RoomFinish_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'mUserImage' and method 'onUserAvatar'");
    // Views that are both a field and a click source are found once as View, then cast to the
    // field's type, failing if the layout holds a different class.
    target.mUserImage = Utils.castView(view, R.id.user_avatar, "field 'mUserImage'", ImageView.class);
    avatarView = view;
    // The listener calls target.onUserAvatar, which applies its own ClickThrottle check and null
    // check on the user before opening a profile.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAvatar();
      }
    });
    // The gender, name, message and level views have no click method, so they are looked up and
    // typed in one step with no listener stored.
    target.mUserGender = Utils.findRequiredViewAsType(source, R.id.user_gender, "field 'mUserGender'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.recommend_user_1, "field 'mUserRecommend1' and method 'onRecommend1'");
    target.mUserRecommend1 = Utils.castView(view, R.id.recommend_user_1, "field 'mUserRecommend1'", ImageView.class);
    recommend1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecommend1();
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend_user_2, "field 'mUserRecommend2' and method 'onRecommend2'");
    target.mUserRecommend2 = Utils.castView(view, R.id.recommend_user_2, "field 'mUserRecommend2'", ImageView.class);
    recommend2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecommend2();
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend_user_3, "field 'mUserRecommend3' and method 'onRecommend3'");
    target.mUserRecommend3 = Utils.castView(view, R.id.recommend_user_3, "field 'mUserRecommend3'", ImageView.class);
    recommend3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecommend3();
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend_user_4, "field 'mUserRecommend4' and method 'onRecommend4'");
    target.mUserRecommend4 = Utils.castView(view, R.id.recommend_user_4, "field 'mUserRecommend4'", ImageView.class);
    recommend4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecommend4();
      }
    });
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_followed, "field 'mUserFollowed' and method 'onUserFollowed'");
    target.mUserFollowed = Utils.castView(view, R.id.user_followed, "field 'mUserFollowed'", TextView.class);
    followedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserFollowed();
      }
    });
    target.mFinishMessage = Utils.findRequiredViewAsType(source, R.id.finish_message, "field 'mFinishMessage'", TextView.class);
    target.mUserLevel = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'mUserLevel'", LevelView.class);
    // Only the method is bound for room_back; the description string names just onRoomFinish
    // because the component keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.room_back, "method 'onRoomFinish'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRoomFinish();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throws when called twice, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserImage = null;
    target.mUserGender = null;
    target.mUserRecommend1 = null;
    target.mUserRecommend2 = null;
    target.mUserRecommend3 = null;
    target.mUserRecommend4 = null;
    target.mUserName = null;
    target.mUserFollowed = null;
    target.mFinishMessage = null;
    target.mUserLevel = null;

    // Every listener attached in the constructor is detached here, so the views stop holding the
    // anonymous classes that reference the target.
    avatarView.setOnClickListener(null);
    avatarView = null;
    recommend1View.setOnClickListener(null);
    recommend1View = null;
    recommend2View.setOnClickListener(null);
    recommend2View = null;
    recommend3View.setOnClickListener(null);
    recommend3View = null;
    recommend4View.setOnClickListener(null);
    recommend4View = null;
    followedView.setOnClickListener(null);
    followedView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
