/*
 * Shows the user's gold balance and a pull-to-refresh list of exchange packages. The balance first
 * comes from the launching Intent and later from account reloads. Packages load in onCreate and
 * again after a refresh or a successful exchange. Results are copied into the activity's own
 * packages list, which was handed to the adapter, and the adapter is then notified.
 */
package com.lorveren.live.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.response.AccountPropertyBean;
import com.lorveren.live.beans.response.QExchangePackage;
import com.lorveren.live.callback.ActivityCallback;
import com.lorveren.live.presenter.ExchangeQdouPresenter;
import com.lorveren.live.ui.account.adapter.ExchQdouAdapter;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.view.ExchangeView;
import com.lorveren.live.widget.LoadViewHelper;
import com.lorveren.live.widget.PtrRecyclerView;

import java.util.ArrayList;

/**
 * 我的-兑换Q豆
 */

public class ExchangeQActivity extends RxBaseActivity implements ActivityCallback,
        ExchangeView {

    @BindView(R.id.tv_mycoin)
    TextView tvMycoin;
    @BindView(R.id.ptr_recycler_view)
    PtrRecyclerView ptrRecyclerView;
    @InjectModel
    public ExchangeQdouPresenter mPresenter;
    private int pendingCount;
    public static final String EXTRA_GOLD_NUM = "goldNum";


    /**
     * goldNum is shown at once, before any account request returns.
     */
    public static void start(Context context, long goldNum) {
        Intent intent = new Intent(context, ExchangeQActivity.class);
        intent.putExtra(EXTRA_GOLD_NUM, goldNum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPackages();
    }

    private void loadPackages() {
        mPresenter.loadExchangePackages(bindLifecycle());
    }

    private void refreshAccount() {
        mPresenter.loadAccount(bindLifecycle());
    }

    @Override
    protected void initContentViews(View view) {
        setTitle(getResources().getString(R.string.exchange_qdou));
        // Reads 0 when the extra is absent.
        tvMycoin.setText(getIntent().getLongExtra(EXTRA_GOLD_NUM, 0) + "");

        ptrRecyclerView.setEmptyViewResource(getResources().getString(R.string
                .no_coin_exchange), R.drawable.pic_kongbai_2);
        // Starts in the loading state; the first packages or error callback replaces it.
        ptrRecyclerView.showLoadingView();
        ptrRecyclerView.setOnRefreshListener(this);
        // The list loads in one piece, so paging is off.
        ptrRecyclerView.setCanLoadMore(false);
        ptrRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the packages list here; later results are copied into that same list
        // and notifyDataSetChanged is called.
        adapter = new ExchQdouAdapter(this, packages);
        ptrRecyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_qdou;
    }


    ExchQdouAdapter adapter;


    ArrayList<QExchangePackage> packages = new ArrayList<QExchangePackage>();

    @Override
    public void showExchangePackages(ArrayList<QExchangePackage> packages) {
        ptrRecyclerView.refreshComplete();
        ptrRecyclerView.showContentView();
        // A null or empty result leaves the current list as it was, so whatever loaded before
        // stays shown.
        if (packages != null && !packages.isEmpty()) {
            this.packages.clear();
            this.packages.addAll(packages);
            adapter.notifyDataSetChanged();
            if (this.packages.isEmpty()) {
                ptrRecyclerView.showErrorView();
            } else
                ptrRecyclerView.showContentView();
        }
    }

    @Override
    public void showLoadError() {
        // On failure the error view appears only if nothing has loaded yet; an earlier list stays
        // visible.
        ptrRecyclerView.refreshComplete();
        ptrRecyclerView.showContentView();
        if (packages.isEmpty()) {
            ptrRecyclerView.showErrorView();
        }
    }

    @Override
    public void showExchangeSuccess() {
        LoadViewHelper.dismiss();
        SnackbarHelper.getInstance().showSuccessResDefault(this, R.string.exchange_success);
        // Both the balance and the packages are reloaded after an exchange.
        refreshAccount();
        loadPackages();
    }

    @Override
    public void showAccountProperty(AccountPropertyBean accountInfo) {
        if (accountInfo != null) {
            tvMycoin.setText(accountInfo.goldNum + "");
        }
    }

    /**
     * Called through the refresh listener set in initContentViews; reloads the balance and the
     * packages together.
     */
    @Override
    public void release() {
        refreshAccount();
        loadPackages();
    }
}
