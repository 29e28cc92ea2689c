package com.lorveren.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.lorveren.live.ui.home.MainActivity;
import com.lorveren.live.ui.live.HomeFragment;
import com.lorveren.live.ui.live.LiveRecActivity;
import com.lorveren.live.ui.login.LoginActivity;
import com.lorveren.live.ui.message.MsgFragment;
import com.lorveren.live.ui.mine.MineFragment;
import com.lorveren.live.ui.rank.RankFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S1: start the app. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void endScreens() {
        AppHost.endScreens();
    }

    @Test
    public void s1_firstRunGuideThenLoginAndStoredSessionOpensTheTabs() {
        LoginActivity login = AppHost.firstRunToLogin();
        AppHost.registerUser("13800000001", "secret123");
        Activity afterLogin = AppHost.logIn(login, "13800000001", "secret123");
        assertTrue(afterLogin instanceof LiveRecActivity);

        Activity welcome = AppHost.startApp();
        assertTrue(AppHost.screenText(welcome), !welcome.isFinishing());
        AppHost.waitFor(welcome::isFinishing);
        MainActivity main = AppHost.next();
        int[] tabs = {R.id.rb_home, R.id.rb_rank, R.id.rb_msg, R.id.rb_mine};
        Class<?>[] shown = {HomeFragment.class, RankFragment.class, MsgFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            AppHost.idle();
            assertEquals(shown[i], visibleTab(main, shown).getClass());
        }
    }

    private static Fragment visibleTab(MainActivity main, Class<?>[] tabs) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && java.util.Arrays.asList(tabs).contains(f.getClass())) {
                return f;
            }
        }
        return null;
    }
}
