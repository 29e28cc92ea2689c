/*
 * First step of the password change, which gets an SMS code and checks it. Tapping "acquire" asks
 * the presenter for an image verification (captcha). showVerifyInfo either shows a dialog with the
 * captcha image and takes the typed text as the token, or uses a non-URL value as the token
 * directly, and then sendVerificationCode starts a 60-second countdown and requests the SMS.
 * Tapping "next" sends the typed code to the presenter; on success the code is handed to
 * ChangePasswordActivity.showNextStep. The countdown is cancelled on request failure and on
 * destroy.
 */
package com.lorveren.live.ui.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.response.ImgVerifyBean;
import com.lorveren.live.presenter.ChangePasswordPresenter;
import com.lorveren.live.ui.base.fragment.RxBaseFragment;
import com.lorveren.live.utils.KeyboardUtils;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.view.VerifyResultView;

public class ChangePasswordFragment extends RxBaseFragment implements VerifyResultView {

    @BindView(R.id.acquire_verification_code) TextView mAcquireVerificationCode;
    @BindView(R.id.tv_tips_mobile) TextView mMobileTips;
    @BindView(R.id.verification_code) EditText mVerificationCode;
    @BindView(R.id.next_step) TextView mNextStep;
    @InjectModel
    ChangePasswordPresenter mPresenter;

    /**
     * Captcha dialog and its views are created on the first captcha, then reused on later ones.
     */
    Dialog imgVerifyDialog;
    private ImageView imgVerifyView;
    EditText imgVerifyEdit;
    private String mobile;
    /**
     * Token sent with the SMS request: either the text typed into the captcha dialog or the raw
     * non-URL value from showVerifyInfo.
     */
    String token;

    private CountDownTimer countDownTimer;

    public static ChangePasswordFragment newInstance(String mobile) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle extra = new Bundle();
        extra.putString("mobile", mobile);
        fragment.setArguments(extra);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_password;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        mobile = arguments.getString("mobile");
    }

    /**
     * Built lazily and then reused. onSmsCodeRequestFailed nulls it, so the next send builds a fresh
     * one.
     */
    private void createCountDownTimer() {
        if (countDownTimer == null) {
            // Runs 60,000 ms with a 1,000 ms tick, so the label counts down in whole seconds;
            // 59,400 ms left shows 59 because of integer division.
            countDownTimer = new CountDownTimer(60*1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks can arrive after the fragment is detached, where getResources would
                    // throw, so both callbacks check isAdded first.
                    if (isAdded()) {
                        mAcquireVerificationCode.setEnabled(false);
                        mAcquireVerificationCode.setText(getResources().getString(R.string.verification_code_count_time_tips, millisUntilFinished / 1000));
                    }
                }

                @Override
                public void onFinish() {
                    if (isAdded()) {
                        mAcquireVerificationCode.setEnabled(true);
                        mAcquireVerificationCode.setText(getResources().getString(R.string.obtain_verification_code));
                    }
                }
            };
        }
    }

    @Override
    protected void initViews(View rootView) {
        mMobileTips.setText(String.format("请输入%s收到的验证码", mobile));
        // Keeps the next button enabled only while the code field has non-blank text.
        RxTextView.textChanges(mVerificationCode).subscribe(text -> updateNextButton());
    }

    @OnClick({R.id.acquire_verification_code, R.id.next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.acquire_verification_code:
                refreshImgVerify();
                break;
            case R.id.next_step:
                // The result comes back through showSmsCodeVerified or showSmsCodeError.
                mPresenter.checkSmsCode(mVerificationCode.getText().toString().trim());
                break;
        }
    }

    void updateNextButton() {
        String verification = mVerificationCode.getText().toString().trim();
        // Trimmed first, so a field holding only spaces keeps the button disabled.
        if (!TextUtils.isEmpty(verification)) {
            mNextStep.setEnabled(true);
        } else {
            mNextStep.setEnabled(false);
        }
    }


    void sendVerificationCode() {
        // The timer is started before the request; its first tick disables the acquire button so
        // it cannot be tapped again while waiting.
        createCountDownTimer();
        countDownTimer.start();
        // bindLifecycle ties the request to this fragment's lifecycle.
        mPresenter.requestSmsCode(token, bindLifecycle());
        KeyboardUtils.showSoftInput(mVerificationCode);
    }

    void refreshImgVerify(){
        mPresenter.loadImgVerify();
    }

    @Override
    public void showSubmitSuccess() {

    }

    @Override
    public void showPasswordChanged() {

    }

    @Override
    public void showVerifyInfo(ImgVerifyBean verify) {
        if (verify.getImg() != null) {
            // an image URL needs the captcha dialog, anything else is used as the token directly
            if (verify.getImg().startsWith("http")){
                // Built only when it does not exist yet; the click listeners write into the token
                // field and then call sendVerificationCode.
                if (imgVerifyDialog == null){
                    imgVerifyDialog = new Dialog(getActivity(), R.style.customDialog);
                    View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_yangzhengma, null);
                    imgVerifyDialog.setContentView(layout);
                    imgVerifyEdit = (EditText)layout.findViewById(R.id.et_img_yanzhengma);
                    imgVerifyView = (ImageView)layout.findViewById(R.id.iv_yanzhengma);
                    imgVerifyView.setOnClickListener(v -> refreshImgVerify());
                    Button cancelButton = (Button)layout.findViewById(R.id.btn_cancel);
                    Button sureButton = (Button)layout.findViewById(R.id.btn_sure);
                    sureButton.setOnClickListener(v -> {
                        token = imgVerifyEdit.getText().toString().trim();
                        imgVerifyDialog.dismiss();
                        sendVerificationCode();
                    });
                    cancelButton.setOnClickListener(v -> imgVerifyDialog.dismiss());
                }
                // Clears any earlier entry and loads the new image each time the dialog is shown;
                // tapping the image asks for a new captcha.
                imgVerifyEdit.setText("");
                KeyboardUtils.showSoftInput(imgVerifyEdit);
                Glide.with(ChangePasswordFragment.this).load(verify.getImg()).into(imgVerifyView);
                imgVerifyDialog.show();

            }else {
                // No dialog in this case: the value itself becomes the token and the SMS is
                // requested at once.
                token = verify.getImg();
                sendVerificationCode();
            }
        }
    }

    @Override
    public void showSmsCodeVerified() {
        ((ChangePasswordActivity)getActivity()).showNextStep(mVerificationCode.getText().toString().trim());
    }

    @Override
    public void showSmsCodeError() {
        SnackbarHelper.getInstance().showError(getActivity(), "验证码不正确");
    }

    @Override
    public void onSmsCodeRequestFailed() {
        // Runs after sendVerificationCode has created the timer; nulling it makes the next send
        // build a fresh one.
        countDownTimer.cancel();
        countDownTimer = null;
        mAcquireVerificationCode.setEnabled(true);
        mAcquireVerificationCode.setText(getResources().getString(R.string.obtain_verification_code));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any running countdown so no ticks arrive after the fragment is destroyed.
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
