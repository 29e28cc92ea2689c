/*
 * Hosts a fan-contribution ranking screen with day, week and month lists, of which only the one
 * chosen in a radio group is visible. The host ID and live-room flag arrive as Intent extras
 * written by start, and initView passes them to all three RankFansListView instances.
 * onCheckedChanged shows the selected list, hides the other two and reports a click event. Follow
 * events posted on EventBus are forwarded to every list so follow state stays consistent across
 * tabs, and the subscription lasts from onCreate to onDestroy.
 */
package com.lorveren.live.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;
import com.lorveren.live.beans.event.RankFansFollowEvent;
import com.lorveren.live.beans.response.UserInfo;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.ui.rank.RankFansListView;
import com.lorveren.live.utils.ClickEventIds;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FansContributionActivity extends RxBaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.rg_time_range)
    RadioGroup mRgTimeRange;
    @BindView(R.id.rb_day)
    RadioButton mRbDay;
    @BindView(R.id.ranklv_day)
    RankFansListView mRanklvDay;
    @BindView(R.id.ranklv_week)
    RankFansListView mRanklvWeek;
    @BindView(R.id.ranklv_month)
    RankFansListView mRanklvMonth;
    private String hostId;//排行榜所属人的ID

    @Override
    public String getPageTitle() {
        return "粉丝贡献榜";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans_contribution;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Registration comes after initView, so no follow event can reach the lists before they
        // have their host info.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops follow events from reaching views that are
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(RankFansFollowEvent event) {
        if (mRanklvDay != null) {
            mRanklvDay.applyFollowState(event.userid, event.isFollow);
        }
        if (mRanklvWeek != null) {
            mRanklvWeek.applyFollowState(event.userid, event.isFollow);
        }
        if (mRanklvMonth != null) {
            mRanklvMonth.applyFollowState(event.userid, event.isFollow);
        }
    }

    /**
     * The analytics event depends on whether id equals the signed-in user's ID: the user's own
     * ranking reports one event, anyone else's or a signed-out session reports the other. The
     * extra keys "hostId" and "isLive" must match the ones initView reads.
     */
    public static void start(Context context, String id, boolean isLiveRoom) {
        UserInfo userInfo = QBAppLike.getInstance().getUserInfo();
        if (userInfo != null && userInfo.getHyipUserId().equals(id)) {
            ClickEventIds.sendEvent(context, "I_fans_ranking_button_click_id");
        } else {
            ClickEventIds.sendEvent(context, "person_ta_live_button_click_id");
        }
        Intent intent = new Intent(context, FansContributionActivity.class);
        intent.putExtra("hostId", id);
        intent.putExtra("isLive", isLiveRoom);
        context.startActivity(intent);
    }

    private void initView() {
        // A missing "isLive" extra falls back to false.
        boolean isLiveRoom = getIntent().getBooleanExtra("isLive", false);
        hostId = getIntent().getStringExtra("hostId");
        // Each list gets the same host and live flag and differs only in its period key ("day",
        // "week" or "month").
        mRanklvDay.setInfo(hostId, isLiveRoom, "day");
        mRanklvWeek.setInfo(hostId, isLiveRoom, "week");
        mRanklvMonth.setInfo(hostId, isLiveRoom, "month");
        // The listener is attached before the day button is checked, so that check goes through
        // onCheckedChanged and picks which list is visible.
        mRgTimeRange.setOnCheckedChangeListener(this);
        mRbDay.setChecked(true);
        // Week and month are loaded here before their tabs are opened.
        mRanklvWeek.loadData();
        mRanklvMonth.loadData();
    }

    // The first check comes from initView and is not reported as a click
    private boolean initialized;

    /**
     * Whichever case runs first only sets initialized and sends no event; later selections report
     * "I_" events when hostId is the signed-in user and "person_" events otherwise. The show and
     * hide calls run in both paths. An ID not handled by the switch changes nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        UserInfo userInfo = QBAppLike.getInstance().getUserInfo();
        switch (checkedId) {
            case R.id.rb_day:
                if (!initialized) {
                    initialized = true;
                } else {
                    if (userInfo != null && userInfo.getHyipUserId().equals(hostId)) {
                        ClickEventIds.sendEvent(this, "I_fans_day_ranking_button_click_id");
                    } else {
                        ClickEventIds.sendEvent(this, "person_fans_day_ranking_button_click_id");
                    }
                }
                mRanklvDay.show();
                mRanklvWeek.hide();
                mRanklvMonth.hide();
                break;
            case R.id.rb_week:
                if (!initialized) {
                    initialized = true;
                } else {
                    if (userInfo != null && userInfo.getHyipUserId().equals(hostId)) {
                        ClickEventIds.sendEvent(this, "I_fans_week_ranking_button_click_id");
                    } else {
                        ClickEventIds.sendEvent(this, "person_fans_week_ranking_button_click_id");
                    }
                }
                mRanklvDay.hide();
                mRanklvWeek.show();
                mRanklvMonth.hide();
                break;
            case R.id.rb_month:
                if (!initialized) {
                    initialized = true;
                } else {
                    if (userInfo != null && userInfo.getHyipUserId().equals(hostId)) {
                        ClickEventIds.sendEvent(this, "I_fans_month_ranking_button_click_id");
                    } else {
                        ClickEventIds.sendEvent(this, "person_fans_month_ranking_button_click_id");
                    }
                }
                mRanklvDay.hide();
                mRanklvWeek.hide();
                mRanklvMonth.show();
                break;
        }
    }
}
