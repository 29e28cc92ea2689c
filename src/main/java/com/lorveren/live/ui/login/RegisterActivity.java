/*
 * Runs the phone-number registration screen: it collects phone, verification code, password twice,
 * invite code and an agreement checkbox, and sends them through RegisterPresenter.
 * initContentViews subscribes to every input so each edit re-runs updateSubmitState, which enables
 * submit only when all fields pass; the phone field's right-hand text is enabled separately once
 * 11 trimmed characters are typed. Clicks on that text and on submit call the presenter, and the
 * ImgVerifyView callbacks below react to results by starting the 60-second countdown, showing
 * messages or opening LoginActivity.
 */
package com.lorveren.live.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.request.RequestPhoneCodeRegister;
import com.lorveren.live.beans.request.RequestRegister;
import com.lorveren.live.beans.response.ImgVerifyBean;
import com.lorveren.live.config.ServerConfig;
import com.lorveren.live.presenter.RegisterPresenter;
import com.lorveren.live.ui.WebActivity;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.utils.CommonUtils;
import com.lorveren.live.utils.DensityUtils;
import com.lorveren.live.utils.DeviceInfo;
import com.lorveren.live.utils.ClickEventIds;
import com.lorveren.live.utils.KeyboardUtils;
import com.lorveren.live.utils.RegexConstants;
import com.lorveren.live.utils.SmsCodeCountDownTimer;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.utils.UmengStatistics;
import com.lorveren.live.utils.UserPrefs;
import com.lorveren.live.view.ImgVerifyView;
import com.lorveren.live.widget.LoadViewHelper;
import com.lorveren.live.widget.LoginInputView;
import com.lorveren.live.constants2.PreferenceKeys;

import rx.functions.Action1;

public class RegisterActivity extends RxBaseActivity implements ImgVerifyView, View.OnClickListener {

    /**
     * Not assigned in this class; requestPhoneCode and submitRegister both call it, so it must be
     * set before either runs.
     */
    @InjectModel
    private RegisterPresenter registerPresenter;

    private Button actionButton;
    private ImageView imageView;
    private Button tipButton;
    private EditText editText;
    /**
     * Countdown shown on the phone field's right text; null until showPhoneCodeSent first runs,
     * then replaced on each later call.
     */
    private SmsCodeCountDownTimer countDownTimer;

    @BindView(R.id.cb_agree)
    CheckBox cbAgree;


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


    @BindView(R.id.tv_agree)
    TextView tvAgree;

    @BindView(R.id.tv_user_protocol)
    TextView tvUserProtocol;

    @BindView(R.id.tv_qbao_terms)
    TextView tvQbaoTerms;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.ll_protocol)
    LinearLayout llProtocol;

    @BindView(R.id.rl_btn_bg)
    RelativeLayout rlBtnBg;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_findpwd;
    }


    /**
     * Records the register click event, then launches this screen with a plain intent carrying no
     * extras.
     */
    public static void start(Context context) {
        ClickEventIds.sendEvent(context, "register_button_click_id");
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initContentViews(View rootView) {
        setTitle(getResources().getString(R.string.register));
        livPhone.setRightText(getString(R.string.get_phonecode));
        // 5 dp converted to pixels; the right text gets double that horizontally, so 10 dp left
        // and right and 5 dp top and bottom.
        int padding = DensityUtils.dp2px(this, 5.0F);
        livPhone.getRightTextView().setPadding(padding*2,padding,padding*2,padding);
        livPhone.setRightTextColor(Color.WHITE);

        btnSubmit.setOnClickListener(this);



        btnSubmit.setTextColor(Color.WHITE);

        tvUserProtocol.setOnClickListener(this);
        tvQbaoTerms.setOnClickListener(this);


        livPhone.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPhoneCode();
            }
        });


        // RxBinding emits the current text on subscription, so the submit and code-text states are
        // set once here before any typing.
        RxTextView.textChanges(livPhone.getEditText())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        updateSubmitState();
                        // The code text needs at least 11 characters after trimming: "1380013800"
                        // (10) keeps it disabled, "13800138000" enables it. updateSubmitState
                        // checks the untrimmed length instead.
                        if (CommonUtils.isEmpty(charSequence.toString().trim()) || charSequence.toString().trim().length() < 11) {
                            livPhone.getRightTextView().setEnabled(false);
                            livPhone.setRightTextBgId(R.drawable.bg_login_btn);
                        } else {
                            livPhone.getRightTextView().setEnabled(true);
                            livPhone.setRightTextBgId(R.drawable.btn_denglu_yanzhnegma);
                        }
                    }
                });


        RxTextView.textChanges(livYanzhengma.getEditText())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        updateSubmitState();
                    }
                });


        RxTextView.textChanges(livPwd.getEditText())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        updateSubmitState();
                    }
                });


        RxTextView.textChanges(livPwdAgain.getEditText())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        updateSubmitState();
                    }
                });


        // Toggling the checkbox re-checks submit too, since cbAgree.isChecked() is one of its
        // conditions.
        RxCompoundButton.checkedChanges(cbAgree)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        updateSubmitState();
                    }
                });

        // Opens the keyboard on the phone field so typing can start at once.
        KeyboardUtils.showSoftInput(livPhone.getEditText());
    }


    /**
     * Returns true only when the repeat field is non-empty and equals livPwd, and updates that
     * field's hint as it goes: empty clears text and icon, a mismatch shows pwd_disagree and hides
     * the icon, a match shows the confirm icon.
     */
    private boolean isPasswordMatched() {
        boolean isMatched = false;
        if (CommonUtils.isEmpty(livPwdAgain.getText())) {
            livPwdAgain.setRightText("");
            livPwdAgain.setRightImgResId(0);
        } else {

            if (!livPwdAgain.getText().equals(livPwd.getText())) {
                livPwdAgain.setRightText(getString(R.string.pwd_disagree));
                livPwdAgain.setRightImgResId(0);
                livPwdAgain.setRightImgVisibility(View.GONE);
            } else {
                livPwdAgain.setRightText("");
                livPwdAgain.setRightImgResId(R.drawable.icon_zhuce_queren);
                livPwdAgain.setRightImgVisibility(View.VISIBLE);

                isMatched = true;
            }
        }

        return isMatched;
    }


    /**
     * Saves the typed phone as the login name before sending, so it is stored whether or not the
     * request succeeds.
     */
    private void requestPhoneCode() {

        RequestPhoneCodeRegister phoneCode = new RequestPhoneCodeRegister();
        phoneCode.phone = livPhone.getText();
        UserPrefs.getInstance(this).putString(PreferenceKeys.KEY_LOGIN_NAME, livPhone.getText());
        registerPresenter.sendPhoneCode(phoneCode, bindLifecycle());
    }

    /**
     * The conditions short-circuit left to right, so isPasswordMatched and its hint update run
     * only once phone (11+ characters), code, both passwords and the checkbox all pass; with the
     * box unchecked, a mismatched repeat shows no warning yet.
     */
    public void updateSubmitState() {
        if (!CommonUtils.isEmpty(livPhone.getText()) && livPhone.getText().length() >= 11
                && !CommonUtils.isEmpty(livYanzhengma.getText())
                && !CommonUtils.isEmpty(livPwd.getText())
                && !CommonUtils.isEmpty(livPwdAgain.getText())
                && cbAgree.isChecked()
                && isPasswordMatched()
                ) {
            btnSubmit.setEnabled(true);
            rlBtnBg.setBackgroundResource(R.drawable.btn_denglu_queren);
        } else {
            btnSubmit.setEnabled(false);
            // Resource 0 removes the background, so the disabled button loses the highlight
            // drawable.
            rlBtnBg.setBackgroundResource(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Shared handler for the two protocol links and the submit button; any other id is
        // ignored. The links open pages under the configured wap host.
        int id = v.getId();
        if (id == R.id.tv_user_protocol) {
            WebActivity.start(this, ServerConfig.getInstance().getWapHost() + "user-protocol-live.html");


        } else if (id == R.id.tv_qbao_terms) {
            WebActivity.start(this, ServerConfig.getInstance().getWapHost() + "anchor-protocol-live.html");

        } else if (id == R.id.btn_submit) {
            submitRegister();
        }
    }

    /**
     * Checks run in order and stop at the first failure: a password under 8 characters warns with
     * pwd_error_reason2, so "abc12" never reaches the pattern check; one of 8 or more that fails
     * PASSWORD_PATTERN warns with pwd_error_reason1. Only then is the loading view shown and the
     * request sent.
     */
    private void submitRegister() {


        if (livPwd.getText().length() < 8) {
            SnackbarHelper.getInstance().showWarningResDefault(this, R.string.pwd_error_reason2);
            return;
        }


        if (!livPwd.getText().matches(RegexConstants.PASSWORD_PATTERN)) {
            SnackbarHelper.getInstance().showWarningResDefault(this, R.string.pwd_error_reason1);
            return;
        }


        LoadViewHelper.show();

        RequestRegister model = new RequestRegister();
        model.userName = livPhone.getText();
        model.password = livPwd.getText();
        model.captcha = livYanzhengma.getText();
        model.inviteCode = livInvite.getText();
        // The login name is saved again so it matches the phone actually submitted, even if it
        // changed after a code request.
        UserPrefs.getInstance(this).putString(PreferenceKeys.KEY_LOGIN_NAME, livPhone.getText());
        registerPresenter.register(model, bindLifecycle());

    }


    //-------------------------- ↓↓MVP↓↓ ---------------------------------------//

    @Override
    public void showRegistered() {
        // Hides the loading view shown by submitRegister, records the registration with the device
        // id, then opens the login screen.
        LoadViewHelper.dismiss();

        UmengStatistics.statisticsRegister(this, DeviceInfo.getInstance().getUuid(this));

        LoginActivity.start(this);

    }

    @Override
    public void showImgVerify(ImgVerifyBean imgVerifyBean) {


    }


    /**
     * 显示错误信息
     */
    @Override
    public void showErrorMessage(String common) {
        // Also hides the loading view from submitRegister; a null or empty message falls back to
        // net_error.
        LoadViewHelper.dismiss();
        SnackbarHelper.getInstance().showError(this, TextUtils.isEmpty(common) ? getResources().getString(R.string.net_error) : common);

    }



    @Override
    public void showPhoneCodeSent() {
        // Cancels any running countdown first so two timers never drive the same text view; the
        // new one runs 60000 ms in 1000 ms ticks, 60 ticks in all.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new SmsCodeCountDownTimer(60000L, 1000L, livPhone.getRightTextView());
        countDownTimer.start();

    }


    @Override
    public void showSuccessMessage(String msg) {
        // Same fallback as showErrorMessage: a null or empty message shows net_error.
        SnackbarHelper.getInstance().showError(this, TextUtils.isEmpty(msg) ? getResources().getString(R.string.net_error) : msg);
    }

    //-------------------------- ↑↑MVP↑↑ ---------------------------------------//


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after showPhoneCodeSent() ran. Null means no countdown was ever started.
        if (countDownTimer != null) {
            // onFinish is called directly before cancel, so the timer's finishing behaviour runs
            // even though the countdown stops early.
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }
}
