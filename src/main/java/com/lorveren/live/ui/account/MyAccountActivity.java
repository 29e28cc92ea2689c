/*
 * Shows the user's peas and gold counts on a screen with two rows that open the detail screens. On
 * every resume, loadAccountProperty shows the loading view and asks MyAccountPresenter for the
 * account. The presenter answers through the WalletView callback showAccountProperty, which hides
 * the loading view, fills both counts and caches the bean for the peas row's click.
 */
package com.lorveren.live.ui.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.response.AccountPropertyBean;
import com.lorveren.live.view.WalletView;
import com.lorveren.live.presenter.MyAccountPresenter;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.widget.LoadViewHelper;

public class MyAccountActivity extends RxBaseActivity implements View.OnClickListener, WalletView {

    @BindView(R.id.tv_qdou_count)
    TextView tvQdouCount;
    @BindView(R.id.rl_myqdou)
    RelativeLayout rlMyqdou;
    @BindView(R.id.tv_coin_count)
    TextView tvCoinCount;
    @BindView(R.id.rl_mycoin)
    RelativeLayout rlMycoin;

    @InjectModel
    MyAccountPresenter mPresenter;

    /**
     * Last non-null account from the presenter. It stays null until the first load answers, and a
     * later null answer keeps the previous value.
     */
    private AccountPropertyBean accountBean;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not only once, keeps the counts current after returning from
        // the coin or peas screens.
        loadAccountProperty();
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    private void loadAccountProperty() {
        LoadViewHelper.show();
        // The lifecycle transformer from bindToLifecycle is handed to the presenter so the request
        // is tied to this activity.
        mPresenter.loadAccount(bindToLifecycle());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myaccount;
    }

    @Override
    protected void initContentViews(View contentView) {
        setTitle(getResources().getString(R.string.my_account));

        rlMyqdou.setOnClickListener(this);
        rlMycoin.setOnClickListener(this);
    }

    @Override
    public void showAccountProperty(AccountPropertyBean accountBean) {
        // The loading view is dismissed even for a null bean; in that case the text views keep
        // their old values.
        LoadViewHelper.dismiss();
        if(accountBean != null) {
            tvQdouCount.setText(accountBean.peasNum + "");
            tvCoinCount.setText(accountBean.goldNum + "");
            this.accountBean = accountBean;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_myqdou:
                // Before the first load answers, the cached bean is null, so the peas screen opens
                // with "0" as its starting count.
                MyQdouActivity.start(MyAccountActivity.this, accountBean == null ? "0" : accountBean.peasNum + "");
                break;
            case R.id.rl_mycoin:
                MyCoinActivity.start(MyAccountActivity.this);
                break;
        }
    }
}
