/*
 * Binds the fan-contribution activity's radio group, day button and three ranking lists from its
 * inflated layout, and clears them again on unbind. The constructor assigns each field from source
 * by view ID; unbind nulls the same fields and drops the target, so a second unbind throws.
 */
package com.lorveren.live.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorveren.live.R;
import com.lorveren.live.ui.rank.RankFansListView;

public class FansContributionActivity_ViewBinding<T extends FansContributionActivity> implements Unbinder {
    protected T target;

    @UiThread
    public FansContributionActivity_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType fails at bind time if the ID is absent or the view has another
        // type; the quoted field name is used in that failure message.
        target.mRgTimeRange = Utils.findRequiredViewAsType(source, R.id.rg_time_range, "field 'mRgTimeRange'", RadioGroup.class);
        target.mRbDay = Utils.findRequiredViewAsType(source, R.id.rb_day, "field 'mRbDay'", RadioButton.class);
        target.mRanklvDay = Utils.findRequiredViewAsType(source, R.id.ranklv_day, "field 'mRanklvDay'", RankFansListView.class);
        target.mRanklvWeek = Utils.findRequiredViewAsType(source, R.id.ranklv_week, "field 'mRanklvWeek'", RankFansListView.class);
        target.mRanklvMonth = Utils.findRequiredViewAsType(source, R.id.ranklv_month, "field 'mRanklvMonth'", RankFansListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null only at the end of the first unbind, which is why a repeated call
        // lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this the activity's view fields are null, which is what the null checks in
        // onFollowEvent guard against.
        target.mRgTimeRange = null;
        target.mRbDay = null;
        target.mRanklvDay = null;
        target.mRanklvWeek = null;
        target.mRanklvMonth = null;

        this.target = null;
    }
}
