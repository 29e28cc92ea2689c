/*
 * Tests the live room from the viewer's side under Robolectric. enter sets up an anchor and a
 * viewer in the stub Store, logs the viewer in, scrolls the home list to the room's row, taps its
 * cover and builds PlayBackActivity from the intent that tap started. enter also sets the fields
 * anchor, viewer, vodId and other, which later steps of the same test read, so each test calls
 * enter first. The helpers act as the user (touch, send, tapGift, clickText) and read results back
 * from the feed adapter, dialogs, toasts, started intents and the server balance fetched through
 * GoldAccountApi.
 */
package com.lorveren.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lorveren.live.AppHost;
import com.lorveren.live.DiscoveryTest;
import com.lorveren.live.R;
import com.lorveren.live.api.GoldAccountApi;
import com.lorveren.live.beans.entity.ChatEntity;
import com.lorveren.live.factory.ServiceFactory;
import com.lorveren.live.ui.WebActivity;
import com.lorveren.live.ui.account.RechargeActivity;
import com.lorveren.live.ui.account.UserInfoActivity;
import com.lorveren.live.ui.home.MainActivity;
import com.lorveren.live.ui.live.PlayBackActivity;
import com.lorveren.live.ui.login.LoginActivity;
import com.lorveren.live.utils.DisplayUtils;
import com.lorveren.live.widget.MyToggleButton;
import com.lorveren.stub.Store;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

/** R1-R10: the live room as a viewer. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    /**
     * User id of the room's anchor, as returned by registerUser; shown on screen after "主播ID:".
     */
    String anchor;
    /**
     * User id of the logged-in viewer, used to silence the viewer or to log in a second time.
     */
    String viewer;
    /**
     * Id of the room created by enter, used to end or silence it from the Store side.
     */
    String vodId;
    /**
     * Set only when n is 3: the second anchor, whose newer room a swipe down opens.
     */
    String other;

    @After
    public void endScreens() {
        AppHost.endScreens();
    }

    @Test
    public void r1_enterFromListShowsAnchorAudienceAndFeed() {
        PlayBackActivity room = enter(1, 0);
        String screen = AppHost.screenText(room);
        // For n 1 the anchor's phone is 13830000011, hence "用户0011". "1 人" and the single header
        // avatar are the viewer alone.
        assertTrue(screen, screen.contains("用户0011") && screen.contains("主播ID:" + anchor));
        assertTrue(screen, screen.contains("1 人"));
        assertEquals(1, ((RecyclerView) room.findViewById(R.id.live_header_recycler)).getAdapter().getItemCount());
        room.findViewById(R.id.tool_close).performClick();
        assertTrue(room.isFinishing());
    }

    @Test
    public void r2_replayPausesAndSeeks() {
        // A negative balance makes enter end the room first, so it plays as a replay with a
        // progress label and a seek bar.
        PlayBackActivity room = enter(2, -1);
        TextView progress = room.findViewById(R.id.player_progress);
        // Comparing strings works because the label is fixed-width "hh:mm:ss", so ">= 00:00:02"
        // means at least two seconds have played.
        AppHost.waitFor(() -> progress.getText().toString().compareTo("00:00:02") >= 0);
        room.findViewById(R.id.player_pause).performClick();
        String paused = progress.getText().toString();
        sleep(2000);
        assertEquals(paused, progress.getText().toString());
        View bar = room.findViewById(R.id.player_seek_bar);
        // A tap on the middle of the bar seeks there; after play resumes for 1.5 s, the label must
        // read 00:00:3x.
        touch(bar, bar.getWidth() / 2f, bar.getHeight() / 2f, bar.getWidth() / 2f, bar.getHeight() / 2f);
        room.findViewById(R.id.player_pause).performClick();
        sleep(1500);
        assertTrue(progress.getText().toString(), progress.getText().toString().startsWith("00:00:3"));
        // Pauses the activity through the instrumentation without finishing it.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(room);
        String left = progress.getText().toString();
        sleep(1500);
        assertEquals(left, progress.getText().toString()); // nothing plays while the room is away
    }

    @Test
    public void r3_swipeDownOpensThePreviousRoom() {
        PlayBackActivity room = enter(3, 0);
        View screen = room.getWindow().getDecorView();
        // Drags down from y 100 to y 400, which must switch to the second anchor's room created
        // for n 3.
        touch(screen, 160, 100, 160, 400);
        AppHost.waitFor(() -> AppHost.screenText(room).contains("主播ID:" + other));
        AppHost.waitFor(() -> AppHost.screenText(room).contains("1 人"));
    }

    @Test
    public void r4_chatLineAndPaidBarrageReachTheFeed() {
        PlayBackActivity room = enter(4, 150);
        // Each feed line is the sender name, a space, then the text, hence "用户0042 hello room".
        send(room, "hello room", false);
        AppHost.waitFor(() -> feed(room).contains("用户0042 hello room"));
        send(room, "barrage one", true);
        AppHost.waitFor(() -> feed(room).contains("用户0042 barrage one"));
        // The balance falls from 150 to 50, so one barrage costs 100; the second barrage then
        // finds 50 < 100, and the dialog says "Q豆不足".
        assertEquals(50, peas());
        send(room, "barrage two", true);
        assertTrue(dialogText().contains("Q豆不足"));
    }

    @Test
    public void r5_comboGiftIsChargedAndShownThenOneBeyondTheBalanceOffersRecharge() {
        // Starts with 25. One send plus one countdown tap makes two x1 lines, and the balance must
        // reach 5, so each "么么哒" costs 10 (25 - 2 * 10 = 5). The anchor's coins show "20".
        PlayBackActivity room = enter(5, 25);
        room.findViewById(R.id.tool_gift).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        tapGift(box, "么么哒");
        visible(box, R.id.btn_send).performClick();
        // Lets the first send's posted work run, so btn_countdown is shown before it is tapped.
        AppHost.idle();
        visible(box, R.id.btn_countdown).performClick();
        TextView balance = visible(box, R.id.ll_beancount).findViewById(R.id.tv_beancount);
        AppHost.waitFor(() -> peas() == 5 && balance.getText().toString().equals("5"));
        assertTrue(feed(room), feed(room).contains("用户0052 送了 x1 \n用户0052 送了 x1"));
        assertEquals("20", ((TextView) room.findViewById(R.id.live_host_coin)).getText().toString());
        visible(box, R.id.btn_send).performClick();
        // With 5 left, one more send brings up the "余额不足" dialog; its tv_ok opens
        // RechargeActivity.
        assertTrue(dialogText().contains("余额不足"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals(RechargeActivity.class.getName(), startedClass());
    }

    @Test
    public void r6_tapOnTheVideoLikesTheAnchor() {
        PlayBackActivity room = enter(6, 0);
        ViewGroup hearts = room.findViewById(R.id.panel_heart);
        // Down and up at the same point is a tap, which must add exactly one child to panel_heart.
        touch(room.getWindow().getDecorView(), 160, 200, 160, 200);
        assertEquals(1, hearts.getChildCount());
    }

    @Test
    public void r7_followFromHeaderThenCardShowsFanReportAndProfile() {
        PlayBackActivity room = enter(7, 0);
        room.findViewById(R.id.live_header_follow).performClick();
        AppHost.waitFor(() -> feed(room).contains("用户0072 关注了主播"));
        assertEquals(View.GONE, room.findViewById(R.id.live_header_follow).getVisibility());
        // The 600 ms sleeps keep consecutive taps far enough apart to register.
        sleep(600);
        room.findViewById(R.id.live_user_avatar).performClick();
        AppHost.idle();
        Dialog card = ShadowDialog.getLatestDialog();
        // The fan count on the anchor's card is "1" because of the follow just made from the
        // header.
        AppHost.waitFor(() -> ((TextView) card.findViewById(R.id.user_fans)).getText().toString().equals("1"));
        sleep(600);
        card.findViewById(R.id.user_accusation).performClick();
        sleep(600);
        ShadowDialog.getLatestDialog().findViewById(R.id.first_line).performClick();
        AppHost.waitFor(() -> toast().equals("您举报的情况已提交成功"));
        sleep(600);
        card.findViewById(R.id.user_personal).performClick();
        assertEquals(UserInfoActivity.class.getName(), startedClass());
    }

    @Test
    public void r8_shareTheRoomToWeChatTellsTheRoom() {
        PlayBackActivity room = enter(8, 0);
        // The finally block sets the flag back to false even when the test fails.
        ShareAction.setInstalled(true);
        try {
            room.findViewById(R.id.tool_share).performClick();
            AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            clickText(ShadowDialog.getLatestDialog(), "微信");
            AppHost.waitFor(() -> feed(room).contains("用户0082 分享了直播"));
        } finally {
            ShareAction.setInstalled(false);
        }
    }

    @Test
    public void r9_fullScreenClearScreenAndActivityBanner() {
        PlayBackActivity room = enter(9, 0);
        // tool_full only requests landscape. The test then applies the "+land" qualifiers and
        // calls onConfigurationChanged itself, so the layout switches.
        room.findViewById(R.id.tool_full).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        room.onConfigurationChanged(room.getResources().getConfiguration());
        AppHost.idle();
        assertTrue((room.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(room.findViewById(R.id.panel_barrage_h).isShown());
        // In landscape the gift tag's top margin must be 112 dp in pixels.
        assertEquals(DisplayUtils.dpToPx(112), ((ViewGroup.MarginLayoutParams) room.findViewById(R.id.rl_present_tag).getLayoutParams()).topMargin);
        room.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        room.onConfigurationChanged(room.getResources().getConfiguration());
        AppHost.idle();
        // A swipe from x 40 to x 280 hides room_panel; tapping live_clear_screen shows it again.
        touch(room.getWindow().getDecorView(), 40, 200, 280, 200);
        assertFalse(room.findViewById(R.id.room_panel).isShown());
        sleep(600);
        room.findViewById(R.id.live_clear_screen).performClick();
        assertTrue(room.findViewById(R.id.room_panel).isShown());
        sleep(600);
        room.findViewById(R.id.live_activity).performClick();
        assertEquals(WebActivity.class.getName(), startedClass());
    }

    @Test
    public void r10_endOfLiveShowsRecommendationsAndBackLeaves() {
        PlayBackActivity room = enter(10, 0);
        // Ends the room from the Store side while the viewer is inside, which must bring up
        // "直播已结束" and the recommended users.
        Store.endRoom(vodId);
        AppHost.waitFor(() -> AppHost.screenText(room).contains("直播已结束"));
        AppHost.waitFor(() -> room.findViewById(R.id.recommend_user_1).isShown());
        room.findViewById(R.id.recommend_user_1).performClick();
        assertEquals(UserInfoActivity.class.getName(), startedClass());
        sleep(600);
        room.findViewById(R.id.room_back).performClick();
        assertTrue(room.isFinishing());
    }

    @Test
    public void singleGiftClosesTheBoxAndIsChargedOnce() {
        // Starts with 600 and must end with 80, so one "跑车" costs 520 and is charged once. Sending
        // it also closes the gift box.
        PlayBackActivity room = enter(15, 600);
        room.findViewById(R.id.tool_gift).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        tapGift(box, "跑车");
        visible(box, R.id.btn_send).performClick();
        assertFalse(box.isShowing());
        AppHost.waitFor(() -> feed(room).contains("用户0152 送了 x1"));
        assertEquals(80, peas());
    }

    @Test
    public void silencedViewerSeesTheNoticeAndTheirChatNoLongerReachesTheRoom() {
        PlayBackActivity room = enter(11, 0);
        // Once the viewer is silenced, the notice must reach the feed, and a line sent afterwards
        // must still be missing a second later.
        Store.silence(vodId, viewer);
        AppHost.waitFor(() -> feed(room).contains("用户0112 被禁言"));
        send(room, "still here", false);
        sleep(1000);
        assertFalse(feed(room), feed(room).contains("still here"));
    }

    @Test
    public void giftTheServerRefusesForAShortBalanceIsNeitherChargedNorShown() {
        PlayBackActivity room = enter(12, 25);
        // The balance is cut to 5 in Store after enter, so the app still shows 25 while the server
        // refuses the 10-cost gift. The balance must stay 5, no "送了" line may appear, and
        // "重新加载礼物列表" is shown.
        Store.setBalance(viewer, 5, 0, 0);
        room.findViewById(R.id.tool_gift).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        tapGift(box, "么么哒");
        visible(box, R.id.btn_send).performClick();
        AppHost.waitFor(() -> AppHost.screenText(room).contains("重新加载礼物列表"));
        assertEquals(5, peas());
        assertFalse(feed(room), feed(room).contains("送了"));
    }

    @Test
    public void blockingTheAnchorFromTheCardEndsTheFollow() {
        PlayBackActivity room = enter(13, 0);
        room.findViewById(R.id.live_header_follow).performClick();
        AppHost.waitFor(() -> feed(room).contains("关注了主播"));
        sleep(600);
        room.findViewById(R.id.live_user_avatar).performClick();
        AppHost.idle();
        Dialog card = ShadowDialog.getLatestDialog();
        TextView block = card.findViewById(R.id.user_blacklist);
        // Waits until the card has loaded the block state, showing "拉黑". After the tap it flips to
        // "取消拉黑", and the fan count drops back to "0".
        AppHost.waitFor(() -> block.getText().toString().equals("拉黑"));
        sleep(600);
        block.performClick();
        AppHost.waitFor(() -> block.getText().toString().equals("取消拉黑"));
        assertEquals("拉黑成功", toast());
        assertEquals("0", ((TextView) card.findViewById(R.id.user_fans)).getText().toString());
    }

    @Test
    public void loggingInElsewhereForcesTheViewerOutOfTheRoom() throws Exception {
        PlayBackActivity room = enter(14, 0);
        // Logs in to the IM SDK as the same viewer, with a fresh signature from the live-room
        // service, as a second client would. The callbacks are left empty because only the room's
        // reaction is checked.
        String sig = ServiceFactory.createLiveRoomService(room).getLiveSig().execute().body().data.sig;
        TIMUser me = new TIMUser();
        me.setIdentifier(viewer);
        new TIMManager().login(0, me, sig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        AppHost.waitFor(room::isFinishing);
        assertEquals("您已在另一处进入直播间，当前地址已关闭", toast());
    }

    /**
     * Users 13830000nn1 (anchor, live in room "room<n>", from a PC tool for n 9) and 13830000nn2
     * (the viewer, with this many Q豆, logged in); opens the room from the home list. A negative
     * balance ends the room first (a replay). For n 3 a second anchor's room is newer.
     */
    PlayBackActivity enter(int n, long peas) {
        // For n 4 the prefix is "1383000004", so the anchor is 13830000041 and the viewer
        // 13830000042 ("用户0042").
        String phone = String.format("13830000%02d", n);
        LoginActivity login = AppHost.firstRunToLogin();
        anchor = AppHost.registerUser(phone + "1", "secret123");
        viewer = AppHost.registerUser(phone + "2", "secret123");
        vodId = Store.createRoom(anchor, "room" + n, 1, n == 9 ? 0 : 1);
        if (n == 3) {
            other = AppHost.registerUser(phone + "3", "secret123");
            Store.createRoom(other, "room3b", 1);
        }
        if (peas < 0) {
            Store.endRoom(vodId);
        }
        // A negative argument only selects the replay; the balance is set to 0 through Math.max.
        Store.setBalance(viewer, Math.max(0, peas), 0, 0);
        Activity rec = AppHost.logIn(login, phone + "2", "secret123");
        // Unlike MineTest.logIn, this always expects a screen with tv_skip after login.
        rec.findViewById(R.id.tv_skip).performClick();
        MainActivity main = AppHost.next();
        // Matches the title TextView whose text is exactly "room<n>".
        Predicate<View> row = v -> v.getId() == R.id.tv_title && ("room" + n).equals(((TextView) v).getText().toString());
        // The 热门 page's own list: the other tabs' pages stay alive beside it.
        AppHost.waitFor(() -> {
            // Each poll scrolls the list down by half its height until the row appears; list stays
            // null until the page has loaded.
            View list = DiscoveryTest.list(main);
            if (list != null && find(list, row) == null) {
                list.scrollBy(0, list.getHeight() / 2);
            }
            return list != null && find(list, row) != null;
        });
        View item = find(DiscoveryTest.list(main), row);
        // Climbs from the title to the row that holds iv_cover, since the cover is what opens the
        // room.
        while (item.findViewById(R.id.iv_cover) == null) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.iv_cover).performClick();
        // The cover tap only queues an intent; the room activity is built from that intent.
        PlayBackActivity room = AppHost.open(Robolectric.buildActivity(PlayBackActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        room.findViewById(R.id.guide_known).performClick();
        // For a replay there is no audience count to wait for; otherwise the wait ends once "1 人"
        // shows that the viewer has joined.
        AppHost.waitFor(() -> peas < 0 || AppHost.screenText(room).contains("1 人"));
        sleep(600);
        return room;
    }

    /** The room feed's lines: sender and text. */
    static String feed(Activity room) {
        // Reads the adapter's data rather than the rendered rows, so lines scrolled out of view
        // are still counted.
        android.widget.Adapter lines = ((android.widget.ListView) room.findViewById(R.id.panel_list)).getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < lines.getCount(); i++) {
            ChatEntity line = (ChatEntity) lines.getItem(i);
            out.append(line.grpSendName).append(' ').append(line.context).append('\n');
        }
        return out.toString();
    }

    void send(PlayBackActivity room, String text, boolean barrage) {
        sleep(600);
        room.findViewById(R.id.tool_message).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        MyToggleButton toggle = input.findViewById(R.id.my_toggle_button);
        // The barrage toggle is clicked only when its state differs from the one wanted.
        if (barrage != toggle.isChecked()) {
            toggle.performClick();
        }
        ((EditText) input.findViewById(R.id.message_input)).setText(text);
        input.findViewById(R.id.message_send).performClick();
        AppHost.idle();
    }

    long peas() {
        // Fetches the account from the server and blocks on the first emission, so the count is
        // the server's, not the screen's.
        return ServiceFactory.createService(RuntimeEnvironment.getApplication(), GoldAccountApi.class)
                .getAccountInfo().toBlocking().first().data.peasNum;
    }

    static void tapGift(Dialog box, String name) {
        AppHost.idle();
        Predicate<View> gift = v -> v.getId() == R.id.tv_name && name.equals(((TextView) v).getText().toString());
        View item = find(box.getWindow().getDecorView(), gift);
        // Climbs from the gift's name to the cell whose parent is an AdapterView, and clicks that
        // cell.
        while (!(item.getParent() instanceof android.widget.AdapterView)) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    static View visible(Dialog d, int id) {
        // The first shown view with this id in the dialog, or null when it is hidden.
        return find(d.getWindow().getDecorView(), v -> v.getId() == id);
    }

    static void clickText(Dialog d, String text) {
        // Exact text match; a miss gives null, and the click then throws.
        find(d.getWindow().getDecorView(), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()))
                .performClick();
        AppHost.idle();
    }

    static String dialogText() {
        AppHost.idle();
        StringBuilder out = new StringBuilder();
        // The predicate always returns false, so find visits every shown view and collects each
        // TextView's text.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> {
            if (v instanceof TextView) {
                out.append(((TextView) v).getText()).append('\n');
            }
            return false;
        });
        return out.toString();
    }

    static String toast() {
        // "" when no toast has been shown; otherwise the text of the toast view's R.id.text.
        return ShadowToast.getLatestToast() == null ? ""
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    static String startedClass() {
        // Takes the next queued start intent off the queue; two calls return two different starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    /** Lets ms pass on the app's clock and on the wall clock (taps closer than 500 ms are dropped). */
    static void sleep(long ms) {
        long end = SystemClock.uptimeMillis() + ms;
        // The wall-clock wait is capped at 600 ms: sleep(2000) waits 2000 ms of app time but only
        // 600 ms of real time.
        long wall = System.currentTimeMillis() + Math.min(ms, 600);
        AppHost.waitFor(() -> SystemClock.uptimeMillis() >= end && System.currentTimeMillis() >= wall);
    }

    /** A finger down at (x0, y0), moved in steps to (x1, y1) and lifted. */
    static void touch(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Five moves at t + 10 to t + 50 ms, evenly spaced: touch(v, 160, 100, 160, 400) moves
        // through y = 160, 220, 280, 340, 400, then lifts at t + 60.
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    static View find(View v, Predicate<View> p) {
        // isShown also requires every ancestor to be visible, unlike MineTest.find. A parent is
        // tested before its children, so the first depth-first match wins.
        if (!v.isShown()) {
            return null;
        }
        if (p.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = find(((ViewGroup) v).getChildAt(i), p);
            if (r != null) {
                return r;
            }
        }
        return null;
    }
}
