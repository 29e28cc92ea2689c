/*
 * Lists the music held in LiveMusicStore in a pull-to-refresh list with load-more turned off.
 * Every reload reads the store, hands the list to LiveMusicManager, copies it into the adapter's
 * backing list and toggles the empty view. While registered on the event bus, it rebuilds the list
 * from LiveMusicManager on each download event whose status is not 1.
 */
package com.lorveren.live.ui.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lorveren.live.R;
import com.lorveren.live.beans.response.LiveMusic;
import com.lorveren.live.db.LiveMusicStore;
import com.lorveren.live.ui.base.fragment.RxBaseFragment;
import com.lorveren.live.ui.live.adapters.LiveMusicAdapter;
import com.lorveren.live.ui.live.download.LiveMusicDownloadEvent;
import com.lorveren.live.ui.live.download.LiveMusicManager;
import com.lorveren.live.utils.EventBusHelper;
import com.lorveren.live.widget.PtrRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveMyMusicFragment extends RxBaseFragment {
    private PtrRecyclerView musicList;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same object.
     */
    private List<LiveMusic> musicItems;
    private LiveMusicAdapter musicAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.live_frag_rec_music;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        initViews(rootView);
        // Registered after initViews has built the adapter, and unregistered only in onDestroy.
        EventBusHelper.register(this);
    }

    public void initViews(View view) {
        musicList = (PtrRecyclerView) view.findViewById(R.id.rv_music);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        musicList.setLayoutManager(layoutManager);
        musicList.setCanLoadMore(false);
        musicList.setOnRefreshListener(() -> reloadMusic());
        musicList.setEmptyViewResource("啊哦～空空如也！", R.drawable.pic_yinyue_kong);

        musicItems = new ArrayList<>();
        musicAdapter = new LiveMusicAdapter(getActivity(), layoutManager, musicItems);
        // Passes display mode 2 to the adapter, where the recommended-music fragment passes 1 to
        // the same adapter class.
        musicAdapter.setDisplayMode(2);
        musicList.setAdapter(musicAdapter);
        reloadMusic();
    }

    /**
     * Reads the store synchronously, so a pull-to-refresh ends within this call. A null list from
     * the store keeps the previous items, but it is still handed to LiveMusicManager and the
     * refresh is still ended.
     */
    final void reloadMusic() {
        List<LiveMusic> list = LiveMusicStore.getInstance().getMusicList();
        LiveMusicManager.setMusics(list);
        if (list != null) {
            musicItems.clear();
            musicItems.addAll(list);
        }
        updateEmptyState();
        musicAdapter.notifyDataSetChanged();
        musicList.refreshComplete();
    }

    /**
     * Called after every change to musicItems so the empty view matches the item count, for
     * example 0 items shows it and 3 hides it.
     */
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
        // Null events and events with status 1 are ignored; any other status reloads from
        // LiveMusicManager rather than from the store, and that list must not be null or addAll
        // throws.
        if (event == null || event.getStatus() == 1) {
            return;
        }
        musicItems.clear();
        musicItems.addAll(LiveMusicManager.getMusics());
        updateEmptyState();
        musicAdapter.notifyDataSetChanged();
    }

}
