/*
 * Robolectric tests for logging in, registering with an SMS code, resetting a forgotten password
 * through an image captcha, and the ways a session ends: logout, expired token and a second login
 * elsewhere. Each test starts at the login screen from a first run and uses its own phone numbers
 * registered through AppHost or Store. The helpers type into LoginInputView fields, wait for
 * screen text, read issued SMS codes from Store, and wait for the next started screen. main,
 * settings, see and started are package-visible, so SettingsTest reuses them.
 */
package com.lorveren.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorveren.live.factory.ServiceFactory;
import com.lorveren.live.ui.home.MainActivity;
import com.lorveren.live.ui.live.LiveRecActivity;
import com.lorveren.live.ui.login.LoginActivity;
import com.lorveren.live.ui.mine.SettingsActivity;
import com.lorveren.live.widget.LoginInputView;
import com.lorveren.stub.Store;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** S2-S5: log in, register, reset the password, session end. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * Runs even when the test fails, so leftover screens are ended either way.
     */
    @After
    public void endScreens() {
        AppHost.endScreens();
    }

    @Test
    public void s2_firstLoginShowsRecommendedHostsThenTabs() {
        LoginActivity login = AppHost.firstRunToLogin();
        AppHost.registerUser("13810000002", "secret123");
        LiveRecActivity rec = AppHost.logIn(login, "13810000002", "secret123");
        rec.findViewById(R.id.tv_skip).performClick();
        assertTrue(AppHost.next() instanceof MainActivity);
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = AppHost.firstRunToLogin();
        AppHost.registerUser("13810000003", "secret123");
        // Only the fields are filled, and the login button submits. The wrong password must bring
        // the server's message onto the screen.
        type(login, R.id.liv_account, "13810000003");
        type(login, R.id.liv_pwd, "wrong1234");
        login.findViewById(R.id.btn_login).performClick();
        see(login, "用户名或密码错误");
    }

    @Test
    public void s3_registerWithSmsCodeThenLogIn() {
        Activity register = register(AppHost.firstRunToLogin(), "13810000004");
        // Waits until Store has issued a code for this phone after register() asked for one.
        type(register, R.id.liv_yanzhengma, sms("13810000004"));
        // "sea123" has six characters and is rejected as shorter than 8.
        type(register, R.id.liv_pwd, "sea123");
        register.findViewById(R.id.btn_submit).performClick();
        see(register, "密码不能少于8位");
        // "river_8088" is long enough but contains an underscore, so it fails the
        // letters-or-digits rule.
        type(register, R.id.liv_pwd, "river_8088");
        register.findViewById(R.id.btn_submit).performClick();
        see(register, "密码需为8-16位字母或数字");
        // "secret123" passes both rules. Submitting is then expected to start the login screen.
        type(register, R.id.liv_pwd, "secret123");
        register.findViewById(R.id.btn_submit).performClick();
        LoginActivity login = started();
        assertTrue(AppHost.logIn(login, "13810000004", "secret123") instanceof LiveRecActivity);
    }

    @Test
    public void registerRegisteredPhoneShowsServerMessage() {
        AppHost.registerUser("13810000005", "secret123");
        // register() already asked for the code. For a phone that is already registered, the
        // server's message must show instead.
        see(register(AppHost.firstRunToLogin(), "13810000005"), "该手机号已注册");
    }

    @Test
    public void registerWrongSmsCodeShowsServerMessage() {
        Activity register = register(AppHost.firstRunToLogin(), "13810000006");
        // Prefixing "0" makes the string longer than the issued code, so it can never equal it.
        type(register, R.id.liv_yanzhengma, "0" + sms("13810000006"));
        register.findViewById(R.id.btn_submit).performClick();
        see(register, "验证码错误或已过期");
    }

    @Test
    public void s4_resetForgottenPasswordWithCaptchaAndSms() {
        Activity find = forgot("13810000007");
        // Registering may already have left a code for this phone. Keeping it lets the wait below
        // notice the new code sent after the captcha is answered.
        String registerCode = Store.smsCode("13810000007");
        answerCaptcha(Store.captchaCode());
        AppHost.waitFor(() -> !registerCode.equals(Store.smsCode("13810000007")));
        type(find, R.id.liv_yanzhengma, Store.smsCode("13810000007"));
        type(find, R.id.liv_pwd, "newpass123");
        type(find, R.id.liv_pwd_again, "newpass123");
        // A matching code and twice the same new password must lead to a success screen.
        find.findViewById(R.id.btn_submit).performClick();
        Activity success = started();
        success.findViewById(R.id.btn_login_soon).performClick();
        // Logging in with the new password must reach the recommendations, which proves the reset
        // took effect.
        assertTrue(AppHost.logIn(AppHost.next(), "13810000007", "newpass123") instanceof LiveRecActivity);
    }

    @Test
    public void wrongCaptchaShowsServerMessage() {
        forgot("13810000010");
        // A "0" prefix again guarantees a wrong answer.
        answerCaptcha("0" + Store.captchaCode());
        AppHost.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The message is read from the toast's own layout (R.id.text) rather than from the screen.
        assertEquals("图形验证码错误", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void s5_logoutLeadsToLoginAndEndsTheSession() {
        SettingsActivity settings = settings("13810000008");
        settings.findViewById(R.id.btn_login_out).performClick();
        // Logging out is expected to start the login screen.
        started();
        assertTrue(AppHost.next() instanceof LoginActivity);
        // Restarting the app: the welcome screen must finish and hand over to login, so the logout
        // was not undone by stored login data.
        Activity welcome = AppHost.startApp();
        AppHost.waitFor(welcome::isFinishing);
        assertTrue(AppHost.next() instanceof LoginActivity);
    }

    @Test
    public void expiredTokenLeadsToLoginWithTheNotice() {
        SettingsActivity settings = settings("13810000009");
        // Expires every session of this user. The next request, here the no-disturb toggle, must
        // lead to login with the timeout notice.
        Store.expireSessions(Store.userId("13810000009"));
        settings.findViewById(R.id.no_disturbing_off).performClick();
        started();
        see(AppHost.next(), "登录超时，请重新登录");
    }

    @Test
    public void kickedOfflineLeadsToLoginWithTheNotice() throws Exception {
        MainActivity main = main("13810000010");
        // Waits for the IM login broadcast first, so the second login below meets an existing
        // session.
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.qianbao.live.ACTION_IM_LOGIN_SUCC".equals(i.getAction())));
        TIMUser me = new TIMUser();
        me.setIdentifier(Store.userId("13810000010"));
        // Logs the same identifier in again from a new TIMManager. The signature is fetched by
        // calling the service directly on the test thread. Both callbacks are empty, because the
        // test watches the app's reaction instead.
        new TIMManager().login(0, me, ServiceFactory.createLiveRoomService(main).getLiveSig().execute().body().data.sig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        // The app is expected to start the login screen and show the notice in a dialog.
        started();
        assertTrue(AppHost.next() instanceof LoginActivity);
        assertEquals("该用户已在其他地方登录",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }

    /**
     * Sets the field's EditText text directly. No key or IME events are sent.
     */
    private static void type(Activity a, int id, String text) {
        ((LoginInputView) a.findViewById(id)).getEditText().setText(text);
    }

    static void see(Activity a, String text) {
        // Polls the screen's text, so messages that arrive after a network reply are caught.
        AppHost.waitFor(() -> AppHost.screenText(a).contains(text));
    }

    private static String sms(String phone) {
        // The code is issued asynchronously, so this waits for it before reading it.
        AppHost.waitFor(() -> Store.smsCode(phone) != null);
        return Store.smsCode(phone);
    }

    /** A new user's first login, past the recommended hosts to the tabs. */
    static MainActivity main(String phone) {
        // The user is registered after the login screen is up but before the login is submitted.
        LoginActivity login = AppHost.firstRunToLogin();
        AppHost.registerUser(phone, "secret123");
        LiveRecActivity rec = AppHost.logIn(login, phone, "secret123");
        rec.findViewById(R.id.tv_skip).performClick();
        return AppHost.next();
    }

    /** The Mine tab's settings entry. */
    static SettingsActivity settings(String phone) {
        MainActivity main = main(phone);
        main.findViewById(R.id.rb_mine).performClick();
        // The settings entry is waited for because the Mine tab may not have built it right after
        // the tap.
        AppHost.waitFor(() -> main.findViewById(R.id.personal_live_setting) != null);
        main.findViewById(R.id.personal_live_setting).performClick();
        return AppHost.next();
    }

    /** A registered user's login screen, forgot password, then the code link: the image captcha shows. */
    private static Activity forgot(String phone) {
        AppHost.registerUser(phone, "secret123");
        LoginActivity login = AppHost.firstRunToLogin();
        type(login, R.id.liv_account, phone);
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Activity find = AppHost.next();
        ((LoginInputView) find.findViewById(R.id.liv_phone)).getRightTextView().performClick();
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return find;
    }

    private static void answerCaptcha(String code) {
        // Assumes the latest dialog is the captcha shown by forgot().
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.et_img_yanzhengma)).setText(code);
        captcha.findViewById(R.id.btn_sure).performClick();
    }

    static <T extends Activity> T started() {
        AppHost.waitFor(() -> {
            // peekNextStartedActivity leaves the intent queued for AppHost.next. Requiring a
            // component skips implicit intents, which name none.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return i != null && i.getComponent() != null;
        });
        return AppHost.next();
    }

    /** Opens register from login, types the phone and passwords, ticks the agreement, asks for the code. */
    private static Activity register(LoginActivity login, String phone) {
        login.findViewById(R.id.tv_register_soon).performClick();
        Activity register = AppHost.next();
        type(register, R.id.liv_phone, phone);
        type(register, R.id.liv_pwd, "secret123");
        type(register, R.id.liv_pwd_again, "secret123");
        register.findViewById(R.id.cb_agree).performClick();
        ((LoginInputView) register.findViewById(R.id.liv_phone)).getRightTextView().performClick();
        return register;
    }
}
