/*
 * Lists recommended music fetched through LiveMusicPresenter in a pull-to-refresh list with
 * load-more turned off. The first setup and each pull-to-refresh both call loadMusic. The
 * presenter answers through showLoading, showMusicList, showEmpty and hideLoading. From
 * onViewCreated until onDestroy, download events from the event bus go to the adapter, and each
 * one also re-checks the empty view.
 */
package com.lorveren.live.ui.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.response.LiveMusic;
import com.lorveren.live.beans.response.LiveMusicResponse;
import com.lorveren.live.presenter.LiveMusicPresenter;
import com.lorveren.live.ui.base.fragment.RxBaseFragment;
import com.lorveren.live.ui.live.adapters.LiveMusicAdapter;
import com.lorveren.live.ui.live.download.LiveMusicDownloadEvent;
import com.lorveren.live.utils.EventBusHelper;
import com.lorveren.live.view.MusicView;
import com.lorveren.live.widget.PtrRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRecMusicFragment extends RxBaseFragment implements MusicView {
    private PtrRecyclerView musicList;
    /**
     * Backing list given to the adapter at creation; the callbacks change it in place.
     */
    private List<LiveMusic> musicItems;
    private LiveMusicAdapter musicAdapter;

    @InjectModel
    LiveMusicPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.live_frag_rec_music;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        initViews(rootView);
        EventBusHelper.register(this);
    }

    public void initViews(View view) {
        musicList = (PtrRecyclerView) view.findViewById(R.id.rv_music);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        musicList.setLayoutManager(layoutManager);
        musicList.setCanLoadMore(false);
        musicList.setOnRefreshListener(() -> loadMusic());
        musicList.setEmptyViewResource("啊哦～空空如也！", R.drawable.pic_yinyue_kong);

        musicItems = new ArrayList<>();
        musicAdapter = new LiveMusicAdapter(getActivity(), layoutManager, musicItems);
        // Mode 1, where the my-music tab passes 2 to the same adapter class.
        musicAdapter.setDisplayMode(1);
        musicList.setAdapter(musicAdapter);
        loadMusic();
    }

    /**
     * Only asks the presenter; the list, the empty view and the refresh indicator change later in
     * the callbacks.
     */
    final void loadMusic() {
        presenter.loadMusicList();
    }

    private void updateEmptyState() {
        if (musicItems.size() == 0) {
            musicList.showEmptyView();
        } else {
            musicList.hideEmptyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLiveMusicDownloadEvent(LiveMusicDownloadEvent event) {
        if (event == null) return;
        // Unlike the my-music tab, events are not filtered by status and the list is not rebuilt;
        // the adapter handles each event itself.
        updateEmptyState();
        musicAdapter.onDownloadEvent(event);
    }

    @Override
    public void hideLoading() {
        // Only re-checks the empty view; showMusicList and showEmpty stop the refresh indicator.
        updateEmptyState();
    }


    @Override
    public void showEmpty() {
        // Clears the items, shows the empty view and stops both the refresh and the load-more
        // indicators.
        musicItems.clear();
        musicAdapter.notifyDataSetChanged();
        musicList.showEmptyView();
        musicList.refreshComplete();
        musicList.loadMoreComplete();
    }

    @Override
    public void showLoading() {
        musicList.showLoadingView();
    }

    @Override
    public void showMusicList(LiveMusicResponse response, boolean loadMore) {
        // Each response replaces the whole list, and getResult() must not be null. The refresh
        // indicator is stopped here as well as in showEmpty.
        musicItems.clear();
        musicItems.addAll(response.getResult());
        musicAdapter.notifyDataSetChanged();
        // Checked after the data change, so an empty result shows the empty view here too.
        updateEmptyState();
        musicList.refreshComplete();
    }
}
