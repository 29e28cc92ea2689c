/*
 * Hosts the music picker: a tab pager whose pages come from LiveMusicTabAdapter, a cancel button
 * and a search entry. When the views are built, it loads the stored music list into
 * LiveMusicManager so the pages share that data. A pick made on the search screen comes back here
 * with RESULT_OK, and the chosen music is passed on as this activity's own result before it
 * closes.
 */
package com.lorveren.live.ui.live;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorveren.live.R;
import com.lorveren.live.db.LiveMusicStore;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.ui.live.adapters.LiveMusicTabAdapter;
import com.lorveren.live.ui.live.download.LiveMusicManager;
import com.lorveren.live.ui.live.views.LiveMusicTabPageIndicator;

public class LiveMusicMainActivity extends RxBaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private LiveMusicTabPageIndicator tabIndicator;
    private LiveMusicTabAdapter tabAdapter;

    @Override
    public int getTitleBarLayoutId() {
        return -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_music_main;
    }

    @Override
    protected void initContentViews(View rootView) {
        super.initContentViews(rootView);
        initViews();
    }

    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabIndicator = (LiveMusicTabPageIndicator) findViewById(R.id.indicator_view);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.rl_search).setOnClickListener(this);

        tabAdapter = new LiveMusicTabAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(tabAdapter);
        tabIndicator.setViewPager(viewPager);
        // Fills the shared LiveMusicManager list from the store each time the views are built.
        LiveMusicManager.setMusics(LiveMusicStore.getInstance().getMusicList());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.rl_search:
                // Request code 119 opens the search screen; onActivityResult below does not
                // compare the code, so any OK result closes this screen.
                startActivityForResult(new Intent(this, LiveSearchMusicActivity.class), 119);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is passed on, so a cancelled search leaves this screen open. The "music"
        // extra is copied onto a fresh intent under the same key for this activity's caller.
        if (resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("music", data.getSerializableExtra("music"));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
