/*
 * A music search screen. Submitting a keyword from the keyboard asks the presenter for the first
 * page, and paging at the bottom asks for more with the same keyword. The presenter reports back
 * through the MusicView callbacks, which fill a shared list and switch between the empty view and
 * the list. While the activity is started, download events from EventBus go to the adapter so rows
 * can update. Views are looked up by hand in initViews, and only the text-change hook comes from
 * the binding.
 */
package com.lorveren.live.ui.live;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnTextChanged;

import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.response.LiveMusic;
import com.lorveren.live.beans.response.LiveMusicResponse;
import com.lorveren.live.presenter.LiveMusicPresenter;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.ui.live.adapters.LiveMusicAdapter;
import com.lorveren.live.ui.live.download.LiveMusicDownloadEvent;
import com.lorveren.live.utils.ListUtils;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.view.MusicView;
import com.lorveren.live.widget.PtrRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveSearchMusicActivity extends RxBaseActivity implements View.OnClickListener, MusicView {

    @InjectModel
    LiveMusicPresenter presenter;

    private ImageView searchIcon;
    private ImageView clearIcon;
    private EditText searchEditText;
    private PtrRecyclerView musicList;
    /**
     * Shared with the adapter and changed in place, so each change needs a notify call.
     */
    private ArrayList<LiveMusic> musics;
    private LiveMusicAdapter musicAdapter;

    /**
     * The last submitted keyword. Refresh, load-more and the adapter's keyword all read it.
     */
    String keyword;


    @Override
    public int getTitleBarLayoutId() {
        return -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_search_music;
    }

    @Override
    protected void initContentViews(View view) {
        // The base class sets up the content first, so the views exist before initViews looks them
        // up.
        super.initContentViews(view);
        initViews();
    }

    public void initViews() {
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        clearIcon = (ImageView) findViewById(R.id.iv_remove);
        clearIcon.setOnClickListener(this);

        searchEditText = (EditText) findViewById(R.id.et_search);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        // Makes the keyboard show a search action, which is the only action the listener below
        // handles.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput();
                    // Trimming turns input made only of spaces into an empty keyword, so it shows
                    // the error and sends no request.
                    keyword = searchEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        SnackbarHelper.getInstance().showError(LiveSearchMusicActivity.this, "搜索内容不能为空");
                    } else {
                        presenter.loadMusicPage(false, keyword);
                    }
                }

                // Not consumed, so the editor's default handling also runs.
                return false;
            }
        });

        musicList = (PtrRecyclerView) findViewById(R.id.rv_music);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        musicList.setLayoutManager(layoutManager);
        musicList.setEnablePullRefresh(false);
        // Paging is allowed before the first page; showMusicList then sets it from the reported
        // total.
        musicList.setCanLoadMore(true);
        musicList.setOnRefreshListener(() -> presenter.loadMusicPage(false, keyword));
        musicList.setOnLoadMoreListener(() -> presenter.loadMusicPage(true, keyword));
        musicList.setEmptyViewResource("没有搜到相关歌曲", R.drawable.pic_yinyue_kong);

        musics = new ArrayList<>();
        musicAdapter = new LiveMusicAdapter(this, layoutManager, musics);
        musicList.setAdapter(musicAdapter);
    }

    @OnTextChanged(R.id.et_search)
    public void onTextChanged(CharSequence text) {
        // Exactly one of the two icons is visible: clear while there is text, search while empty.
        clearIcon.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        searchIcon.setVisibility(TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when an already-registered subscriber registers again, so the check
        // keeps repeated onStart calls from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Events sent while the activity is stopped are not delivered here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveMusicDownloadEvent event) {
        if (event != null) {
            musicAdapter.onDownloadEvent(event);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_remove:
                // Only the text is cleared. The last results stay on screen, and the text watcher
                // swaps the icons.
                searchEditText.setText("");
                break;
        }
    }

    @Override
    public void showLoading() {
        musicList.showLoadingView();
    }

    @Override
    public void hideLoading() {
        updateEmptyView();
    }

    @Override
    public void showEmpty() {
        // Clears old results so a failed or empty search does not leave the previous list showing.
        musics.clear();
        musicAdapter.notifyDataSetChanged();
        musicList.showEmptyView();
        // Ends the footer so paging is not left waiting.
        musicList.loadMoreComplete();
    }

    private void updateEmptyView() {
        if (ListUtils.isEmpty(musics)) {
            musicList.showEmptyView();
        } else {
            musicList.hideEmptyView();
        }
    }

    @Override
    public void showMusicList(LiveMusicResponse response, boolean isLoadMore) {
        if (!isLoadMore) {
            musics.clear();
        }
        // A new search replaces the list, while a later page is appended to it.
        musics.addAll(response.getResult());
        // The adapter gets the keyword each time, matching the query behind the rows.
        musicAdapter.setKeyword(keyword);
        musicAdapter.notifyDataSetChanged();
        // Paging continues while fewer items are held than the total. For example, with a total of
        // 45, after two pages of 20 (40 items) more is allowed, and once 45 are held it stops.
        musicList.setCanLoadMore(musics.size() < response.getTotal());
        updateEmptyView();
    }

}
