/*
 * Lists blacklisted users, binding each row's avatar, signature, level and name, opening the
 * user's profile on a row tap and passing the user id to an OnRemoveListener when the remove
 * button is tapped. The adapter keeps the caller's list itself rather than a copy, and removeUser
 * deletes from that same list and then refreshes.
 */
package com.lorveren.live.ui.live.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorveren.live.R;
import com.lorveren.live.beans.response.LiveBlackUserInfo;
import com.lorveren.live.ui.account.UserInfoActivity;
import com.lorveren.live.utils.glide.ImageLoader;
import com.lorveren.live.widget.LevelView;

import java.util.Iterator;
import java.util.List;

public class BlackListAdapter extends RecyclerView.Adapter {
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Rows come only from createItemViewHolder, so the cast to ViewHolder holds.
		bindItem((ViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}

	/**
	 * The same list object given to the constructor; changes made by the caller or by removeUser
	 * are shared.
	 */
	private List<LiveBlackUserInfo> blackList;
	Activity activity;
	OnRemoveListener listener;

	public BlackListAdapter(Activity activity, List<LiveBlackUserInfo> blackList) {
		this.activity = activity;
		this.blackList = blackList;
	}
	
	@Override
	public int getItemCount() {
		return blackList.size();
	}

	public ViewHolder createItemViewHolder(ViewGroup parent, int viewType){
		View itemView = LayoutInflater.from(activity).inflate(R.layout.item_blacklist,
						 parent, false);
		ViewHolder viewHolder = new ViewHolder(itemView);
		return viewHolder;
	}
	
	public void bindItem(ViewHolder holder, int position) {
		LiveBlackUserInfo blackUserInfo = blackList.get(position);
		
		ImageLoader.loadAvatar(holder.avatarView, blackUserInfo.getHeadImg());
		holder.signatureView.setText(blackUserInfo.getSignature());
		holder.levelView.setLevel(blackUserInfo.getLevel());
		holder.nameView.setText(blackUserInfo.getShowName());
		// Reports the id only; the row stays until removeUser is called. Taps are ignored while no
		// listener is set.
		holder.removeButton.setOnClickListener(v -> {
			if (listener != null) {
				listener.onRemove(blackUserInfo.getUserId());
			}
		});
		holder.itemView.setOnClickListener(v -> UserInfoActivity.start(activity, blackUserInfo.getUserId()));
	}

	/**
	 * Removes only the first entry with a matching id and stops; the full refresh still runs when
	 * nothing matches.
	 */
	public void removeUser(String userId) {
		for (Iterator<LiveBlackUserInfo> iterator = blackList.iterator(); iterator.hasNext(); ) {
			LiveBlackUserInfo userInfo = iterator.next();
			if (userInfo.getUserId().equals(userId)) {
				iterator.remove();
				break;
			}
		}
		
		notifyDataSetChanged();
	}

	public void setOnRemoveListener(OnRemoveListener listener) {
		this.listener = listener;
	}

	public interface OnRemoveListener {
		void onRemove(String userId);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView avatarView;
		public TextView signatureView;
		public LevelView levelView;
		public TextView nameView;
		public Button removeButton;

		public ViewHolder(View itemView) {
			super(itemView);

			avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
			signatureView = (TextView) itemView.findViewById(R.id.tv_signature);
			levelView = (LevelView) itemView.findViewById(R.id.level);
			nameView = (TextView) itemView.findViewById(R.id.tv_name);
			removeButton = (Button) itemView.findViewById(R.id.btn_remove_blacklist);
		}
	}
}
