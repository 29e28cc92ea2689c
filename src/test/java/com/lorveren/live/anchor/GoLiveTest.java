/*
 * Robolectric tests of the anchor's path: paying the fee at the go-live gate, passing
 * certification, opening the publish screen and streaming. They also cover the live menu, music,
 * leaving and returning, and form checks. logIn sets the fields uid, boundMobile and main, which
 * payFee, certify, tapGoLive and goLive read, so logIn must run first. Static helpers wait for a
 * started screen (open), hand back results (returnResult, pick), tap after a pause (tap) and
 * search view trees (row, collect). A Phone acts as a second user who lists rooms, joins the
 * anchor's chat group and records what it hears.
 */
package com.lorveren.live.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.faceverify.FaceVerifier;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorveren.live.AppHost;
import com.lorveren.live.R;
import com.lorveren.live.ui.account.BuyPayActivity;
import com.lorveren.live.ui.base.AppLifecycleTracker;
import com.lorveren.live.ui.account.PayActivity;
import com.lorveren.live.ui.home.MainActivity;
import com.lorveren.live.ui.live.LiveMusicMainActivity;
import com.lorveren.live.ui.live.LiveSearchMusicActivity;
import com.lorveren.live.ui.live.PushStreamActivity;
import com.lorveren.live.ui.mine.CertificateResultActivity;
import com.lorveren.live.ui.mine.CertificationActivity;
import com.lorveren.live.ui.mine.CertificationPhoneActivity;
import com.lorveren.stub.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;


/** A1-A5: the anchor. */
@RunWith(RobolectricTestRunner.class)
public class GoLiveTest {
    @After
    public void endScreens() {
        AppHost.endScreens();
    }

    /**
     * Id of the user registered by the latest logIn; payFee and the staff review use it.
     */
    String uid;
    /**
     * Set by logIn; when false, certify inserts the phone-binding step before the ID form.
     */
    boolean boundMobile;
    /**
     * Main screen opened by logIn; tapGoLive clicks its go-live button.
     */
    MainActivity main;

    @Test
    public void a1_goLiveBehindFeeAndCertificationStreamsAndListsTheRoom() throws Exception {
        PushStreamActivity push = goLive("13840000001");
        ((EditText) push.findViewById(R.id.publish_title)).setText("第一次直播");
        pick(push, R.id.publish_image_take);
        // The change-cover view shows only once the picked image is in place, so the tap on begin
        // waits for it.
        AppHost.waitFor(() -> push.findViewById(R.id.publish_cover_change).isShown());
        tap(push, R.id.publish_begin);
        // room_panel is checked for null before isShown because the room layout may not be there
        // yet.
        AppHost.waitFor(() -> push.findViewById(R.id.room_panel) != null && push.findViewById(R.id.room_panel).isShown());
        Phone viewer = new Phone("13840000011");
        JsonObject room = room(viewer, "第一次直播");
        // The new room must be listed with type 0 and a cover URL beginning with https, and the
        // room JSON is printed on failure.
        assertTrue(room.toString(), room.get("type").getAsInt() == 0 && room.get("surfaceImg").getAsString().startsWith("https://"));
        viewer.enter(room.get("roomId").getAsString());
        // The viewer's join message must appear in the anchor's screen text.
        AppHost.waitFor(() -> AppHost.screenText(push).contains("viewer 进入了直播间"));
    }

    @Test
    public void a2_menuTogglesBeautyMuteAndMirror() throws Exception {
        PushStreamActivity push = live("13840000002");
        tap(push, R.id.tool_switch);
        int[] off = {R.drawable.icon_zhibo_meiyan_guan, R.drawable.icon_zhibo_shengyin_guan, R.drawable.icon_zhibo_jingxiang_guan};
        // menu() reopens the popup on each call; rows 0 to 2 are each clicked once, so each toggle
        // flips a single time.
        for (int row = 0; row < 3; row++) {
            menu(push).performItemClick(null, row, row);
        }
        // Each row's icon is then rebuilt from the adapter and must come from the resource in off
        // at the same index.
        for (int row = 0; row < 3; row++) {
            View item = menu(push).getAdapter().getView(row, null, null);
            assertEquals(off[row], shadowOf(((ImageView) item.findViewById(R.id.menu_icon)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void a3_foundSongDownloadsPlaysWithLyricsAndIsDeletedFromTheLibrary() throws Exception {
        // External storage is mounted and its StatFs is given 1 << 20 (1048576) for each count, so
        // the download has storage to write to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        PushStreamActivity push = live("13840000003");
        tap(push, R.id.tool_music);
        Activity music = open(LiveMusicMainActivity.class);
        tap(music, R.id.rl_search);
        Activity search = open(LiveSearchMusicActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("夜");
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitFor(() -> row(search, "夜曲") != null);
        row(search, "夜曲").findViewById(R.id.btn_download).performClick();
        // Downloading first shows a dialog mentioning the mobile network; tv_ok confirms it.
        assertTrue(text(ShadowDialog.getLatestDialog()).contains("移动网络"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        AppHost.waitFor(() -> row(search, "夜曲").findViewById(R.id.btn_play).isShown());
        row(search, "夜曲").findViewById(R.id.btn_play).performClick();
        // Results go back in order, from search to music and then from music to publish, because
        // each receiver must hold the for-result request of the screen it started.
        returnResult(search, music);
        returnResult(music, push);
        View top = push.findViewById(R.id.krc_top);
        // Width is 0 until layout, and createBitmap rejects a zero size, so drawing waits for it.
        AppHost.waitFor(() -> top.getWidth() > 0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888));
        top.draw(canvas);
        // The first text drawn by the top lyric view must be the song's first line.
        assertEquals("夜曲1", shadowOf(canvas).getDrawnTextEvent(0).text);
        tap(push, R.id.tv_setting);
        assertTrue(text(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog().findViewById(R.id.sb_bgm).isShown());
        ShadowDialog.getLatestDialog().dismiss();
        tap(push, R.id.tv_stop);
        // After stop, the music panel must be hidden.
        assertTrue(!push.findViewById(R.id.panel_kkv).isShown());

        tap(push, R.id.tool_music);
        LiveMusicMainActivity library = open(LiveMusicMainActivity.class);
        // Fragment index 1 of the manager holds the library list, so this depends on the order in
        // which the fragments were added.
        View mine = library.getSupportFragmentManager().getFragments().get(1).getView();
        AppHost.waitFor(() -> row(mine, "夜曲") != null);
        row(mine, "夜曲").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // A long click opens a confirm dialog; after tv_ok the song's row must disappear from the
        // list.
        AppHost.waitFor(() -> row(mine, "夜曲") == null);
    }

    @Test
    public void a4_viewersHearTheAnchorLeaveAndReturnAndTheEndSumsUpTheRoom() throws Exception {
        // Filled by Tracker with every screen between onStart and onStop.
        Set<Activity> started = new HashSet<>();
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new Tracker(started));
        // the app's tracker is a static that outlives a test here, unlike a process
        app.unregisterActivityLifecycleCallbacks(AppLifecycleTracker.getInstance(app));
        // Unregistering, then registering, leaves exactly one registration of the tracker on this
        // application, and startedCount is reset to 0 to match the fresh start.
        app.registerActivityLifecycleCallbacks(AppLifecycleTracker.getInstance(app));
        AppLifecycleTracker.getInstance(app).startedCount = 0;
        PushStreamActivity push = live("13840000004");
        Phone viewer = new Phone("13840000014");
        JsonObject room = room(viewer, "13840000004");
        viewer.enter(room.get("roomId").getAsString());
        // A second custom message into the room, with action 3 and an empty JSON payload.
        viewer.send(room.get("roomId").getAsString(), 3, "{}");
        AppHost.waitFor(() -> AppHost.screenText(push).contains("viewer 进入了直播间"));
        Instrumentation system = new Instrumentation();
        // The set is copied first because Tracker removes screens during onStop, and removing from
        // a HashSet while iterating it would throw. Pausing and stopping every started screen acts
        // like the home key, after which the viewer must hear 110.
        for (Activity a : new ArrayList<>(started)) {
            system.callActivityOnPause(a);
            system.callActivityOnStop(a);
        }
        AppHost.waitFor(() -> viewer.heard.contains(110));
        // Only the publish screen comes back, through restart, start and resume, and the viewer
        // must then hear 111.
        system.callActivityOnRestart(push);
        system.callActivityOnStart(push);
        system.callActivityOnResume(push);
        AppHost.waitFor(() -> viewer.heard.contains(111));
        push.onBackPressed();
        // Back shows the summary dialog. With one viewer and one extra message, both the watch
        // count and the admires must read 1.
        Dialog summary = ShadowDialog.getLatestDialog();
        assertEquals("1", ((TextView) summary.findViewById(R.id.live_watch_number)).getText().toString());
        assertEquals("1", ((TextView) summary.findViewById(R.id.live_get_admires)).getText().toString());
        assertTrue(text(summary).contains("小于1分钟的直播将不会保存"));
        tap(summary.findViewById(R.id.live_leave));
        assertTrue(push.isFinishing());
        // The room's vodId is matched by the JSON element's toString, so a string value keeps its
        // quotes in the search; the wait ends once the room list no longer contains it.
        AppHost.waitFor(() -> !viewer.get("/v1/live/rooms").contains(room.get("vodId").toString()));
    }

    /** Keeps the screens that are started, as the system does for the home key. */
    static final class Tracker implements Application.ActivityLifecycleCallbacks {
        /**
         * Set shared with the test, which adds and removes screens as they start and stop.
         */
        final Set<Activity> started;

        Tracker(Set<Activity> started) {
            this.started = started;
        }

        public void onActivityStarted(Activity a) {
            started.add(a);
        }

        public void onActivityStopped(Activity a) {
            started.remove(a);
        }

        public void onActivityCreated(Activity a, Bundle b) {
        }

        public void onActivityResumed(Activity a) {
        }

        public void onActivityPaused(Activity a) {
        }

        public void onActivitySaveInstanceState(Activity a, Bundle b) {
        }

        public void onActivityDestroyed(Activity a) {
        }
    }

    /** Hands a finished screen's result to the screen that started it. */
    static void returnResult(Activity from, Activity to) {
        // from must already be finishing; to's next for-result intent is consumed so the result
        // pairs with the request that started it.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent,
                shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The list row that shows this title. */
    static View row(Activity activity, String title) {
        return row(activity.getWindow().getDecorView(), title);
    }

    static View row(View view, String title) {
        // A tv_name view with exactly this text is a match. The search then climbs to the direct
        // child of a RecyclerView, which is the whole row.
        if (view.getId() == R.id.tv_name && title.equals(((TextView) view).getText().toString())) {
            while (!(view.getParent() instanceof RecyclerView)) {
                view = (View) view.getParent();
            }
            return view;
        }
        View found = null;
        // Children are searched depth-first and the loop stops at the first match; null means no
        // row shows the title.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = row(((ViewGroup) view).getChildAt(i), title);
        }
        return found;
    }

    PushStreamActivity live(String phone) throws Exception {
        // Same path as a1 but without a cover picture; the phone number doubles as the room title,
        // which tests use to find the room.
        PushStreamActivity push = goLive(phone);
        ((EditText) push.findViewById(R.id.publish_title)).setText(phone);
        tap(push, R.id.publish_begin);
        AppHost.waitFor(() -> push.findViewById(R.id.room_panel) != null && push.findViewById(R.id.room_panel).isShown());
        return push;
    }

    /** Opens the anchor's menu from the more tool. */
    static ListView menu(Activity push) throws Exception {
        tap(push, R.id.tool_more);
        // The latest popup window of the application must be showing before its list is read.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.menu_list);
    }

    @Test
    public void a5_idPhotosAndFaceCheckGoToReviewAndTheResultScreen() throws Exception {
        // false unbinds the mobile, so certify must pass through the phone step.
        logIn("13840000005", false);
        payFee();
        // With no face result set, the first attempt ends on the result screen with the limit
        // message. btn_go leads back to a second attempt that passes.
        CertificateResultActivity result = certify(false);
        assertTrue(AppHost.screenText(result).contains("验证次数已达上限"));
        tap(result, R.id.btn_go);
        result = certify(true);
        assertTrue(AppHost.screenText(result).contains("认证成功"));
        // Staff approval is recorded in the Store only after the passing attempt.
        Store.reviewCertification(uid, true);
    }

    @Test
    public void unpaidFeeKeepsTheGoLiveGate() throws Exception {
        logIn("13840000006");
        // The order is never marked paid here, so after the pay screen finishes, the gate must
        // still ask for the 1.0 fee.
        tapGoLive().findViewById(R.id.btn_sure).performClick();
        open(BuyPayActivity.class).findViewById(R.id.btn_pay).performClick();
        AppHost.waitFor(open(PayActivity.class)::isFinishing);
        assertTrue(text(tapGoLive()).contains("支付1.0元认证费"));
    }

    @Test
    public void formIsCheckedBeforeItIsSent() throws Exception {
        logIn("13840000007");
        payFee();
        tapGoLive().findViewById(R.id.btn_sure).performClick();
        CertificationActivity cert = open(CertificationActivity.class);
        ((EditText) cert.findViewById(R.id.et_name)).setText("张三");
        ((EditText) cert.findViewById(R.id.et_id_num)).setText("1101051949");
        tap(cert, R.id.btn_commit);
        assertTrue(AppHost.screenText(cert).contains("请输入正确的身份证信息"));
        ((EditText) cert.findViewById(R.id.et_id_num)).setText("11010519491231002x");
        ((EditText) cert.findViewById(R.id.et_email)).setText("zs@example.cn");
        tap(cert, R.id.btn_commit);
        assertTrue(AppHost.screenText(cert).contains("请上传身份证照片"));
    }

    void logIn(String phone) {
        logIn(phone, true);
    }

    /** Registers a user, with or without a bound mobile, logs in and opens the main screen. */
    void logIn(String phone, boolean boundMobile) {
        // registerUser's returned id is kept for the later Store calls.
        uid = AppHost.registerUser(phone, "secret123");
        this.boundMobile = boundMobile;
        if (!boundMobile) {
            Store.unbindMobile(uid);
        }
        // Login returns the next screen, whose skip button leads to MainActivity.
        AppHost.logIn(AppHost.firstRunToLogin(), phone, "secret123").findViewById(R.id.tv_skip).performClick();
        main = open(MainActivity.class);
        AppHost.allowPermissions(main);
    }

    /** The fee through the go-live gate; the payment stand-in answers unpaid, the provider then confirms. */
    void payFee() {
        // The gate must show the fee text. The pay screen must finish before the Store marks the
        // user's last order paid, so later gates move on to certification.
        Dialog gate = tapGoLive();
        assertTrue(text(gate).contains("支付1.0元认证费"));
        gate.findViewById(R.id.btn_sure).performClick();
        open(BuyPayActivity.class).findViewById(R.id.btn_pay).performClick();
        AppHost.waitFor(open(PayActivity.class)::isFinishing);
        Store.markOrderPaid(Store.lastOrder(uid));
    }

    /** Identity data and three ID photos through the gate; the face check passes or not. */
    CertificateResultActivity certify(boolean facePassed) throws Exception {
        Dialog gate = tapGoLive();
        // After payFee, the gate's button must read the certification label.
        assertEquals("去认证", ((TextView) gate.findViewById(R.id.btn_sure)).getText().toString());
        gate.findViewById(R.id.btn_sure).performClick();
        if (!boundMobile) {
            bindMobile(open(CertificationPhoneActivity.class));
        }
        CertificationActivity cert = open(CertificationActivity.class);
        ((EditText) cert.findViewById(R.id.et_name)).setText("张三");
        ((EditText) cert.findViewById(R.id.et_id_num)).setText("11010519491231002x");
        ((EditText) cert.findViewById(R.id.et_email)).setText("zs@example.cn");
        // The three ID photo slots are front, reverse and holding the card, each answered by pick.
        for (int id : new int[]{R.id.iv_front, R.id.iv_reverse, R.id.iv_hold_card}) {
            pick(cert, id);
        }
        // The face result is set only for a pass; otherwise the verifier keeps whatever default it
        // has.
        if (facePassed) {
            FaceVerifier.setNextResult(true, 0);
        }
        tap(cert, R.id.btn_commit);
        return open(CertificateResultActivity.class);
    }

    /** The phone step of an account with no bound mobile: a number, its SMS code, confirm. */
    static void bindMobile(CertificationPhoneActivity step) throws InterruptedException {
        ((EditText) step.findViewById(R.id.et_phone)).setText("13840000015");
        tap(step, R.id.tv_get_code);
        // The SMS code is read from the Store only after the button is disabled, which shows the
        // request was made.
        AppHost.waitFor(() -> !step.findViewById(R.id.tv_get_code).isEnabled());
        ((EditText) step.findViewById(R.id.et_code)).setText(Store.smsCode("13840000015"));
        tap(step, R.id.btn_sure);
    }

    /** A new user behind the gate pays, is certified, approved by the staff and opens the publish screen. */
    PushStreamActivity goLive(String phone) throws Exception {
        // Order matters: login, fee, certification, staff approval, then btn_go; permissions are
        // allowed before the publish screen is opened.
        logIn(phone);
        payFee();
        CertificateResultActivity result = certify(true);
        Store.reviewCertification(uid, true);
        result.findViewById(R.id.btn_go).performClick();
        AppHost.allowPermissions(result);
        return open(PushStreamActivity.class);
    }

    Dialog tapGoLive() {
        // Keeps the current latest dialog, so the wait requires a new one that is showing.
        Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.btn_live).performClick();
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a view as a user does, a moment after the last tap. */
    static void tap(Activity activity, int id) throws InterruptedException {
        tap(activity.findViewById(id));
    }

    static void tap(View view) throws InterruptedException {
        // Both wall time and the main looper's clock move 600 ms before the click, so time-based
        // checks in the app see a gap since the previous tap.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }

    /** Taps an image slot and answers the gallery with a picture. */
    static void pick(Activity activity, int id) throws Exception {
        tap(activity, id);
        // The gallery request that the tap started is answered with RESULT_OK and the URI of a
        // temp file.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        File image = File.createTempFile("card", ".jpg");
        // Four fixed bytes are written, so the picked file is not empty.
        Files.write(image.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The overlay with this id holds a loading view; the pick is done when it has no children.
        ViewGroup loading = activity.findViewById(R.id.__lorveren_front_view);
        AppHost.waitFor(() -> loading.getChildCount() == 0);
    }

    /** The room with this title in the user's list of live rooms. */
    static JsonObject room(Phone phone, String title) throws Exception {
        // The room list is fetched with the phone's token, and the first entry in data with an
        // equal title is returned; if there is none, an AssertionError names the title.
        for (JsonElement e : new JsonParser().parse(phone.get("/v1/live/rooms")).getAsJsonObject().getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("title").getAsString().equals(title)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(title + " is not listed");
    }

    /** Opens the screen of this type the app started last, passing over the system's prompts. */
    static <T extends Activity> T open(Class<T> type) {
        // A one-element array lets the lambda store its find. getNextStartedActivity consumes
        // started intents one per poll, so intents for other classes are dropped while waiting,
        // and the first one for this class ends the wait.
        Intent[] found = new Intent[1];
        AppHost.waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                found[0] = i;
            }
            return found[0] != null;
        });
        return AppHost.open(Robolectric.buildActivity(type, found[0]));
    }

    static String text(Dialog dialog) {
        // Every TextView's text in the dialog's tree, depth-first and each followed by a newline,
        // hidden views included.
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
