/*
 * Shows recommended users as rows with an avatar, fan count, level and nickname, and opens a
 * user's profile when that row is tapped. The source given to the constructor decides only whether
 * a tap first records an analytics event: it does so for 1, the search screen.
 */
package com.lorveren.live.ui.live.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorveren.live.R;
import com.lorveren.live.beans.RecUser;
import com.lorveren.live.ui.account.UserInfoActivity;
import com.lorveren.live.utils.ClickEventIds;
import com.lorveren.live.utils.CommonUtils;
import com.lorveren.live.utils.DensityUtils;
import com.lorveren.live.utils.glide.ImageLoader;
import com.lorveren.live.widget.LevelView;

import java.util.List;

public class LiveRecAdapter extends RecyclerView.Adapter<LiveRecAdapter.ViewHolder> {
    private Context context;
    private List<RecUser> users;
    private int source; // 1:搜索界面推荐

    public LiveRecAdapter(Context context, List<RecUser> users, int source) {
        this.context = context;
        this.users = users;
        this.source = source;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_rec, parent, false);
        return new ViewHolder(view);
    }

    public void bindItemViewHolder(ViewHolder holder, int position) {
        final RecUser user = users.get(position);
        // The avatar is loaded as a circle, and a 2dp value is converted to pixels for the
        // screen's density before it is passed in.
        ImageLoader.loadCircle(holder.avatarView, user.getHeadImg(), DensityUtils.dp2px(
                context, 2.0f));
        // The fan count is widened to long and formatted by CommonUtils.formatCount.
        holder.countText.setText(CommonUtils.formatCount((long) user.getFansNum()));
        holder.levelView.setLevel(user.getGarde());
        holder.nameText.setText(user.getNickName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only source 1 records the search-recommendation click; every other source goes
                // straight to the profile.
                if (source == 1) {
                    ClickEventIds.sendEvent(context, "search_recommend_live_button_click_id");
                }
                UserInfoActivity.start(context, user.userId);
            }
        });
    }

    /**
     * Holds the views of one item_live_rec row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView countText;
        public LevelView levelView;
        public TextView nameText;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            countText = (TextView) itemView.findViewById(R.id.tv_person_count);
            levelView = (LevelView) itemView.findViewById(R.id.level);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
