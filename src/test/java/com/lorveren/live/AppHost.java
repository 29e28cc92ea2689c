package com.lorveren.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.lorveren.live.api.UserRegisterApi;
import com.lorveren.live.beans.request.RequestPhoneCodeRegister;
import com.lorveren.live.beans.request.RequestRegister;
import com.lorveren.live.factory.ServiceFactory;
import com.lorveren.live.ui.home.GuideActivity;
import com.lorveren.live.ui.home.WelcomeActivity;
import com.lorveren.live.ui.live.a.ImLoginHelper;
import com.lorveren.live.ui.login.LoginActivity;
import com.lorveren.live.widget.LoginInputView;
import com.lorveren.stub.StubBackend;
import com.lorveren.stub.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's part in the tests: starts the backend stand-in, launches screens, taps allow. */
public final class AppHost {
    private AppHost() {
    }

    private static Application testApp;
    /** The screens opened through this host since the test began. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts the app the way the launcher does. */
    public static Activity startApp() {
        StubBackend.start();
        // Statics outlive a test here, unlike a process: a click's pending re-enable (ButterKnife)
        // and the IM session.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ImLoginHelper.logoutIm();
        if (testApp != RuntimeEnvironment.getApplication()) {
            screens.clear();
            // A callback of the previous test's network work can land on this test's looper, bound
            // to that test's dead Application: let it arrive and drop it.
            testApp = RuntimeEnvironment.getApplication();
            drainLeftovers();
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        return open(Robolectric.buildActivity(WelcomeActivity.class, intent));
    }

    /** Answers the activity's last permission prompt as a user tapping allow. */
    public static void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    /** Opens the screen the app started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("the app started no screen");
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return open(Robolectric.buildActivity(type, intent));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Ends the screens opened since the test began, as leaving the app would: the work bound to
     * their lifecycle stops (a payment's polling), their windows go, and what is still in flight
     * lands now, not in the next test's setup.
     */
    public static void endScreens() {
        for (ActivityController<?> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException ended) {
                // already gone
            }
            try {
                screen.get().getWindowManager().removeViewImmediate(screen.get().getWindow().getDecorView());
            } catch (RuntimeException removed) {
                // already removed
            }
        }
        screens.clear();
        drainLeftovers();
    }

    /** Lets work still in flight for screens that are gone land, and drops what it throws. */
    private static void drainLeftovers() {
        for (int i = 0; i < 5; i++) {
            try {
                Thread.sleep(100);
                runDueTasks();
            } catch (RuntimeException | InterruptedException leftover) {
                // bound to screens that are gone
            }
        }
    }

    /**
     * Runs up to 100 tasks of the main looper: bounded, since a pull-to-refresh reposts its scroll
     * without end and idle() would not return then.
     */
    static void runDueTasks() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int n = 0; n < 100 && !looper.isIdle(); n++) {
            looper.runOneTask();
        }
    }

    /** Opens a screen as the system would, to be ended by endScreens. */
    public static <T extends Activity> T open(ActivityController<T> screen) {
        screens.add(screen);
        return screen.setup().get();
    }

    /** Runs the main looper, its clock and the network, until the condition holds (30 s at most, for a slow machine). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 30_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers a user through the app's own API and the stand-in's SMS outbox; returns its id. */
    public static String registerUser(String phone, String password) {
        StubBackend.start();
        UserRegisterApi api = ServiceFactory.createService(RuntimeEnvironment.getApplication(), UserRegisterApi.class);
        RequestPhoneCodeRegister sms = new RequestPhoneCodeRegister();
        sms.phone = phone;
        api.sendRegisterPhoneCode(sms).toBlocking().first();
        RequestRegister register = new RequestRegister();
        register.userName = phone;
        register.password = password;
        register.captcha = Store.smsCode(phone);
        api.registerUser(register).toBlocking().first();
        return Store.userId(phone);
    }

    /** A first run up to the login screen: allow, then the guide's last page and its button. */
    public static LoginActivity firstRunToLogin() {
        allowPermissions(startApp());
        GuideActivity guide = next();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle();
        guide.findViewById(R.id.btn_usersoon).performClick();
        return next();
    }

    /** Types the phone and password on the login screen and taps login; returns the next screen. */
    public static <T extends Activity> T logIn(LoginActivity login, String phone, String password) {
        ((LoginInputView) login.findViewById(R.id.liv_account)).getEditText().setText(phone);
        ((LoginInputView) login.findViewById(R.id.liv_pwd)).getEditText().setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        return next();
    }

    /** The texts a user sees on the screen. */
    public static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
