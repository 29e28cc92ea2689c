/*
 * Shows received gifts as cells a quarter of the screen wide, each with the gift picture, its name
 * and a count. Cell width is reset on every bind from the current screen width. The picture is
 * loaded by Glide into the cell's image view. The gift list belongs to the caller and is read
 * directly at bind time.
 */
package com.lorveren.live.ui.account.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorveren.live.R;
import com.lorveren.live.beans.response.ReceGiftBill;
import com.lorveren.live.utils.DensityUtils;

import java.util.ArrayList;

/**
 * 头部收入（主播收礼统计）
 */
public class HeaReceGiftAdapter extends RecyclerView.Adapter<HeaReceGiftAdapter.GiftViewHolder> {

    private Context context;
    private ArrayList<ReceGiftBill> gifts;

    public HeaReceGiftAdapter (Context context, ArrayList<ReceGiftBill> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        bindGift(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind runs against it.
        return gifts == null ? 0 : gifts.size();
    }

    public GiftViewHolder newViewHolder(ViewGroup parent, int viewType) {
        GiftViewHolder holder;
        View view;
        view = View.inflate(context, R.layout.item_header_recegift, null);
        holder = new GiftViewHolder(view);

        return holder;
    }

    public void bindGift(GiftViewHolder holder, final int position) {
        // 每行显示4个
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(DensityUtils.getScreenWidth(context) / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(param);

        ReceGiftBill gift = gifts.get(position);

        if (gift != null) {
            holder.tvName.setText(gift.giftName);
            // e.g. giftNum 3 shows "× 3".
            holder.tvCount.setText("× " + gift.giftNum);
            // A new Glide load on the same ImageView replaces the request started when the view
            // was bound earlier; a null gift skips this, so the old picture stays.
            Glide.with(context).load(gift.giftPic)
                    .into(holder.ivGift);
        }
    }

    static class GiftViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_gift)
        ImageView ivGift;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_count)
        TextView tvCount;

        GiftViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
