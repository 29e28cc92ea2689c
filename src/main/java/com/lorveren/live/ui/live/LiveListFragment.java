/*
 * Shows one topic's live list in a pull-to-refresh RecyclerView and responds to
 * LiveListPresenter's callbacks. The topic comes from the "topic" argument and decides which
 * header data is loaded: banners for comprehensive, recommended users for follow, and the lives
 * for every topic. Scrolling and refreshing post LiveListRefreshEvent 2 while moving and 1 when
 * idle or refreshing. While a comprehensive or follow tab is visible, a message queued 30 seconds
 * ahead sends a guide click event.
 */
package com.lorveren.live.ui.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.LiveBannerInfo;
import com.lorveren.live.beans.LiveInfo;
import com.lorveren.live.beans.LiveSearchResult;
import com.lorveren.live.beans.LiveTopic;
import com.lorveren.live.beans.RecUser;
import com.lorveren.live.beans.event.LiveListRefreshEvent;
import com.lorveren.live.presenter.LiveListPresenter;
import com.lorveren.live.ui.live.adapters.LiveListAdapter;
import com.lorveren.live.utils.ClickEventIds;
import com.lorveren.live.utils.ListUtils;
import com.lorveren.live.view.LiveHomeView;
import com.lorveren.live.widget.PtrRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LiveListFragment extends LiveBaseFragment implements LiveHomeView {

    @BindView(R.id.rv_list)
    PtrRecyclerView mRvList;
    private LiveListAdapter adapter;
    private LiveTopic topic;

    @InjectModel
    LiveListPresenter presenter;
    /**
     * Created in onViewCreated. scheduleGuideTracking queues messages with what 1 on it, and
     * handleMessage sends msg.obj as the event id.
     */
    private Handler messageHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_live_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initList(view);
        loadData(true);

        messageHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String eventId = msg.obj.toString();
                ClickEventIds.sendEvent(getActivity(),eventId);
            }
        };
    }

    private void initList(View view) {
        // Keeps a horizontal drag from starting pull-to-refresh.
        mRvList.getPtrView().disableWhenHorizontalMove(true);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                // Caps the distance used to time a smooth scroll at 3000 pixels, so a scroll of dx
                // 9000 takes as long as one of 3000.
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected int calculateTimeForScrolling(int dx) {
                        final int MAX = 3000;
                        return super.calculateTimeForScrolling(dx > MAX ? MAX : dx);
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        mRvList.setLayoutManager(layoutManager);
        // Pull-to-refresh posts event 1 and reloads without the loading view.
        mRvList.setOnRefreshListener(() -> {
            EventBus.getDefault().post(new LiveListRefreshEvent(1));
            loadData(false);
        });
        // loadData and showEmpty call topic.getType() directly, so the "topic" argument must be
        // present.
        topic = (LiveTopic) getArguments().getSerializable("topic");
        // The tab named "预告" gets its own empty text and image. Appending "" turns a null name
        // into "null" instead of throwing.
        if (topic != null && "预告".equals(topic.getName()+"")){
            mRvList.setEmptyViewResource("还没有预告哦！", R.drawable.pic_kongbai_2);
        } else {
            mRvList.setEmptyViewResource("暂无数据", R.drawable.pic_kongbai_1);
        }
        adapter = new LiveListAdapter(getActivity(), topic, mRvList);
        mRvList.setAdapter(adapter);
        mRvList.getRefreshView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any non-idle scroll state posts 2; returning to idle posts 1.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    EventBus.getDefault().post(new LiveListRefreshEvent(2));
                } else {
                    EventBus.getDefault().post(new LiveListRefreshEvent(1));
                }
            }
        });
    }

    /**
     * Header data is requested alongside the lives only for comprehensive (banners) and follow
     * (recommended users, page 1); other types load only lives.
     */
    void loadData(boolean showLoading) {
        if (topic.getType().equals("comprehensive")) {
            presenter.loadBanners();
        } else if (topic.getType().equals("follow")) {
            presenter.loadRecUsers(1);
        }
        requestList(showLoading);
    }

    /**
     * Skipped while the adapter has no lives; otherwise it reloads without the loading view.
     */
    @Override
    public void refreshOnTimer() {
        Log.i("DDD", "timerRefresh");
        if (ListUtils.isEmpty(adapter.getLives())) {
            return;
        }
        presenter.loadTopicLives(false, topic);
    }

    @Override
    public void refreshFromTop() {
        Log.i("DDD", "toTop refresh");
        mRvList.getRefreshView().smoothScrollToPosition(0);
        mRvList.autoRefresh();
    }

    private void requestList(boolean showLoading) {
        presenter.loadTopicLives(showLoading, topic);
    }

    @Override
    public void showLoading() {
        mRvList.showLoadingView();
    }

    @Override
    public void finishLoading() {
        mRvList.refreshComplete();
        mRvList.showContentView();
    }

    /**
     * Banners alone are enough to show the content view; a null or empty list leaves the current
     * view as it is.
     */
    @Override
    public void showBanners(ArrayList<LiveBannerInfo> banners) {
        if (banners != null) {
            adapter.setBanners(banners);
            if (banners.size() > 0) {
                mRvList.showContentView();
            }
        }
    }

    @Override
    public void showRecUsers(ArrayList<RecUser> recUsers) {
        if (recUsers != null) {
            adapter.setRecUsers(recUsers);
            if (recUsers.size() > 0) {
                mRvList.showContentView();
            }
        }
    }

    @Override
    public void showLiveList(ArrayList<LiveInfo> lives) {
        // Passes the new lives to the adapter with true, then ends the refresh and shows the
        // content view even when lives is empty.
        adapter.updateLives(true, lives);
        finishLoading();
    }

    @Override
    public void showSearchResults(ArrayList<LiveSearchResult> beans, boolean clear) {

    }

    @Override
    public void showEmpty() {

        // When lives are empty but the header has data, an empty live list is pushed instead of
        // showing the error view. Other topic types check only the lives.
        if (topic.getType().equals("comprehensive")) {
            // Example: no lives and no banners shows the empty view; no lives but two banners
            // passes an empty list to the adapter instead.
            if (ListUtils.isEmpty(adapter.getLives()) && ListUtils.isEmpty(adapter.getBanners())) {
                mRvList.showEmptyView();
            } else if (ListUtils.isEmpty(adapter.getLives()) && !ListUtils.isEmpty(adapter
                    .getBanners())) {
                adapter.updateLives(true, new ArrayList<LiveInfo>());
            }
        } else if (topic.getType().equals("follow")) {
            if (ListUtils.isEmpty(adapter.getLives()) && ListUtils.isEmpty(adapter.getRecUsers())) {
                mRvList.showEmptyView();
            } else if (ListUtils.isEmpty(adapter.getLives()) && !ListUtils.isEmpty(adapter
                    .getRecUsers())) {
                adapter.updateLives(true, new ArrayList<LiveInfo>());
            }
        } else {
            if (ListUtils.isEmpty(adapter.getLives())) {
                mRvList.showEmptyView();
            }
        }

    }


    @Override
    public void updateFollowState(String id, boolean isAttention) {

    }

    @Override
    public void onDestroyView() {
        if (messageHandler != null) {
            messageHandler.removeMessages(1);
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        scheduleGuideTracking(getUserVisibleHint());
        if (getUserVisibleHint()) {
            loadIfEmpty();
        }
    }

    private void loadIfEmpty() {
        // topic is null until initList runs, so this check also keeps the method from touching
        // adapter before it exists.
        if (topic != null && adapter.getItemCount() == 0) {
            loadData(true);
        }
    }

    private void scheduleGuideTracking(boolean visible){
        if(topic!=null){
            String eventName = null;
            String currentTabName = topic.getType();
            if(currentTabName.equals("comprehensive")){
                eventName = "main_guide_newest_classify_button_click_id";
            }else if(currentTabName.equals("follow")){
                //关注频道
                eventName = "main_guide_newest_follow_classify_button_click_id";
            }

            if(eventName!=null){
                // Becoming visible queues what 1 with a 30,000 ms delay; hiding removes every
                // queued what 1, so hiding the tab within 30 seconds stops the event.
                if(visible){
                    Message message = Message.obtain(messageHandler,1,eventName);
                    messageHandler.sendMessageDelayed(message,30*1000);
                }else {
                    messageHandler.removeMessages(1);
                }
            }
        }
    }
}
