/*
 * Shows recommended users in an AdapterView and lets the user tap them on and off; every user
 * starts selected. selectedUsers is a separate list, seeded with every item from users;
 * getSelectedUsers and the listener both receive that same list, not a copy. getView reuses row
 * views through a holder stored in the view's tag, and each tap updates the row's icon and mask
 * directly without notifying the adapter.
 */
package com.lorveren.live.ui.live.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorveren.live.R;
import com.lorveren.live.beans.RecUser;
import com.lorveren.live.utils.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LiveSelectedRecAdapter extends BaseAdapter {
    private Context context;
    private List<RecUser> users;

    /**
     * contains and remove rely on RecUser.equals, so equal users count as one selection.
     */
    List<RecUser> selectedUsers;

    public List<RecUser> getSelectedUsers() {
        return selectedUsers;
    }

    public LiveSelectedRecAdapter(Context context, List<RecUser> users) {
        this.context = context;
        this.users = users;
        selectedUsers = new ArrayList<>();
        selectedUsers.addAll(users);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    public RecUser getUser(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup viewGroup) {
        ItemViewHolder vh;
        // A new row is inflated only when no recycled view is given; otherwise its tagged holder
        // is reused.
        if (contentView == null) {
            contentView = View.inflate(context, R.layout.item_selected_rec, null);
            vh = new ItemViewHolder(contentView);
            contentView.setTag(vh);
        } else {
            vh = (ItemViewHolder) contentView.getTag();
        }

        final RecUser user = getUser(position);
        ImageLoader.loadImage(vh.avatarView, user.headImg);
        vh.nameText.setText(user.nickName);

        // Selected users show the check icon; unselected users show the mask instead.
        if (selectedUsers.contains(user)) {
            vh.selectedIcon.setVisibility(View.VISIBLE);
            vh.maskView.setVisibility(View.GONE);
        } else {
            vh.selectedIcon.setVisibility(View.GONE);
            vh.maskView.setVisibility(View.VISIBLE);
        }

        // The listener is set again on every getView, so a reused view always toggles the user it
        // currently shows.
        contentView.setOnClickListener(v -> {
            if (selectedUsers.contains(user)) {
                selectedUsers.remove(user);
                vh.selectedIcon.setVisibility(View.GONE);
                vh.maskView.setVisibility(View.VISIBLE);
            } else {
                selectedUsers.add(user);
                vh.selectedIcon.setVisibility(View.VISIBLE);
                vh.maskView.setVisibility(View.GONE);
            }
            if (listener != null) {
                // The listener gets the adapter's own list, so changes made to it there change the
                // selection.
                listener.onSelectionChanged(selectedUsers);
            }
        });
        return contentView;
    }

    OnSelectionChangedListener listener;

    public void setListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(List<RecUser> selectedUsers);
    }

    /**
     * Holds the views of one item_selected_rec row, and is stored as that row's tag.
     */
    public static class ItemViewHolder {
        public ImageView avatarView;
        public ImageView selectedIcon;
        public TextView nameText;
        public View maskView;

        public ItemViewHolder(View view) {
            avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
            selectedIcon = (ImageView) view.findViewById(R.id.iv_selected_cover);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            maskView = view.findViewById(R.id.v_mask);
        }
    }
}
