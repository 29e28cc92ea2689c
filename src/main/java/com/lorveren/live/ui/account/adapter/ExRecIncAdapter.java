/*
 * Lists exchange or recharge records from a list the caller owns; the mode chosen once in the
 * constructor decides what every row shows. In exchange mode a row shows a ¥ amount, plus a status
 * text coloured by exchangeStatus. In any other mode it shows the bean count with the qdou unit
 * string and leaves the status view untouched. Rows are inflated without a parent, and their views
 * are reached through the holder's Butter Knife fields.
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
import com.lorveren.live.beans.response.ExchangeRecordBean;

import java.util.ArrayList;

/**
 * 兑换与充值记录列表
 */
public class ExRecIncAdapter extends RecyclerView.Adapter<ExRecIncAdapter.ExRecViewHolder> {

    /**
     * Only TYPE_EXCHANGE is tested in bindRecord, so TYPE_RECHARGE or any other value gives the
     * recharge form of a row.
     */
    public static final int TYPE_EXCHANGE = 1;
    public static final int TYPE_RECHARGE = 2;

    private Context context;
    /**
     * The adapter keeps the caller's list rather than a copy, so changes show only after the
     * caller mutates it and calls a notify method.
     */
    private ArrayList<ExchangeRecordBean.RecordBean> records;
    private int mode;

    /**
     * Status codes compared with exchangeStatus: 2 and 3 share one colour, and any other value
     * keeps the colour the recycled view last had.
     */
    private static final int STATUS_NONE = 0;
    private static final int STATUS_PENDING = 1;
    private static final int STATUS_SUCCESS = 2;
    private static final int STATUS_FAILED = 3;

    public ExRecIncAdapter(Context context, ArrayList<ExchangeRecordBean.RecordBean> records, int mode) {
        this.context = context;
        this.records = records;
        this.mode = mode;
    }

    @Override
    public ExRecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ExRecViewHolder holder, int position) {
        bindRecord(holder, position);
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    public ExRecViewHolder newViewHolder(ViewGroup parent, int viewType) {
        ExRecViewHolder holder;
        View view;
        // With a null parent the layout's root layout params are dropped, so RecyclerView applies
        // its default item params.
        view = View.inflate(context, R.layout.item_exrecincom, null);
        holder = new ExRecViewHolder(view);

        return holder;
    }

    public void bindRecord(ExRecViewHolder holder, int position) {
        ExchangeRecordBean.RecordBean record = records.get(position - 1);

        if (record != null) {
            if (mode == TYPE_EXCHANGE) {
                holder.tvMoney.setText("¥" + record.amount);

                if (record.exchangeStatus == STATUS_NONE)
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_938d98));
                else if (record.exchangeStatus == STATUS_PENDING)
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_56b75b));
                else if (record.exchangeStatus == STATUS_SUCCESS || record.exchangeStatus == STATUS_FAILED)
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_dc0000));

                // The status text is set for every code, including ones that received no colour
                // above.
                holder.tvStatus.setText(record.exchangeStatusStr);
            } else {
                // e.g. peasNum 50 shows "50", a space, and then the R.string.qdou text.
                holder.tvMoney.setText(record.peasNum + " " + context.getResources().getString(R.string.qdou));
            }

            holder.tvTime.setText(record.createTimeStr);
        }
    }

    static class ExRecViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        ExRecViewHolder (View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

}
