/*
 * Shows user search results with an avatar, signature, level, name, a live badge and a follow
 * button. A tap on the follow button only reports the wanted new state to the OnConcernListener;
 * updateConcern then writes that state into the matching result, and a rebind is needed before the
 * button changes. A tap on the live badge opens that user's live room, and a tap on the row opens
 * their profile.
 */
package com.lorveren.live.ui.live.adapters;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorveren.live.R;
import com.lorveren.live.beans.LiveInfo;
import com.lorveren.live.beans.LiveSearchResult;
import com.lorveren.live.ui.account.UserInfoActivity;
import com.lorveren.live.ui.live.LiveLauncher;
import com.lorveren.live.utils.ClickEventIds;
import com.lorveren.live.utils.glide.ImageLoader;
import com.lorveren.live.widget.LevelView;

import java.util.ArrayList;
import java.util.List;

public class LiveSearchAdapter extends RecyclerView.Adapter<LiveSearchAdapter.ViewHolder> {
    Activity activity;
    private List<LiveSearchResult> results;

    public LiveSearchAdapter(Activity activity, List<LiveSearchResult> results) {
        this.activity = activity;
        this.results = results;
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    /**
     * Only the first result with this userId is changed, and unknown ids are ignored; views are
     * not refreshed here.
     */
    public void updateConcern(String userId, boolean isConcern) {
        for (LiveSearchResult result : results) {
            if (result.userId.equals(userId)) {
                result.isConcern = isConcern;
                return;
            }
        }
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_userinfo, parent, false);
        return new ViewHolder(view);
    }

    public void bindItemViewHolder(ViewHolder holder, int position) {
        final LiveSearchResult result = results.get(position);
        ImageLoader.loadImage(holder.avatarView, result.headImg);
        holder.signatureText.setText(result.signature);

        holder.levelView.setLevel(result.grade);
        holder.nameText.setText(result.nickName);
        // State 1 means the user is live; any other state hides the badge.
        if (result.state == 1) {
            holder.onLiveIcon.setVisibility(View.VISIBLE);
            // The animated background is set and started on every bind, so recycled rows restart
            // it.
            holder.onLiveIcon.setBackgroundResource(R.drawable.ic_on_live);
            AnimationDrawable anim = (AnimationDrawable) holder.onLiveIcon.getBackground();
            anim.start();
            holder.onLiveIcon.setOnClickListener(v -> {
                ClickEventIds.sendEvent(activity, "search_live_in_icon_button_click_id");
                List<LiveInfo> liveInfos = new ArrayList<>();
                // This edits the result's own LiveInfo object, copying in the name, follow state,
                // sex and level, then opens index 0 of a one-item list.
                LiveInfo liveInfo = result.liveInfo;
                liveInfo.nickName = result.nickName;
                liveInfo.isFollowed = result.isConcern;
                liveInfo.sex = result.sex;
                liveInfo.level = result.grade;
                liveInfos.add(liveInfo);
                LiveLauncher.openLiveAt(activity, liveInfos, 0);
            });
        } else {
            holder.onLiveIcon.setVisibility(View.GONE);
        }

        bindFollowButton(holder.followButton, result);
        holder.followButton.setOnClickListener(v -> {
            if (listener != null) {
                // The inverse of the current state is sent: a followed user gives false, meaning
                // unfollow.
                listener.onConcernClick(result.userId, !result.isConcern);
            }
        });
        holder.itemView.setOnClickListener(v -> UserInfoActivity.start(activity, result.userId));
    }

    private void bindFollowButton(Button button, LiveSearchResult result) {
        // The row for the signed-in user has no follow button.
        if (result.isCurrentUser) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            if (result.isConcern) {
                button.setBackgroundResource(R.drawable.correct_gray_stroke);
                button.setTextColor(activity.getResources().getColor(R.color.txt_gray));
                button.setText("已关注");
            } else {
                button.setBackgroundResource(R.drawable.correct_primary);
                button.setTextColor(activity.getResources().getColor(R.color.white));
                button.setText("加关注");
            }
        }
    }

    /**
     * Package-private and null until setListener is called; while it is null, follow taps do
     * nothing.
     */
    OnConcernListener listener;

    public void setListener(OnConcernListener listener) {
        this.listener = listener;
    }

    public interface OnConcernListener {
        void onConcernClick(String userId, boolean isConcern);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView signatureText;
        public LevelView levelView;
        public TextView nameText;
        public ImageView onLiveIcon;
        public Button followButton;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            signatureText = (TextView) itemView.findViewById(R.id.tv_signature);
            levelView = (LevelView) itemView.findViewById(R.id.level);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            onLiveIcon = (ImageView) itemView.findViewById(R.id.iv_on_live);
            followButton = (Button) itemView.findViewById(R.id.btn_follow);
        }
    }
}
