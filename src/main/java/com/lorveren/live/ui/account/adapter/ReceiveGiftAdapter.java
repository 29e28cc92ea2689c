/*
 * Binds a list of received-gift records to rows, one GiftViewHolder per row. The list is kept by
 * reference, not copied, so the caller's changes show after the adapter is notified.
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
import com.lorveren.live.beans.response.GiftReceRecord;

import java.util.ArrayList;

/**
 * 收到的礼物: sender, gift, count, unit price and date per row. Positions count the list's header
 * as 0, as in MyQdouAdapter.
 */
public class ReceiveGiftAdapter extends RecyclerView.Adapter<ReceiveGiftAdapter.GiftViewHolder> {

    private Context context;
    private ArrayList<GiftReceRecord> gifts;

    public ReceiveGiftAdapter(Context context, ArrayList<GiftReceRecord> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout_* attributes of the row's root element.
        return new GiftViewHolder(View.inflate(context, R.layout.item_receive_gift, null));
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        // Shifts by one, so position 1 binds gifts[0] and position n binds gifts[n - 1].
        GiftReceRecord gift = gifts.get(position - 1);
        // The avatar shows a default corner picture while loading; the gift image has no
        // placeholder.
        Glide.with(context).load(gift.avatar).placeholder(R.drawable.pic_default_corner).into(holder.ivAvatar);
        Glide.with(context).load(gift.giftPic).into(holder.ivGift);
        holder.tvName.setText(gift.nickname);
        // Example: giftNum 3 shows as "× 3".
        holder.tvCount.setText("× " + gift.giftNum);
        holder.tvMoney.setText(gift.giftPrice);
        holder.tvTime.setText(gift.date);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return gifts == null ? 0 : gifts.size();
    }

    /**
     * Looks up the six views once per inflated row, so rebinding does not search the view tree
     * again.
     */
    static class GiftViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        ImageView ivGift;
        TextView tvName;
        TextView tvCount;
        TextView tvMoney;
        TextView tvTime;

        GiftViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            ivGift = (ImageView) itemView.findViewById(R.id.iv_gift);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
