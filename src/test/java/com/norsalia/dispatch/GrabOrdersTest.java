/*
 * Robolectric tests cover the 待抢单 tab (OrderFragment) and the home tabs' switching, badges and
 * back handling. Most tests start from onDuty, then change orders or riders on the running
 * DispatchServer and pull, tap or click the list. They check adapter counts, tab badges, toasts,
 * dialogs and the server's order fields. Here click calls performClick on every visible TextView
 * with the exact text, without delay. pull scrolls the RecyclerView to one edge before dragging
 * the refresh layout. addWaiting writes new orders straight into the server's private State, so
 * the next load returns them.
 */
package com.norsalia.dispatch;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.fragments.DispatchFragment;
import com.norsalia.dispatch.fragments.MineFragment;
import com.norsalia.dispatch.fragments.OrderFragment;
import com.norsalia.dispatch.server.DispatchServer;
import com.norsalia.dispatch.server.State;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.NormalItemView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The 待抢单 tab: the waiting list, grabbing, hand-overs offered to me; the home tabs and their badges. */
public class GrabOrdersTest extends AppTest {

    @Test
    public void waitingListLoadsNearestFirstTenAPageAndStopsAtAShortPage() throws Exception {
        MainTabAct home = onDuty();
        // onDuty leaves the five seeded waiting orders loaded, with 便民药房 in the first row.
        assertEquals(5, rows(home).getAdapter().getItemCount());
        assertTrue(texts(rows(home).getChildAt(0)).contains("便民药房"));
        // Five is a short page: a pull up asks for nothing more.
        pull(home, -300);
        // No load-more starts, so isLoading is already false right after the drag.
        assertFalse(spring(home).isLoading());
        // Seven more orders come in; a pull down shows the first ten, a pull up the last two.
        for (int i = 0; i < 7; i++) {
            // Adds L500 to L506, making twelve waiting orders in all.
            addWaiting("L50" + i);
        }
        pull(home, 300);
        // A pull down reloads the first page only, ten rows, while the badge counts all twelve
        // waiting orders.
        await(() -> rows(home).getAdapter().getItemCount() == 10);
        assertEquals(12, tab(home, 0).getMessageNumber());
        pull(home, -300);
        // The pull up appends the remaining two, so 10 + 2 = 12 rows.
        await(() -> rows(home).getAdapter().getItemCount() == 12);
        // Lets the finished load-more settle before the last pull.
        advance(300);
        // The second page was short: paging stops.
        pull(home, -300);
        assertFalse(spring(home).isLoading());
        assertEquals(12, rows(home).getAdapter().getItemCount());
    }

    @Test
    public void emptyListShowsEmptyStateAndUnreachableServerTheErrorStateWhoseRetryReloads() throws Exception {
        // Closing four of the five seeded orders leaves only L2001 waiting, so the badge starts at
        // 1.
        for (String id : new String[]{"L2002", "L2003", "L2004", "L2006"}) {
            server.order(id).status = State.CLOSED;
        }
        MainTabAct home = onDuty();
        assertEquals(1, tab(home, 0).getMessageNumber());
        // Another rider takes the last order: a pull down shows the empty state.
        server.order("L2001").status = State.TO_PICK;
        pull(home, 300);
        await(() -> tab(home, 0).getMessageNumber() == 0);
        assertTrue(texts(page(home)).contains("暂无数据"));

        server.order("L2001").status = State.WAITING;
        // Pointing dispatch.server at port 1 on loopback makes 刷新 fail with the bad_network toast
        // and the error state.
        System.setProperty("dispatch.server", "http://127.0.0.1:1");
        click(page(home), "刷新");
        await(() -> texts(page(home)).contains("加载失败"));
        assertEquals(home.getString(R.string.bad_network), ShadowToast.getTextOfLatestToast());

        // Restoring the server URL lets 重新加载 load again: the refresh layout returns with the
        // single order and badge 1.
        System.setProperty("dispatch.server", server.url());
        click(page(home), "重新加载");
        await(() -> spring(home).isShown());
        assertEquals(1, rows(home).getAdapter().getItemCount());
        assertEquals(1, tab(home, 0).getMessageNumber());
    }

    @Test
    public void aFailedPullDownEndsTheRefresh() throws Exception {
        MainTabAct home = onDuty();
        server.stop();
        pull(home, 300);
        await(() -> texts(page(home)).contains("加载失败"));
        // The failure must also end the pull-down, or the header would stay refreshing.
        assertFalse(spring(home).isRefreshing());
    }

    @Test
    public void closingTheHomeScreenStopsTheGrabCountdowns() throws Exception {
        MainTabAct home = onDuty();
        // The text is read before closing; after 3 s of clock it must not have changed.
        TextView countdown = rows(home).getChildAt(0).findViewById(R.id.countdown_tv);
        String shown = countdown.getText().toString();
        close(home);
        advance(3000);
        assertEquals(shown, countdown.getText().toString());
    }

    @Test
    public void aGrabAnsweredAfterTheHomeScreenClosedIsDropped() throws Exception {
        MainTabAct home = onDuty();
        // The grab is sent and home closed before the reply, and the wait only checks that the
        // server gave L2004 to R1. settle then lets the reply be handled on the closed screen, so
        // the test fails only if that throws.
        click(rows(home).getChildAt(0), "抢单");
        close(home);
        await(() -> "R1".equals(server.order("L2004").riderId));
        settle();
    }

    @Test
    public void offDutyShowsOffDutyStateAndGoingOnDutyShowsTheList() throws Exception {
        // With jobStatus 3, login shows the off-duty state instead of the list.
        server.rider(RIDER).jobStatus = "3";
        MainTabAct home = login();
        List<String> shown = texts(page(home));
        assertTrue(shown.toString(), shown.contains("您当前处于下班状态"));
        tap(home, 2);
        Thread.sleep(500);
        // work_on_ll on the 我 tab puts the rider on duty; the fix and a tap back on tab 0 then
        // load the five waiting orders.
        fragment(home, MineFragment.class).findViewById(R.id.work_on_ll).performClick();
        locate(30.58, 114.30);
        tap(home, 0);
        await(() -> rows(home).getAdapter() != null && rows(home).getAdapter().getItemCount() == 5);
        assertFalse(texts(page(home)).contains("您当前处于下班状态"));
    }

    @Test
    public void riderWithoutAreaSeesTheNoAreaState() throws Exception {
        // A blank areaId makes the tab show the no-area state with its hint to contact dispatch.
        server.rider(RIDER).areaId = "";
        MainTabAct home = login();
        locate(30.58, 114.30);
        List<String> shown = texts(page(home));
        assertTrue(shown.toString(), shown.contains("暂无配送区域"));
        assertTrue(shown.contains("请联系调度为您设置配送区域"));
    }

    @Test
    public void grabGivesTheOrderToMeAndItMovesToDeliveries() throws Exception {
        MainTabAct home = onDuty();
        // The first row is L2004; after 抢单成功 the server has it on R1.
        click(rows(home).getChildAt(0), "抢单");
        await(() -> "抢单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("R1", server.order("L2004").riderId);
        // The list reloads without it; the count service brings the 配送中 badge to four.
        runServices();
        await(() -> rows(home).getAdapter().getItemCount() == 4 && tab(home, 1).getMessageNumber() == 4);
        // The waiting badge falls from five to four along with the list.
        assertEquals(4, tab(home, 0).getMessageNumber());

        tap(home, 1);
        // The grabbed order's text now shows on the 配送中 fragment.
        await(() -> texts(fragment(home, DispatchFragment.class)).contains("买一盒板蓝根颗粒"));
    }

    @Test
    public void orderAlreadyTakenShowsTheServersMessage() throws Exception {
        MainTabAct home = onDuty();
        // The order is taken on the server while the list still shows it, so the grab is refused.
        // The message shows in a dialog that stays open, and the list reloads to four rows.
        server.order("L2004").riderId = "R2";
        server.order("L2004").status = State.TO_PICK;
        click(rows(home).getChildAt(0), "抢单");
        await(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("手慢了，该订单已被其他骑手抢走"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> rows(home).getAdapter().getItemCount() == 4);
        assertEquals("R2", server.order("L2004").riderId);
    }

    @Test
    public void handOverOfferedToMeCanBeAgreedOrRefused() throws Exception {
        // Two hand-overs offered to R1, from R2 and R3, add two rows to the five waiting ones,
        // making seven. Agreeing drops this to six and raises the 配送中 badge from 3 to 4. Refusing
        // drops it to five, returns L3005 to R3 and clears its turnTo.
        State.Order fromZhou = server.order("L3004"), fromChen = server.order("L3005");
        fromZhou.turnTo = fromChen.turnTo = "R1";
        fromZhou.turnFrom = "R2";
        fromChen.turnFrom = "R3";
        MainTabAct home = onDuty();
        await(() -> tab(home, 1).getMessageNumber() == 3);
        View zhou = row(home, "骑手周宁向您转单");
        // Offer rows show 拒绝 and 同意 in place of 抢单.
        assertTrue(texts(zhou).containsAll(Arrays.asList("拒绝", "同意")));
        assertFalse(texts(zhou).contains("抢单"));

        click(zhou, "同意");
        await(() -> "订单已转入列表".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, tab(home, 1).getMessageNumber());
        assertEquals("R1", fromZhou.riderId);
        await(() -> rows(home).getAdapter().getItemCount() == 6);

        click(row(home, "骑手陈默向您转单"), "拒绝");
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("R3", fromChen.riderId);
        assertNull(fromChen.turnTo);
        await(() -> rows(home).getAdapter().getItemCount() == 5);
    }

    @Test
    public void homeTabsSwitchShowBadgesAndBackTwiceLeaves() throws Exception {
        MainTabAct home = onDuty();
        // 待抢单: the waiting count; 配送中: my deliveries; 我: a dot for the two unread messages.
        await(() -> tab(home, 1).getMessageNumber() == 3 && tab(home, 2).getHasMessage());
        assertEquals(5, tab(home, 0).getMessageNumber());

        tap(home, 1);
        // Tab switches are checked with isShown on each fragment's view.
        assertFalse(page(home).isShown());
        assertTrue(fragment(home, DispatchFragment.class).isShown());
        tap(home, 2);
        assertTrue(fragment(home, MineFragment.class).isShown());
        assertFalse(fragment(home, DispatchFragment.class).isShown());
        tap(home, 0);
        assertTrue(page(home).isShown());

        // Back once warns; again after more than 2 s warns again; again within 2 s leaves.
        back(home);
        assertEquals("再按一次退出骑手配送", ShadowToast.getTextOfLatestToast());
        // Wall time past the 2 s window, so the next back warns instead of leaving.
        Thread.sleep(2100);
        back(home);
        assertFalse(home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
    }

    /** Logs in on duty, gets a GPS fix and taps the empty list's 刷新, as a rider does once located. */
    private MainTabAct onDuty() throws Exception {
        MainTabAct home = login();
        locate(30.58, 114.30);
        click(page(home), "刷新");
        // The check waits for laid-out children, not just an adapter, so callers can use
        // getChildAt(0).
        await(() -> rows(home).getAdapter() != null && rows(home).getChildCount() > 0);
        settle(); // the start-up loads, the count service's too, would redraw the badges later
        return home;
    }

    private void addWaiting(String id) throws Exception {
        // Only the id, area, shop, receiver and creation time are set; every other field keeps
        // State.Order's default.
        State.Order order = new State.Order();
        order.logisticsId = id;
        order.areaId = "101";
        order.shop = "S3";
        order.receiver = "C1";
        order.createTime = System.currentTimeMillis();
        // State sits in a private field of DispatchServer, so it is read by reflection.
        Field field = DispatchServer.class.getDeclaredField("state");
        field.setAccessible(true);
        State state = (State) field.get(server);
        // The add holds state's monitor because the running server reads the orders outside the
        // test thread.
        synchronized (state) {
            state.orders.add(order);
        }
    }

    private static View fragment(MainTabAct home, Class<? extends Fragment> type) {
        // Fragments are tagged with their class name; the call throws if the fragment was never
        // added.
        return home.getSupportFragmentManager().findFragmentByTag(type.getName()).getView();
    }

    private static View page(MainTabAct home) {
        return fragment(home, OrderFragment.class);
    }

    private static RecyclerView rows(MainTabAct home) {
        return page(home).findViewById(R.id.recyclerView);
    }

    private static com.scwang.smartrefresh.layout.SmartRefreshLayout spring(MainTabAct home) {
        return page(home).findViewById(R.id.spring_view);
    }

    /** The row of the waiting list that shows the text. */
    private static View row(MainTabAct home, String text) {
        // Only laid-out children are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < rows(home).getChildCount(); i++) {
            if (texts(rows(home).getChildAt(i)).contains(text)) {
                return rows(home).getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static NormalItemView tab(MainTabAct home, int index) {
        // The first child of tab_pnv holds the tab items in order; the tests use 0 for 待抢单, 1 for
        // 配送中 and 2 for 我.
        return (NormalItemView) ((ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_pnv)).getChildAt(0)).getChildAt(index);
    }

    /** Taps a home tab and lets the fragment switch happen. */
    private static void tap(MainTabAct home, int index) {
        // performClick skips touch handling; advance(10) lets the work the tap posts run.
        tab(home, index).performClick();
        advance(10);
    }

    /** Taps the visible text under the view. */
    private static void click(View view, String text) {
        // Every matching view is clicked, not just the first; if none matches, nothing happens and
        // no error is raised.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Scrolls the list to its top (dy > 0) or end and drags a finger over it by dy pixels. */
    private static void pull(MainTabAct home, int dy) {
        // Scrolling first puts the list at the edge the drag pulls from: position 0 for a pull
        // down, the last item for a pull up. The refresh layout then takes the drag instead of the
        // list.
        rows(home).scrollToPosition(dy > 0 ? 0 : rows(home).getAdapter().getItemCount() - 1);
        advance(100);
        View view = spring(home);
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart, e.g. 30 px per step for dy 300; the up comes at t+120.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static void back(MainTabAct home) {
        // Only a key-down is sent, with no matching key-up.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
