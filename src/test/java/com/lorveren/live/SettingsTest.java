/*
 * Robolectric tests for the messages tab badge, the in-app upgrade prompt, and the settings and
 * about screens. They reuse SessionTest's helpers to reach the main screen or settings as a
 * freshly registered user, then drive views and check texts, files and started intents. dialogWith
 * returns the latest dialog only if it holds the given view, so a wait on it ignores other
 * dialogs.
 */
package com.lorveren.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lorveren.live.config.ServerConfig;
import com.lorveren.live.ui.WebActivity;
import com.lorveren.live.ui.home.MainActivity;
import com.lorveren.live.ui.mine.AboutQBActivity;
import com.lorveren.live.ui.mine.SettingsActivity;
import com.lorveren.stub.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** S6-S8: the main tabs, app upgrade, settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Runs even when the test fails, so leftover screens are ended either way.
     */
    @After
    public void endScreens() {
        AppHost.endScreens();
    }

    @Test
    public void s6_secondTapRefreshesTheTabAndTheBadgeCountsUnread() {
        MainActivity main = SessionTest.main("13810000020");
        TextView badge = main.findViewById(R.id.unread_count);
        main.findViewById(R.id.rb_msg).performClick();
        // A new user's badge is expected to read "1" once the messages tab is opened.
        AppHost.waitFor(() -> "1".contentEquals(badge.getText()));
        // Adds one notice for this user.
        Store.notice(Store.userId("13810000020"), "周末活动", 0, "");
        // Tapping the already selected messages tab again refreshes it, so the badge must rise to
        // "2".
        main.findViewById(R.id.rb_msg).performClick();
        main.findViewById(R.id.rb_msg).performClick();
        AppHost.waitFor(() -> "2".contentEquals(badge.getText()));
    }

    @Test
    public void s7_newReleaseOnResumeDownloadsAndAsksToInstall() {
        // A newer release is published, and the finally block puts back release 1, "1.0.0". Later
        // tests then see no newer version even if this one fails.
        Store.publishRelease(2, "2.0.0", 1);
        try {
            SessionTest.main("13810000021");
            AppHost.waitFor(() -> dialogWith(R.id.btn_update) != null);
            Dialog update = dialogWith(R.id.btn_update);
            assertTrue(((TextView) update.findViewById(R.id.tv_versionname)).getText().toString().endsWith("V2.0.0"));
            update.findViewById(R.id.btn_update).performClick();
            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            // Install is expected as an ACTION_VIEW intent. The next assert checks its APK MIME
            // type.
            AppHost.waitFor(() -> app.peekNextStartedActivity() != null
                    && Intent.ACTION_VIEW.equals(app.peekNextStartedActivity().getAction()));
            assertEquals("application/vnd.android.package-archive", app.getNextStartedActivity().getType());
        } finally {
            Store.publishRelease(1, "1.0.0", 1);
        }
    }

    @Test
    public void s8_noDisturbClearCacheAboutAndBuildInfo() throws IOException {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 << 20 is 3,145,728 bytes, i.e. 3 MiB, so the settings cache size is expected to
            // start with "3".
            out.write(new byte[3 << 20]);
        }
        SettingsActivity settings = SessionTest.settings("13810000022");
        TextView cacheSize = settings.findViewById(R.id.tv_cache);
        assertTrue(cacheSize.getText().toString().startsWith("3"));
        settings.findViewById(R.id.no_disturbing_off).performClick();
        // Waits for the user info kept by the app to show no-disturb on after the toggle.
        AppHost.waitFor(() -> QBAppLike.getInstance().getUserInfo().noDisturb);
        settings.findViewById(R.id.ll_clear_cache).performClick();
        SessionTest.see(settings, "清除成功");
        // Clearing must delete the file itself and reset the shown size to "0M".
        assertFalse(cached.exists());
        assertEquals("0M", cacheSize.getText().toString());
        // Seven taps on back_door are expected to open a dialog with the build info.
        for (int i = 0; i < 7; i++) {
            settings.findViewById(R.id.back_door).performClick();
        }
        TextView buildInfo = dialogWith(R.id.tv_content).findViewById(R.id.tv_content);
        assertTrue(buildInfo.getText().toString().startsWith("V_Name:1.3.2(1)"));
        settings.findViewById(R.id.about_qblive).performClick();
        AboutQBActivity about = AppHost.next();
        assertEquals("当前版本：V1.0.0", ((TextView) about.findViewById(R.id.tv_current_version)).getText().toString());
        about.findViewById(R.id.ll_check_version).performClick();
        SessionTest.see(about, "当前已是最新版本");
        about.findViewById(R.id.tv_user_protocol).performClick();
        WebActivity web = AppHost.next();
        // The user agreement opens in WebActivity at the wap host plus "user-protocol-live.html".
        assertEquals(ServerConfig.getInstance().getWapHost() + "user-protocol-live.html", web.getIntent().getStringExtra(WebActivity.EXTRA_URL));
    }

    private static Dialog dialogWith(int id) {
        // Only the latest dialog is checked, so an older dialog that holds the view is not
        // returned.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.findViewById(id) != null ? d : null;
    }
}
