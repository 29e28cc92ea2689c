/*
 * Robolectric tests of the in-app web page, push and notice routes, deep links and start-up
 * analytics. Starting screens come from SessionTest helpers. The page's JavaScript bridge is
 * driven by reflection, and notifications are read from the shadow NotificationManager. Analytics
 * lines collected by the Store are compared after a start. tap and find walk the shown view tree
 * to click a text the way a user would.
 */
package com.lorveren.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorveren.live.ui.WebActivity;
import com.lorveren.live.ui.home.MainActivity;
import com.lorveren.live.ui.home.WelcomeActivity;
import com.lorveren.live.ui.mine.SettingsActivity;
import com.lorveren.live.widget.BridgeWebView;
import com.lorveren.stub.Store;
import com.lorveren.stub.StubBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.List;

/** S9-S11: the in-app web page, routes and push, reports. */
@RunWith(RobolectricTestRunner.class)
public class WebPushTest {
    @After
    public void endScreens() {
        AppHost.endScreens();
    }

    @Test
    public void s9_webPageSetsItsTitleAndSharesThroughTheBridge() throws Exception {
        SettingsActivity settings = SessionTest.settings("13810000030");
        settings.findViewById(R.id.about_qblive).performClick();
        AppHost.next().findViewById(R.id.tv_user_protocol).performClick();
        WebActivity web = AppHost.next();
        BridgeWebView page = web.findViewById(R.id.webView);
        // The bridge object is fetched by its registered name and its call method is looked up by
        // reflection; setAccessible lets invoke go through even if the class or method is not
        // public.
        Object bridge = shadowOf(page).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "setTitle", "{\"title\":\"用户协议\"}");
        AppHost.idle();
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.title_tv)).getText().toString());
        // The _dscbstub field names the callback "done"; after the share fails, the page must have
        // loaded javascript:done("2") as its last URL.
        call.invoke(bridge, "share", "{\"title\":\"协议\",\"targetUrl\":\"https://x.example/\",\"_dscbstub\":\"done\"}");
        // The latest dialog is the share sheet opened by the bridge call; the matching option is
        // tapped inside its decor view.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信");
        SessionTest.see(web, "分享失败了");
        AppHost.idle();
        assertEquals("javascript:done(\"2\")", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void s10_pushAndNoticeRoutesOpenTheApp() throws Exception {
        MainActivity main = SessionTest.main("13810000031");
        String user = Store.userId("13810000031");
        // The push is sent only after the app has registered a client id for this user with the
        // Store.
        AppHost.waitFor(() -> Store.clientId(user) != null);
        Store.push(user, "开播提醒", "你关注的主播开播了");
        AppHost.idle();
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) takes the first posted notification, so the push must have produced at least one.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("开播提醒", shadowOf(n).getContentTitle().toString());
        // Sending the content intent goes through the welcome screen, which must finish and hand
        // off to MainActivity.
        n.contentIntent.send();
        Activity welcome = SessionTest.started();
        AppHost.waitFor(welcome::isFinishing);
        assertTrue(AppHost.next() instanceof MainActivity);

        // A notice of type 2 with a link; the test follows the message tab, the official list and
        // the detail button to a web screen carrying that exact link.
        Store.notice(user, "周末活动", 2, StubBackend.HOST + "/wap/activity.html");
        main.findViewById(R.id.rb_msg).performClick();
        tap(main.getWindow().getDecorView(), "官方消息");
        Activity official = AppHost.next();
        tap(official.getWindow().getDecorView(), "查看详情");
        WebActivity web = AppHost.next();
        assertEquals(StubBackend.HOST + "/wap/activity.html", web.getIntent().getStringExtra(WebActivity.EXTRA_URL));
    }

    @Test
    public void deepLinkWhileRunningBringsTheAppToTheFront() {
        SessionTest.main("13810000032");
        // setClass aims the ACTION_VIEW intent straight at WelcomeActivity. With the main screen
        // already running, the welcome screen must finish and start an intent in the launcher
        // category.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lorveren://open"))
                .setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        Activity welcome = AppHost.open(Robolectric.buildActivity(WelcomeActivity.class, link));
        AppHost.idle();
        assertTrue(welcome.isFinishing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void s11_startReportsTheDeviceAndChecksPatchesTabsSendClickEvents() {
        // The size is taken before the start so the checks look only at lines added after this
        // point.
        int before = Store.analytics().size();
        MainActivity main = SessionTest.main("13810000033");
        main.findViewById(R.id.rb_rank).performClick();
        AppHost.waitFor(() -> Store.analytics().subList(before, Store.analytics().size())
                .contains("event main_ranking_button_click_id"));
        List<String> sent = Store.analytics().subList(before, Store.analytics().size());
        // The failure message prints the new lines. Three checks must hold: a device line
        // beginning with the model, a "patch check 1" line, and the rank tab's click event.
        assertTrue(sent.toString(), sent.stream().anyMatch(e -> e.startsWith("device " + Build.MODEL)) && sent.contains("patch check 1")
                && sent.contains("event main_ranking_button_click_id"));
    }

    /** Taps the shown text as a user does: the nearest clickable view holding it. */
    private static void tap(View root, String text) {
        // Waits until the text is on screen, then searches again to get the view itself.
        AppHost.waitFor(() -> find(root, text) != null);
        View v = find(root, text);
        // Climbs from the matched text view through its parents to the first clickable one; a
        // clickable text view is used as it is.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        // A hidden view is skipped with its whole subtree, so text in a hidden tab or dialog never
        // matches.
        if (!v.isShown()) {
            return null;
        }
        // contentEquals compares characters of any CharSequence, so styled text matches by its
        // content alone.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // Depth-first in child order; the first match found is returned, so an earlier duplicate
        // text wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
