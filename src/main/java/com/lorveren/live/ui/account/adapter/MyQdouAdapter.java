/*
 * Lists a user's bean income and spending entries from a list the caller owns, showing the amount,
 * type text and time in each row. Rows are inflated without a parent, and their text views are
 * reached through the holder's Butter Knife fields.
 */
package com.lorveren.live.ui.account.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorveren.live.R;
import com.lorveren.live.beans.response.QDetailsBean;

import java.util.ArrayList;

/**
 * 我的Q豆收支明细
 */
public class MyQdouAdapter extends RecyclerView.Adapter<MyQdouAdapter.QDouViewHolder> {

    private Context context;
    /**
     * The caller's list is kept by reference, so rows change only after the caller updates it and
     * notifies the adapter.
     */
    private ArrayList<QDetailsBean> details;

    public MyQdouAdapter(Context context, ArrayList<QDetailsBean> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public QDouViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(QDouViewHolder holder, int position) {
        bindDetail(holder, position);
    }

    @Override
    public int getItemCount() {
        return details == null ? 0 : details.size();
    }

    public QDouViewHolder newViewHolder(ViewGroup parent, int viewType) {
        QDouViewHolder holder;
        View view;
        // With a null parent the layout's root params are dropped, and RecyclerView gives the row
        // its default params.
        view = View.inflate(context, R.layout.item_my_qdou, null);
        holder = new QDouViewHolder(view);

        return holder;
    }

    public void bindDetail(QDouViewHolder holder, int position) {
        QDetailsBean detail = details.get(position - 1);

        // A null entry leaves the recycled row showing its previous amount, type and time.
        if (detail != null) {
            holder.tvQdou.setText(detail.peasNum);
            holder.tvType.setText(detail.typeStr);
            holder.tvTime.setText(detail.createTime);
        }
    }

    static class QDouViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_qdou)
        TextView tvQdou;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_type)
        TextView tvType;

        public QDouViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

}
