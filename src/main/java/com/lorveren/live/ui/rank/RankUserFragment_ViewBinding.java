/*
 * Binds RankUserFragment's radio group, day button and three RankListView fields from the inflated
 * view by id. findRequiredViewAsType fails if any required view is missing or has another type,
 * and unbind nulls every field it set.
 */
package com.lorveren.live.ui.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import com.lorveren.live.R;

public class RankUserFragment_ViewBinding<T extends RankUserFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RankUserFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRgTimeRange = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rg_time_range, "field 'mRgTimeRange'", RadioGroup.class);
    target.mRbDay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rb_day, "field 'mRbDay'", RadioButton.class);
    target.mRanklvDay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ranklv_day, "field 'mRanklvDay'", RankListView.class);
    target.mRanklvWeek = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ranklv_week, "field 'mRanklvWeek'", RankListView.class);
    target.mRanklvMonth = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ranklv_month, "field 'mRanklvMonth'", RankListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call clears target at its end; after unbind the
    // fragment's bound fields are null, so code using them must not run afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRgTimeRange = null;
    target.mRbDay = null;
    target.mRanklvDay = null;
    target.mRanklvWeek = null;
    target.mRanklvMonth = null;

    this.target = null;
  }
}
