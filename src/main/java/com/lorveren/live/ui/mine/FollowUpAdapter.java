/*
 * Binds FollowUpInfo rows that show a portrait, level, nickname, signature and a follow button
 * styled by whether the user is already followed. The follow button is hidden on the user's own
 * row. A tap on it is throttled and passed to the single FollowUpListener set by the caller. A tap
 * on the portrait opens that user's profile. Nickname width is capped only when the one-argument
 * constructor computed a cap.
 */
package com.lorveren.live.ui.mine;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.lorveren.live.R;
import com.lorveren.live.constants2.AppSchedulers;
import com.lorveren.live.beans.response.FollowUpInfo;
import com.lorveren.live.ui.account.UserInfoActivity;
import com.lorveren.live.ui.base.adapter.BaseRecyclerAdapter;
import com.lorveren.live.ui.base.adapter.RecyclerHolder;
import com.lorveren.live.utils.CommonUtils;
import com.lorveren.live.utils.DeviceInfo;
import com.lorveren.live.widget.LevelView;
import com.lorveren.live.widget.UserPortraitView;

import java.util.List;

public class FollowUpAdapter extends BaseRecyclerAdapter<FollowUpInfo> {

    public interface FollowUpListener {
        void onFollow(FollowUpInfo info);
    }

    /**
     * Can stay null, in which case follow taps are ignored.
     */
    FollowUpListener listener;

    public void setOnFollowListener(FollowUpListener listener) {
        this.listener = listener;
    }

    /**
     * Zero means no cap. Only the one-argument constructor sets it; the list constructor leaves it
     * at 0.
     */
    private int maxNickWidth;

    public FollowUpAdapter(RecyclerView recyclerView) {
        super(recyclerView, null, R.layout.layout_follow_up_item);
        if (maxNickWidth <= 0) {
            // Screen width minus two fixed margins. Example: a 1080 px screen with dp_150 = 450 px
            // and dp_34 = 102 px gives 1080 - 450 - 102 = 528 px.
            maxNickWidth = DeviceInfo.getInstance().getScreenWidth(context) -
                    context.getResources().getDimensionPixelSize(R.dimen.dp_150) -
                    context.getResources().getDimensionPixelSize(R.dimen.dp_34);
        }
    }

    public FollowUpAdapter(RecyclerView recyclerView, List<FollowUpInfo> dataList) {
        super(recyclerView, dataList, R.layout.layout_follow_up_item);
    }

    @Override
    public void convert(RecyclerHolder holder, FollowUpInfo item, int position, boolean isScrolling) {
        UserPortraitView portraitView = (UserPortraitView) holder.getView(R.id.user_portrait_view);
        portraitView.setImageView(item.headImg);
        portraitView.setGender(item.sex);

        // Skipped when no cap was computed, so the nickname view keeps its layout width rules.
        if (maxNickWidth > 0) {
            TextView nickView = (TextView) holder.getView(R.id.nick_name);
            nickView.setMaxWidth(maxNickWidth);
        }

        LevelView levelView = (LevelView) holder.getView(R.id.user_level);
        levelView.setLevel(item.level);

        holder.setOnClickListener(R.id.user_portrait_view, v -> UserInfoActivity.start(context, item.userId));
        // The concern flag picks the text, background and text color together, so a followed row
        // always gets the grey, transparent style. An unfollowed row gets opaque white text on the
        // pink background.
        holder.setText(R.id.nick_name, item.nickName)
                .setText(R.id.user_signature, CommonUtils.getSignatureOrDefault(item.signature))
                .setText(R.id.btn_follow, item.isConcern ? context.getResources().getString(R.string.has_follow_up) : context.getResources().getString(R.string.follow_up))
                .setBackgroundRes(R.id.btn_follow, item.isConcern ? R.drawable.shape_color_transparent_radius_14 : R.drawable.shape_color_fe6778_radius_22dp)
                .setTextColor(R.id.btn_follow, item.isConcern ? ContextCompat.getColor(context, R.color.color_938c97) : 0xFFFFFFFF);

        View follow_up = holder.getView(R.id.btn_follow);
        //如果是自己，就隐藏"关注"按钮
        follow_up.setVisibility(item.isSelf ? View.GONE : View.VISIBLE);
        // throttleFirst lets through the first tap in each throttle window and drops the rest, so
        // a quick double tap calls onFollow only once.
        RxView.clicks(follow_up)
                .throttleFirst(1L, AppSchedulers.THROTTLE_UNIT)
                .subscribe(aVoid -> {
                    if (listener != null) {
                        listener.onFollow(item);
                    }
                });

    }
}
