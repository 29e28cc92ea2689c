/*
 * A search screen for live hosts. Submitting from the keyboard calls doSearch, which asks the
 * presenter for results, and the presenter answers through the LiveHomeView callbacks. Three
 * panels share one spot and are shown one at a time: the recommended-user list, the results list
 * and the empty layout. The hasResult flag records that a search reply has arrived, so
 * recommendations that load later do not hide it. Load-more reuses the last submitted keyword, not
 * the text currently in the field.
 */
package com.lorveren.live.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.LiveBannerInfo;
import com.lorveren.live.beans.LiveInfo;
import com.lorveren.live.beans.LiveSearchResult;
import com.lorveren.live.beans.RecUser;
import com.lorveren.live.presenter.LiveListPresenter;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.ui.live.adapters.LiveSearchAdapter;
import com.lorveren.live.utils.KeyboardUtils;
import com.lorveren.live.utils.ListUtils;
import com.lorveren.live.utils.ClickEventIds;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.view.LiveHomeView;
import com.lorveren.live.widget.LiveRecommend;
import com.lorveren.live.widget.LoadViewHelper;
import com.lorveren.live.widget.PtrRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LiveSearchActivity extends RxBaseActivity implements LiveHomeView {


    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_remove)
    ImageView ivRemove;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @InjectModel
    LiveListPresenter presenter;

    @BindView(R.id.live_recommend)
    LiveRecommend liveRecommend;

    @BindView(R.id.rv_search_result)
    PtrRecyclerView rvSearchResult;

    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    /**
     * Owned by this activity and handed to the adapter, so it is changed in place and then
     * notifyDataSetChanged is called.
     */
    private List<LiveSearchResult> searchResults = new ArrayList<>();
    private LiveSearchAdapter searchAdapter;

    /**
     * Set by showSearchResults and showEmpty and never cleared, so after the first reply, incoming
     * recommendations no longer take over the screen.
     */
    private boolean hasResult = false;
    /**
     * The last keyword sent with a new search, which load-more pages reuse.
     */
    private String keyword;

    public static void start(Context context) {
        Intent intent = new Intent(context, LiveSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getTitleBarLayoutId() {
        return -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_search;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSearchResult.setLayoutManager(layoutManager);
        // loading more repeats the search with the last submitted keyword
        rvSearchResult.setOnLoadMoreListener(() -> doSearch(true));
        searchAdapter = new LiveSearchAdapter(this, searchResults);
        // Only paging at the bottom is enabled; there is no pull-to-refresh on results.
        rvSearchResult.setEnablePullRefresh(false);
        rvSearchResult.setAdapter(searchAdapter);
        // The adapter passes the current follow state, and the presenter gets its opposite, so a
        // followed host is unfollowed and the reverse.
        searchAdapter.setListener((userId, follow) -> presenter.concernUser(userId, !follow));
        // Recommendations load as soon as the screen opens, so showRecUsers can fill the first
        // panel before any search.
        presenter.loadRecUsers(0);
    }

    /**
     * When load is true, the next page is appended; when false, the list is replaced. The keyword
     * is read from the field only for a new search, so a load-more after editing the text keeps
     * the last submitted keyword. Blank or whitespace-only input only shows a warning and sends no
     * request.
     */
    void doSearch(boolean load) {
        if (!load) {
            keyword = etSearch.getText().toString().trim();
        }
        if (TextUtils.isEmpty(keyword)) {
            SnackbarHelper.getInstance().showWarning(this, "请输入主播昵称/ID号");
        } else {
            presenter.searchLives(keyword, load);
        }
    }

    @OnEditorAction(R.id.et_search)
    public boolean search(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ClickEventIds.sendEvent(this, "main_search_finish_button_click_id");
            KeyboardUtils.hideKeyboard(this);
            doSearch(false);
        }
        // Returning false does not consume the action, so the editor's default handling still runs
        // after the search starts.
        return false;
    }

    @OnTextChanged(R.id.et_search)
    public void onTextChanged(CharSequence text) {
        // Emptying the field brings back recommendations, but showRecommendView does nothing if
        // none have loaded.
        if (TextUtils.isEmpty(text)) {
            showRecommendView();
        }
        ivRemove.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.tv_cancel, R.id.iv_remove})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_remove:
                // Setting empty text fires onTextChanged, which hides this icon and switches back
                // to recommendations.
                etSearch.setText("");
                KeyboardUtils.hideKeyboard(etSearch);
                break;
        }
    }

    @Override
    public void showLoading() {
        LoadViewHelper.show();
    }

    @Override
    public void finishLoading() {
        LoadViewHelper.dismiss();
        // Also ends the load-more footer, so the list can page again after a first search or a
        // later page.
        rvSearchResult.loadMoreComplete();
    }


    @Override
    public void showBanners(ArrayList<LiveBannerInfo> bannerInfos) {

    }

    @Override
    public void showRecUsers(ArrayList<RecUser> recUsers) {
        // A null or empty list leaves any earlier recommendations in place.
        if (!ListUtils.isEmpty(recUsers)) {
            liveRecommend.setRecLiveList(recUsers, 1);
            // Once a result or empty view has been shown, the panels are left alone and the data
            // is only stored.
            if (!hasResult) {
                showRecommendView();
            }
        }
    }

    @Override
    public void showLiveList(ArrayList<LiveInfo> lives) {

    }

    @Override
    public void showSearchResults(ArrayList<LiveSearchResult> lives, boolean isLoadMore) {
        hasResult = true;
        showResultView();
        // A new search replaces the list, while a load-more page is appended.
        if (!isLoadMore) {
            searchResults.clear();
        }
        searchResults.addAll(lives);
        // Fewer than 20 items is taken as the last page. For example, 20 items allows another
        // load, and 19 stops it.
        rvSearchResult.setCanLoadMore(lives.size() >= 20);
        searchAdapter.notifyDataSetChanged();
    }

    private void showRecommendView() {
        // With no recommendations loaded, the current panel stays visible rather than leaving a
        // blank screen.
        if (!liveRecommend.isEmpty()) {
            liveRecommend.setVisibility(View.VISIBLE);
            rvSearchResult.setVisibility(View.GONE);
            ll_empty.setVisibility(View.GONE);
        }
    }

    private void showResultView() {
        liveRecommend.setVisibility(View.GONE);
        rvSearchResult.setVisibility(View.VISIBLE);
        ll_empty.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        // Counts as a reply, so recommendations that arrive later do not cover the empty layout.
        hasResult = true;
        liveRecommend.setVisibility(View.GONE);
        rvSearchResult.setVisibility(View.GONE);
        ll_empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateFollowState(String userId, boolean isFollow) {
        // The adapter updates its stored state first, then the whole list is redrawn.
        searchAdapter.updateConcern(userId, isFollow);
        searchAdapter.notifyDataSetChanged();
    }

}
