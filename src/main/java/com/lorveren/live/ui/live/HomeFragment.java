/*
 * Shows live-list categories as ViewPager tabs and refreshes the current tab on a timer. Topics
 * come from LiveListKeeper's cache or, when that is empty, from HomePresenter, which answers
 * through showLiveTopics or showLoadError; either way the list is saved as JSON in the config
 * preferences and turned into tabs. While the fragment is visible it is registered on the event
 * bus and a main-looper Handler posts message 110 every 120 s to call refreshOnTimer on the
 * current tab. Hiding or stopping unregisters and removes the message; LiveListRefreshEvent and
 * tab reselection restart or stop the same timer.
 */
package com.lorveren.live.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.LiveTopic;
import com.lorveren.live.beans.event.LiveListRefreshEvent;
import com.lorveren.live.presenter.HomePresenter;
import com.lorveren.live.ui.base.fragment.RxBaseFragment;
import com.lorveren.live.ui.live.adapters.LiveTabAdapter;
import com.lorveren.live.utils.ClickEventIds;
import com.lorveren.live.utils.EventBusHelper;
import com.lorveren.live.utils.ListUtils;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.view.LiveTopicView;
import com.lorveren.live.widget.CommonTabPageIndicator;
import com.lorveren.live.widget.LoadViewHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//每120s自动刷新当前Tab的数据

public class HomeFragment extends RxBaseFragment implements LiveTopicView {
    /**
     * One timer period: startRefreshTimer delays message 110 by this amount and handleMessage
     * reposts it with the same delay.
     */
    private static final long REFRESH_INTERVAL = 120000; //自动刷新间隔 120s

    @BindView(R.id.tab_layout)
    CommonTabPageIndicator mTabLayout;
    @BindView(R.id.vp_live)
    ViewPager mViewPager;
    @BindView(R.id.btn_reload)
    Button mBtnReload;

    @InjectModel
    HomePresenter presenter;
    LiveTabAdapter tabAdapter; //tab的Adapter

    /**
     * Set by start, stop and hidden changes alike; the latest of these callbacks decides whether
     * the bus registration and timer are on.
     */
    private boolean visible;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_home;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    //展示内容的TAB  ViewPager和Tab 在Fragment中的应用.
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout.setTabTextBackground(R.drawable.home_frag_tab_bg_selector);//tab的选中背景
        mTabLayout.setTabTextColor(ContextCompat.getColorStateList(getActivity(), R.color.home_frag_tab_text_color_selector));//设置选中文字颜色
        mTabLayout.setShowPartlingLine(false);

        // A cached list skips the network load entirely.
        ArrayList<LiveTopic> topics = LiveListKeeper.getInstance().getCachedTopics(); //获取缓存的直播分类
        if (ListUtils.isEmpty(topics)) {
            presenter.loadTopics(this.bindLifecycle());  //获取Tab数据, Tab的数据
        } else {
            saveAndShowTopics(topics);
        }
    }

    //隐藏根据状态更新刷新的定时器. 通过隐藏状态来切换状态更新UI
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visible = !hidden;
        updateRefreshTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        visible = false;
        updateRefreshTimer();
    }

    @Override
    public void onStart() {
        super.onStart();
        visible = true;
        updateRefreshTimer();
    }

    private void updateRefreshTimer() {
        // Registration and timer follow visible together, so bus events can only start or stop the
        // timer while the fragment is shown.
        if (visible) {
            EventBusHelper.register(this);
            startRefreshTimer();
        } else {
            EventBusHelper.unregister(this);
            stopRefreshTimer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefreshEvent(LiveListRefreshEvent event) {
        // Type 1 restarts the full 120 s wait, type 2 cancels it; any other type is ignored.
        if (event.type == 1) {
            startRefreshTimer();
        } else if (event.type == 2) {
            stopRefreshTimer();
        }
    }

    public void stopRefreshTimer() {
        // Drops any pending tick; 110 is the only message this Handler uses.
        refreshHandler.removeMessages(110);
    }

    public void startRefreshTimer() {
        // Removing first keeps at most one tick pending, so repeated starts reset the wait instead
        // of stacking refreshes.
        stopRefreshTimer();
        refreshHandler.sendEmptyMessageDelayed(110, REFRESH_INTERVAL);
    }

    private void setupTabs(ArrayList<LiveTopic> topics) {
        // An empty list leaves tabAdapter unset, so a timer tick finds no adapter and stops
        // rescheduling.
        if (topics.size() == 0) {
            SnackbarHelper.getInstance().showError(getActivity(), "直播分类获取失败");
        } else {  //分类的Tab数
            // Keeps every tab page alive: 5 topics give a limit of 5, and a single topic still
            // gets 1.
            mViewPager.setOffscreenPageLimit(topics.size() > 1 ? topics.size() : 1);
            tabAdapter = new LiveTabAdapter(getActivity(), getChildFragmentManager(), topics);
            mViewPager.setAdapter(tabAdapter);
            mTabLayout.setViewPager(mViewPager); //视图的TAB和View联动
            mTabLayout.setOnTabReselectedListener(HomeTabListener.wrap(this));
        }
    }

    //重复点击当前Tab时的回调
    static void onTabReselected(HomeFragment fragment, int position) {
        // Reselecting a tab scrolls it to the top and refreshes it, and restarts the 120 s wait here.
        fragment.tabAdapter.getCurrentFragment().refreshFromTop();
        fragment.startRefreshTimer();
    }

    @OnClick(R.id.iv_search)
    public void search() {
        ClickEventIds.sendEvent(getActivity(), "main_search_button_click_id");
        startActivity(new Intent(getActivity(), LiveSearchActivity.class));
    }

    @OnClick(R.id.btn_reload)
    public void reload() {
        // The reload button is hidden before retrying and shown again by showLoadError if the load
        // fails.
        mBtnReload.setVisibility(View.GONE);
        presenter.loadTopics(this.bindLifecycle());
    }

    @Override
    public void showLoading() {
        LoadViewHelper.show();
    }

    @Override
    public void hideLoading() {
        LoadViewHelper.dismiss();
    }

    @Override
    public void showLiveTopics(ArrayList<LiveTopic> topics) {
        saveAndShowTopics(topics);
    }

    private void saveAndShowTopics(ArrayList<LiveTopic> topics) {
        mBtnReload.setVisibility(View.GONE);
        // Written on every load, including cache hits, as a JSON array under the topics key.
        getActivity().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("topics", new Gson().toJson(topics)).apply();
        setupTabs(topics);
    }

    @Override
    public void showLoadError() {
        mBtnReload.setVisibility(View.VISIBLE);
        SnackbarHelper.getInstance().showError(getActivity(), "直播分类加载失败");
    }
    // 定时刷新的
    private Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With no adapter or current page the tick ends without reposting, so the timer stays
            // off until startRefreshTimer runs again.
            if (tabAdapter != null && tabAdapter.getCurrentFragment() != null) {
                tabAdapter.getCurrentFragment().refreshOnTimer();
                refreshHandler.sendEmptyMessageDelayed(110, REFRESH_INTERVAL);
            }
        }
    };

    /**
     * Does nothing before the tabs exist or while no page is current.
     */
    public void refreshCurrentTab() {
        if (tabAdapter!=null && tabAdapter.getCurrentFragment()!=null) {
            tabAdapter.getCurrentFragment().refreshFromTop();
        }
    }

}
