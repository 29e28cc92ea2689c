/*
 * Lists the gifts the user has sent. Each row uses Glide to load the receiver's avatar and the
 * gift picture, then shows the nickname, gift name and date as text. Each row reads the list item
 * one index below its adapter position, and the item count is the list size as given.
 */
package com.lorveren.live.ui.account.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorveren.live.R;
import com.lorveren.live.beans.response.GiftSendRecord;

import java.util.ArrayList;

/**
 * 送出的礼物: receiver, gift name and picture, and date per row. Positions count the list's header
 * as 0, as in MyQdouAdapter.
 */
public class SendGiftAdapter extends RecyclerView.Adapter<SendGiftAdapter.GiftViewHolder> {

    private Context context;
    private ArrayList<GiftSendRecord.GiftsBean> gifts;

    public SendGiftAdapter(Context context, ArrayList<GiftSendRecord.GiftsBean> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftViewHolder(View.inflate(context, R.layout.item_send_gift, null));
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        GiftSendRecord.GiftsBean gift = gifts.get(position - 1);
        // The avatar shows the rounded default picture while Glide is still loading.
        Glide.with(context).load(gift.avatar).placeholder(R.drawable.pic_default_corner).into(holder.ivAvatar);
        // No placeholder is set for the gift picture, unlike the avatar above.
        Glide.with(context).load(gift.giftPic).into(holder.ivGift);
        holder.tvName.setText(gift.nickname);
        holder.tvTitle.setText(gift.giftName);
        holder.tvTime.setText(gift.date);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return gifts == null ? 0 : gifts.size();
    }

    static class GiftViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        ImageView ivGift;
        TextView tvName;
        TextView tvTitle;
        TextView tvTime;

        /**
         * Each child view is found once, when the holder is built, and is reused on every bind.
         */
        GiftViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            ivGift = (ImageView) itemView.findViewById(R.id.iv_gift);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
