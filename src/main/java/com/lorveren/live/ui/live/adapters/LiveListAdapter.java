/*
 * Builds the live-stream list for one topic: an optional header cell, then one cell per stream,
 * with a tall empty or loading cell when a header is shown but no streams exist. The header is a
 * banner carousel when the topic type is comprehensive and banners are set, or a recommended-users
 * strip when it is follow and recommended users are set. getItemCount, getItemViewType and
 * onBindViewHolder each apply the same header test, so position 0 is the header and stream
 * positions shift down by one. updateLives appends or replaces streams and marks the first load
 * done, which switches the empty cell from loading to empty.
 */
package com.lorveren.live.ui.live.adapters;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorveren.live.R;
import com.lorveren.live.beans.LiveBannerInfo;
import com.lorveren.live.beans.LiveInfo;
import com.lorveren.live.beans.LiveTopic;
import com.lorveren.live.beans.RecUser;
import com.lorveren.live.utils.CommonUtils;
import com.lorveren.live.utils.DensityUtils;
import com.lorveren.live.utils.glide.ImageLoader;
import com.lorveren.live.widget.LevelView;
import com.lorveren.live.widget.LiveBanner;
import com.lorveren.live.widget.LiveRecommend;
import com.lorveren.live.widget.LoadView;
import com.lorveren.live.widget.PtrRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter {
	/**
	 * Row kinds returned by getItemViewType; onCreateViewHolder builds one holder class per kind.
	 */
	public static final int	TYPE_BANNER		= 0x00000011;
	public static final int	TYPE_RECOMMEND	= 0x00000012;
	public static final int	TYPE_LIVE		= 0x00000001;
	public static final int	TYPE_EMPTY		= 0x00000020;
	/**
	 * False until the first updateLives call; the empty cell shows a loading animation until then
	 * and the empty message after.
	 */
	private boolean hasLoaded = false;
	
	private Context			context;
	private LayoutInflater	inflater;
	private LiveTopic topic;
	
	private List<LiveInfo>		lives;
	private List<LiveBannerInfo> banners;
	private List<RecUser> recUsers;
	private PtrRecyclerView	listView;
	
	
	
	/**
	 * These getters return the adapter's own lists, not copies.
	 */
	public List<LiveInfo> getLives() {
		return lives;
	}
	
	public List<LiveBannerInfo> getBanners() {
		return banners;
	}
	
	public List<RecUser> getRecUsers() {
		return recUsers;
	}

	public LiveListAdapter(Context context, LiveTopic topic, PtrRecyclerView listView) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.topic = topic;
		this.listView = listView;
		lives = new ArrayList<>();
		banners = new ArrayList<>();
		recUsers = new ArrayList<>();
	}

	/**
	 * overwrite clears existing streams first, otherwise new ones are appended; a null list adds
	 * nothing but still marks loading done and refreshes.
	 */
	public void updateLives(boolean overwrite, List<LiveInfo> lives) {
		hasLoaded = true;
		if (overwrite) {
			this.lives.clear();
		}

		if (lives != null) {
			this.lives.addAll(lives);
		}

		notifyDataSetChanged();
	}
	
	public void setBanners(List<LiveBannerInfo> banners) {
		this.banners.clear();
		this.banners.addAll(banners);
		notifyDataSetChanged();
	}
	
	public void setRecUsers(List<RecUser> recUsers) {
		this.recUsers.clear();
		this.recUsers.addAll(recUsers);
		notifyDataSetChanged();
	}

	/**
	 * Fields of the last loaded stream, or "" and -1 when no streams are loaded.
	 */
	public String getLastVodId() {
		return lives.isEmpty() ? "" : lives.get(lives.size() - 1).getVodId();
	}

	public int getLastType() {
		return lives.isEmpty() ? -1 : lives.get(lives.size() - 1).getType();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Any other view type yields null.
		return	viewType == TYPE_BANNER ?
				new BannerViewHolder(new LiveBanner(context)):
				viewType == TYPE_RECOMMEND ?
				new RecommendViewHolder(new LiveRecommend(context)):
						viewType == TYPE_LIVE ?
				new LiveViewHolder(inflater.inflate(R.layout.item_live, parent, false)):
						viewType == TYPE_EMPTY ?
				new EmptyViewHolder(inflater.inflate(R.layout.item_live_empty, parent, false)):
				null;
	}

	@Override
	public int getItemCount() {
        // With a header: streams plus one, or 2 (header and empty cell) when no streams exist. For
        // comprehensive with banners, 5 streams give 6 items and 0 streams give 2. Without a
        // header it is just the stream count, so an empty list shows nothing.
        int count = 2;
        if(topic.getType().equals("comprehensive") && banners.size() > 0){
		    count = lives.size() > 0 ? lives.size() + 1 : count;
        } else if(topic.getType().equals("follow") && recUsers.size() > 0){
        	count = lives.size() > 0 ? lives.size() + 1 : count;
        } else{
        	count = lives.size();
        }
        return count;
	}

	@Override
	public int getItemViewType(int position) {
		// Header test mirrors getItemCount; position 1 with no streams is the empty cell, and any
		// other position is a stream.
		if(topic.getType().equals("comprehensive") && banners.size() > 0){
			if(position == 0)
			{
				return TYPE_BANNER;
			}
			if(position == 1 && lives.size() == 0)
			{
				return TYPE_EMPTY;
			}
		}
		if(topic.getType().equals("follow") && recUsers.size() > 0){
			if(position == 0)
			{
				return TYPE_RECOMMEND;
			}
			if(position == 1 && lives.size() == 0)
			{
				return TYPE_EMPTY;
			}
		}
		return TYPE_LIVE;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
		if(viewType == TYPE_BANNER) {
			BannerViewHolder holder1 = (BannerViewHolder) holder;
			// Auto-scroll is started again on every bind of the banner cell.
			holder1.bindBanners(banners);
			((LiveBanner)holder1.itemView).startAutoScroll();
		} else if (viewType == TYPE_RECOMMEND) {
			RecommendViewHolder viewHolder = (RecommendViewHolder) holder;
			viewHolder.bindRecommend(recUsers);
		} else if(viewType == TYPE_LIVE){
	        // Removes the header slot so the position indexes lives: adapter position 3 binds
	        // lives[2].
	        if(topic.getType().equals("comprehensive") && banners.size() > 0 || topic.getType().equals("follow") && recUsers.size() > 0){
			    position -= 1;
		    }
			LiveViewHolder holder1 = (LiveViewHolder) holder;
			holder1.bind(position);
			// The tag holds the index into lives, not the adapter position.
			holder1.itemView.setTag(position);
		} else if(viewType == TYPE_EMPTY) {
			// Stretches the cell to the list's current height less 140dp.
			int minHeight = listView.getHeight() -
							DensityUtils.dp2px(context, 140);
			EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
			viewHolder.itemView.getLayoutParams().height = minHeight;
			if(hasLoaded) {
				viewHolder.emptyView.setVisibility(View.VISIBLE);
				viewHolder.loadingLayout.setVisibility(View.GONE);
				viewHolder.loadView.dismiss();
			} else{
				viewHolder.emptyView.setVisibility(View.GONE);
				viewHolder.loadingLayout.setVisibility(View.VISIBLE);
				viewHolder.loadView.show(viewHolder.loadingLayout);
			}
		}
	}

	class LiveViewHolder extends RecyclerView.ViewHolder {
		private ImageView	avatarView;
		private ImageView	sexView;
		private LevelView levelView;
		private TextView	nameView;
		private TextView	locationView;
		private TextView	countView;
		private ImageView	coverView;
		private LinearLayout liveLayout;
		private ImageView liveIcon;
		private TextView titleView;

		public LiveViewHolder(View convertView) {
			super(convertView);
			avatarView		= (ImageView) convertView.findViewById(R.id.iv_avatar);
			sexView			= (ImageView) convertView.findViewById(R.id.iv_sex);
			nameView		= (TextView) convertView.findViewById(R.id.tv_name);
			levelView 		= (LevelView) convertView.findViewById(R.id.level);
			locationView	= (TextView) convertView.findViewById(R.id.tv_location);
			countView		= (TextView) convertView.findViewById(R.id.tv_person_count);
			coverView		= (ImageView) convertView.findViewById(R.id.iv_cover);
			liveLayout	    = (LinearLayout) convertView.findViewById(R.id.ll_on_live);
			liveIcon		= (ImageView) convertView.findViewById(R.id.iv_on_live);
            titleView = (TextView)convertView.findViewById(R.id.tv_title);
		}

		public void bind(int position) {
			LiveInfo live = lives.get(position);
			ImageLoader.loadAvatar(avatarView, live.getHeadImg());
            // Sex value 1 selects one icon; any other value selects the icon whose name ends in
            // nan.
            sexView.setImageResource(live.getSex() == 1
                            ? R.drawable.icon_zhibo_geren_xingbie
                            : R.drawable.icon_zhibo_geren_xingbie_nan);
			levelView.setLevel(live.level);
			nameView.setText(live.getNickName());
			// Falls back to the fixed placeholder text when no location is set; the viewer count
			// gets a unit suffix.
			locationView.setText(TextUtils.isEmpty(live.location) ? "未知" : live.location);
			countView.setText(CommonUtils.formatCount(live.getViewNum()) + "人");
			titleView.setText(live.getTitle());
			// Type 0 shows the live badge and starts its frame animation; other types hide the
			// badge.
			if (live.getType() == 0) {
				liveLayout.setVisibility(View.VISIBLE);
				liveIcon.setBackgroundResource(R.drawable.ic_on_live);
				AnimationDrawable anim = (AnimationDrawable) liveIcon.getBackground();
				anim.start();
			} else {
				liveLayout.setVisibility(View.GONE);
			}
            // Cover loads center-cropped, showing the same default image while loading and on
            // error, and caches both source and resized images on disk.
            Glide.with(context).load(live.getSurfaceImg()).centerCrop().placeholder(R.drawable.pic_home_morenfengmian)
                            .error(R.drawable.pic_home_morenfengmian).diskCacheStrategy(DiskCacheStrategy.ALL).into(coverView);


			// Avatar and name taps get listeners built from the stream, while the cover tap gets
			// the index into lives.
			avatarView.setOnClickListener(LiveAvatarClickListener.create(this, live));

			nameView.setOnClickListener(LiveNameClickListener.create(this, live));

			coverView.setOnClickListener(LiveCoverClickListener.create(this, position));
		}
	}

	class EmptyViewHolder extends RecyclerView.ViewHolder {
		private View		emptyView;
		private RelativeLayout	loadingLayout;
		private LoadView loadView;
		
		public EmptyViewHolder(View view) {
			super(view);
			emptyView = view.findViewById(R.id.ll_empty);
			loadingLayout = (RelativeLayout) view.findViewById(R.id.rl_loading);
			// Each empty holder owns its own LoadView, shown in the loading layout before the
			// first load and dismissed once data arrives.
			this.loadView = new LoadView(view.getContext());
		}
	}

	class BannerViewHolder extends RecyclerView.ViewHolder {
		public BannerViewHolder(View itemView) {
			super(itemView);

		}

		public void bindBanners(List<LiveBannerInfo> banners) {
			((LiveBanner) itemView).setBannerInfo(banners);
		}
	}

	class RecommendViewHolder extends RecyclerView.ViewHolder {
		public RecommendViewHolder(View itemView) {
			super(itemView);

		}

		public void bindRecommend(List<RecUser> recUsers) {
			((LiveRecommend) itemView).setRecLiveList(recUsers, 2);

		}
	}
}
