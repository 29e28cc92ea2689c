/*
 * Robolectric tests that drive the app through its screens against the stub backend. Each test
 * registers and logs in a user through tab(), seeds balances or rooms with Store, taps views and
 * waits for visible text through AppHost. Helpers find views by the text they show, walking the
 * view tree depth-first. After each test, endScreens closes what was opened so that work still in
 * flight does not reach the next test. Payments are driven by the PayTask and WXAPIFactory hooks
 * and by marking orders paid in Store.
 */
package com.lorveren.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.lorveren.live.ui.home.MainActivity;
import com.lorveren.live.ui.mine.CertificationActivity;
import com.lorveren.stub.ImHooks;
import com.lorveren.stub.Store;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

/** P1-P7: wallet, recharge, certification fee, exchanges, gift records, messages. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Id of the user that tab() registered; tests pass it to Store to seed balances and rooms.
     */
    private String userId;

    @After
    public void endScreens() {
        AppHost.endScreens();
    }

    /** Registers the phone's user, logs in, skips the recommendations and opens the given tab. */
    private MainActivity tab(String phone, int tab) {
        // Tests use distinct phone numbers so each one registers a new user.
        userId = AppHost.registerUser(phone, "secret123");
        Activity rec = AppHost.logIn(AppHost.firstRunToLogin(), phone, "secret123");
        // Login lands on the recommendation screen, and skipping it starts MainActivity, which
        // next() then opens.
        rec.findViewById(R.id.tv_skip).performClick();
        MainActivity main = AppHost.next();
        main.findViewById(tab).performClick();
        AppHost.idle();
        return main;
    }

    private MainActivity mine(String phone) {
        return tab(phone, R.id.rb_mine);
    }

    /** A present in a room's group, as the sender's gift box sends it; the backend's hook charges it. */
    private static void present(String senderId, String vodId, int giftId, int count) {
        // The gift travels inside the message as a JSON string, not a nested object: giftId 2 and
        // count 3 give the payload {"giftId":2,"giftcount":3} inside a message with userAction
        // 201.
        JsonObject payload = new JsonObject();
        payload.addProperty("giftId", giftId);
        payload.addProperty("giftcount", count);
        JsonObject msg = new JsonObject();
        msg.addProperty("userAction", 201);
        msg.addProperty("payload", payload.toString());
        // Sent as UTF-8 bytes from the sender to the room's group, as the IM layer would deliver
        // them.
        ImHooks.onGroupMessage(vodId, senderId, msg.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Taps the messages tab twice, which reloads it. */
    private static void refreshMessages(MainActivity main) {
        main.findViewById(R.id.rb_msg).performClick();
        main.findViewById(R.id.rb_msg).performClick();
    }

    private static String badge(MainActivity main) {
        TextView b = main.findViewById(R.id.rb_msg_ll).findViewById(R.id.unread_count);
        // Returns an empty string when the badge is hidden, so callers compare against "" or a
        // count such as "1".
        return b.getVisibility() == View.VISIBLE ? b.getText().toString() : "";
    }

    /**
     * The click must start an activity, otherwise next() fails with an assertion error.
     */
    private static <T extends Activity> T tap(Activity on, int id) {
        on.findViewById(id).performClick();
        return AppHost.next();
    }

    /** The list row holding this text, once it shows. */
    private static View row(Activity on, String text) {
        waitText(on, text);
        View v = find(on.getWindow().getDecorView(), text);
        // Climbs from the matched text to the ancestor that is a direct child of a RecyclerView,
        // which is the list item.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the view holding this text (or the one around it that listens). */
    private static void tapText(View root, String text) {
        View v = find(root, text);
        // Climbs to the nearest view with a click listener, so text inside a clickable row or
        // button still triggers it.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppHost.idle();
    }

    /** The dialog on top, once it shows this text. */
    private static View dialogWith(String text) {
        // Checks both that a dialog exists and that it shows the text, so a dialog without the
        // text keeps the wait going.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static View find(View v, String text) {
        // Searches depth-first in child order and returns the first shown TextView whose text
        // contains the given text, or null.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    private static void waitText(Activity on, String text) {
        try {
            AppHost.waitFor(() -> AppHost.screenText(on).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(text + " not in:\n" + AppHost.screenText(on));
        }
    }

    @Test
    public void p1_walletShowsBalancesLedgerAndCoinCashValue() {
        MainActivity main = mine("13860000001");
        // Seeded after login but before the account screen opens, so that screen loads these
        // values.
        Store.setBalance(userId, 120, 300, 12.5);
        Activity account = tap(main, R.id.personal_live_account);
        // The trailing newline makes this match only a text ending in 120, because screenText ends
        // each text with one.
        waitText(account, "120\n");
        assertTrue(AppHost.screenText(account).contains("300"));
        Activity qdou = tap(account, R.id.rl_myqdou);
        waitText(qdou, "120");
        Activity coin = tap(account, R.id.rl_mycoin);
        waitText(coin, "12.5");
        // A new user has no ledger entries, so the Q-dou record list shows its empty text.
        waitText(qdou, "暂无Q豆记录");
    }

    @Test
    public void p2_rechargeByAlipayEndsUnpaidAndBalanceStays() {
        MainActivity main = mine("13860000002");
        Store.setBalance(userId, 50, 0, 0);
        Activity recharge = tap(main, R.id.personal_live_amount_info);
        waitText(recharge, "50");
        // Chooses the 300 Q-dou package, which the buy screen is expected to price at ¥30.
        row(recharge, "300Q豆").performClick();
        Activity buy = AppHost.next();
        assertTrue(AppHost.screenText(buy).contains("¥30"));
        Activity pay = tap(buy, R.id.btn_pay);
        // The payment screen finishes without paying, after which the buy screen shows the cancel
        // text and the balance stays at 50.
        AppHost.waitFor(pay::isFinishing);
        waitText(buy, "支付已取消");
        assertTrue(AppHost.screenText(recharge).contains("50"));
    }

    /** Pays on the buy screen by WeChat; back from WeChat, the app polls the unpaid order until the test pays it. */
    private void payByWeChat(Activity buy) {
        buy.findViewById(R.id.rl_wei).performClick();
        // WeChat reads as installed only for this tap, so a later pay tap sees it missing again.
        WXAPIFactory.setInstalled(true);
        Activity pay = tap(buy, R.id.btn_pay);
        WXAPIFactory.setInstalled(false);
        AppHost.waitFor(() -> Store.lastOrder(userId) != null);
        // Lets the app run for a second after the order exists, before the result broadcast
        // arrives.
        settle();
        // what the WeChat callback screen sends when the user comes back
        pay.sendBroadcast(new Intent("action_weipay_result").putExtra("extra_weipay_result", "0"));
        settle();
        // The result code alone does not close the payment screen while the order is unpaid; the
        // buy screen finishes only after Store marks the order paid.
        assertFalse(pay.isFinishing());
        Store.markOrderPaid(Store.lastOrder(userId));
        AppHost.waitFor(buy::isFinishing);
    }

    /** Runs the app for a second. */
    private static void settle() {
        long t = System.nanoTime();
        // Waits one wall-clock second while waitFor runs the looper in 100 ms steps.
        AppHost.waitFor(() -> System.nanoTime() - t > 1_000_000_000L);
    }

    @Test
    public void weChatRechargeShowsSuccessAndNewBalanceOnceTheOrderIsPaid() {
        MainActivity main = mine("13860000003");
        Store.setBalance(userId, 50, 0, 0);
        Activity recharge = tap(main, R.id.personal_live_amount_info);
        row(recharge, "300Q豆").performClick();
        Activity buy = AppHost.next();
        buy.findViewById(R.id.rl_wei).performClick();
        buy.findViewById(R.id.btn_pay).performClick();
        // With WeChat not installed, the first attempt only shows the install prompt, and
        // payByWeChat then retries.
        waitText(buy, "请先安装微信");
        payByWeChat(buy);
        waitText(recharge, "支付成功");
        // Resuming the recharge screen is expected to reload the balance, which should then read
        // 360.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(recharge);
        waitText(recharge, "360");
    }

    @Test
    public void alipaySuccessCodeAloneDoesNotPayTheOrder() {
        Activity recharge = tap(mine("13860000021"), R.id.personal_live_amount_info);
        row(recharge, "60Q豆").performClick();
        Activity buy = AppHost.next();
        // A success code from Alipay alone does not count: the order stays unpaid in Store, so the
        // recharge screen reports failure and the buy screen finishes.
        PayTask.setNextResult("9000");
        tap(buy, R.id.btn_pay);
        waitText(recharge, "支付失败");
        assertTrue(buy.isFinishing());
    }

    @Test
    public void p3_certificationFeePaidByWeChatGoesOnToCertification() {
        MainActivity main = tab("13860000031", R.id.rb_home);
        main.findViewById(R.id.btn_live).performClick();
        // Starting a live stream first asks for the 1.0 yuan certification fee, and tapping pay
        // opens a buy screen for ¥1.0.
        tapText(dialogWith("并支付1.0元认证费"), "去支付");
        Activity buy = AppHost.next();
        assertTrue(AppHost.screenText(buy).contains("¥1.0"));
        payByWeChat(buy);
        // After payment the app is expected to open CertificationActivity, and a second live tap
        // then offers certification instead of the fee.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CertificationActivity.class.getName(), next.getComponent().getClassName());
        main.findViewById(R.id.btn_live).performClick();
        dialogWith("去认证");
    }

    @Test
    public void p4_exchangeCoinsForQdouAndIncomeForCashThenRecords() {
        MainActivity main = mine("13860000004");
        Store.setBalance(userId, 0, 600, 150);
        Activity account = tap(main, R.id.personal_live_account);
        Activity coin = tap(account, R.id.rl_mycoin);
        waitText(coin, "600");
        Activity exq = tap(coin, R.id.btn_exchange_qdou);
        // Exchanges 500 of the 600 coins, leaving 100.
        row(exq, "500Q豆").findViewById(R.id.btn_exchange).performClick();
        waitText(exq, "兑换成功");
        waitText(exq, "100");
        Activity exi = tap(coin, R.id.btn_exchange_income);
        waitText(exi, "150元");
        exi.findViewById(R.id.btn_exchange).performClick();
        // The income exchange asks for confirmation, and confirming takes all 150 yuan, so the
        // screen then shows 0元.
        dialogWith("确定兑换吗？").findViewById(R.id.tv_ok).performClick();
        waitText(exi, "\n0元");
        tapText(coin.getWindow().getDecorView(), "兑换记录");
        Activity records = AppHost.next();
        waitText(records, "500Q豆");
        records.findViewById(R.id.rb_income).performClick();
        waitText(records, "150");
        waitText(tap(account, R.id.rl_myqdou), "兑换\n");
    }

    @Test
    public void exchangeRefusedWhenCoinsAreShortAndIncomeBelowTheMinimumCannotBeExchanged() {
        MainActivity main = mine("13860000041");
        // 200 coins fall short of the 500 package, and 99.5 yuan is below the income minimum, so
        // that exchange button is disabled.
        Store.setBalance(userId, 0, 200, 99.5);
        Activity coin = tap(tap(main, R.id.personal_live_account), R.id.rl_mycoin);
        waitText(coin, "200");
        Activity exq = tap(coin, R.id.btn_exchange_qdou);
        row(exq, "500Q豆").findViewById(R.id.btn_exchange).performClick();
        waitText(exq, "余额不足");
        assertEquals("200", ((TextView) exq.findViewById(R.id.tv_mycoin)).getText().toString());
        Activity exi = tap(coin, R.id.btn_exchange_income);
        waitText(exi, "99.5元");
        assertFalse(exi.findViewById(R.id.btn_exchange).isEnabled());
    }

    @Test
    public void p5_giftsReceivedWithTotalsAndGiftsSent() {
        String fan = AppHost.registerUser("13860000052", "secret123");
        String anchor = AppHost.registerUser("13860000053", "secret123");
        MainActivity main = mine("13860000051");
        Store.setBalance(fan, 100, 0, 0);
        Store.setBalance(userId, 600, 0, 0);
        // The user's room receives a fan's gifts and then ends, and the user then gives a gift in
        // another anchor's room, so both the received list and the sent list get an entry.
        String mine = Store.createRoom(userId, "我的直播", 2);
        present(fan, mine, 2, 3);
        present(fan, mine, 1, 5);
        Store.endRoom(mine);
        present(userId, Store.createRoom(anchor, "他的直播", 2), 3, 1);
        Activity gifts = tap(main, R.id.personal_live_gift);
        waitText(gifts, "累计收益：\n35\n么么哒\n× 3\n鲜花\n× 5\n用户0052\n× 5");
        gifts.findViewById(R.id.rb_send).performClick();
        waitText(gifts, "用户0053\n跑车");
    }

    @Test
    public void p6_messageCentreCountsBadgeMarkReadAndClear() {
        // A new user has one unread official welcome message, which shows as badge 1.
        MainActivity main = tab("13860000061", R.id.rb_msg);
        waitText(main, "欢迎加入，开启你的直播之旅吧！");
        assertEquals("1", badge(main));
        row(main, "官方消息").findViewById(R.id.mark_read).performClick();
        AppHost.waitFor(() -> badge(main).isEmpty());
        row(main, "官方消息").findViewById(R.id.clear_msg).performClick();
        AppHost.waitFor(() -> !AppHost.screenText(main).contains("官方消息"));
        // Cleared messages stay gone after a reload, though the official row itself returns.
        refreshMessages(main);
        waitText(main, "官方消息");
        assertFalse(AppHost.screenText(main).contains("欢迎加入"));
    }

    @Test
    public void p7_noticeLinkAssistantAndCustomerService() {
        MainActivity main = tab("13860000071", R.id.rb_msg);
        AppHost.waitFor(() -> "1".equals(badge(main)));
        row(main, "官方消息").performClick();
        Activity notices = AppHost.next();
        waitText(notices, "欢迎加入，开启你的直播之旅吧！");
        AppHost.waitFor(() -> badge(main).isEmpty());
        row(notices, "欢迎").findViewById(R.id.activity_detail).performClick();
        Activity web = AppHost.next();
        // The notice link opens a WebActivity whose url extra points at the live convention page.
        assertTrue(web.getIntent().getStringExtra("WebActivity.extra.url").endsWith("/wap/live-convention-live.html"));

        String fan = AppHost.registerUser("13860000072", "secret123");
        Store.setBalance(fan, 10, 0, 0);
        // A gift in the user's room yields one unread assistant message that names the sender, the
        // gift and the count.
        present(fan, Store.createRoom(userId, "我的直播", 2), 2, 1);
        refreshMessages(main);
        AppHost.waitFor(() -> "1".equals(badge(main)));
        row(main, "小助手").performClick();
        waitText(AppHost.next(), "用户0072 送了你 么么哒 x1");
        row(main, "客服").performClick();
        waitText(AppHost.next(), "question");
    }
}
