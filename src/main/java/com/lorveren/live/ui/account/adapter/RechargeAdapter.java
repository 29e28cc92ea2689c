/*
 * Shows recharge packages as rows of name and price text, and binding a row also sets its tap to
 * open BuyPayActivity with that package's id, name and amount, marked as a coin purchase. The
 * adapter stores the list reference it is given, so later changes to that list show up on the next
 * bind.
 */
package com.lorveren.live.ui.account.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorveren.live.R;
import com.lorveren.live.beans.response.RechargePackageBean;
import com.lorveren.live.ui.account.BuyPayActivity;

import java.util.ArrayList;

/**
 * Q豆充值套餐列表: one row per package; a tap opens BuyPayActivity for it.
 */
public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.PackageViewHolder> {

    private Context context;
    private ArrayList<RechargePackageBean> packages;

    public RechargeAdapter(Context context, ArrayList<RechargePackageBean> packages) {
        this.context = context;
        this.packages = packages;
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the inflater does not apply the root layout params of
        // item_recharge to the row.
        return new PackageViewHolder(View.inflate(context, R.layout.item_recharge, null));
    }

    @Override
    public void onBindViewHolder(PackageViewHolder holder, int position) {
        final RechargePackageBean bean = packages.get(position);
        holder.tvName.setText(bean.name);
        // The row shows amountRmb as text, while a tap passes amount instead.
        holder.tvMoney.setText(bean.amountRmb);
        // BuyPayActivity shows the money after "¥", so the plain amount is passed.
        holder.itemView.setOnClickListener(v -> BuyPayActivity.start(context, bean.id, bean.name, bean.amount,
                BuyPayActivity.GOODS_TYPE_COIN));
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of throwing.
        return packages == null ? 0 : packages.size();
    }

    static class PackageViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvMoney;

        PackageViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }
}
