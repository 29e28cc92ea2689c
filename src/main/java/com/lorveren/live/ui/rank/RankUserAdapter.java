/*
 * Renders the ranking rows: three podium layouts for the top three when there are more than three
 * users, plus an extra last row for myRank when its rank is above 20. getItemViewType picks each
 * row's type, createHolder picks the layout for that type, and bindViewHolder fills a ViewHolder
 * either from the user at that position or, for the extra row, from myRank and the app's stored
 * UserInfo. Clicks go through SelfProfileClickListener and UserProfileClickListener to the static
 * open methods, which start UserInfoActivity.
 */
package com.lorveren.live.ui.rank;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;
import com.lorveren.live.beans.RankUser;
import com.lorveren.live.beans.response.UserInfo;
import com.lorveren.live.ui.account.UserInfoActivity;
import com.lorveren.live.utils.CommonUtils;
import com.lorveren.live.utils.glide.ImageLoader;
import com.lorveren.live.widget.LevelView;

import java.util.List;

public class RankUserAdapter extends RecyclerView.Adapter {
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_TOP1 = 1;
    private static final int TYPE_TOP2 = 2;
    private static final int TYPE_TOP3 = 3;

    Context context;
    /**
     * Kept by reference, not copied; RankListView passes in its own list.
     */
    private List<RankUser> rankUsers;
    RankUser myRank;
    private String rewardType;

    public RankUserAdapter(Context context, List<RankUser> rankUsers, RankUser myRankInfo, String reward) {
        this.context = context;
        this.rankUsers = rankUsers;
        myRank = myRankInfo;
        rewardType = reward;
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_NORMAL;
        // Podium types are used only with more than three users. RankListView has already ordered
        // positions 0 to 2 as second, first, third, so TYPE_TOP2 comes first. With three or fewer
        // users every row is TYPE_NORMAL.
        if (rankUsers.size() > 3) {
            if (position == 0) {
                type = TYPE_TOP2;
            } else if (position == 1) {
                type = TYPE_TOP1;
            } else if (position == 2) {
                type = TYPE_TOP3;
            }
        }
        return type;
    }

    @Override
    public int getItemCount() {
        int count = rankUsers.size();
        // Adds one row for myRank when its rank is above 20. For example, 10 users and rank 35
        // give 11 rows, while rank 20 gives 10.
        if (myRank != null && myRank.getRank() > 20) {
            count += 1;
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    /**
     * Any other type, TYPE_NORMAL included, keeps the item_rank_user layout.
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        int resId = R.layout.item_rank_user;
        switch (viewType) {
            case TYPE_TOP1:
                resId = R.layout.item_rank_top1_user;
                break;
            case TYPE_TOP2:
                resId = R.layout.item_rank_top2_user;
                break;
            case TYPE_TOP3:
                resId = R.layout.item_rank_top3_user;
                break;
        }
        View itemView = LayoutInflater.from(context)
                .inflate(resId, parent, false);
        return new ViewHolder(itemView);
    }

    public void bindViewHolder(final ViewHolder holder, int position) {
        // Uses the same test as getItemCount, so it matches exactly the appended extra row, whose
        // position equals rankUsers.size().
        if (myRank != null && myRank.getRank() > 20 && position == getItemCount() - 1) {
            holder.indexText.setText("");
            holder.indexIcon.setImageResource(R.drawable.icon_paihangbang_weishangbang1);
            holder.avatar.setImageResource(R.drawable.icon_paihangbang_weishangbang_touxiang);
            // ColorDrawable(0) is transparent, which clears any icon left over from a recycled
            // holder.
            holder.sexIcon.setImageDrawable(new ColorDrawable(0));
            // The name and level come from the app's stored UserInfo, while the count comes from
            // myRank.
            UserInfo userInfo = QBAppLike.getInstance().getUserInfo();
            holder.nameText.setText(userInfo.getNickName());
            holder.levelView.setLevel(userInfo.getLevel());
            holder.strategyIcon.setImageResource(rewardType.equals("coin") ?
                    R.drawable.icon_paihangbang_qiansan_jinbi :
                    R.drawable.icon_paihangbang_qiansan_qbi);
            holder.coinText.setText(CommonUtils.formatCount(myRank.getNum()));
            holder.itemView.setOnClickListener(SelfProfileClickListener.create(this));
        } else {
            final RankUser rankUser = rankUsers.get(position);
            int viewType = getItemViewType(position);
            // With three or fewer users no podium layout is used, so the first three normal rows
            // show medal icons instead of a number. From position 3 on, and in podium layouts, the
            // rank number is shown instead.
            if (viewType == TYPE_NORMAL && position == 0) {
                holder.indexText.setText("");
                holder.indexIcon.setImageResource(R.drawable.icon_paihangbang_1);
            } else if (viewType == TYPE_NORMAL && position == 1) {
                holder.indexText.setText("");
                holder.indexIcon.setImageResource(R.drawable.icon_paihangbang_2);
            } else if (viewType == TYPE_NORMAL && position == 2) {
                holder.indexText.setText("");
                holder.indexIcon.setImageResource(R.drawable.icon_paihangbang_3);
            } else {
                holder.indexText.setText(rankUser.getRank() + "");
                holder.indexIcon.setImageDrawable(new ColorDrawable(0));
            }
            ImageLoader.loadAvatar(holder.avatar, rankUser.getHeadImg());
            holder.sexIcon.setImageResource(rankUser.getGender() == 1 ? R.drawable.icon_zhibo_geren_xingbie : R.drawable.icon_zhibo_geren_xingbie_nan);
            holder.nameText.setText(rankUser.getNickName());
            holder.levelView.setLevel(rankUser.getLevel());
            // rewardType must be non-null because equals is called on it; "coin" picks the coin
            // icon and any other value picks the other icon.
            holder.strategyIcon.setImageResource(rewardType.equals("coin") ?
                    R.drawable.icon_paihangbang_qiansan_jinbi :
                    R.drawable.icon_paihangbang_qiansan_qbi);
            holder.coinText.setText(CommonUtils.formatCount(rankUser.getNum()));
            holder.itemView.setOnClickListener(UserProfileClickListener.create(this, rankUser));
        }
    }

    static void openMyProfile(RankUserAdapter adapter, View view) {
        // Reads myRank's user id; this is reached only from the extra row, which exists only when
        // myRank is non-null.
        UserInfoActivity.start(adapter.context, adapter.myRank.getUserid());
    }

    static void openUserProfile(RankUserAdapter adapter, RankUser user, View view) {
        UserInfoActivity.start(adapter.context, user.getUserid());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView indexText;
        public ImageView indexIcon;
        public ImageView avatar;
        public ImageView sexIcon;
        public TextView nameText;
        public LevelView levelView;
        public ImageView strategyIcon;
        public TextView coinText;

        /**
         * One holder type serves all four layouts, so each layout needs these ids; a missing id
         * leaves its field null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            indexText = (TextView) itemView.findViewById(R.id.tv_index);
            indexIcon = (ImageView) itemView.findViewById(R.id.iv_index);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            sexIcon = (ImageView) itemView.findViewById(R.id.iv_sex);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            levelView = (LevelView) itemView.findViewById(R.id.level);
            strategyIcon = (ImageView) itemView.findViewById(R.id.iv_strategy);
            coinText = (TextView) itemView.findViewById(R.id.tv_coin_count);
        }
    }
}
