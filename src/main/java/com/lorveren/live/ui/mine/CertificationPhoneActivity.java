/*
 * Collects a phone number and an SMS code, sends the code request and the bind request through the
 * presenter, and on success opens CertificationActivity with that phone. Two flags, updated by
 * text watchers on the two fields, decide whether the confirm button is enabled.
 * startCodeCountdown and showPhoneBound are view callbacks. The first runs a 60-second countdown
 * on the get-code label, kept in a field so onDestroy can cancel it.
 */
package com.lorveren.live.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.presenter.CertificationPhonePresenter;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.utils.DensityUtils;
import com.lorveren.live.utils.SmsCodeCountDownTimer;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.view.ProgressView;
import com.lorveren.live.widget.LoadViewHelper;

import rx.functions.Action1;

public class CertificationPhoneActivity extends RxBaseActivity implements View.OnClickListener, ProgressView {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.btn_sure)
    Button btnSure;
    private SmsCodeCountDownTimer countDownTimer;
    @InjectModel
    CertificationPhonePresenter mPresenter;
    /**
     * Both flags start true, so the confirm button stays disabled until each watcher sees
     * acceptable text.
     */
    private boolean codeEmpty = true;
    private boolean phoneInvalid = true;

    public static void start(Context context) {
        Intent intent = new Intent(context, CertificationPhoneActivity.class);
        context.startActivity(intent);
    }

    /**
     * The origin is stored under CertificationActivity's key so that showPhoneBound can pass it
     * on.
     */
    public static void start(Context context, int from) {
        Intent intent = new Intent(context, CertificationPhoneActivity.class);
        intent.putExtra(CertificationActivity.FROM_EXTRA, from);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification_phone;
    }

    @Override
    protected void initContentViews(View view) {
        // Starts disabled. RxTextView.textChanges emits the current text as soon as it is
        // subscribed, so both watchers below run once at once and the flags match the fields from
        // the start.
        setSubmitButtonState(false);
        setTitle("填写手机号");
        ivClear.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        RxTextView.textChanges(etCode).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                if (TextUtils.isEmpty(charSequence.toString().trim())) {
                    codeEmpty = true;
                } else {
                    codeEmpty = false;
                }
                // Recomputes from both flags, since a change in either field can flip the result.
                setSubmitButtonState(!codeEmpty && !phoneInvalid);
            }
        });
        RxTextView.textChanges(etPhone).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                String phone = etPhone.getText().toString().trim();
                // Only length is checked: the trimmed phone needs at least 11 characters. So
                // "12345678901" passes, and a 10-digit entry does not.
                if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                    phoneInvalid = true;
                } else {
                    phoneInvalid = false;
                }
                setSubmitButtonState(!codeEmpty && !phoneInvalid);
            }
        });
    }

    private void setCodeButtonState(boolean isEnable) {
        if (isEnable) {
            tvGetCode.setEnabled(true);
            tvGetCode.setTextColor(getResources().getColor(R.color.color_fe6778));
        } else {
            tvGetCode.setEnabled(false);
            tvGetCode.setTextColor(getResources().getColor(R.color.color_d5d5d5));
        }
    }

    private void setSubmitButtonState(boolean isEnable) {
        if (isEnable) {
            btnSure.setBackgroundResource(R.drawable.btn_zhifu_queren);
            btnSure.setEnabled(true);
            ((LinearLayout.LayoutParams) btnSure.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((LinearLayout.LayoutParams) btnSure.getLayoutParams()).topMargin = DensityUtils.dp2px(this, 45.0f);
        } else {
            btnSure.setEnabled(false);
            btnSure.setBackgroundResource(R.drawable.bg_certification_btn);
            ((LinearLayout.LayoutParams) btnSure.getLayoutParams()).height = DensityUtils.dp2px(this, 45.0f);
            ((LinearLayout.LayoutParams) btnSure.getLayoutParams()).topMargin = DensityUtils.dp2px(this, 60.0f);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear: // 清除
                etPhone.setText("");
                break;
            case R.id.tv_get_code: // 获取短信验证码
                requestCode();
                break;
            case R.id.btn_sure: // 确定
                submitPhone();
                break;
        }
    }

    /**
     * Does no checks of its own and relies on the button state, which is enabled only while the
     * code is non-empty and the phone has 11 or more characters.
     */
    private void submitPhone() {
        LoadViewHelper.show();
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        mPresenter.bindPhone(phone, code, bindLifecycle());
    }

    private void requestCode() {
        String phone = etPhone.getText().toString().trim();
        // Same length rule as the phone watcher. It is checked again here because the get-code
        // label does not depend on the flags.
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            SnackbarHelper.getInstance().showError(this, "手机号码格式错误");
        } else {
            LoadViewHelper.show();
            mPresenter.sendCaptcha(phone, bindLifecycle());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so that it stops updating tvGetCode once the screen is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void startCodeCountdown() {
        if (countDownTimer == null) {
            // One timer is created lazily and reused, with 60000 ms in total and 1000 ms ticks,
            // driving tvGetCode.
            countDownTimer = new SmsCodeCountDownTimer(60 * 1000, 1000, tvGetCode);
        }
        countDownTimer.start();
    }

    /**
     * When the activity was started without an origin, 0 is passed on.
     */
    @Override
    public void showPhoneBound() {
        // The origin given to start(context, from) goes on with the verified phone.
        CertificationActivity.start(this, etPhone.getText().toString().trim(), getIntent().getIntExtra(CertificationActivity.FROM_EXTRA, 0));
    }
}
