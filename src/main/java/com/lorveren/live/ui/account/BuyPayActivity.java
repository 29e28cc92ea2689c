/*
 * Lets the user choose how to pay for one item before payment starts. parseIntent reads the Intent
 * extras and initContentViews shows them and preselects rbAli. Row taps and onCheckedChanged then
 * keep a single method checked. The pay button maps the choice to a type number and hands it, with
 * the item fields, to PayActivity. Pay-result broadcasts then close the screen unless the user
 * cancelled.
 */
package com.lorveren.live.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorveren.live.R;
import com.lorveren.live.config.ServerConfig;
import com.lorveren.live.ui.WebActivity;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.utils.ClickEventIds;
import com.lorveren.live.utils.SnackbarHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 充值
 */

public class BuyPayActivity extends RxBaseActivity implements
        CompoundButton.OnCheckedChangeListener {
    /**
     * Goods-type values; a missing extra reads as 0, which matches neither.
     */
    public static final int GOODS_TYPE_COIN = 1;
    public static final int GOODS_TYPE_VIP = 2;
    /**
     * Extra keys shared by both start helpers and parseIntent.
     */
    public static final String EXTRA_VOD_CONFIG_ID = "vodConfigId";
    public static final String EXTRA_DESCRIBE = "describe";
    public static final String EXTRA_GOODS_TYPE = "goodsType";
    public static final String EXTRA_MONEY = "money";
    @BindView(R.id.rb_ali)
    RadioButton rbAli;
    @BindView(R.id.rb_wei)
    RadioButton rbWei;
    @BindView(R.id.rb_yue)
    RadioButton rbYue;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    /**
     * Stays null when the screen is opened through startWithDescribe, and is then passed to
     * PayActivity as null.
     */
    private String vodConfigId;
    private String describe;
    private int goodsType = 0;
    private String money;

    /**
     * money is a display string; "6.00" shows as "¥6.00".
     */
    public static void start(Context context, String vodConfigId, String describe, String money, int
            goodsType) {
        Intent intent = new Intent(context, BuyPayActivity.class);
        intent.putExtra(EXTRA_VOD_CONFIG_ID, vodConfigId);
        intent.putExtra(EXTRA_DESCRIBE, describe);
        intent.putExtra(EXTRA_MONEY, money);
        intent.putExtra(EXTRA_GOODS_TYPE, goodsType);
        context.startActivity(intent);
    }

    /**
     * No config id extra is added, so vodConfigId keeps its null default.
     */
    public static void startWithDescribe(Context context, String describe, String money, int
            goodsType) {
        Intent intent = new Intent(context, BuyPayActivity.class);
        intent.putExtra(EXTRA_DESCRIBE, describe);
        intent.putExtra(EXTRA_MONEY, money);
        intent.putExtra(EXTRA_GOODS_TYPE, goodsType);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void parseIntent(Intent intent) {
        // The guard keeps an Intent without the id from overwriting the field.
        if (intent.hasExtra(EXTRA_VOD_CONFIG_ID))
            vodConfigId = intent.getStringExtra(EXTRA_VOD_CONFIG_ID);

        describe = intent.getStringExtra(EXTRA_DESCRIBE);
        money = intent.getStringExtra(EXTRA_MONEY);
        goodsType = intent.getIntExtra(EXTRA_GOODS_TYPE, 0);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_pay;
    }

    @Override
    protected void initContentViews(View view) {
        setTitle(getResources().getString(R.string.buy_pay));
        tvDescribe.setText(describe);
        tvMoney.setText("¥" + money);
        // Listeners go on before the default check, so checking rbAli runs onCheckedChanged and
        // clears the other two.
        rbAli.setOnCheckedChangeListener(this);
        rbWei.setOnCheckedChangeListener(this);
        rbYue.setOnCheckedChangeListener(this);
        rbAli.setChecked(true);

        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickEventIds.sendEvent(BuyPayActivity.this, "I_help_button_click_id");
                WebActivity.start((Context) BuyPayActivity.this, ServerConfig.getInstance().getWapHost() +
                        "help-live.html");
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPay();
            }
        });

    }


    private void clearSelection() {
        rbAli.setChecked(false);
        rbWei.setChecked(false);
        rbYue.setChecked(false);
    }

    /**
     * Maps the selection to a pay type: rbAli 1, rbWei 2, rbYue 3, else 0. Choosing WeChat without
     * a usable app shows an error and returns before PayActivity starts.
     */
    private void submitPay() {
        int type = 0;
        if (rbAli.isChecked()) {
            type = 1;
        } else if (rbWei.isChecked()) {
            type = 2;
            if (!isWxInstalled()) {
                SnackbarHelper.getInstance().showErrorResDefault(this, R.string.weixin_noinstall);
                return;
            }
        } else if (rbYue.isChecked()) {
            type = 3;
        }

        PayActivity.start(BuyPayActivity.this, vodConfigId, type, goodsType, describe, money);
    }

    /**
     * True only if the WeChat app is installed and reports support for the SDK API.
     */
    private boolean isWxInstalled() {
        IWXAPI wxAPi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        boolean isWXAppInstalled = wxAPi.isWXAppInstalled() && wxAPi.isWXAppSupportAPI();
        return isWXAppInstalled;
    }


    /**
     * Tapping anywhere on a row clears all three buttons and checks that row's own button.
     */
    @OnClick(R.id.rl_ali)
    public void onAliChecked() {
        clearSelection();
        rbAli.setChecked(true);
    }

    @OnClick(R.id.rl_wei)
    public void onWeiChecked() {
        clearSelection();
        rbWei.setChecked(true);
    }

    @OnClick(R.id.rl_yue)
    public void onYueChecked() {
        clearSelection();
        rbYue.setChecked(true);
    }

    /**
     * A button turning on clears all three and re-checks itself, so it ends up the only one
     * checked; a button turning off just clears. Tapping rbWei while rbAli is on leaves rbWei
     * alone checked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        clearSelection();
        if (isChecked) {
            buttonView.setChecked(true);
        }
    }


    /**
     * Acts only on the two actions from getFilterActions. "FAIL" and any other result, a missing
     * one included, finish the screen; "FAIL_CANCEL_NETERROR" keeps it open with the cancel
     * message so another method can be tried.
     */
    @Override
    public void onPayResult(Intent intent) {
        if ("action_pay_result".equals(intent.getAction()) || "action_certification_pay_result".equals(intent.getAction
                ())) {
            String result = intent.getStringExtra("extra_pay_result");
            if ("FAIL".equals(result)) {//支付失败
                finish();
            } else if ("FAIL_CANCEL_NETERROR".equals(result)) {//用户取消
                SnackbarHelper.getInstance().showErrorResDefault(this, R.string.pay_error_cancel);
            } else {
                finish();
            }
        }
    }

    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public String[] getFilterActions() {
        return new String[]{"action_pay_result", "action_certification_pay_result"};
    }
}
