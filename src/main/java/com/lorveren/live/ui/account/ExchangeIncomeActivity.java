/*
 * Shows the user's gold count and income balance, and lets them exchange income once it reaches
 * the configured minimum. onCreate requests the account and the system config. showAccountProperty
 * fills in the balance and enables or disables the exchange button, and showMinExchangeAmount
 * redraws the minimum-amount rule. The exchange button opens a confirm dialog, doExchange sends
 * the request, and showExchangeSuccess reloads the account so the balance and button refresh.
 * LoadViewHelper is shown before each request and dismissed by the result callbacks.
 */
package com.lorveren.live.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.request.RequestExchange;
import com.lorveren.live.beans.response.AccountPropertyBean;
import com.lorveren.live.config.SystemConfig;
import com.lorveren.live.presenter.ExchangeIncomePresenter;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.utils.DensityUtils;
import com.lorveren.live.utils.NumberFormatUtils;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.view.AccountBalanceView;
import com.lorveren.live.widget.LoadViewHelper;
import com.lorveren.live.widget.dialog.QBaoDialog;
import com.lorveren.live.widget.dialog.QBaoDialogListener;

/**
 * 兑换收益
 */

public class ExchangeIncomeActivity extends RxBaseActivity implements AccountBalanceView {
    @BindView(R.id.tv_mycoin)
    TextView tvMycoin;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.btn_exchange)
    Button btnExchange;
    @InjectModel
    ExchangeIncomePresenter mPresenter;
    @BindView(R.id.tv_rule1)
    TextView tvRule1;
    @BindView(R.id.tv_rule2)
    TextView tvRule2;
    /**
     * Cached so showMinExchangeAmount can re-apply the button state after the minimum changes.
     */
    private AccountPropertyBean accountInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_income;
    }

    /**
     * Needs no extras; everything shown is loaded after start.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ExchangeIncomeActivity.class);
        context.startActivity(intent);
    }


    /**
     * Account data and system config load in parallel. Whichever arrives second sees the other's
     * values, because showMinExchangeAmount re-applies the cached account.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadAccount();
        mPresenter.loadSystemConfig(this);
    }

    /**
     * Shows the loading view; showAccountProperty dismisses it when the data arrives.
     */
    private void loadAccount() {
        LoadViewHelper.show();
        mPresenter.loadAccount(bindLifecycle());
    }

    @Override
    protected void initContentViews(View view) {
        setTitle(getResources().getString(R.string.exchange_income));

        // minAmount is divided by 100 for display, e.g. 5000 becomes 50 before formatting.
        String money = NumberFormatUtils.formatFloat(SystemConfig.getInstance().minAmount /
                100f);

        String describe = String.format(getResources().getString(R.string.exchange_rule1), money);

        SpannableStringBuilder builder = new SpannableStringBuilder(describe);
        ForegroundColorSpan orangeSpan = new ForegroundColorSpan(getResources().getColor(R.color
                .color_fb8c00));
        // The span starts at index 8 and ends at the amount's length plus 9, e.g. a two-character
        // amount colors indices 8 to 10. It depends on where the amount sits in the exchange_rule1
        // text.
        builder.setSpan(orangeSpan, 8, money.length() + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRule1.setText(builder);

        SpannableStringBuilder btb = new SpannableStringBuilder(getResources().getString(R.string
                .exchange_rule2));
        ForegroundColorSpan os = new ForegroundColorSpan(getResources().getColor(R.color
                .color_fb8c00));
        // Colors the single character at index 4 of exchange_rule2.
        btb.setSpan(os, 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRule2.setText(btb);

        btnExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExchangeConfirm();
            }
        });
    }


    /**
     * Only the confirm button gets a listener; cancel is given null.
     */
    private void showExchangeConfirm() {
        QBaoDialog.create(this).setMessage(getResources().getString(R.string.exchange_coin_sure)).setButtons
                (getResources().getString(R.string.cancel), getResources().getString(R.string
                        .sure)).setListeners(null, new QBaoDialogListener() {
            @Override
            public void onClick(QBaoDialog dialog) {
                doExchange();
            }
        }).show();
    }

    private void doExchange() {
        LoadViewHelper.show();
        RequestExchange request = new RequestExchange();
        // exchangeType 1 is the only type this screen sends.
        request.exchangeType = 1;
        mPresenter.requestExchange(request, bindLifecycle());
    }

    @Override
    public void showExchangeSuccess() {
        LoadViewHelper.dismiss();
        SnackbarHelper.getInstance().showSuccessResDefault(this, R.string.exchange_success);
        // Reloading shows the loading view again until the new account arrives.
        loadAccount();
    }

    @Override
    public void showAccountProperty(AccountPropertyBean accountInfo) {
        LoadViewHelper.dismiss();
        this.accountInfo = accountInfo;
        tvMycoin.setText(accountInfo.goldNum + "");
        // The same minimum as the rule text, minAmount over 100, is compared directly with the
        // balance; e.g. minAmount 5000 enables the button from an amount of 50.
        float minTransferAmount = SystemConfig.getInstance().minAmount / 100f;
        tvAmount.setText(NumberFormatUtils.formatDouble(accountInfo.amount) + getResources()
                .getString(R.string.yuan));
        // An amount equal to the minimum already enables exchange. The disabled state also moves
        // the button down, using a 55dp instead of a 40dp top margin, and swaps its background.
        if (accountInfo.amount >= minTransferAmount) {
            btnExchange.setEnabled(true);
            ((LinearLayout.LayoutParams) btnExchange.getLayoutParams()).topMargin = DensityUtils
                    .dp2px(this, 40f);
            btnExchange.setBackgroundResource(R.drawable.btn_zhanhu_duihuanshouyi_duihuan);
        } else {
            btnExchange.setEnabled(false);
            ((LinearLayout.LayoutParams) btnExchange.getLayoutParams()).topMargin = DensityUtils
                    .dp2px(this, 55f);
            btnExchange.setBackgroundResource(R.drawable.btn_exchange_bg_false);

        }
    }

    @Override
    public void showMinExchangeAmount(int goldCount) {
        // Rebuilds the rule text with the same span math as initContentViews, so a change to one
        // must be mirrored in the other.
        String money = NumberFormatUtils.formatFloat(SystemConfig.getInstance().minAmount /
                100f);
        String describe = String.format(getResources().getString(R.string.exchange_rule1), money);

        SpannableStringBuilder builder = new SpannableStringBuilder(describe);
        ForegroundColorSpan orangeSpan = new ForegroundColorSpan(getResources().getColor(R.color
                .color_fb8c00));
        builder.setSpan(orangeSpan, 8, money.length() + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRule1.setText(builder);

        // Null until the first account result; in that case showAccountProperty applies the
        // minimum when it runs.
        if (accountInfo != null) {
            showAccountProperty(accountInfo);
        }
    }
}
