package com.lorveren.live.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.faceverify.FaceVerifier;
import com.lorveren.live.AppHost;
import com.lorveren.live.R;
import com.lorveren.live.network.ssl.SslConfig;
import com.lorveren.live.ui.home.MainActivity;
import com.lorveren.live.ui.live.LiveMusicMainActivity;
import com.lorveren.live.ui.live.LiveSearchMusicActivity;
import com.lorveren.live.ui.live.PushStreamActivity;
import com.lorveren.live.ui.mine.CertificateResultActivity;
import com.lorveren.live.ui.mine.CertificationActivity;
import com.lorveren.stub.Store;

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

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** A1-A5: the anchor. */
@RunWith(RobolectricTestRunner.class)
public class GoLiveTest {
    String uid;
    MainActivity main;

    @Test
    public void a1_goLiveBehindFeeAndCertificationStreamsAndListsTheRoom() throws Exception {
        PushStreamActivity push = goLive("13840000001");
        ((EditText) push.findViewById(R.id.publish_title)).setText("第一次直播");
        pick(push, R.id.publish_image_take);
        AppHost.waitFor(() -> push.findViewById(R.id.publish_cover_change).isShown());
        tap(push, R.id.publish_begin);
        AppHost.waitFor(() -> push.findViewById(R.id.room_panel) != null && push.findViewById(R.id.room_panel).isShown());
        String rooms = visitor("/v1/live/rooms");
        assertTrue(rooms, rooms.contains("\"title\":\"第一次直播\"") && rooms.contains("\"surfaceImg\":\"https://"));
    }

    @Test
    public void a2_menuTogglesBeautyMuteAndMirror() throws Exception {
        PushStreamActivity push = live("13840000002");
        tap(push, R.id.tool_switch);
        int[] off = {R.drawable.icon_zhibo_meiyan_guan, R.drawable.icon_zhibo_shengyin_guan, R.drawable.icon_zhibo_jingxiang_guan};
        for (int row = 0; row < 3; row++) {
            menu(push).performItemClick(null, row, row);
        }
        for (int row = 0; row < 3; row++) {
            View item = menu(push).getAdapter().getView(row, null, null);
            assertEquals(off[row], shadowOf(((ImageView) item.findViewById(R.id.menu_icon)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void a3_foundSongDownloadsPlaysWithLyricsAndIsDeletedFromTheLibrary() throws Exception {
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
        assertTrue(text(ShadowDialog.getLatestDialog()).contains("移动网络"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        AppHost.waitFor(() -> row(search, "夜曲").findViewById(R.id.btn_play).isShown());
        row(search, "夜曲").findViewById(R.id.btn_play).performClick();
        returnResult(search, music);
        returnResult(music, push);
        View top = push.findViewById(R.id.krc_top);
        AppHost.waitFor(() -> top.getWidth() > 0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888));
        top.draw(canvas);
        assertEquals("夜曲1", shadowOf(canvas).getDrawnTextEvent(0).text);
        tap(push, R.id.tv_setting);
        assertTrue(text(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog().findViewById(R.id.sb_bgm).isShown());
        ShadowDialog.getLatestDialog().dismiss();
        tap(push, R.id.tv_stop);
        assertTrue(!push.findViewById(R.id.panel_kkv).isShown());

        tap(push, R.id.tool_music);
        LiveMusicMainActivity library = open(LiveMusicMainActivity.class);
        View mine = library.getSupportFragmentManager().getFragments().get(1).getView();
        AppHost.waitFor(() -> row(mine, "夜曲") != null);
        row(mine, "夜曲").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        AppHost.waitFor(() -> row(mine, "夜曲") == null);
    }

    /** Hands a finished screen's result to the screen that started it. */
    static void returnResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent,
                shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The list row that shows this title. */
    static View row(Activity activity, String title) {
        return row(activity.getWindow().getDecorView(), title);
    }

    static View row(View root, String title) {
        View[] found = new View[1];
        find(root, title, found);
        View row = found[0];
        while (row != null && !(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    static void find(View view, String title, View[] found) {
        if (view.getId() == R.id.tv_name && title.equals(((TextView) view).getText().toString())) {
            found[0] = view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), title, found);
        }
    }

    PushStreamActivity live(String phone) throws Exception {
        PushStreamActivity push = goLive(phone);
        tap(push, R.id.publish_begin);
        AppHost.waitFor(() -> push.findViewById(R.id.room_panel) != null && push.findViewById(R.id.room_panel).isShown());
        return push;
    }

    /** Opens the anchor's menu from the more tool. */
    static ListView menu(Activity push) throws Exception {
        tap(push, R.id.tool_more);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.menu_list);
    }

    /** Registers and logs in a user, then pays, certifies and is approved through the app's screens. */
    PushStreamActivity goLive(String phone) throws Exception {
        uid = AppHost.registerUser(phone, "secret123");
        AppHost.logIn(AppHost.firstRunToLogin(), phone, "secret123").findViewById(R.id.tv_skip).performClick();
        main = open(MainActivity.class);
        AppHost.allowPermissions(main);
        Dialog gate = tapGoLive();
        assertTrue(text(gate).contains("支付1.0元认证费"));
        gate.findViewById(R.id.btn_sure).performClick();
        open(com.lorveren.live.ui.account.BuyPayActivity.class).findViewById(R.id.btn_pay).performClick();
        Activity pay = open(com.lorveren.live.ui.account.PayActivity.class);
        AppHost.waitFor(pay::isFinishing);
        Store.markOrderPaid(Store.lastOrder(uid));
        gate = tapGoLive();
        assertEquals("去认证", ((TextView) gate.findViewById(R.id.btn_sure)).getText().toString());
        gate.findViewById(R.id.btn_sure).performClick();
        CertificationActivity cert = open(CertificationActivity.class);
        ((EditText) cert.findViewById(R.id.et_name)).setText("张三");
        ((EditText) cert.findViewById(R.id.et_id_num)).setText("11010519491231002x");
        ((EditText) cert.findViewById(R.id.et_email)).setText("zs@example.cn");
        for (int id : new int[]{R.id.iv_front, R.id.iv_reverse, R.id.iv_hold_card}) {
            pick(cert, id);
        }
        FaceVerifier.setNextResult(true, 0);
        cert.findViewById(R.id.btn_commit).performClick();
        CertificateResultActivity result = open(CertificateResultActivity.class);
        assertTrue(AppHost.screenText(result).contains("认证成功"));
        Store.reviewCertification(uid, true);
        result.findViewById(R.id.btn_go).performClick();
        AppHost.allowPermissions(result);
        return open(PushStreamActivity.class);
    }

    Dialog tapGoLive() {
        Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.btn_live).performClick();
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a view as a user does, a moment after the last tap. */
    static void tap(Activity activity, int id) throws InterruptedException {
        Thread.sleep(600);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        activity.findViewById(id).performClick();
    }

    /** Taps an image slot and answers the gallery with a picture. */
    static void pick(Activity activity, int id) throws Exception {
        tap(activity, id);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        File image = File.createTempFile("card", ".jpg");
        Files.write(image.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        ViewGroup loading = activity.findViewById(R.id.__lorveren_front_view);
        AppHost.waitFor(() -> loading.getChildCount() == 0);
    }

    /** Opens the screen of this type the app started last, passing over the system's prompts. */
    static <T extends Activity> T open(Class<T> type) {
        Intent[] found = new Intent[1];
        AppHost.waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                found[0] = i;
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** A list as a visitor's phone asks for it. */
    static String visitor(String path) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(SslConfig.sslSocketFactory(), SslConfig.trustManager())
                .hostnameVerifier(SslConfig.hostnameVerifier()).build();
        return client.newCall(new Request.Builder().url("https://api.streamhost.example:18443" + path).build())
                .execute().body().string();
    }

    static String text(Dialog dialog) {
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
