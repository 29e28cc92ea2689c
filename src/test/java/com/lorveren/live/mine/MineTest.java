/*
 * Drives the Mine tab, other users' profiles and the screens they open under Robolectric, acting
 * as a user would: phones are registered in the stub Store, logged in through AppHost, and views
 * are found and tapped by their visible text. mineTab registers the phones and calls logIn, which
 * lands on the Mine tab and clears any queued start intents, so that open and AppHost.next later
 * see only screens that a tap started. see polls the rendered screen text, find walks the visible
 * view tree for an exact label, and tap climbs to a clickable ancestor before clicking. Each test
 * uses its own phone numbers, and endScreens runs after every test.
 */
package com.lorveren.live.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorveren.live.AppHost;
import com.lorveren.live.R;
import com.lorveren.live.ui.account.UserInfoActivity;
import com.lorveren.live.ui.home.MainActivity;
import com.lorveren.live.ui.login.LoginActivity;
import com.lorveren.live.widget.MyToggleButton;
import com.lorveren.stub.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** M1-M9: the Mine tab, other users' profiles and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Runs after each test, so screens a test leaves open are ended before the next test starts.
     */
    @After
    public void endScreens() {
        AppHost.endScreens();
    }

    /**
     * Every registered test user shares this password, so logIn and switchUser need only a phone.
     */
    static final String PWD = "secret123";

    /** Registers the phones; logs in with the first and opens the Mine tab. */
    static MainActivity mineTab(String... phones) {
        // All phones are registered before anyone logs in, so a test can open the other users'
        // profiles; an empty argument list fails at phones[0].
        for (String p : phones) {
            AppHost.registerUser(p, PWD);
        }
        return logIn(AppHost.firstRunToLogin(), phones[0]);
    }

    /**
     * AppHost.logIn returns whichever screen follows login. If it is not MainActivity, tv_skip is
     * tapped and the main screen is taken from the started intents instead.
     */
    static MainActivity logIn(LoginActivity login, String phone) {
        Activity rec = AppHost.logIn(login, phone, PWD);
        if (!(rec instanceof MainActivity)) {
            rec.findViewById(R.id.tv_skip).performClick();
        }
        MainActivity main = rec instanceof MainActivity ? (MainActivity) rec : AppHost.next();
        main.findViewById(R.id.rb_mine).performClick();
        // The "设置" entry appearing is the sign that the Mine tab has rendered.
        see(main, "设置");
        // Drops the intents queued during login, so the next open(...) or AppHost.next() returns a
        // screen started after this point.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** Logs out through the settings screen and logs in as another user. */
    static MainActivity switchUser(MainActivity main, String phone) {
        // Cleared first so that open(main, "设置") returns the settings screen and not an older
        // queued one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity settings = open(main, "设置");
        // open already takes one started screen after the logout tap; logIn then takes the
        // following one, which must be a LoginActivity.
        open(settings, "退出登录");
        return logIn(AppHost.next(), phone);
    }

    /**
     * Starts the profile directly from the user id in Store, without navigating, and returns once
     * that id is on screen. T is inferred from the caller's variable.
     */
    static <T extends Activity> T profile(Activity from, String phone) {
        UserInfoActivity.start(from, Store.userId(phone));
        T page = AppHost.next();
        see(page, Store.userId(phone));
        return page;
    }

    /**
     * If AppHost.waitFor gives up with an AssertionError, that error is replaced by one that names
     * the missing text and prints everything on screen.
     */
    static void see(Activity a, String text) {
        try {
            AppHost.waitFor(() -> AppHost.screenText(a).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" on\n" + AppHost.screenText(a));
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly, through
     * contentEquals rather than a substring test. A view that is not VISIBLE prunes its whole
     * subtree, and null means no match.
     */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // The instanceof test sits in the loop condition, so leaf views skip the loop without a
        // separate branch.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** Taps the view labelled text (or its clickable parent), as a user does. */
    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" to tap");
        }
        // Climbs from the label to the first view with a click listener, so a label inside a
        // clickable row clicks the row; a label that has its own listener is clicked directly.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Lets work posted by the click run before the caller checks the screen.
        AppHost.idle();
    }

    static void tap(Activity a, String text) {
        // see waits for the text first, because find is a single pass and would fail at once while
        // the screen is still loading.
        see(a, text);
        tap(a.getWindow().getDecorView(), text);
    }

    static void tapInDialog(String text) {
        // Searches only the most recently shown dialog, so that dialog must already be up.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    static <T extends Activity> T open(Activity a, String text) {
        tap(a, text);
        // Waits until the tap has queued an activity start, then hands back that activity; callers
        // rely on older intents having been cleared.
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppHost.next();
    }

    /**
     * Sets the text directly, without key events; id must refer to an EditText.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Finishes a screen opened for a result and hands the result back to its caller. */
    static void returnTo(Activity caller, Activity child) {
        // The child must have called finish. Its result code and data are then delivered to the
        // caller against the for-result start the caller queued, as the platform would on return.
        AppHost.waitFor(child::isFinishing);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppHost.idle();
    }

    @Test
    public void m1_myProfileAndAnotherUsersProfile() {
        // Nicknames show as "用户" plus the phone's last four digits, so 13850000001 appears as
        // "用户0001".
        MainActivity main = mineTab("13850000001", "13850000002");
        see(main, "用户0001");
        see(main, "我的粉丝");
        see(main, Store.userId("13850000001"));
        Activity other = profile(main, "13850000002");
        see(other, "用户0002");
        see(other, "关注");
        see(other, "TA还没有直播过哟");
    }

    @Test
    public void m2_followReportAndBlockFromAProfile() {
        MainActivity main = mineTab("13850000011", "13850000012");
        Activity other = profile(main, "13850000012");
        // After the follow, a new visit to the profile shows "粉丝   1" (with three spaces).
        // Blocking then drops the follow, so the third visit shows "粉丝   0" and its menu offers
        // "取消拉黑".
        tap(other, "关注");
        see(other, "已关注");
        other.findViewById(R.id.iv_more).performClick();
        tapInDialog("举报");
        // Taps the first_line view in the report dialog; the toast that follows is read through
        // texts from its view.
        ShadowDialog.getLatestDialog().findViewById(R.id.first_line).performClick();
        AppHost.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("您举报的情况已提交成功"));
        Activity again = profile(main, "13850000012");
        see(again, "粉丝   1");
        again.findViewById(R.id.iv_more).performClick();
        tapInDialog("拉黑");
        see(again, "拉黑成功");
        see(again, "关注");
        Activity third = profile(main, "13850000012");
        see(third, "粉丝   0");
        third.findViewById(R.id.iv_more).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("取消拉黑"));
    }

    /**
     * Concatenates the text of every TextView in the tree, one per line, depth first. Unlike find,
     * it does not skip hidden views.
     */
    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void m3_livesAndReplays() {
        // registerUser returns the user id, which later must equal what personal_live_id copies to
        // the clipboard.
        String mine = AppHost.registerUser("13850000021", PWD);
        // The room is created and ended before login, so it is already a replay when "我的直播" lists
        // it.
        Store.endRoom(Store.createRoom(mine, "旧回放", 1));
        MainActivity main = logIn(AppHost.firstRunToLogin(), "13850000021");
        tap(main, "我的直播");
        see(main, "旧回放");
        tap(main, "设为私密");
        see(main, "成功设置为私密视频");
        tap(main, "旧回放");
        // Takes the intent that tapping the replay queued; only its class name is checked, by the
        // substring "PlayBack".
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(play.getComponent().getClassName(), play.getComponent().getClassName().contains("PlayBack"));
        tap(main, "我的主页");
        main.findViewById(R.id.personal_live_id).performClick();
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(mine, clip.getText().toString());
        tap(main, "删除");
        see(main, "删除成功");
        see(main, "你还没有直播过哟");
    }

    @Test
    public void m3_aPrivateReplayIsHiddenFromOthers() {
        MainActivity main = mineTab("13850000031", "13850000032");
        // Both rooms are ended replays of the second user, who then marks only the "私密回放" replay
        // private. The first user must still see the public replay on that profile and not the
        // private one.
        Store.endRoom(Store.createRoom(Store.userId("13850000032"), "公开回放", 1));
        Store.endRoom(Store.createRoom(Store.userId("13850000032"), "私密回放", 1));
        MainActivity host = switchUser(main, "13850000032");
        tap(host, "我的直播");
        see(host, "私密回放");
        tap(host, "设为私密");
        see(host, "成功设置为私密视频");
        MainActivity viewer = switchUser(host, "13850000031");
        Activity other = profile(viewer, "13850000032");
        see(other, "公开回放");
        assertFalse(AppHost.screenText(other).contains("私密回放"));
    }

    @Test
    public void m4_fansAndFollowingLists() {
        MainActivity main = mineTab("13850000041", "13850000042");
        Activity other = profile(main, "13850000042");
        tap(other, "关注");
        see(other, "已关注");
        Activity fans = open(other, "TA的粉丝");
        see(fans, "用户0041");
        // Opened from main, not from the fans screen; the unfollow made there must leave the
        // second user's fan list empty on a new visit.
        Activity following = open(main, "我关注的人");
        see(following, "用户0042");
        tap(following, "已关注");
        see(following, "取消关注成功");
        Activity again = profile(main, "13850000042");
        Activity noFans = open(again, "TA的粉丝");
        see(noFans, "还没有");
        assertFalse(AppHost.screenText(noFans).contains("用户0041"));
    }

    @Test
    public void m5_myLevel() {
        // Checks only the fragments "/1000" and "送礼" on the level screen.
        Activity level = open(mineTab("13850000051"), "我的等级");
        see(level, "/1000");
        see(level, "送礼");
    }

    @Test
    public void m6_editTheProfile() {
        MainActivity main = mineTab("13850000061", "13850000062");
        main.findViewById(R.id.user_portrait_view).performClick();
        Activity edit = AppHost.next();
        tap(edit, "个性签名");
        Activity sign = AppHost.next();
        type(sign, R.id.nick_name_et, "今天开播");
        tap(sign, "保存");
        // Both the signature and the nickname screens are opened for a result, so each must hand
        // its result back before the edit screen updates.
        returnTo(edit, sign);
        see(edit, "修改信息成功");
        tap(edit, "昵称");
        Activity nick = AppHost.next();
        type(nick, R.id.nick_name_et, "新昵称");
        tap(nick, "保存");
        returnTo(edit, nick);
        tap(edit, "性别");
        tapInDialog("女");
        see(edit, "女");
        tap(edit, "所在地");
        tapInDialog("确定");
        // Reads the location row's inner view_text. Confirming the dialog's default choice gives a
        // value containing two spaces, which is all that is asserted.
        String place = ((TextView) edit.findViewById(R.id.my_location).findViewById(R.id.view_text)).getText().toString();
        assertTrue(place, place.contains("  "));

        // Builds an 80x60 PNG of one colour in memory and registers it with the shadow
        // ContentResolver under a content URI, so the picked avatar can be read back as an image.
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/1");
        shadowOf(edit.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        tap(edit, "头像");
        // Answers the picker that "头像" started directly, with RESULT_OK and the registered URI.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        see(edit, "修改信息成功");
        edit.finish();
        main.findViewById(R.id.rb_mine).performClick();
        main.findViewById(R.id.rb_mine).performClick();
        see(main, "新昵称");
        see(main, "今天开播");

        MainActivity other = switchUser(main, "13850000062");
        Activity page = profile(other, "13850000061");
        see(page, "新昵称");
        see(page, "今天开播");
        // Waits until the other user's profile header holds a bitmap exactly dp_80 pixels wide.
        ImageView header = page.findViewById(R.id.blur_image_view);
        int side = page.getResources().getDimensionPixelSize(R.dimen.dp_80);
        AppHost.waitFor(() -> ((BitmapDrawable) header.getDrawable()).getBitmap().getWidth() == side);
    }

    @Test
    public void m7_livePushSwitches() {
        // The first user follows both others. The reminder screen then lists one toggle per
        // followed user and a master "屏蔽所有开播提醒" toggle.
        MainActivity main = mineTab("13850000071", "13850000072", "13850000073");
        for (String p : new String[]{"13850000072", "13850000073"}) {
            Activity other = profile(main, p);
            tap(other, "关注");
            see(other, "已关注");
        }
        Activity push = open(open(main, "设置"), "开播提醒");
        String all = "屏蔽所有开播提醒";
        // A newly followed user starts with reminders on, and the master toggle starts off.
        assertTrue(toggle(push, "用户0072").isChecked() && !toggle(push, all).isChecked());
        toggle(push, "用户0072").performClick();
        // Gives the change a second before a new instance reloads the screen, so each assert after
        // reopen checks what was kept, not the old screen.
        settle();
        Activity again = reopen(push);
        assertFalse(toggle(again, "用户0072").isChecked() || toggle(again, all).isChecked());
        assertTrue(toggle(again, "用户0073").isChecked());
        toggle(again, all).performClick();
        // Turning the master on clears every user's toggle; turning it off again, below, turns
        // them back on.
        AppHost.waitFor(() -> !toggle(again, "用户0073").isChecked());
        settle();
        Activity third = reopen(push);
        assertTrue(toggle(third, all).isChecked() && !toggle(third, "用户0073").isChecked());
        toggle(third, all).performClick();
        AppHost.waitFor(() -> toggle(third, "用户0073").isChecked());
        settle();
        Activity fourth = reopen(push);
        assertTrue(!toggle(fourth, all).isChecked() && toggle(fourth, "用户0073").isChecked());
    }

    /** Lets the network and the main looper run for a second. */
    static void settle() {
        // A one-second deadline on the wall clock (1_000_000_000 ns), checked by polling.
        long end = System.nanoTime() + 1_000_000_000L;
        AppHost.waitFor(() -> System.nanoTime() > end);
    }

    /** Opens a screen again, as a user going back and tapping its entry again. */
    static Activity reopen(Activity a) {
        // Builds a fresh instance of the same class from the same intent; the old instance is not
        // finished here.
        return AppHost.open(Robolectric.buildActivity(a.getClass(), a.getIntent()));
    }

    static MyToggleButton toggle(Activity a, String label) {
        see(a, label);
        View v = find(a.getWindow().getDecorView(), label);
        // Climbs from the label to the first ancestor that contains a no_disturbing_off view, so
        // the toggle returned is the one in that label's row.
        while (v.findViewById(R.id.no_disturbing_off) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(R.id.no_disturbing_off);
    }

    @Test
    public void m8_changeThePassword() {
        Activity settings = open(mineTab("13850000081"), "设置");
        Activity change = open(settings, "修改密码");
        see(change, "请输入13850000081收到的验证码");
        // Keeps the code sent at registration, so the wait below can tell when a new SMS code has
        // been issued.
        String registerSms = Store.smsCode("13850000081");
        tap(change, "获取验证码");
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_img_yanzhengma)).setText(Store.captchaCode());
        tapInDialog("确定");
        // Store.smsCode changes only after the captcha is accepted and a new code is sent.
        AppHost.waitFor(() -> !registerSms.equals(Store.smsCode("13850000081")));
        type(change, R.id.verification_code, Store.smsCode("13850000081"));
        tap(change, "下一步");
        see(change, "确定");
        type(change, R.id.old_password, PWD);
        type(change, R.id.new_password, "newpass123");
        type(change, R.id.sure_password, "newpass123");
        change.findViewById(R.id.btn_ok).performClick();
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // A successful change starts two screens; the first is dropped and the second is the login
        // screen, where the new password is used.
        AppHost.next();
        LoginActivity login = AppHost.next();
        AppHost.logIn(login, "13850000081", "newpass123");
    }

    @Test
    public void m8_wrongCaptchaAndWrongSmsCodeShowTheServersMessages() {
        Activity change = open(open(mineTab("13850000082"), "设置"), "修改密码");
        tap(change, "获取验证码");
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_img_yanzhengma)).setText("0000" + Store.captchaCode());
        tapInDialog("确定");
        see(change, "图形验证码错误");
        type(change, R.id.verification_code, "999999");
        tap(change, "下一步");
        see(change, "验证码不正确");
        assertTrue(AppHost.screenText(change).contains("获取验证码"));
    }

    @Test
    public void m9_blacklistListAndRemove() {
        MainActivity main = mineTab("13850000091", "13850000092");
        Activity other = profile(main, "13850000092");
        other.findViewById(R.id.iv_more).performClick();
        tapInDialog("拉黑");
        see(other, "拉黑成功");
        // After the block, "黑名单" lists the blocked user; after removal, a new instance must also
        // show the empty message, so the removal was kept.
        Activity black = open(open(main, "设置"), "黑名单");
        see(black, "用户0092");
        tap(black, "移除");
        see(black, "移出黑名单成功");
        see(black, "黑名单一片空白");
        see(reopen(black), "黑名单一片空白");
    }
}
