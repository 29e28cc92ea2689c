/*
 * Runs the forgot-password flow: the user enters a phone number, gets an SMS code through an
 * image-captcha step, types a new password twice and submits. Text-change streams on the four
 * inputs each call updateSubmitState, which enables submit only for a phone of 11 or more
 * characters, a non-empty code and matching passwords. Tapping the phone field's right text
 * requests an image captcha. showImgVerify then either shows a dialog with the image or treats the
 * returned value itself as the captcha and sends the SMS request at once. Results come back
 * through the PhoneVerifyView callbacks, which dismiss the loader, start a 60-second countdown or
 * open the success screen.
 */
package com.lorveren.live.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.request.RequestForgetPWD;
import com.lorveren.live.beans.request.RequestPhoneCodeForgetPwd;
import com.lorveren.live.beans.response.ImgVerifyBean;
import com.lorveren.live.presenter.FindPwdPresenter;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.utils.CommonUtils;
import com.lorveren.live.utils.DensityUtils;
import com.lorveren.live.utils.RegexConstants;
import com.lorveren.live.utils.SmsCodeCountDownTimer;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.utils.TopToast;
import com.lorveren.live.utils.UserPrefs;
import com.lorveren.live.view.PhoneVerifyView;
import com.lorveren.live.widget.LoadViewHelper;
import com.lorveren.live.widget.LoginInputView;
import com.lorveren.live.constants2.PreferenceKeys;

import rx.functions.Action1;

/**
 * Class Desction: 找回密码界面
 **/

public class FindPwdActivity extends RxBaseActivity implements View.OnClickListener, PhoneVerifyView {
    /**
     * Intent key for the phone number the caller prefills; read back in parseIntent.
     */
    public static final String EXTRA_PHONE = "phone";

    @BindView(R.id.liv_phone)
    LoginInputView livPhone;
    @BindView(R.id.liv_yanzhengma)
    LoginInputView livYanzhengma;
    @BindView(R.id.liv_pwd)
    LoginInputView livPwd;
    @BindView(R.id.liv_pwd_again)
    LoginInputView livPwdAgain;
    @BindView(R.id.liv_invite)
    LoginInputView livInvite;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_user_protocol)
    TextView tvUserProtocol;
    @BindView(R.id.tv_qbao_terms)
    TextView tvQbaoTerms;
    @BindView(R.id.ll_protocol)
    LinearLayout llProtocol;
    @BindView(R.id.rl_btn_bg)
    RelativeLayout rlBtnBg;

    private Button btnCancel;
    private Button btnSure;
    private Dialog dialog;
    private EditText etImgCaptcha;
    private ImageView ivCaptcha;
    /**
     * Kept for the activity's life and reused by every SMS request: both send paths overwrite
     * userName, and captcha keeps its last value until the next captcha is written.
     */
    private RequestPhoneCodeForgetPwd requestPhoneCode = new RequestPhoneCodeForgetPwd();
    /**
     * Built fresh for each submit that passes the password checks.
     */
    private RequestForgetPWD requestForgetPwd;
    /**
     * Assigned only in showPhoneCodeSent, so onDestroy must null-check it when no code was ever sent.
     */
    private SmsCodeCountDownTimer countDownTimer;
    /**
     * Root of the captcha dialog, inflated once in showImgVerify; verifyImgCaptcha casts it to
     * RelativeLayout to host the loader, so the dialog layout's root must be a RelativeLayout.
     */
    private View dialogView;
    /**
     * Phone passed by the caller; null when the intent carried none, which initContentViews
     * tolerates through TextUtils.isEmpty.
     */
    private String phone;
    @InjectModel
    private FindPwdPresenter findPwdPresenter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_findpwd;
    }

    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, FindPwdActivity.class);
        intent.putExtra(EXTRA_PHONE, phone);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {
        phone = intent.getStringExtra(EXTRA_PHONE);
    }

    @Override
    protected void initContentViews(View view) {
        setTitle(getResources().getString(R.string.forget_password));
        llProtocol.setVisibility(View.GONE);
        livInvite.setVisibility(View.GONE);
        livPhone.setRightText(getString(R.string.get_phonecode));
        // 5dp in pixels; the right text gets 10dp horizontal and 5dp vertical padding.
        int padding =  DensityUtils.dp2px(this, 5);
        livPhone.getRightTextView().setPadding(padding*2,padding,padding*2,padding);
        livPhone.setRightTextColor(Color.WHITE);
        btnSubmit.setOnClickListener(this);
        btnSubmit.setTextColor(Color.WHITE);

        livPhone.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //发送验证码
                requestImgCaptcha();
            }
        });
        // The code button is enabled once the trimmed phone text has at least 11 characters; a
        // 10-character entry leaves it disabled with the inactive background.
        RxTextView.textChanges(livPhone.getEditText()).
                subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence text) {
                        onTextChanged(text);
                    }

                    public void onTextChanged(CharSequence s) {
                        updateSubmitState();
                        // Length is measured after trimming here, while updateSubmitState measures
                        // the untrimmed text, so surrounding spaces count only for the submit
                        // button.
                        if (!CommonUtils.isEmpty(s.toString().trim()) && s.toString().trim().length() >= 11) {
                            livPhone.getRightTextView().setEnabled(true);
                            livPhone.setRightTextBgId(R.drawable.btn_denglu_yanzhnegma);
                        } else {
                            livPhone.getRightTextView().setEnabled(false);
                            livPhone.setRightTextBgId(R.drawable.bg_login_btn);
                        }
                    }
                });

        RxTextView.textChanges(livYanzhengma.getEditText()).
                subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence text) {
                        onTextChanged(text);
                    }

                    public void onTextChanged(CharSequence s) {
                        updateSubmitState();
                    }
                });

        RxTextView.textChanges(livPwd.getEditText()).
                subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence text) {
                        onTextChanged(text);
                    }

                    public void onTextChanged(CharSequence s) {
                        updateSubmitState();
                    }
                });

        RxTextView.textChanges(livPwdAgain.getEditText()).
                subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence text) {
                        onTextChanged(text);
                    }

                    public void onTextChanged(CharSequence s) {
                        updateSubmitState();
                    }
                });

        // Prefill: a value of 11 or more characters moves focus to the code field, while a shorter
        // one keeps focus on the phone with the cursor at its end so the user can finish typing.
        if (!TextUtils.isEmpty(phone)){
            livPhone.setEditText(phone);
            if (phone.length() >= 11){
                livYanzhengma.getEditText().requestFocus();
            } else {
                Selection.setSelection(livPhone.getEditText().getText(), phone.length());
            }
        }
    }

    /**
     * Returns true only when the confirmation is non-empty and equals the password exactly
     * (String.equals, case-sensitive). As a side effect it updates the confirm field's hint:
     * cleared when empty, a mismatch message, or a check icon on a match.
     */
    private boolean checkPasswordsMatch() {
        boolean ok = false;
        if (CommonUtils.isEmpty(livPwdAgain.getText())) {
            // nothing entered yet: clear the hint
            livPwdAgain.setRightText("");
            livPwdAgain.setRightImgResId(0);
        } else if (!livPwdAgain.getText().equals(livPwd.getText())) {
            livPwdAgain.setRightText(getString(R.string.pwd_disagree));
            livPwdAgain.setRightImgResId(0);
            livPwdAgain.setRightImgVisibility(View.GONE);
        } else {
            livPwdAgain.setRightText("");
            livPwdAgain.setRightImgResId(R.drawable.icon_zhuce_queren);
            livPwdAgain.setRightImgVisibility(View.VISIBLE);
            ok = true;
        }
        return ok;
    }

    /**
     * Shows the loader with 100dp padding; the answer arrives in showImgVerify or in an error
     * callback.
     */
    private void requestImgCaptcha() {
        LoadViewHelper.showWithPadding(DensityUtils.dp2px(this, 100));
        findPwdPresenter.loadImgVerify(bindLifecycle());
    }

    /**
     * The condition short-circuits, so checkPasswordsMatch, and with it the confirm field's hint,
     * only runs once phone, code, password and confirmation are all filled in. A background
     * resource of 0 removes the enabled button background.
     */
    public void updateSubmitState() {
        if (CommonUtils.isEmpty(livPhone.getText()) || livPhone.getText().length() < 11
                || CommonUtils.isEmpty(livYanzhengma.getText())
                || CommonUtils.isEmpty(livPwd.getText())
                || CommonUtils.isEmpty(livPwdAgain.getText()) || !checkPasswordsMatch()) {
            btnSubmit.setEnabled(false);
            rlBtnBg.setBackgroundResource(0);
        } else {
            btnSubmit.setEnabled(true);
            rlBtnBg.setBackgroundResource(R.drawable.btn_denglu_queren);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the submit button and the three captcha dialog views; tapping the captcha image
        // fetches a new one without showing the loader.
        switch (v.getId()){
            case R.id.btn_sure:
                verifyImgCaptcha();
                break;
            case R.id.btn_submit:
                submitNewPassword();
                break;
            case R.id.btn_cancel:
                // The cancel button exists only after showImgVerify has created the dialog, so
                // dialog is non-null here.
                dialog.dismiss();
                break;
            case R.id.iv_yanzhengma:
                findPwdPresenter.loadImgVerify(bindLifecycle());
                break;
        }
    }

    /**
     * An empty captcha only shows an error. Otherwise the loader appears inside the dialog, the
     * phone and typed captcha go into the shared request, and the phone is saved as the login name
     * so the login screen prefills it.
     */
    private void verifyImgCaptcha() {
        if (TextUtils.isEmpty(etImgCaptcha.getText().toString().trim())) {
            TopToast.showError(this, "请输入正确的验证码");
        } else {
            LoadViewHelper.showIn((RelativeLayout)dialogView);
            //执行验证
            requestPhoneCode.userName = livPhone.getText();
            requestPhoneCode.captcha = etImgCaptcha.getText().toString().trim();
            UserPrefs.getInstance(this).putString(PreferenceKeys.KEY_LOGIN_NAME, livPhone.getText());
            findPwdPresenter.sendPhoneCode(requestPhoneCode, bindLifecycle());
        }
    }

    /**
     * Path for a captcha returned directly by the server: the caller must set
     * requestPhoneCode.captcha first, and the loader covers the whole screen because no dialog is
     * in use.
     */
    private void sendPhoneCode(){
        //执行验证
        LoadViewHelper.show();
        requestPhoneCode.userName = livPhone.getText();
        findPwdPresenter.sendPhoneCode(requestPhoneCode, bindLifecycle());
    }

    /**
     * Length is checked before the pattern, so a 7-character password shows the length warning
     * even if it matches PASSWORD_PATTERN. The login name is saved before the reset request goes
     * out.
     */
    private void submitNewPassword() {
        if(livPwd.getText().length() < 8) {
            SnackbarHelper.getInstance().showWarningResDefault(this, R.string.pwd_error_reason2);
        } else if(!livPwd.getText().matches(RegexConstants.PASSWORD_PATTERN)) {
            SnackbarHelper.getInstance().showWarningResDefault(this, R.string.pwd_error_reason1);
        } else {
            LoadViewHelper.show();
            requestForgetPwd = new RequestForgetPWD();
            requestForgetPwd.userName = livPhone.getText();
            requestForgetPwd.newpassword = livPwd.getText();
            requestForgetPwd.captcha = livYanzhengma.getText();
            UserPrefs.getInstance(this).putString(PreferenceKeys.KEY_LOGIN_NAME, livPhone.getText());
            findPwdPresenter.resetPassword(requestForgetPwd, bindLifecycle());
        }
    }

    @Override
    public void showPasswordReset() {
        LoadViewHelper.dismiss();
        FindPwdSuccessActivity.start(this);
    }

    @Override
    public void showPhoneCodeSent() {
        LoadViewHelper.dismiss();
        SnackbarHelper.getInstance().showSuccessResDefault(this, R.string.getphonecode_sucess);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new SmsCodeCountDownTimer(60 * 1000, 1000, livPhone.getRightTextView());
        countDownTimer.start();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onPhoneCodeFailed(String message) {

        // Loads a fresh image captcha after a failed SMS request so the user can retry.
        findPwdPresenter.loadImgVerify(bindLifecycle());
    }

    @Override
    public void showImgVerify(ImgVerifyBean codeDTO) {
        LoadViewHelper.dismiss();
        if (codeDTO.getImg() != null) {
            // First captcha: builds the dialog, which cannot be dismissed by touching outside, and
            // wires its three views to onClick.
            if(dialog == null) {
                if(codeDTO.getImg().startsWith("http")) {
                    dialogView = View.inflate(this, R.layout.dialog_yangzhengma, null);
                    dialog = new Dialog(this, R.style.customDialog);
                    dialog.getWindow().setContentView(dialogView);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                    btnCancel = (Button)dialogView.findViewById(R.id.btn_cancel);
                    btnSure = (Button)dialogView.findViewById(R.id.btn_sure);
                    etImgCaptcha = (EditText)dialogView.findViewById(R.id.et_img_yanzhengma);
                    ivCaptcha = (ImageView)dialogView.findViewById(R.id.iv_yanzhengma);
                    ivCaptcha.setOnClickListener(this);
                    btnCancel.setOnClickListener(this);
                    btnSure.setOnClickListener(this);
                    Glide.with(this)
                            .load(codeDTO.getImg())
                            .into(ivCaptcha);
                } else {
                    requestPhoneCode.captcha = codeDTO.getImg();
                    sendPhoneCode();
                }
            } else if(dialog.isShowing()) {
                if (codeDTO.getImg().startsWith("http")) {
                    Glide.with(this)
                            .load(codeDTO.getImg())
                            .into(ivCaptcha);

                } else {
                    requestPhoneCode.captcha = codeDTO.getImg();
                    sendPhoneCode();
                    dialog.dismiss();
                }
            } else {
                if(codeDTO.getImg().startsWith("http")) {
                    etImgCaptcha.setText("");
                    dialog.show();
                    Glide.with(this)
                            .load(codeDTO.getImg())
                            .into(ivCaptcha);
                } else {
                    requestPhoneCode.captcha = codeDTO.getImg();
                    sendPhoneCode();
                }
            }
        }
    }

    @Override
    public void showCodeError(String message) {
        SnackbarHelper.getInstance().showError(this,
                TextUtils.isEmpty(message)?getResources().getString(R.string.net_error):message);
    }

    @Override
    public void showErrorMessage(String message) {
        LoadViewHelper.dismiss();
        SnackbarHelper.getInstance().showError(this,
                TextUtils.isEmpty(message)?getResources().getString(R.string.net_error):message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }
}
