/*
 * Second step of the password change: the user enters the old password and the new one twice. The
 * OK button is enabled only when all three fields are non-blank, and a throttled click checks that
 * the two new values match, that the new one has at least 8 characters and that it matches
 * PASSWORD_PATTERN. It then fills one ChangePasswordRequest with both passwords, the stored user's
 * mobile and the SMS code from the first step. When the presenter reports showPasswordChanged, the
 * screen hands off to LoginUtils; the other view callbacks do nothing here.
 */
package com.lorveren.live.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.lorveren.live.QBAppLike;
import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.request.ChangePasswordRequest;
import com.lorveren.live.beans.response.ImgVerifyBean;
import com.lorveren.live.constants2.AppSchedulers;
import com.lorveren.live.presenter.ChangePasswordPresenter;
import com.lorveren.live.ui.base.fragment.RxBaseFragment;
import com.lorveren.live.utils.LoginUtils;
import com.lorveren.live.utils.RegexConstants;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.view.VerifyResultView;

public class ChangePasswordNextStepFragment extends RxBaseFragment implements VerifyResultView {

    private static final String TAG = "ChangePasswordNextStepFragment";

    /**
     * Argument key written by newInstance and read by handleArguments; it holds the SMS code
     * checked in the previous step.
     */
    private static final String EXTRA_CODE = TAG + ".extra.code";

    @BindView(R.id.old_password) EditText mOldPassword;
    @BindView(R.id.new_password) EditText mNewPassword;
    @BindView(R.id.sure_password) EditText mSurePassword;
    @BindView(R.id.btn_ok) TextView mBtnOk;

    @InjectModel
    ChangePasswordPresenter mPresenter;

    private ChangePasswordRequest request;
    private String code;

    public static ChangePasswordNextStepFragment newInstance(String verificationCode) {
        Bundle extra = new Bundle();
        ChangePasswordNextStepFragment fragment = new ChangePasswordNextStepFragment();
        extra.putString(EXTRA_CODE, verificationCode);
        fragment.setArguments(extra);
        return fragment;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        code = arguments.getString(EXTRA_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_password_next;
    }

    @Override
    protected void initViews(View rootView) {
        // One request object per view setup; submitPassword overwrites every field it sends on
        // each submit.
        request = new ChangePasswordRequest();
        RxTextView.textChanges(mOldPassword).subscribe(text -> updateOkButton());
        RxTextView.textChanges(mNewPassword).subscribe(text -> updateOkButton());
        RxTextView.textChanges(mSurePassword).subscribe(text -> updateOkButton());
        // throttleFirst passes the first click and drops any further clicks within one
        // AppSchedulers.THROTTLE_UNIT.
        RxView.clicks(mBtnOk).throttleFirst(1, AppSchedulers.THROTTLE_UNIT).subscribe(click -> {
            String newPassword = mNewPassword.getText().toString().trim();
            // Checks run in this order: passwords match, at least 8 characters, then
            // PASSWORD_PATTERN. Only the first failure is shown.
            if (!newPassword.equals(mSurePassword.getText().toString().trim())) {
                SnackbarHelper.getInstance().showError(getActivity(), "新密码和确认密码不一致");
            } else if (newPassword.length() < 8) {
                SnackbarHelper.getInstance().showErrorResDefault(getActivity(), R.string.pwd_error_reason2);
            } else if (!newPassword.matches(RegexConstants.PASSWORD_PATTERN)) {
                SnackbarHelper.getInstance().showErrorResDefault(getActivity(), R.string.pwd_error_reason1);
            } else {
                submitPassword();
            }
        });
    }

    void updateOkButton() {
        String newpassword = mNewPassword.getText().toString().trim();
        String surePassword = mSurePassword.getText().toString().trim();
        // Blank checks use trimmed text, so a field holding only spaces counts as empty; the
        // password rules are checked only on click.
        if (TextUtils.isEmpty(mOldPassword.getText().toString().trim())) {
            mBtnOk.setEnabled(false);
        } else if (TextUtils.isEmpty(newpassword)) {
            mBtnOk.setEnabled(false);
        } else if (TextUtils.isEmpty(surePassword)) {
            mBtnOk.setEnabled(false);
        } else {
            mBtnOk.setEnabled(true);
        }
    }

    void submitPassword() {
        // Values are trimmed before sending, the same trimming used by the checks on click.
        request.newpassword = mNewPassword.getText().toString().trim();
        request.oldpassword = mOldPassword.getText().toString().trim();
        // The user name is taken from the stored user info's mobile, not from the mobile passed to
        // the first step.
        request.userName = QBAppLike.getInstance().getUserInfo().mobile;
        // The SMS code verified in ChangePasswordFragment, sent as the captcha.
        request.captcha = code;
        mPresenter.submitNewPassword(request, bindLifecycle());
    }


    @Override
    public void showSubmitSuccess() {
    }

    @Override
    public void showPasswordChanged() {
        // LoginUtils decides the next step after the password is changed.
        LoginUtils.startForPasswordChangeIfLoggedIn(getActivity());
    }

    @Override
    public void showVerifyInfo(ImgVerifyBean verify) {

    }

    @Override
    public void showSmsCodeVerified() {

    }

    @Override
    public void showSmsCodeError() {

    }

    @Override
    public void onSmsCodeRequestFailed() {

    }
}
