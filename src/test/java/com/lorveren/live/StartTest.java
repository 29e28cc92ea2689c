/*
 * Robolectric tests of app start-up. Each test runs a first launch through the guide to login. It
 * then restarts with the stored session, so the splash ad shows. One test skips the ad and taps
 * each bottom tab, checking which fragment is visible. The other test taps the ad and checks that
 * a web screen opens over the tabs. adAfterLogin puts the ad into the Store only for the restart
 * and clears it afterwards.
 */
package com.lorveren.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.lorveren.live.ui.WebActivity;
import com.lorveren.live.ui.home.MainActivity;
import com.lorveren.live.ui.live.HomeFragment;
import com.lorveren.live.ui.live.LiveRecActivity;
import com.lorveren.live.ui.login.LoginActivity;
import com.lorveren.live.ui.message.MsgFragment;
import com.lorveren.live.ui.mine.MineFragment;
import com.lorveren.live.ui.rank.RankFragment;
import com.lorveren.stub.Store;
import com.lorveren.stub.StubBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S1: start the app. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final String AD_LINK = "https://api.streamhost.example/ad.html";

    /**
     * Runs after every test so screens started by one test do not carry over into the next.
     */
    @After
    public void endScreens() {
        AppHost.endScreens();
    }

    @Test
    public void s1_firstRunGuideThenLoginAndStoredSessionOpensTheTabs() throws InterruptedException {
        // Each test uses its own phone number, so each registers a separate user.
        Activity welcome = adAfterLogin("13800000001");
        welcome.findViewById(R.id.tv_countdown).performClick();
        // Clicking the countdown skips the ad, and the next started screen is taken as the tabbed
        // main screen.
        MainActivity main = AppHost.next();
        int[] tabs = {R.id.rb_home, R.id.rb_rank, R.id.rb_msg, R.id.rb_mine};
        Class<?>[] shown = {HomeFragment.class, RankFragment.class, MsgFragment.class, MineFragment.class};
        // tabs and shown are paired by index: for example, after tapping rb_rank (index 1),
        // RankFragment must be the visible one of the four.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            AppHost.idle();
            assertEquals(shown[i], visibleTab(main, shown).getClass());
        }
    }

    @Test
    public void tapOnTheSplashAdOpensItsLinkOverTheTabs() throws InterruptedException {
        adAfterLogin("13800000002").findViewById(R.id.loading_img).performClick();
        WebActivity web = AppHost.next(); // the last started, over the tabs
        assertEquals(AD_LINK, web.getIntent().getStringExtra(WebActivity.EXTRA_URL));
        // The second next() must yield MainActivity, so the ad tap starts both the main screen and
        // the web page above it.
        assertTrue(AppHost.next() instanceof MainActivity);
    }

    /** A first run up to a login, then a start with the stored session: the splash ad shows. */
    private static Activity adAfterLogin(String phone) throws InterruptedException {
        LoginActivity login = AppHost.firstRunToLogin();
        AppHost.registerUser(phone, "secret123");
        assertTrue(AppHost.logIn(login, phone, "secret123") instanceof LiveRecActivity);
        // The ad is set only around startApp. The finally block clears it even when an assertion
        // fails, so later tests start without an ad.
        Store.setAd(StubBackend.HOST + "/_img/ad.png", AD_LINK);
        try {
            Activity welcome = AppHost.startApp();
            // The app's clock stands for 3 s while the ad's image loads, before its 2 s wait ends.
            for (int i = 0; i < 150; i++) {
                Thread.sleep(20);
                AppHost.idle();
            }
            TextView skip = welcome.findViewById(R.id.tv_countdown);
            AppHost.waitFor(skip::isShown);
            // The skip label must read 4s at this point, which pins where the countdown stands
            // after the wait.
            assertEquals("4s 跳过", skip.getText().toString());
            return welcome;
        } finally {
            Store.setAd(null, null);
        }
    }

    /**
     * Returns the first visible fragment whose class is one of tabs, or null when none is visible;
     * the caller's getClass() needs a non-null result.
     */
    private static Fragment visibleTab(MainActivity main, Class<?>[] tabs) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && java.util.Arrays.asList(tabs).contains(f.getClass())) {
                return f;
            }
        }
        return null;
    }
}
