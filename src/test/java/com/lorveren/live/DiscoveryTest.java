/*
 * Robolectric UI tests for Home's live lists, the banner, recommended hosts, user search, notices,
 * first-login follows, the rank boards and the fan ranking. Each test seeds data through Store and
 * ImHooks under its own phone numbers, logs a viewer in through AppHost, then taps views and waits
 * until the expected text or state appears. Helpers find the current pager page, its RecyclerView,
 * the visible board list and shown TextViews. rows() binds every adapter item into a fresh view
 * holder, so items scrolled off screen still count. tick() moves the shadow clock in steps where
 * idling alone would never finish.
 */
package com.lorveren.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lorveren.live.ui.WebActivity;
import com.lorveren.live.ui.home.MainActivity;
import com.lorveren.live.ui.live.LiveRecActivity;
import com.lorveren.live.ui.live.LiveSearchActivity;
import com.lorveren.live.ui.live.adapters.LiveListAdapter;
import com.lorveren.live.ui.live.adapters.LiveTabAdapter;
import com.lorveren.live.ui.mine.FansContributionActivity;
import com.lorveren.live.ui.rank.RankAdapter;
import com.lorveren.live.widget.LivePtrFrameLayout;
import com.lorveren.live.widget.PtrRecyclerView;
import com.lorveren.stub.ImHooks;
import com.lorveren.stub.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** D1-D8: live lists, banner, recommendations, search, notices, first-login follows, boards. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {
    @After
    public void endScreens() {
        AppHost.endScreens();
    }

    /**
     * Every user registered here shares this password. It is only passed to registerUser and
     * logIn.
     */
    private static final String PW = "secret123";

    /**
     * Checks three things in order: category filtering, a re-tap of the selected tab reloading and
     * jumping to the top, and a timed reload that keeps the scroll position.
     */
    @Test
    public void d1_roomsShowUnderTheirCategoryRetapGoesToTopTimerReloadsInPlace() {
        // Registers hosts 13820004101 to 13820004103 ("1382000410" + i). Each opens a room with
        // last argument 4, the value the 户外 tab is expected to list.
        for (int i = 1; i <= 3; i++) {
            Store.createRoom(AppHost.registerUser("1382000410" + i, PW), "d1房" + i, 4);
        }
        // This room uses 3 instead, so it must stay off the 户外 list.
        Store.createRoom(AppHost.registerUser("13820004104", PW), "d1才艺", 3);
        MainActivity main = home("13820004105");
        tapTab(main, "户外");
        // rows() binds every item, so this holds whatever part of the list is on screen.
        AppHost.waitFor(() -> rows(list(main)).contains("d1房1"));
        String shown = rows(list(main));
        assertTrue(shown, shown.contains("d1房2") && shown.contains("d1房3") && !shown.contains("d1才艺"));
        // With rooms listed, the page's empty view must be gone.
        assertEquals(View.GONE, page(main).findViewById(R.id.emptyView).getVisibility());

        // Scrolls away from the top first, so the later check for position 0 shows that the re-tap
        // moved the list.
        list(main).scrollToPosition(2);
        AppHost.idle();
        // Created after the list loaded, so the only way it can show is through the reload the
        // re-tap triggers.
        Store.createRoom(AppHost.registerUser("13820004106", PW), "d1新房", 4);
        text(main, "户外").performClick();
        // Ticks in 10 ms steps until the new room is listed and the first visible position is 0.
        tick(() -> rows(list(main)).contains("d1新房") && first(list(main)) == 0, 10);

        // Leaves the top and waits for the refresh frame to settle, so the row that appears next
        // comes from the timer and not from the earlier tap.
        list(main).scrollToPosition(3);
        tick(() -> first(list(main)) > 0 && settled(main), 10);
        Store.createRoom(AppHost.registerUser("13820004107", PW), "d1定时", 4);
        // Nothing is tapped here: 1000 ms steps, up to 2000 of them, let a timed reload pick up
        // the new room. The next assert checks that the reload kept the list scrolled down.
        tick(() -> rows(list(main)).contains("d1定时"), 1000);
        assertTrue(first(list(main)) > 0);
    }

    @Test
    public void d2_bannerOpensItsPage() {
        MainActivity main = home("13820004201");
        // The banner is expected as the first child of the list's first row. Each cast is guarded
        // by instanceof, so the wait keeps polling instead of throwing while the header is
        // missing.
        AppHost.waitFor(() -> list(main).getChildCount() > 0 && list(main).getChildAt(0) instanceof ViewGroup
                && ((ViewGroup) list(main).getChildAt(0)).getChildAt(0) instanceof ViewPager);
        ViewPager banner = (ViewPager) ((ViewGroup) list(main).getChildAt(0)).getChildAt(0);
        // Taps the first page view of the pager.
        banner.getChildAt(0).performClick();
        // getNextStartedActivity removes and returns the intent the shadow application recorded
        // for the tap.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The URL is matched within the extras' string form, so the test does not depend on which
        // extra key carries it.
        assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getExtras()).contains("/wap/live-convention-live.html"));
    }

    @Test
    public void d3_recommendedHostOpensProfile() {
        // The new viewer follows nobody. The test expects the follow tab to show this host under
        // rv_rec_live.
        Store.createRoom(AppHost.registerUser("13820004301", PW), "d3房", 0);
        MainActivity main = home("13820004302");
        tapTab(main, "关注");
        AppHost.waitFor(() -> page(main).findViewById(R.id.rv_rec_live) != null
                && ((RecyclerView) page(main).findViewById(R.id.rv_rec_live)).getChildCount() > 0);
        View host = ((RecyclerView) page(main).findViewById(R.id.rv_rec_live)).getChildAt(0);
        // The name is read before the tap, so the profile is checked against the host actually
        // tapped.
        String name = ((TextView) host.findViewById(R.id.tv_name)).getText().toString();
        host.performClick();
        Activity profile = AppHost.next();
        AppHost.waitFor(() -> AppHost.screenText(profile).contains(name));
    }

    @Test
    public void d4_searchPagesFollowsAndOpensProfile() {
        // Registers 13820004410 to 13820004430. Names in these tests read 用户 plus the phone's last
        // four digits (13820004410 shows as 用户4410), so these 21 and the searcher's 用户4400 all
        // contain 用户44, which is more than the 20 rows of the first page.
        for (int i = 10; i <= 30; i++) {
            AppHost.registerUser("138200044" + i, PW);
        }
        MainActivity main = home("13820004400");
        main.findViewById(R.id.iv_search).performClick();
        LiveSearchActivity search = AppHost.next();
        // Results sit inside a PtrRecyclerView; getRefreshView gives the inner RecyclerView whose
        // adapter is counted.
        RecyclerView results = ((PtrRecyclerView) search.findViewById(R.id.rv_search_result)).getRefreshView();
        search(search, "用户44");
        AppHost.waitFor(() -> results.getAdapter().getItemCount() == 20);
        AppHost.idle();
        ((EditText) search.findViewById(R.id.et_search)).setText("用户4410"); // typed, not submitted
        // A scroll far past the end triggers loading the next page. The count must grow past 20
        // for the key last submitted, not the text now in the box.
        results.scrollBy(0, 100000);
        AppHost.waitFor(() -> results.getAdapter().getItemCount() > 20); // more of the submitted search

        // Searching by user id narrows the results to one row, so child 0 is that user.
        search(search, Store.userId("13820004410"));
        AppHost.waitFor(() -> results.getAdapter().getItemCount() == 1 && results.getChildCount() == 1);
        TextView follow = results.getChildAt(0).findViewById(R.id.btn_follow);
        assertEquals("加关注", follow.getText().toString());
        follow.performClick();
        // The button text is re-read from the current child 0, since a refresh can rebind or
        // replace the row view.
        AppHost.waitFor(() -> "已关注".contentEquals(((TextView) results.getChildAt(0).findViewById(R.id.btn_follow)).getText()));
        // Searches for another user and then comes back, so the 已关注 state must come from the
        // reloaded result and not from the tapped view.
        search(search, Store.userId("13820004411"));
        AppHost.waitFor(() -> rows(results).contains("用户4411"));
        search(search, Store.userId("13820004410"));
        AppHost.waitFor(() -> rows(results).contains("用户4410") && rows(results).contains("已关注"));
        results.getChildAt(0).performClick();
        Activity profile = AppHost.next();
        AppHost.waitFor(() -> AppHost.screenText(profile).contains("用户4410"));
    }

    @Test
    public void d5_noticesSubscribeAndOpenIntro() {
        // The viewer logs in with its mobile unbound, so subscribing is expected to ask for a
        // number in a dialog (et_mobile).
        Store.unbindMobile(AppHost.registerUser("13820004501", PW));
        // Skips the recommended hosts to reach the main screen.
        AppHost.logIn(AppHost.firstRunToLogin(), "13820004501", PW).findViewById(R.id.tv_skip).performClick();
        MainActivity main = AppHost.next();
        tapTab(main, "预告");
        AppHost.waitFor(() -> rows(list(main)).contains("新人主播见面会"));
        View row = list(main).getChildAt(0);
        TextView button = row.findViewById(R.id.btn_subscriber);
        assertEquals("订阅提醒", button.getText().toString());
        button.performClick();
        Dialog number = ShadowDialog.getLatestDialog();
        ((EditText) number.findViewById(R.id.et_mobile)).setText("13820004502");
        sleep(600); // the dialog drops a tap within 500 ms of the last
        number.findViewById(R.id.btn_ok).performClick();
        AppHost.waitFor(() -> "已订阅".contentEquals(((TextView) list(main).getChildAt(0).findViewById(R.id.btn_subscriber)).getText()));
        // After subscribing, the button both reads 已订阅 and is disabled.
        assertFalse(list(main).getChildAt(0).findViewById(R.id.btn_subscriber).isEnabled());

        list(main).getChildAt(0).findViewById(R.id.iv_cover).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intro link must carry noticeId=1 and the logged-in viewer's user id.
        assertTrue(String.valueOf(web.getExtras()).contains("anchorIntro-live.html?type=app&noticeId=1&userId="
                + Store.userId("13820004501")));
    }

    @Test
    public void d6_firstLoginFollowsTheSelectedHosts() {
        // Host 13820004601 opens "d6房". Viewer 13820004602 then logs in for the first time and
        // waits until the recommendation grid has cells.
        LiveRecActivity rec = firstLogin("13820004601", "d6房", "13820004602");
        // No cell is tapped, so following keeps the selection as the screen first shows it. The
        // first host must then appear on the follow tab.
        String first = name(((GridView) rec.findViewById(R.id.gv_rec_users)).getChildAt(0));
        MainActivity main = followAndOpenFollowTab(rec);
        AppHost.waitFor(() -> rows(list(main)).contains(first));
    }

    @Test
    public void d7_boardsOrderUsersByWhatTheStandInRecorded() {
        // Two hosts get four gifts with gift id 3. Gift i goes to room (i + 1) % 2 with count 100
        // * i: i=1 gives 100 to room 0, i=2 gives 200 to room 1, i=3 gives 300 to room 0, i=4
        // gives 400 to room 1. Host totals are therefore 用户4701 400 and 用户4702 600, and giver
        // 用户4714 (400) leads 用户4713 (300).
        String a1 = AppHost.registerUser("13820004701", PW);
        String a2 = AppHost.registerUser("13820004702", PW);
        String[] rooms = {Store.createRoom(a1, "d7房1", 0), Store.createRoom(a2, "d7房2", 0)};
        for (int i = 1; i <= 4; i++) {
            gift(AppHost.registerUser("1382000471" + i, PW), rooms[(i + 1) % 2], 100 * i, 3);
        }
        MainActivity main = home("13820004720");
        // Opens the rank tab. Its first board ranks hosts, so 用户4702 (600) comes before 用户4701
        // (400).
        main.findViewById(R.id.rb_rank).performClick();
        AppHost.waitFor(() -> "用户4702".equals(nameAt(board(main), 1)));
        assertEquals("用户4701", nameAt(board(main), 2));

        // The 富豪榜 board ranks givers by what they sent.
        text(main, "富豪榜").performClick();
        AppHost.waitFor(() -> "用户4714".equals(nameAt(board(main), 1)));
        assertEquals("用户4713", nameAt(board(main), 2));
        // The week view must show the same leader, since all gifts fall in the current week as
        // well as the current day.
        page(main, R.id.vp_rank).findViewById(R.id.rb_week).performClick();
        AppHost.waitFor(() -> "用户4714".equals(nameAt(board(main), 1)));
        // rowAt maps rank 1 to its podium position before the row is tapped.
        rowAt(board(main), 1).performClick();
        Activity profile = AppHost.next();
        AppHost.waitFor(() -> AppHost.screenText(profile).contains("用户4714"));
    }

    @Test
    public void d8_fanRankingOrdersFansAndFollowsOne() {
        String phone = "13820004801";
        // The host's own room receives the gifts. The host then logs in to see its fan ranking.
        String room = Store.createRoom(AppHost.registerUser(phone, PW), "d8房", 0);
        // Counts 9 and 5 of gift id 2 put 用户4812 above 用户4811 on the day list.
        gift(AppHost.registerUser("13820004811", PW), room, 5, 2);
        gift(AppHost.registerUser("13820004812", PW), room, 9, 2);
        MainActivity main = home(phone);
        FansContributionActivity fans = openFans(main);
        RecyclerView day = ((PtrRecyclerView) fans.findViewById(R.id.ranklv_day).findViewById(R.id.rv_list)).getRefreshView();
        AppHost.waitFor(() -> day.getChildCount() == 2);
        assertEquals("用户4812", name(day.getChildAt(0)));
        assertEquals("用户4811", name(day.getChildAt(1)));
        // Follows the lower fan. Only that row's followed marker is expected to turn visible.
        day.getChildAt(1).findViewById(R.id.btn_follow).performClick();
        AppHost.waitFor(() -> day.getChildAt(1).findViewById(R.id.btn_followed).getVisibility() == View.VISIBLE);

        fans.finish();
        sleep(1100); // the entry takes one tap a second
        // Reopens the screen, so the follow state shown next comes from a fresh load.
        RecyclerView again = ((PtrRecyclerView) openFans(main).findViewById(R.id.ranklv_day).findViewById(R.id.rv_list)).getRefreshView();
        AppHost.waitFor(() -> again.getChildCount() == 2);
        assertEquals(View.VISIBLE, again.getChildAt(1).findViewById(R.id.btn_followed).getVisibility());
        // The fan not followed still shows the follow button, so the state is per user.
        assertEquals(View.VISIBLE, again.getChildAt(0).findViewById(R.id.btn_follow).getVisibility());
    }

    @Test
    public void firstLoginHostLeftUnselectedIsNotFollowed() {
        LiveRecActivity rec = firstLogin("13820004901", "d6未选", "13820004902");
        GridView grid = rec.findViewById(R.id.gv_rec_users);
        String first = name(grid.getChildAt(0));
        // Tapping the first cell toggles it, leaving that host unselected before follow is tapped.
        grid.getChildAt(0).performClick();
        MainActivity main = followAndOpenFollowTab(rec);
        // Waits until the follow tab has either shown its empty text or loaded lives. Without
        // this, the assert below could pass only because the list had not loaded yet.
        AppHost.waitFor(() -> rows(list(main)).contains("暂无直播")
                || !((LiveListAdapter) list(main).getAdapter()).getLives().isEmpty());
        assertFalse(rows(list(main)).contains(first));
    }

    // ---- helpers ----

    private static MainActivity home(String phone) {
        // The user is registered before the login screen submits, so the login succeeds.
        AppHost.registerUser(phone, PW);
        LiveRecActivity rec = AppHost.logIn(AppHost.firstRunToLogin(), phone, PW);
        // Skips the recommendations without following anyone.
        rec.findViewById(R.id.tv_skip).performClick();
        return AppHost.next();
    }

    /** A viewer's gift in a room, as the IM hub hands it to the backend's hook. */
    private static void gift(String from, String vodId, int count, int giftId) {
        // Sets the sender's balance to 10,000,000 before sending.
        Store.setBalance(from, 10_000_000, 0, 0);
        // The payload is a JSON string nested inside JSON. For example, count 100 with gift id 3
        // sends the bytes of {"userAction":201,"payload":"{\"giftId\":3,\"giftcount\":100}"}.
        ImHooks.onGroupMessage(vodId, from, ("{\"userAction\":201,\"payload\":\"{\\\"giftId\\\":" + giftId
                + ",\\\"giftcount\\\":" + count + "}\"}").getBytes());
    }

    /**
     * Lets time pass in steps, running what falls due, until done: the pull-to-refresh frame
     * re-posts its scroller at once, so idling without moving the clock would never end.
     */
    private static void tick(BooleanSupplier done, long stepMs) {
        // Checks done before every step, so a condition that already holds costs no clock time.
        // Each call gets at most 2000 steps: 20 s of clock at 10 ms steps, or 2000 s at 1000 ms
        // steps.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out waiting", i < 2000);
            ShadowSystemClock.advanceBy(Duration.ofMillis(stepMs));
            // After the clock moves, tasks that have come due are run.
            AppHost.runDueTasks();
            // A short real sleep lets work on other threads move on between steps.
            sleep(5);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt turns into a test failure instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    /** The pull-to-refresh frame of the current Home page is back at rest. */
    private static boolean settled(MainActivity main) {
        LivePtrFrameLayout ptr = ((PtrRecyclerView) page(main).findViewById(R.id.rv_list)).getPtrView();
        // At rest means no refresh is running and the content view is back at top 0, i.e. no
        // longer pulled down.
        return !ptr.isRefreshing() && ptr.getContentView().getTop() == 0;
    }

    private static void tapTab(MainActivity main, String name) {
        // Waits for the tab label to be shown, then taps it and idles so the page switch is laid
        // out.
        AppHost.waitFor(() -> text(main, name) != null);
        text(main, name).performClick();
        AppHost.idle();
    }

    /** Home's current page (热门 on a new main screen), or null before it is shown. */
    private static View page(MainActivity main) {
        // The adapter's current fragment is the page on screen. Both the adapter and the fragment
        // are null-checked, because callers poll this before the page exists.
        LiveTabAdapter a = (LiveTabAdapter) ((ViewPager) main.findViewById(R.id.vp_live)).getAdapter();
        return a == null || a.getCurrentFragment() == null ? null : a.getCurrentFragment().getView();
    }

    /** The current board page, or null before it is shown. */
    private static View page(MainActivity main, int pager) {
        // Same lookup as page(main), but through a RankAdapter in the pager whose id is given.
        RankAdapter a = (RankAdapter) ((ViewPager) main.findViewById(pager)).getAdapter();
        return a == null || a.getCurrentFragment() == null ? null : a.getCurrentFragment().getView();
    }

    /** The list of Home's current page, or null before it is shown. */
    public static RecyclerView list(MainActivity main) {
        // page(main) is called twice, so the page may change between the null check and the
        // lookup.
        return page(main) == null ? null : ((PtrRecyclerView) page(main).findViewById(R.id.rv_list)).getRefreshView();
    }

    /** The shown list of the current board page. */
    private static RecyclerView board(MainActivity main) {
        // Checks the day, week and month lists in that order and returns the first one that is
        // VISIBLE. It returns null if the board page is not shown or none of the lists is visible.
        for (int id : new int[]{R.id.ranklv_day, R.id.ranklv_week, R.id.ranklv_month}) {
            View v = page(main, R.id.vp_rank) == null ? null : page(main, R.id.vp_rank).findViewById(id);
            if (v != null && v.getVisibility() == View.VISIBLE) {
                return ((PtrRecyclerView) v.findViewById(R.id.rv_list)).getRefreshView();
            }
        }
        return null;
    }

    /** The row of a rank; with more than three rows the podium reads 2, 1, 3. */
    private static View rowAt(RecyclerView rv, int rank) {
        int n = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
        // With more than three rows, ranks 1 and 2 swap: rank 1 maps to position 1 and rank 2 to
        // position 0. Rank 3 stays at position 2. With three rows or fewer, the position is always
        // rank - 1.
        int pos = n > 3 && rank < 3 ? 2 - rank : rank - 1;
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so a
        // row off screen gives null.
        return rv.findViewHolderForAdapterPosition(pos) == null ? null : rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String nameAt(RecyclerView rv, int rank) {
        // Returns null instead of throwing when the list or row is missing, so waitFor can poll
        // it.
        return rv == null || rowAt(rv, rank) == null ? null : name(rowAt(rv, rank));
    }

    /** A user's first login while a host is live: the recommendations screen, once it lists hosts. */
    private static LiveRecActivity firstLogin(String hostPhone, String title, String phone) {
        // The host's room is created before the viewer's first login, so the recommendations have
        // a live host to list.
        Store.createRoom(AppHost.registerUser(hostPhone, PW), title, 0);
        AppHost.registerUser(phone, PW);
        LiveRecActivity rec = AppHost.logIn(AppHost.firstRunToLogin(), phone, PW);
        GridView grid = rec.findViewById(R.id.gv_rec_users);
        AppHost.waitFor(() -> grid.getChildCount() > 0);
        return rec;
    }

    /** Taps follow under the recommended hosts, then Home's follow tab. */
    private static MainActivity followAndOpenFollowTab(LiveRecActivity rec) {
        rec.findViewById(R.id.btn_follow).performClick();
        // The recommendations screen is expected to finish after the tap, before the main screen
        // is taken.
        AppHost.waitFor(rec::isFinishing);
        MainActivity main = AppHost.next();
        tapTab(main, "关注");
        return main;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    private static int first(RecyclerView rv) {
        // Assumes a LinearLayoutManager. findFirstVisibleItemPosition returns
        // RecyclerView.NO_POSITION (-1) when nothing is laid out.
        return ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private static void search(LiveSearchActivity activity, String key) {
        EditText et = activity.findViewById(R.id.et_search);
        et.setText(key);
        // Sending IME_ACTION_SEARCH submits the key the way the keyboard's search key does.
        // setText alone does not submit, which d4 relies on.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static FansContributionActivity openFans(MainActivity main) {
        // Empties the shadow's queue of recorded starts, so the start taken below is the fans
        // screen.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before (a permission prompt) are not this one
        }
        main.findViewById(R.id.rb_mine).performClick();
        // Idles after switching to Mine so its views exist before the entry is tapped.
        AppHost.idle();
        main.findViewById(R.id.fans_contribution_list).performClick();
        return AppHost.next();
    }

    /** The shown TextView with this text, or null. */
    private static TextView text(Activity a, String s) {
        // Searches the whole decor view, bars and dialogs-in-window included.
        return find(a.getWindow().getDecorView(), s);
    }

    private static TextView find(View v, String s) {
        // isShown is false when the view or any ancestor is not VISIBLE, so the whole hidden
        // subtree is skipped.
        if (!v.isShown()) {
            return null;
        }
        // contentEquals compares characters, so styled or spanned text still matches plain text.
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        // Depth-first in child order, so the first match wins when a label appears twice.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), s);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The texts of every row of a list, each row bound by the list's own adapter. */
    private static String rows(RecyclerView rv) {
        // Returns an empty string when the list has no adapter.
        StringBuilder out = new StringBuilder();
        RecyclerView.Adapter a = rv.getAdapter();
        for (int i = 0; a != null && i < a.getItemCount(); i++) {
            // Creating and binding a fresh holder for every position reads off-screen items too.
            // It costs one inflate per item.
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            texts(h.itemView, out);
        }
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        // Uses getVisibility instead of isShown because the fresh holders are never attached, and
        // isShown would be false for all of them. GONE or INVISIBLE views and their children add
        // nothing.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            // Each text is followed by a newline, so matches in different views do not run
            // together.
            out.append(((TextView) v).getText()).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
