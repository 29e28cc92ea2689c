/*
 * Shows the account's bean balance and a list of recharge packages, and reports payment outcomes
 * in a snackbar. loadData runs on every onResume and again on release(); the presenter answers
 * through showAccountProperty and showRechargePackages. The adapter is built once over the
 * packages list, so new data is copied into that same list, which the adapter is then told about.
 * Payment results arrive in onPayResult for the action named in getReceiverActions.
 */
package com.lorveren.live.ui.account;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.response.AccountPropertyBean;
import com.lorveren.live.beans.response.RechargePackageBean;
import com.lorveren.live.callback.ActivityCallback;
import com.lorveren.live.presenter.RechargePresenter;
import com.lorveren.live.ui.account.adapter.RechargeAdapter;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.view.RechargePackageView;
import com.lorveren.live.widget.PtrRecyclerView;

import java.util.ArrayList;

/**充值界面*/
public class RechargeActivity extends RxBaseActivity implements ActivityCallback, RechargePackageView {

    @InjectModel
    RechargePresenter mPresenter;

    @BindView(R.id.tv_qdou)
    TextView tvQdou;
    @BindView(R.id.ptr_recycler_view)
    PtrRecyclerView ptrRecyclerView;

    private RechargeAdapter adapter;
    /**
     * The adapter holds this same list, so refill it in place with clear and addAll; assigning a
     * new list would leave the adapter showing the old one.
     */
    private ArrayList<RechargePackageBean> packages = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, RechargeActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both requests are repeated each time the screen comes back to the foreground, e.g. when
        // a payment page closes.
        loadData();
    }

    private void loadData() {
        // Each request receives its own bindLifecycle() value from this screen.
        mPresenter.loadAccountProperty(bindLifecycle());
        mPresenter.loadRechargePackages(bindLifecycle());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initContentViews(View rootView) {
        setTitleText(getResources().getString(R.string.recharge));
        ptrRecyclerView.setEmptyViewResource("暂无记录", R.drawable.pic_kongbai_2);
        // The loading view stays until showRechargePackages or showLoading switches the list to
        // content or error.
        ptrRecyclerView.showLoadingView();
        ptrRecyclerView.setOnRefreshListener(this);
        ptrRecyclerView.setCanLoadMore(false);
        ptrRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RechargeAdapter(this, packages);
        ptrRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showAccountProperty(AccountPropertyBean bean) {
        if (bean != null) {
            // Concatenating with "" makes a String, so the CharSequence overload of setText is
            // used whatever peasNum's type; a null bean leaves the old balance.
            tvQdou.setText("" + bean.peasNum);
        }
    }

    @Override
    public void showRechargePackages(ArrayList<RechargePackageBean> rechargePackageBeans) {
        // Refresh is ended and content shown before the null check, so a null or empty reply
        // leaves the previously shown packages in place.
        ptrRecyclerView.refreshComplete();
        ptrRecyclerView.showContentView();
        if (rechargePackageBeans != null && !rechargePackageBeans.isEmpty()) {
            packages.clear();
            packages.addAll(rechargePackageBeans);
            adapter.notifyDataSetChanged();
            if (packages.isEmpty())
                ptrRecyclerView.showErrorView();
            else
                ptrRecyclerView.showContentView();
        }
    }

    @Override
    public void showLoading() {
        ptrRecyclerView.refreshComplete();
        ptrRecyclerView.showContentView();
        if (packages.isEmpty())
            ptrRecyclerView.showErrorView();
    }

    @Override
    public void release() {
        loadData();
    }

    @Override
    public void onPayResult(Intent intent) {
        // Intents with any other action are ignored.
        if ("action_pay_result".equals(intent.getAction())) {
            String result = intent.getStringExtra("extra_pay_result");
            // Any result other than "SUCCESS" or "FAIL_CANCEL_NETERROR", including null, shows the
            // same error as "FAIL"; a cancel shows nothing.
            if ("FAIL".equals(result)) {
                SnackbarHelper.getInstance().showErrorResDefault(this, R.string.pay_error);
            } else if ("FAIL_CANCEL_NETERROR".equals(result)) {
                //取消支付
            } else if ("SUCCESS".equals(result)) {
                SnackbarHelper.getInstance().showSuccessResDefault(this, R.string.pay_success);
            } else {
                SnackbarHelper.getInstance().showErrorResDefault(this, R.string.pay_error);
            }
        }
    }

    @Override
    public int getPayType() {
        return 1;
    }

    @Override
    public String[] getReceiverActions() {
        // Must include action_pay_result, the only action onPayResult handles.
        return new String[] {"action_pay_result"};
    }

}
