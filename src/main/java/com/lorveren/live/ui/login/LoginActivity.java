/*
 * Runs the login screen: the account is prefilled from the stored login name, the login button is
 * enabled only when both fields are non-empty, and the password icon toggles visibility with a
 * matching animation. doLogin sends the credentials to LoginPresenter, and the UserInfoView
 * callbacks either open the next screen or show an error. Static starters encode why login was
 * reached as intent extras that parseIntent reads and initContentViews turns into a dialog or
 * snackbar. Links open the forgot-password and register screens.
 */
package com.lorveren.live.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.lorveren.live.R;
import com.lorveren.live.annotation.InjectModel;
import com.lorveren.live.beans.request.RequestLogin;
import com.lorveren.live.beans.response.UserInfo;
import com.lorveren.live.presenter.LoginPresenter;
import com.lorveren.live.ui.base.fragment.RxBaseActivity;
import com.lorveren.live.ui.home.MainActivity;
import com.lorveren.live.ui.live.LiveRecActivity;
import com.lorveren.live.utils.CommonUtils;
import com.lorveren.live.utils.SnackbarHelper;
import com.lorveren.live.utils.UmengStatistics;
import com.lorveren.live.utils.UserPrefs;
import com.lorveren.live.view.UserInfoView;
import com.lorveren.live.widget.LoadViewHelper;
import com.lorveren.live.widget.LoginInputView;
import com.lorveren.live.widget.dialog.QBaoDialog;
import com.lorveren.live.constants2.PreferenceKeys;

/**
 * Class Desction:  登录界面
 **/

public class LoginActivity extends RxBaseActivity implements View.OnClickListener,UserInfoView {
    private static final String TAG = "LoginActivity";

    /**
     * Extra keys are prefixed with TAG to keep them apart from other extras.
     */
    private static final String EXTRA_FORCE_QUIT = TAG + ".extra.force.quit";
    private static final String EXTRA_TIMEOUT = TAG + ".extra.timeout";
    private static final String EXTRA_CHANGE_PASSWORD = TAG + ".extra.changePassword";

    @BindView(R.id.liv_account)
    LoginInputView livAccount;
    @BindView(R.id.liv_pwd)
    LoginInputView livPwd;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_right_pwd)
    TextView tvRightPwd;
    @BindView(R.id.tv_register_soon)
    TextView tvRegisterSoon;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.rl_btn_bg)
    RelativeLayout rlBtnBg;

    private boolean forceQuit;
    private boolean timeout;
    private boolean changePassword;
    AnimationDrawable pwdAnimation;

    @InjectModel
    LoginPresenter loginPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * CLEAR_TASK together with NEW_TASK empties the task so login becomes its only activity, and
     * back cannot return to earlier screens.
     */
    public static void startClearTop(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Like the task-clearing starters, this one adds NEW_TASK, which lets a non-activity context
     * launch it.
     */
    public static void startForceQuit(Context context) {
        // Without CLEAR_TASK, only activities above an existing login instance in the task are
        // cleared; with no such instance a new one is started.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_FORCE_QUIT, true);
        context.startActivity(intent);
    }

    /**
     * Both flags can be passed, but initContentViews shows a single message: the timeout one takes
     * precedence over the password-change one.
     */
    public static void startWithReason(Context context, boolean timeout, boolean changePassword) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TIMEOUT, timeout);
        intent.putExtra(EXTRA_CHANGE_PASSWORD, changePassword);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {
        forceQuit = intent.getBooleanExtra(EXTRA_FORCE_QUIT, false);
        timeout = intent.getBooleanExtra(EXTRA_TIMEOUT, false);
        changePassword = intent.getBooleanExtra(EXTRA_CHANGE_PASSWORD, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    @Override
    protected void initContentViews(View view) {
        setTitle(getResources().getString(R.string.login_nospace));
        setBackVisible(false);
        // Every keystroke in either field re-evaluates the login button state.
        RxTextView.textChanges(livAccount.getEditText()).
                subscribe(text -> updateLoginState());

        RxTextView.textChanges(livPwd.getEditText()).
                subscribe(text -> updateLoginState());
        tvForgetPwd.setOnClickListener(this);
        tvRegisterSoon.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnLogin.setTextColor(Color.WHITE);

        //显示密码按钮第一次设为不可见
        tvRightPwd.setVisibility(View.INVISIBLE);
        livPwd.setRightImgVisibility(View.VISIBLE);
        // toggles password visibility and plays the matching icon animation
        livPwd.setRightImgClick(v -> {
            // The visibility state string comes from the view; each branch switches to the other
            // state and plays the animation for it. startPwdAnimation replaces pwdAnimation, so
            // start() plays the drawable just set.
            if ("pwdvisible".equals(livPwd.getTextInputtype())) {
                livPwd.setEditTextInputType("pwdinvisible");
                startPwdAnimation(livPwd.getRightImageView(), R.drawable.login_pwd_animation1);
                pwdAnimation.start();
            } else {
                livPwd.setEditTextInputType("pwdvisible");
                startPwdAnimation(livPwd.getRightImageView(), R.drawable.login_pwd_animation);
                pwdAnimation.start();
            }
        });
        // Sets the initial icon without playing it.
        startPwdAnimation(livPwd.getRightImageView(), R.drawable.login_pwd_animation);

        // The stored name is written by doLogin and by the reset screen; with none saved the empty
        // default leaves focus on the account field.
        String phone = UserPrefs.getInstance(this).getString(PreferenceKeys.KEY_LOGIN_NAME, "");
        livAccount.setEditText(phone);
        if(!TextUtils.isEmpty(phone)){
            livPwd.getEditText().requestFocus();
        }

        // Only one notice is shown: force quit wins over timeout, which wins over password change.
        if (forceQuit) {
            QBaoDialog.create(this).setCancelable(true,false).setMessage("该用户已在其他地方登录")
                    .setButtons(null, "确认")
                    .setListeners(null, LoginDialogCallback.getInstance())
                    .show();
        } else if (timeout) {
            SnackbarHelper.getInstance().showSuccess(this,"登录超时，请重新登录");

        } else if (changePassword) {
            SnackbarHelper.getInstance().showSuccess(this,"修改密码成功，请重新登录");
        }
    }

    /**
     * The drawable must be an AnimationDrawable or the cast throws; it is left stopped until the
     * caller calls start().
     */
    private void startPwdAnimation(ImageView imageView, int drawableId) {
        imageView.setImageResource(drawableId);
        pwdAnimation = (AnimationDrawable) imageView.getDrawable();
        pwdAnimation.stop();
    }

    /**
     * Only checks for empty fields; unlike the reset screen there is no length rule.
     */
    final void updateLoginState() {
        if (CommonUtils.isEmpty(livAccount.getText()) || CommonUtils.isEmpty(livPwd.getText())) {
            btnLogin.setEnabled(false);
            rlBtnBg.setBackgroundResource(0);
        } else {
            btnLogin.setEnabled(true);
            rlBtnBg.setBackgroundResource(R.drawable.btn_denglu_queren);
        }
    }

    @Override
    public void showUserInfo(final UserInfo userInfo) {
        LoadViewHelper.dismiss();
        if (userInfo != null) {
            //统计事件
            UmengStatistics.statisticsLogin(this,userInfo.hyipUserId);
            if (userInfo.first) {
                startActivity(new Intent(this,LiveRecActivity.class));
            } else {
                startActivity(new Intent(this,MainActivity.class));
            }
            finish();
        }
    }

    @Override
    public void showMessage(String message) {
        LoadViewHelper.dismiss();
        SnackbarHelper.getInstance().showError(this,
                TextUtils.isEmpty(message)?getResources().getString(R.string.net_error):message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                hideSoftInput();
                doLogin();
                break;
            case R.id.tv_forget_pwd:
                // Passes the typed account as the phone to prefill; the reset screen focuses its
                // code field when that text has 11 or more characters.
                FindPwdActivity.start(this, livAccount.getText());
                break;
            case R.id.tv_register_soon:
                RegisterActivity.start(this);
                break;
        }
    }

    /**
     * The account is saved as the login name before the request, so it is prefilled next time
     * whether or not login succeeds.
     */
    private void doLogin() {
        LoadViewHelper.show();
        RequestLogin requestLogin = new RequestLogin();
        requestLogin.userName = livAccount.getText();
        requestLogin.password = livPwd.getText();
        UserPrefs.getInstance(this).putString(PreferenceKeys.KEY_LOGIN_NAME,livAccount.getText());
        loginPresenter.login(requestLogin, bindLifecycle());
    }
}
