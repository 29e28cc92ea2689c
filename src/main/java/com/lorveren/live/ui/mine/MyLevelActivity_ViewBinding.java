/*
 * ButterKnife binding for the level activity. The constructor assigns its eight views from the
 * content view, and unbind() nulls them once the screen no longer needs them. Each lookup throws
 * if its id is absent or the view has a different type. That makes the activity layout and its
 * field types a contract that must change together.
 */
package com.lorveren.live.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;
import com.lorveren.live.widget.LevelView;

public class MyLevelActivity_ViewBinding<T extends MyLevelActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyLevelActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookups run in field order, but none depends on another, so the order carries no
    // meaning.
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.user_image_view, "field 'userImageView'", ImageView.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'userLevel'", LevelView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvExperience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'tvExperience'", TextView.class);
    target.pbExperience = Utils.findRequiredViewAsType(source, R.id.pb_experience, "field 'pbExperience'", ProgressBar.class);
    target.rclWay = Utils.findRequiredViewAsType(source, R.id.rcl_way, "field 'rclWay'", RecyclerView.class);
    target.tvCurrentExperience = Utils.findRequiredViewAsType(source, R.id.tv_current_experience, "field 'tvCurrentExperience'", TextView.class);
    target.tvAllExperience = Utils.findRequiredViewAsType(source, R.id.tv_all_experience, "field 'tvAllExperience'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Calling unbind() twice fails here, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userImageView = null;
    target.userLevel = null;
    target.tvNickName = null;
    target.tvExperience = null;
    target.pbExperience = null;
    target.rclWay = null;
    target.tvCurrentExperience = null;
    target.tvAllExperience = null;

    // Dropping the target reference means this binder no longer holds the activity.
    this.target = null;
  }
}
