/*
 * Shows recommended users in a grid and lets the user either follow the selected ones or skip to
 * MainActivity. onCreate starts loading through LiveRecPresenter, which calls back showLoading,
 * hideLoading, showRecUsers or showEmpty. recUsers first holds the whole recommended list and is
 * then replaced by each selection the grid adapter reports; the follow button sends that list. An
 * empty result, like skipping, goes straight to MainActivity and closes this screen.
 */
package com.lorveren.live.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.RecUser;
import com.lorveren.live.presenter.LiveRecPresenter;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.ui.home.MainActivity;
import com.lorveren.live.ui.live.adapters.LiveSelectedRecAdapter;
import com.lorveren.live.utils.ClickEventIds;
import com.lorveren.live.utils.ListUtils;
import com.lorveren.live.view.RecUserView;
import com.lorveren.live.widget.LoadView;

import java.util.ArrayList;
import java.util.List;

public class LiveRecActivity extends RxBaseActivity implements RecUserView {
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.gv_rec_users)
    GridView gvRecUsers;
    @BindView(R.id.btn_follow)
    Button btnFollow;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @InjectModel
    LiveRecPresenter presenter;
    /**
     * Created in onCreate after super.onCreate and before the first load, so showLoading can use
     * it.
     */
    LoadView loadView;
    private List<RecUser> recUsers = new ArrayList<>();


    @Override
    public int getTitleBarLayoutId() {
        return -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_rec;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadView = new LoadView(this);
        loadRecommendUsers();

    }

    private void loadRecommendUsers() {
        presenter.loadRecommendList();
    }

    @OnClick({R.id.tv_skip, R.id.btn_follow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
                // Records the click event, then replaces this screen with MainActivity.
                ClickEventIds.sendEvent(this, "main_skip_button_click_id");
                startActivity(new Intent(LiveRecActivity.this, MainActivity.class));
                finish();
                break;
            case R.id.btn_follow:
                followRecommended();
                break;
        }
    }

    private void followRecommended() {
        ClickEventIds.sendEvent(this, "main_recommend_follow_button_click_id");
        // Sends whatever recUsers holds now: the full list until the grid reports a selection,
        // then that selection.
        presenter.followRecUsers(recUsers, true);
    }


    @Override
    public void showLoading() {
        loadView.show(rlContent);
    }

    @Override
    public void hideLoading() {
        loadView.dismiss();
    }

    @Override
    public void showRecUsers(ArrayList<RecUser> list) {
        // Until the grid reports a selection, following applies to the whole list; each call
        // builds a new adapter.
        recUsers = list;
        LiveSelectedRecAdapter adapter = new LiveSelectedRecAdapter(this, list);
        gvRecUsers.setAdapter(adapter);
        adapter.setListener(selected -> updateFollowButton(selected));
    }

    void updateFollowButton(List<RecUser> list) {
        recUsers = list;
        // The button is enabled only while the selection is not empty as judged by
        // ListUtils.isEmpty.
        btnFollow.setEnabled(!ListUtils.isEmpty(list));
    }

    @Override
    public void showEmpty() {
        // With nothing to recommend, the screen opens MainActivity and closes, the same as
        // skipping but without the click event.
        startActivity(new Intent(LiveRecActivity.this, MainActivity.class));
        finish();
    }
}
