/*
 * Top bar of the live room: host avatar, name, ID, coin total, watch count, a follow button and a
 * horizontal list of audience avatars. setAnchor stores the RoomUser and bindAnchor paints it.
 * setFollowVisible rewrites the stored follow flag and repaints. Taps on follow, avatar, the coin
 * area and close are throttled, then forwarded to the delegate or used to open the contribution
 * screen. Methods that read anchorInfo without a null check need setAnchor to have run first.
 */
package com.lorveren.live.ui.live.components;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorveren.live.R;
import com.lorveren.live.beans.entity.MemberEntity;
import com.lorveren.live.beans.response.LiveUserInfo;
import com.lorveren.live.ui.live.adapters.AudienceAdapter;
import com.lorveren.live.ui.live.room.RoomUser;
import com.lorveren.live.ui.mine.FansContributionActivity;
import com.lorveren.live.utils.ClickEventIds;
import com.lorveren.live.utils.ClickThrottle;
import com.lorveren.live.utils.CommonUtils;
import com.lorveren.live.utils.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HeaderLayout extends Component implements AudienceAdapter.OnAudienceClickListener {
    @BindView(R.id.live_header_close)
    ImageView mLiveClose;
    @BindView(R.id.live_header_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.live_header_follow)
    TextView mHostFollow;
    @BindView(R.id.live_host_coin)
    TextView mHostCoin;
    @BindView(R.id.live_host_id)
    TextView mHostIdentify;
    @BindView(R.id.tv_audience_count)
    TextView mWatchCount;
    @BindView(R.id.live_user_avatar)
    ImageView mHostImage;
    @BindView(R.id.live_user_name)
    TextView mHostName;
    /**
     * Created in onInit and fed by setAudience, setWatchCount and reset.
     */
    AudienceAdapter audienceAdapter;
    /**
     * Null until setAnchor; the click handlers return early while it is null.
     */
    RoomUser anchorInfo;

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int getLayoutId() {
        return R.layout.live_header_layout;
    }

    @Override
    void onInit(Context context) {
        initRecycler();
    }

    void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        audienceAdapter = new AudienceAdapter(context);
        audienceAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(audienceAdapter);
    }

    @OnClick(R.id.live_header_follow)
    public void onHeaderFollow() {
        // ClickThrottle drops rapid repeat taps, and with no anchor yet there is nothing to
        // follow.
        if (ClickThrottle.isRepeatedClick() || anchorInfo == null)
            return;
        // A click tracking event is sent before the follow request.
        ClickEventIds.sendEvent(getContext(), "live_in_follow_anchor_button_click_id");
        delegate.onFollowClick(anchorInfo.userId, anchorInfo.nickName, anchorInfo.isFollowed, 0);
    }

    @OnClick(R.id.live_user_avatar)
    public void onUserAvatar() {
        if (ClickThrottle.isRepeatedClick() || anchorInfo == null)
            return;
        LiveUserInfo userInfo = new LiveUserInfo();
        userInfo.userId = anchorInfo.userId;
        userInfo.headImg = anchorInfo.avatarUrl;
        userInfo.nickName = anchorInfo.nickName;
        delegate.showUserCard(userInfo);
    }

    @OnClick(R.id.live_money)
    public void onLiveMoney() {
        if (ClickThrottle.isRepeatedClick() || anchorInfo == null)
            return;
        FansContributionActivity.start(context, anchorInfo.userId, true);
    }

    @OnClick(R.id.live_header_close)
    public void onHeaderClose() {
        if (ClickThrottle.isRepeatedClick())
            return;
        delegate.onCloseClick(false);
    }


    @Override
    public void onAudienceClick(String userId, int level, String headImg) {
        LiveUserInfo userInfo = new LiveUserInfo();
        userInfo.userId = userId;
        userInfo.level = level;
        userInfo.headImg = headImg;
        delegate.showUserCard(userInfo);
    }

    public void setLiveCloseHidden(boolean gone) {
        mLiveClose.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    public void setAnchor(RoomUser user) {
        this.anchorInfo = user;
        bindAnchor();
    }

    void bindAnchor() {
        // Assumes anchorInfo is set; it is called from setAnchor and setFollowVisible.
        ImageLoader.loadAvatar(mHostImage, anchorInfo.avatarUrl);
        mHostName.setText(anchorInfo.nickName);
        mHostIdentify.setText("主播ID:" + anchorInfo.userId);
        // The follow button shows only in someone else's room that is not followed yet.
        mHostFollow.setVisibility(!anchorInfo.isSelf && !anchorInfo.isFollowed ? View.VISIBLE : View.GONE);
        // A negative viewCount leaves the current count text untouched.
        if (anchorInfo.viewCount >= 0)
            mWatchCount.setText(CommonUtils.formatCount(anchorInfo.viewCount) + " 人");
    }

    public void setCoin(long money) {
        mHostCoin.setText(String.valueOf(money));
    }

    public void setAudience(List<MemberEntity> entities) {
        audienceAdapter.setMembers(entities);
    }

    public void setWatchCount(long count) {
        mWatchCount.setText(CommonUtils.formatCount(count) + " 人");
        // The adapter gets the same total that the label shows.
        audienceAdapter.setTotalCount(count);
    }

    /**
     * Passing true stores isFollowed false and repaints, so the button shows unless the anchor is
     * the user. Needs setAnchor first.
     */
    public void setFollowVisible(boolean visible) {
        anchorInfo.isFollowed = !visible;
        bindAnchor();
    }

    /**
     * Clears the follow button, audience and coins but keeps anchorInfo, the name and the watch
     * text. A later setAnchor or setFollowVisible repaints the follow button.
     */
    public void reset() {
        mHostFollow.setVisibility(View.GONE);
        audienceAdapter.setTotalCount(0);
        audienceAdapter.setMembers(new ArrayList<MemberEntity>());
        mHostCoin.setText("");
    }

}
