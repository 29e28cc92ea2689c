/*
 * Shows the user's gold count and an exchangeable amount, with buttons that exchange gold into
 * peas or into income and a title-bar view that opens the exchange record. Every resume reloads
 * the account through MyCoinPresenter with the loading view shown. The presenter calls back
 * showAccountProperty, which hides the loading view, fills the texts and caches the bean that the
 * two buttons need.
 */
package com.lorveren.live.ui.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.response.AccountPropertyBean;
import com.lorveren.live.view.AccountPropertyView;
import com.lorveren.live.presenter.MyCoinPresenter;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.utils.NumberFormatUtils;
import com.lorveren.live.widget.LoadViewHelper;

public class MyCoinActivity extends RxBaseActivity implements View.OnClickListener, AccountPropertyView {

    @BindView(R.id.btn_exchange_qdou)
    Button btnExchangeQdou;
    @BindView(R.id.btn_exchange_income)
    Button btnExchangeIncome;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;

    /**
     * Stays null until the first non-null account arrives, and while it is null both exchange
     * buttons do nothing.
     */
    private AccountPropertyBean accountBean;
    @InjectModel
    MyCoinPresenter mPresenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCoinActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAccountProperty();
    }

    private void loadAccountProperty() {
        LoadViewHelper.show();
        mPresenter.loadCoin(bindToLifecycle());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycoin;
    }

    @Override
    public int getTitleExpandLayoutId() {
        return R.layout.my_coin_titleexp;
    }

    @Override
    public void setTitleExpandView(View view) {
        // The whole expand view takes the click that opens the exchange record, not one child of
        // it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeRecordActivity.start(MyCoinActivity.this);
            }
        });
    }

    @Override
    protected void initContentViews(View contentView) {
        setTitle(getResources().getString(R.string.my_coin));

        btnExchangeIncome.setOnClickListener(this);
        btnExchangeQdou.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exchange_qdou:
                if(accountBean != null) {
                    // The gold count handed to the exchange screen is the last loaded value, not a
                    // fresh one.
                    ExchangeQActivity.start(this , accountBean.goldNum);
                }
                break;
            case R.id.btn_exchange_income:
                if(accountBean != null) {
                   // The bean is not passed on here; the null check only keeps the button inactive
                   // until the account has loaded.
                   ExchangeIncomeActivity.start(this);
                }
                break;
        }
    }

    @Override
    public void showAccountProperty(AccountPropertyBean accountBean) {
        LoadViewHelper.dismiss();
        if(accountBean != null) {
            this.accountBean = accountBean;
            tvCoin.setText(accountBean.goldNum + "");
            // amount goes through NumberFormatUtils.formatDouble, while goldNum is shown by plain
            // string concatenation.
            tvExchange.setText(NumberFormatUtils.formatDouble(accountBean.amount));
        }
    }
}
