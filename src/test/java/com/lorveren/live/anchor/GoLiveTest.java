package com.lorveren.live.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.faceverify.FaceVerifier;
import com.lorveren.live.AppHost;
import com.lorveren.live.R;
import com.lorveren.live.network.ssl.SslConfig;
import com.lorveren.live.ui.home.MainActivity;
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
