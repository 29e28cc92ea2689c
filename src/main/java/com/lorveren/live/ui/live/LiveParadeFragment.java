/*
 * Shows a paged list of upcoming live broadcasts through LiveParadePresenter, which calls back the
 * ParadeView methods below. The pull-to-refresh list calls loadParade for both refresh and
 * load-more, and the fragment keeps paradeList as the adapter's backing list. Tapping subscribe
 * first checks that the user has a mobile number, asks for one in a dialog if not, and marks the
 * matching item on success. Tapping a cover opens a web page about the host in WebActivity.
 */
package com.lorveren.live.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.response.LiveParadeInfo;
import com.lorveren.live.presenter.LiveParadePresenter;
import com.lorveren.live.ui.WebActivity;
import com.lorveren.live.ui.live.adapters.LiveParadeAdapter;
import com.lorveren.live.ui.live.components.dialog.LiveParadeCheckMobileDialog;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.view.ParadeView;
import com.lorveren.live.widget.PtrRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LiveParadeFragment extends LiveBaseFragment implements ParadeView {
    @BindView(R.id.rv_list)
    PtrRecyclerView mRvList;
    /**
     * Backing list handed to the adapter once; it is only cleared and appended to, never replaced.
     */
    private List<LiveParadeInfo> paradeList = new ArrayList<>();
    private LiveParadeAdapter adapter;

    @InjectModel
    LiveParadePresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_live_list;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // The first load passes (true, false); refresh passes (false, false) and load-more passes
        // (false, true).
        presenter.loadParade(true, false);
    }

    @Override
    protected void initViews(View rootView) {
        // Turns off the pull-to-refresh gesture while the finger moves horizontally.
        mRvList.getPtrView().disableWhenHorizontalMove(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller linearSmoothScroller =
                        new LinearSmoothScroller(recyclerView.getContext()) {
                            // cap the scroll time so long jumps still finish quickly
                            @Override
                            protected int calculateTimeForScrolling(int dx) {
                                // Any distance over 3000 px is timed as 3000 px, so a jump of
                                // 12000 px takes as long as one of 3000 px, while 800 px keeps its
                                // normal time.
                                return super.calculateTimeForScrolling(dx > 3000 ? 3000 : dx);
                            }
                        };
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };
        mRvList.setLayoutManager(layoutManager);
        mRvList.setEmptyViewResource("还没有预告哦！", R.drawable.pic_kongbai_2);
        mRvList.setOnRefreshListener(() -> presenter.loadParade(false, false));
        mRvList.setOnLoadMoreListener(() -> presenter.loadParade(false, true));
        adapter = new LiveParadeAdapter(getActivity(), paradeList);
        mRvList.setAdapter(adapter);
        adapter.setListener(new LiveParadeAdapter.OnParadeClickListener() {
            @Override
            public void onSubscribeClick(String noticeId) {
                checkMobileThenSubscribe(noticeId);
            }

            @Override
            public void onCoverClick(String noticeId, String teacherId) {
                String baseUrl = "https://m.live.example/wap/anchorIntro-live.html";
                // The notice id, the signed-in user's id and the host's id fill the three %s slots
                // in that order.
                String url = String.format(baseUrl + "?type=app&noticeId=%s&userId=%s&other_userid=%s", noticeId, QBAppLike.getInstance().getUserInfo().getHyipUserId(), teacherId);
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra(WebActivity.EXTRA_URL, url);
                // Request code 110; onActivityResult here only hands results to the superclass.
                startActivityForResult(intent, 110);
            }
        });
    }

    /**
     * A null or empty mobile number on the user record opens the dialog; otherwise the notice is
     * subscribed with a null mobile.
     */
    private void checkMobileThenSubscribe(String noticeId) {
        if (TextUtils.isEmpty(QBAppLike.getInstance().getUserInfo().mobile)) {
            showMobileDialog(noticeId);
        } else {
            presenter.subscribeNotice(noticeId, null);
        }
    }

    @Override
    public void refreshFromTop() {
        Log.i("DDD", "toTop timerRefresh");
        // Scrolls the inner list to the top with the capped smooth scroller above, then starts a
        // refresh.
        mRvList.getRefreshView().smoothScrollToPosition(0);
        mRvList.autoRefresh();
    }

    @Override
    public void refreshOnTimer() {

    }

    @Override
    public void showLoading() {
        mRvList.showLoadingView();
    }


    @Override
    public void finishLoading(boolean loadMore) {
        // The flag picks which indicator to stop; the content view is shown in both cases.
        if (loadMore) {
            mRvList.loadMoreComplete();
        } else {
            mRvList.refreshComplete();
        }
        mRvList.showContentView();
    }

    @Override
    public void showEmpty() {
        // The empty view appears only when nothing is listed, so an empty later page keeps the
        // items already shown.
        if (adapter.getItemCount() == 0) {
            mRvList.showEmptyView();
        }
    }


    @Override
    public void showParadeList(ArrayList<LiveParadeInfo> list, boolean more) {
        // A first page or refresh replaces the items, and a further page is appended.
        if (!more) {
            paradeList.clear();
        }
        paradeList.addAll(list);
        // A page of at least 20 items allows another load-more and a shorter page turns it off,
        // for example 20 keeps it on and 7 turns it off.
        mRvList.setCanLoadMore(list.size() >= 20);
        adapter.notifyDataSetChanged();
    }

    private void showMobileDialog(final String noticeId) {
        LiveParadeCheckMobileDialog dialog = new LiveParadeCheckMobileDialog(getActivity());
        // The mobile number typed in the dialog goes with the subscribe request, whereas the
        // direct path passes null.
        dialog.setListener(mobile -> presenter.subscribeNotice(noticeId, mobile));
        dialog.show();
    }

    @Override
    public void showResult(String noticeId, String message) {
        SnackbarHelper.getInstance().showSuccess(getActivity(), "订阅成功");
        // Marks the first item whose id equals noticeId as subscribed with value 1 and redraws the
        // list; item ids must not be null.
        for (LiveParadeInfo info : paradeList) {
            if (info.getId().equals(noticeId)) {
                info.setSubscribe(1);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter is null until initViews runs, so a visibility change before the view exists
        // starts no load.
        if (getUserVisibleHint() && adapter != null) {
            loadIfEmpty();
        }
    }

    private void loadIfEmpty() {
        // Loads the first page only while the list is empty, so returning to a filled tab keeps
        // its items.
        if (adapter.getItemCount() == 0) {
            presenter.loadParade(true, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
