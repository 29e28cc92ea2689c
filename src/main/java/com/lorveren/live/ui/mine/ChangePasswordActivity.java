/*
 * Hosts the two-step password change in the R.id.container slot: first ChangePasswordFragment with
 * the mobile number, then ChangePasswordNextStepFragment with the verified SMS code. The
 * FragmentSwitcher2 is created in initContentViews and reused by showNextStep.
 */
package com.lorveren.live.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorveren.live.R;
import com.lorveren.live.ui.base.fragment.FragmentSwitcher2;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;

public class ChangePasswordActivity extends RxBaseActivity {

    private FragmentSwitcher2 switcher;

    private String mobile;

    public static void start(Context context, String mobile) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // The key "mobile" must match the one written in start.
        mobile = intent.getStringExtra("mobile");
    }

    @Override
    protected void initContentViews(View contentView) {
        switcher = new FragmentSwitcher2(this, getSupportFragmentManager(), R.id.container);
        switcher.switchTo(ChangePasswordFragment.newInstance(mobile));
    }

    /**
     * Called by ChangePasswordFragment after the presenter accepts the SMS code; the code is
     * passed on so the next step can send it as the captcha.
     */
    public void showNextStep(String code) {
        switcher.switchTo(ChangePasswordNextStepFragment.newInstance(code));
    }

    @Override
    public String getDefaultTitle() {
        return getResources().getString(R.string.change_password);
    }
}
