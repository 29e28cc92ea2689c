/*
 * Shows upcoming broadcasts, each row with a cover image, title, start time and subscribe button;
 * only the first row shows the header block. Taps on the cover or the button are passed, with the
 * entry's ids, to an OnParadeClickListener if one is set. The adapter never changes an entry
 * itself, so the subscribe state shown changes only after the list is updated and rebound.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorveren.live.R;
import com.lorveren.live.beans.response.LiveParadeInfo;

import java.util.List;

public class LiveParadeAdapter extends RecyclerView.Adapter<LiveParadeAdapter.ViewHolder> {
    private Activity activity;
    private List<LiveParadeInfo> paradeList;

    public LiveParadeAdapter(Activity activity, List<LiveParadeInfo> paradeList) {
        this.activity = activity;
        this.paradeList = paradeList;
    }

    @Override
    public int getItemCount() {
        return paradeList.size();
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
        View view = LayoutInflater.from(activity).inflate(R.layout.item_live_parade, parent, false);
        return new ViewHolder(view);
    }

    public void bindItemViewHolder(ViewHolder holder, int position) {
        // Only position 0 shows the header; every other row hides it, because a recycled holder
        // may come from row 0.
        holder.headerView.setVisibility(position > 0 ? View.GONE : View.VISIBLE);
        LiveParadeInfo paradeInfo = paradeList.get(position);
        // The cover is cropped to fill; the same drawable is shown while loading and when loading
        // fails.
        Glide.with(activity).load(paradeInfo.getCoverImg()).centerCrop().placeholder(
                R.drawable.pic_home_yugao_fengmian).error(
                R.drawable.pic_home_yugao_fengmian).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.coverImage);
        holder.titleText.setText(paradeInfo.getTitle());
        holder.timeText.setText(paradeInfo.getStartTime());
        // Subscribe value 1 disables the button and marks it subscribed; any other value enables
        // it.
        if (paradeInfo.getSubscribe() == 1) {
            holder.subscribeButton.setEnabled(false);
            holder.subscribeButton.setText("已订阅");
        } else {
            holder.subscribeButton.setEnabled(true);
            holder.subscribeButton.setText("订阅提醒");
        }

        // The listener is read at tap time, so a listener set after binding still receives taps;
        // while it is null, taps do nothing.
        holder.subscribeButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSubscribeClick(paradeInfo.getId());
            }
        });
        holder.coverImage.setOnClickListener(v -> {
            if (listener != null) {
                // Cover taps also pass the user id of the entry's owner.
                listener.onCoverClick(paradeInfo.getId(), paradeInfo.getUserId());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View headerView;
        public ImageView coverImage;
        public TextView titleText;
        public TextView timeText;
        public Button subscribeButton;

        public ViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.ll_header);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            subscribeButton = (Button) itemView.findViewById(R.id.btn_subscriber);
        }
    }

    /**
     * Package-private and null until setListener is called.
     */
    OnParadeClickListener listener;

    public void setListener(OnParadeClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives taps from a row along with the ids of its entry.
     */
    public interface OnParadeClickListener {
        void onSubscribeClick(String paradeId);

        void onCoverClick(String paradeId, String userId);
    }
}
