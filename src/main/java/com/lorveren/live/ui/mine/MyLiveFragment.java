/*
 * Lists one user's recorded lives in a paged list. lastVodId works as a cursor: "0" asks for the
 * first page and clears the adapter, and each page moves it to the last item's vodId. The
 * presenter answers through showLiveInfoList for pages, showLiveInfo for privacy changes and
 * showLiveUpdate for deletions. The privacy and delete controls appear only when the listed user
 * is the signed-in user. Every page result also tells MineFragment whether the list is empty.
 */
package com.lorveren.live.ui.mine;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.LiveInfo;
import com.lorveren.live.constants2.AppSchedulers;
import com.lorveren.live.presenter.UserLiveInfoPresenter;
import com.lorveren.live.ui.live.LiveLauncher;
import com.lorveren.live.ui.base.adapter.BaseRecyclerAdapter;
import com.lorveren.live.ui.base.adapter.RecyclerHolder;
import com.lorveren.live.ui.base.fragment.RxBaseFragment;
import com.lorveren.live.utils.CommonUtils;
import com.lorveren.live.utils.ListUtils;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.utils.glide.ImageLoader;
import com.lorveren.live.view.LiveInfoView;
import com.lorveren.live.widget.EmptyLayout;
import com.lorveren.live.widget.ImageTextView;
import com.lorveren.live.widget.LoadMoreRecyclerView;

import java.util.List;

public class MyLiveFragment extends RxBaseFragment implements LiveInfoView {

    private static final String TAG = MyLiveFragment.class.getSimpleName();
    /**
     * Prefixing the key with the class name keeps it apart from other extras in the same bundle.
     */
    private static final String EXTRA_USER_ID = TAG + ".extra.user.id";

    @BindView(R.id.load_more_view)
    LoadMoreRecyclerView mLoadMoreView;
    @BindView(R.id.emptyView)
    EmptyLayout mEmptyView;

    @InjectModel
    UserLiveInfoPresenter mPresenter;

    private MyAdapter adapter;
    /**
     * "0" marks the first page and is compared in showLiveInfoList to decide whether to clear the
     * adapter.
     */
    private String lastVodId = "0";
    private String userId;
    private boolean isSelf = false;

    public static MyLiveFragment newInstance(String userId) {
        Bundle args = new Bundle();

        MyLiveFragment fragment = new MyLiveFragment();
        args.putString(EXTRA_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        userId = arguments.getString(EXTRA_USER_ID);
        // equals runs on the signed-in user's id, so a null userId gives false and the viewer is
        // treated as someone else.
        isSelf = QBAppLike.getInstance().getUserInfo().hyipUserId.equals(userId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_live;
    }

    @Override
    protected void initViews(View parentView) {
        // The adapter has to exist before any page result reaches showLiveInfoList, which uses it
        // without a null check.
        setupRecycler();
        reloadFirstPage();
        mEmptyView.setEmptyDrawable(R.drawable.pic_kongbai_1);
        mEmptyView.setEmptyMessage((isSelf ? "你" : "TA") + "还没有直播过哟");
    }

    public void reloadFirstPage() {
        // Resetting the cursor makes the next result replace the list instead of appending to it.
        lastVodId = "0";
        requestLiveList();
    }


    final void requestLiveList() {
        mPresenter.loadUserLiveInfos(lastVodId, userId);
    }

    private void setupRecycler() {
        mLoadMoreView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLoadMoreView.setLoadMoreListener(MyLiveLoadMoreListener.create(this));
        adapter = new MyAdapter(mLoadMoreView);
        mLoadMoreView.setAdapter(adapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before initViews, while adapter is still null, so the broadcast
        // waits until setup.
        if (isVisibleToUser && adapter != null) {
            MineFragment.sendDisableScrollBroadcast(getActivity(), adapter.getItemCount() == 0, userId);
        }
    }

    @Override
    public void showLiveInfoList(List<LiveInfo> liveInfos) {
        boolean hasMore = false;
        // The cursor is checked before it moves below, so only a response to a "0" request clears
        // old rows.
        if ("0".equals(lastVodId)) {
            adapter.clear();
        }
        if (!ListUtils.isEmpty(liveInfos)) {
            // A page of at least 10 items means more may follow. For example 10 items sets hasMore
            // and moves the cursor to the tenth vodId, while 7 items stops further loading.
            hasMore = liveInfos.size() >= 10;
            lastVodId = liveInfos.get(liveInfos.size() - 1).vodId;
            adapter.addAll(liveInfos);
        }

        // The flag is true when nothing is listed, so MineFragment can react to an empty list.
        MineFragment.sendDisableScrollBroadcast(getActivity(), adapter.getItemCount() == 0, userId);
        if (adapter.getItemCount() > 0) {
            mEmptyView.showContent();
        } else {
            mEmptyView.showEmpty();
        }
        // A null or empty page leaves hasMore false, which ends paging.
        mLoadMoreView.setHasMore(hasMore);
    }

    @Override
    public void showLiveInfo(LiveInfo liveInfo) {
        // A videoType of 1 shows the public-set message and 0 the private-set message. Other
        // values show nothing, but the row is still updated.
        if (liveInfo.videoType == 1) {
            SnackbarHelper.getInstance().showSuccess(getActivity(), "成功设置为公开视频");
        } else if (liveInfo.videoType == 0) {
            SnackbarHelper.getInstance().showSuccess(getActivity(), "成功设置为私密视频");
        }
        adapter.updateItem(liveInfo);
    }

    @Override
    public void showLiveUpdate(LiveInfo liveInfo) {
        adapter.removeItem(liveInfo);
        SnackbarHelper.getInstance().showSuccess(getActivity(), getResources().getString(R.string.delete_success));
        // Only the empty state is handled here; when rows remain, the content view stays as it
        // was.
        if (adapter.getItemCount() == 0) {
            mEmptyView.showEmpty();
        }
    }

    public class MyAdapter extends BaseRecyclerAdapter<LiveInfo> {
        public MyAdapter(RecyclerView recyclerView) {
            super(recyclerView, null, R.layout.layout_live_item);
            // The click passes the whole data list with the position, so the opened screen gets
            // every loaded item.
            setOnItemClickListener((view, position) -> LiveLauncher.openLiveAt(context, dataList, position));
        }

        @Override
        public void convert(RecyclerHolder holder, final LiveInfo item, int position, boolean isScrolling) {
            ImageLoader.loadAvatar((ImageView) holder.getView(R.id.user_image_view), item.headImg);
            ImageLoader.loadImage((ImageView) holder.getView(R.id.user_live_image), item.surfaceImg, R.drawable.pic_gerenzhongxin_morenfengmian);

            View llOnLive = holder.getView(R.id.ll_on_live);
            final ImageView ivOnLive = (ImageView) holder.getView(R.id.iv_on_live);
            holder.setVisibility(R.id.ll_on_live, item.getType() == 0 ? View.VISIBLE : View.GONE);
            // The privacy tag shows only for items whose type is not 0, and only to the owner.
            holder.setVisibility(R.id.user_live_secret_tag, item.getType() == 0 || !isSelf ? View.GONE : View.VISIBLE);
            if (item.getType() == 0) {
                llOnLive.setVisibility(View.VISIBLE);
                ivOnLive.setBackgroundResource(R.drawable.ic_on_live);
                // The cast requires ic_on_live to be an animation drawable. The background is
                // reset on every bind so the animation starts again on recycled rows.
                AnimationDrawable animation = (AnimationDrawable) ivOnLive.getBackground();
                animation.start();
            } else {
                llOnLive.setVisibility(View.GONE);
                // Clearing the background stops a recycled row from keeping the live animation of
                // the item it showed before.
                ivOnLive.setBackgroundResource(0);
            }
            ImageTextView btnDelete = (ImageTextView) holder.getView(R.id.user_live_delete);
            btnDelete.setImageInView(1, R.drawable.icon_geren_zhibo_shanchu);
            ImageTextView btnSecretSet = (ImageTextView) holder.getView(R.id.user_live_secret_tag_set);
            // videoType 0 means the item is private, so the button offers to make it public, and
            // otherwise the reverse.
            btnSecretSet.setImageInView(1, item.videoType == 0 ? R.drawable.icon_geren_zhibo_gongkai : R.drawable.icon_geren_zhibo_yinsi);
            btnSecretSet.setText(item.videoType == 0 ? "设为公开" : "设为私密");

            holder.setVisibility(R.id.live_operate_layout, isSelf ? View.VISIBLE : View.GONE);
            // Each bind subscribes again, and the lambda captures this bind's item, so a click
            // acts on the item last bound to the row. throttleFirst drops repeat clicks within one
            // THROTTLE_UNIT.
            com.jakewharton.rxbinding.view.RxView.clicks(btnSecretSet).throttleFirst(1L, AppSchedulers.THROTTLE_UNIT).subscribe(v -> mPresenter.updateVideo(item));
            com.jakewharton.rxbinding.view.RxView.clicks(btnDelete).throttleFirst(1L, AppSchedulers.THROTTLE_UNIT).subscribe(v -> mPresenter.deleteVideo(item));

            holder
                    .setText(R.id.user_time, item.createTime)
                    .setText(R.id.user_nick_name, item.nickName)
                    .setText(R.id.user_view_count, CommonUtils.formatCount(item.viewNum) + "人")
                    .setText(R.id.user_location, TextUtils.isEmpty(item.location) ? "未知" : item.location)
                    .setText(R.id.user_live_title, item.title)
                    .setText(R.id.user_live_secret_tag, item.videoType == 0 ? "私密" : "公开")
                    .setBackgroundRes(R.id.user_live_secret_tag, item.videoType == 0 ? R.drawable.pic_geren_zhibo_yinsi : R.drawable.pic_geren_zhibo_gongkai)
            ;
        }
    }
}
