/*
 * Shows one ranking title as day, week and month lists stacked in one layout, with a RadioGroup
 * choosing which one is visible. setupViews reads the title from the "rank" argument, gives each
 * RankListView its range, then checks the day button, which goes through onCheckedChanged to show
 * the day list and hide the others. refreshLists starts a pull-to-refresh on all three lists at
 * once.
 */
package com.lorveren.live.ui.rank;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.lorveren.live.R;
import com.lorveren.live.beans.response.LiveRankTitle;
import com.lorveren.live.ui.base.fragment.RxBaseFragment;

public class RankUserFragment extends RxBaseFragment implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.rg_time_range)
    RadioGroup mRgTimeRange;
    @BindView(R.id.rb_day)
    RadioButton mRbDay;
    @BindView(R.id.ranklv_day)
    RankListView mRanklvDay;
    @BindView(R.id.ranklv_week)
    RankListView mRanklvWeek;
    @BindView(R.id.ranklv_month)
    RankListView mRanklvMonth;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_rank_user;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        // The arguments must hold a serializable LiveRankTitle under "rank"; setupViews depends on
        // it.
        LiveRankTitle liveRankTitle = (LiveRankTitle) getArguments().getSerializable("rank");
        mRanklvDay.setRankAndTimeRange(liveRankTitle, "day");
        mRanklvWeek.setRankAndTimeRange(liveRankTitle, "week");
        mRanklvMonth.setRankAndTimeRange(liveRankTitle, "month");
        // The listener is set before the day button is checked, so that first check goes through
        // onCheckedChanged and show.
        mRgTimeRange.setOnCheckedChangeListener(this);
        mRbDay.setChecked(true);
        // Week and month load now while hidden, so a later show skips its own load once their rows
        // have arrived.
        mRanklvWeek.loadData();
        mRanklvMonth.loadData();
    }

    public void refreshLists() {
        mRanklvDay.getRvList().autoRefresh();
        mRanklvWeek.getRvList().autoRefresh();
        mRanklvMonth.getRvList().autoRefresh();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_day:
                mRanklvDay.show();
                mRanklvWeek.hide();
                mRanklvMonth.hide();
                break;
            case R.id.rb_week:
                mRanklvDay.hide();
                mRanklvWeek.show();
                mRanklvMonth.hide();
                break;
            case R.id.rb_month:
                mRanklvDay.hide();
                mRanklvWeek.hide();
                mRanklvMonth.show();
                break;
        }
    }
}
