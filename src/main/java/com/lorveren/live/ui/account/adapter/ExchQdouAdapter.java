/*
 * Lists bean exchange packages; each row shows the package name, its sale price in coins and an
 * exchange button. Pressing the button shows the loading view and sends an exchange request
 * through the presenter of the hosting ExchangeQActivity. The adapter must therefore be created
 * with that activity as its context, or the cast throws on click. The package list belongs to the
 * caller and is read again at click time.
 */
package com.lorveren.live.ui.account.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorveren.live.R;
import com.lorveren.live.beans.request.RequestExchange;
import com.lorveren.live.beans.response.QExchangePackage;
import com.lorveren.live.ui.account.ExchangeQActivity;
import com.lorveren.live.widget.LoadViewHelper;

import java.util.ArrayList;

/**
 * Q豆兑换套餐列表
 */
public class ExchQdouAdapter extends RecyclerView.Adapter<ExchQdouAdapter.ExQdouViewHolder> {

    private Context context;
    /**
     * This is the caller's list, not a copy; it is read both when a row is bound and when its
     * button is clicked.
     */
    private ArrayList<QExchangePackage> packages;

    public ExchQdouAdapter(Context context, ArrayList<QExchangePackage> packages) {
        this.context = context;
        this.packages = packages;
    }

    @Override
    public ExQdouViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ExQdouViewHolder holder, int position) {
        bindPackage(holder, position);
    }

    @Override
    public int getItemCount() {
        return packages == null ? 0 : packages.size();
    }

    public ExQdouViewHolder newViewHolder(ViewGroup parent, int viewType) {
        ExQdouViewHolder holder;
        View view;
        view = View.inflate(context, R.layout.item_exqdou, null);
        holder = new ExQdouViewHolder(view);

        return holder;
    }

    public void bindPackage(ExQdouViewHolder holder, final int position) {
        // A null list or a null entry leaves the recycled row showing its previous package text
        // and its previous click listener.
        if (packages != null && packages.get(position) != null) {
            holder.tvQdou.setText(packages.get(position).name);
            holder.tvCoin.setText(packages.get(position).salePrice + " " + context.getResources().getString(R.string.coin));
            // A new listener is set on every bind, replacing the one left on the row from its
            // earlier position.
            holder.btnExchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoadViewHelper.show();
                    RequestExchange exchange = new RequestExchange();
                    // The listener uses the position captured at bind time but reads packages at
                    // click time, so the id comes from whatever entry sits at that index when the
                    // button is pressed.
                    exchange.packageId = packages.get(position).id;
                    exchange.exchangeType = 0;
                    ((ExchangeQActivity) context).mPresenter.requestExchange(exchange, ((ExchangeQActivity) context).bindLifecycle());
                }
            });
        }
    }

    static class ExQdouViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_qdou)
        TextView tvQdou;
        @BindView(R.id.tv_coin)
        TextView tvCoin;

        @BindView(R.id.btn_exchange)
        Button btnExchange;

        ExQdouViewHolder (View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
