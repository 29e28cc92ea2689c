/*
 * Binds a ranked list of RankUser entries to RecyclerView rows. A row's position sets its medal,
 * crown, number, coin icon and coin color, while the user's id and follow flag choose which follow
 * button shows. Follow clicks only ask the FollowListener for the opposite state; rows change only
 * when updateFollow reports the new state. New click listeners, each capturing its row's user, are
 * attached on every bind.
 */
package com.lorveren.live.ui.rank;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;
import com.lorveren.live.beans.RankUser;
import com.lorveren.live.ui.account.UserInfoActivity;
import com.lorveren.live.utils.CommonUtils;
import com.lorveren.live.utils.glide.ImageLoader;
import com.lorveren.live.widget.LevelView;

import java.util.List;

public class RankFansAdapter extends RecyclerView.Adapter<RankFansAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so updateFollow edits these same RankUser objects.
     */
    private List<RankUser> users;
    Context context;
    FollowListener followListener;
    /**
     * When true, binding attaches no click listeners to avatar or name; it affects only rows bound
     * after it is set.
     */
    private boolean selfMode;

    public RankFansAdapter(Context context, List<RankUser> users) {
        this.context = context;
        this.users = users;
    }

    public void setSelfMode(boolean selfMode) {
        this.selfMode = selfMode;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public RankFansAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rank_fans, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RankFansAdapter.ViewHolder holder, int position) {
        RankUser user = users.get(position);
        // Every branch sets the text and both images, because a recycled holder keeps whatever its
        // previous row set. Positions 0 to 2 get medal and crown images with blank text; position
        // 3 shows "4" with transparent images.
        if (position == 0) {
            holder.indexText.setText("");
            holder.indexIcon.setImageResource(R.drawable.icon_geren_bangdan_1);
            holder.topLogo.setImageResource(R.drawable.icon_geren_bangdan_huangguan1);
        } else if (position == 1) {
            holder.indexText.setText("");
            holder.indexIcon.setImageResource(R.drawable.icon_geren_bangdan_2);
            holder.topLogo.setImageResource(R.drawable.icon_geren_bangdan_huangguan2);
        } else if (position == 2) {
            holder.indexText.setText("");
            holder.indexIcon.setImageResource(R.drawable.icon_geren_bangdan_3);
            holder.topLogo.setImageResource(R.drawable.icon_geren_bangdan_huangguan3);
        } else {
            holder.indexText.setText(String.valueOf(position + 1));
            holder.indexIcon.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            holder.topLogo.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        ImageLoader.loadImage(holder.avatar, user.getHeadImg());
        // Gender 1 selects one icon; every other value, unknown ones included, selects the other.
        holder.sexIcon.setImageResource(user.getGender() == 1 ? R.drawable.icon_zhibo_geren_xingbie : R.drawable.icon_zhibo_geren_xingbie_nan);
        holder.nameText.setText(user.getNickName());
        holder.levelView.setLevel(user.getLevel());
        // The top three rows, positions 0 to 2, share one coin icon and the first color; all later
        // rows use the other icon and color.
        holder.coinIcon.setImageResource(position < 3 ? R.drawable.icon_geren_bangdan_qian3_qdou : R.drawable.icon_geren_bangdan_qdou);
        holder.coinCountText.setTextColor(position < 3 ? context.getResources().getColor(R.color.color_fe6778) :
                context.getResources().getColor(R.color.color_938d97));
        holder.coinCountText.setText(CommonUtils.formatCount(user.getNum()));
        updateFollowButtons(holder, user);
        holder.followButton.setOnClickListener(FansProfileClickListener.create(this, user));
        holder.followedButton.setOnClickListener(FansItemClickListener.create(this, user));
        if (!selfMode) {
            holder.avatar.setOnClickListener(FansRankClickListener.create(this, user));
            holder.nameText.setOnClickListener(FansActionClickListener.create(this, user));
        }
    }

    /**
     * Asks for the opposite of the user's current flag: isFollow true sends onFollowChanged(id,
     * false). Without a listener the click is dropped, and nothing changes locally either way.
     */
    static void onFollowClick(RankFansAdapter adapter, RankUser user, View view) {
        if (adapter.followListener != null) {
            adapter.followListener.onFollowChanged(user.getUserid(), !user.isFollow());
        }
    }

    /**
     * Same request as onFollowClick; a follow toggle works from either button, since at most one
     * of them is visible for a user.
     */
    static void onFollowedClick(RankFansAdapter adapter, RankUser user, View view) {
        if (adapter.followListener != null) {
            adapter.followListener.onFollowChanged(user.getUserid(), !user.isFollow());
        }
    }

    static void onAvatarClick(RankFansAdapter adapter, RankUser user, View view) {
        UserInfoActivity.start(adapter.context, user.getUserid());
    }

    static void onNameClick(RankFansAdapter adapter, RankUser user, View view) {
        UserInfoActivity.start(adapter.context, user.getUserid());
    }

    /**
     * The current user gets neither button: follow is INVISIBLE, keeping its layout space, and
     * followed is GONE. For anyone else, the follow flag makes exactly one of them visible.
     */
    private void updateFollowButtons(ViewHolder holder, RankUser user) {
        if (QBAppLike.getInstance().isCurrentUser(user.getUserid())) {
            holder.followButton.setVisibility(View.INVISIBLE);
            holder.followedButton.setVisibility(View.GONE);
        } else if (user.isFollow()) {
            holder.followButton.setVisibility(View.GONE);
            holder.followedButton.setVisibility(View.VISIBLE);
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
            holder.followedButton.setVisibility(View.GONE);
        }
    }

    /**
     * Updates only the first user whose id matches and redraws every row even when none matches;
     * stored ids must be non-null, since equals is called on them.
     */
    public void updateFollow(String userid, boolean isFollow) {
        for (RankUser user : users) {
            if (user.getUserid().equals(userid)) {
                user.setFollow(isFollow);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setFollowListener(FollowListener followListener) {
        this.followListener = followListener;
    }

    public interface FollowListener {
        void onFollowChanged(String userid, boolean isFollow);
    }

    /**
     * Finds every row view once per holder, so binding needs no findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView indexIcon;
        public TextView indexText;
        public ImageView avatar;
        public ImageView topLogo;
        public ImageView sexIcon;
        public LevelView levelView;
        public TextView nameText;
        public ImageView coinIcon;
        public TextView coinCountText;
        public Button followButton;
        public Button followedButton;

        public ViewHolder(View itemView) {
            super(itemView);
            indexIcon = (ImageView) itemView.findViewById(R.id.iv_index);
            indexText = (TextView) itemView.findViewById(R.id.tv_index);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            topLogo = (ImageView) itemView.findViewById(R.id.iv_top_logo);
            sexIcon = (ImageView) itemView.findViewById(R.id.iv_sex);
            levelView = (LevelView) itemView.findViewById(R.id.level);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            coinIcon = (ImageView) itemView.findViewById(R.id.iv_coin);
            coinCountText = (TextView) itemView.findViewById(R.id.tv_coin_count);
            followButton = (Button) itemView.findViewById(R.id.btn_follow);
            followedButton = (Button) itemView.findViewById(R.id.btn_followed);
        }
    }
}
