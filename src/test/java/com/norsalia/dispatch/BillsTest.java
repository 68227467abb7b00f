/*
 * Each test logs in through AppTest, opens a screen reached from the 我 tab, waits with await for
 * server replies, and compares the shown texts with figures the server holds. Taps are spaced by
 * 500 ms sleeps so the app does not drop them, and advance runs the main-thread work queued by tab
 * switches and scrolls. One test points the app at a dead port to check error handling, and one
 * stops the server after the first page. The adapter test binds rows off-screen with no server at
 * all. The helpers at the end bind an adapter row, pick the shown panel, build a year-month string
 * and fake a vertical finger drag.
 */
package com.norsalia.dispatch;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.liaoinstan.springview.widget.SpringView;
import com.flyco.tablayout.CommonTabLayout;
import com.norsalia.dispatch.activitys.AppriseAct;
import com.norsalia.dispatch.activitys.BillAllAct;
import com.norsalia.dispatch.activitys.BillDayAct;
import com.norsalia.dispatch.activitys.HistoryOrderAct;
import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.activitys.MyCountAct;
import com.norsalia.dispatch.activitys.RewardAct;
import com.norsalia.dispatch.activitys.RewardDetailAct;
import com.norsalia.dispatch.adapters.BillDayAdapter;
import com.norsalia.dispatch.adapters.BillListRecyclerAdapter;
import com.norsalia.dispatch.adapters.RewardListRecyclerAdapter;
import com.norsalia.dispatch.beans.BillBean;
import com.norsalia.dispatch.beans.BillDayBean;
import com.norsalia.dispatch.beans.RewardBean;
import com.norsalia.dispatch.server.State;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.norsalia.dispatch.HistoryTest.day;
import static com.norsalia.dispatch.HistoryTest.find;
import static com.norsalia.dispatch.HistoryTest.fromMe;
import static com.norsalia.dispatch.HistoryTest.list;
import static com.norsalia.dispatch.HistoryTest.loadingShown;
import static com.norsalia.dispatch.HistoryTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Statistics, bills, tips and ratings from 我, computed by the server from the rider's orders. */
public class BillsTest extends AppTest {

    @Test
    public void statisticsShowYesterdayThenLastMonth() throws Exception {
        MyCountAct count = fromMe(login(), R.id.total_ll, MyCountAct.class);
        ViewGroup panels = count.findViewById(R.id.count_fl);
        // Yesterday: a late waimai order with a problem, a group-buy by the system, an errand grabbed;
        // the area's other riders finished fewer, one of them all on time.
        List<String> yesterday = await(() -> texts(panels).contains("67%") ? texts(panels) : null);
        // 67% is 2 of the 3 orders on time, rounded. Each count is followed by its own label.
        assertEquals(Arrays.asList("完成订单（单）", "3", "订单量排名：1", "准时率排名：2", "1", "外卖单", "1", "跑腿单",
                "1", "拼团单", "2", "抢单", "0", "人工派单", "1", "智能派单", "1", "异常单", "67%", "准时率"), yesterday);
        // The expected month total is counted from the server's orders L4001 to L4016 rather than
        // fixed. For example, String.format("L40%02d", 7) gives "L4007".
        int lastMonth = 0;
        for (int i = 1; i <= 16; i++) {
            State.Order order = server.order(String.format("L40%02d", i));
            // An order counts only if it is DONE and finishTime, formatted as year-month, equals
            // monthsAgo(1).
            lastMonth += State.DONE.equals(order.status) && monthsAgo(1).equals(String.format("%tY-%<tm", order.finishTime)) ? 1 : 0;
        }
        Thread.sleep(500);
        count.findViewById(R.id.month_tv).performClick();
        // No await follows, so the month figures must show once the main-thread work queued by the
        // click has run. Index 1 is the count right after the 完成订单 label.
        advance(100);
        assertEquals(String.valueOf(lastMonth), texts(panels).get(1));
    }

    @Test
    public void billMonthsOpenTheirDays() throws Exception {
        BillAllAct bills = fromMe(login(), R.id.bill_ll, BillAllAct.class);
        RecyclerView months = list(bills, R.id.recyclerView);
        assertEquals(day(0, "yyyy年MM月"), texts(months).get(0));
        // Row 0 is the current month, as the assertion above shows.
        months.getChildAt(0).performClick();
        BillDayAct days = next(bills, BillDayAct.class);
        // The day row checked next totals 6.50 + 3.00 + 9.00 = 18.50, so the tip counts toward the
        // day's income.
        assertEquals(day(0, "yyyy年MM月"), text(days, R.id.title_tv));
        // Today: a waimai order (6.50 and a 3.00 tip) and an errand (9.00).
        assertEquals(Arrays.asList(day(0, "MM月dd日"), "完成2单", "¥18.50"), texts(list(days, R.id.bill_rv)).subList(0, 3));
    }

    /** The right text opens the tips; a record opens its detail, with the tip number for waimai only. */
    @Test
    public void tipRecordsOpenTheirDetail() throws Exception {
        BillAllAct bills = fromMe(login(), R.id.bill_ll, BillAllAct.class);
        Thread.sleep(500);
        bills.findViewById(R.id.right_tv).performClick();
        RewardAct tips = next(bills, RewardAct.class);
        RecyclerView records = list(tips, R.id.recyclerView);
        // containsAll ignores order, and on failure the message prints every text found.
        assertTrue(texts(records).toString(), texts(records).containsAll(Arrays.asList("张先生", "3.00", "外卖", "吴女士", "5.00", "跑腿")));
        records.getChildAt(0).performClick();
        RewardDetailAct waimai = next(tips, RewardDetailAct.class);
        // The other detail fields are read only after logistics_tv has text, that is, after the
        // detail reply has been applied.
        await(() -> !text(waimai, R.id.logistics_tv).isEmpty());
        assertEquals("3.00", text(waimai, R.id.money_tv));
        assertEquals("DS0001", text(waimai, R.id.reward_id_tv));
        assertEquals(View.VISIBLE, waimai.findViewById(R.id.reward_no_ll).getVisibility());
        // The tips screen stays alive under Robolectric, so its list can be tapped again after the
        // first detail opened.
        records.getChildAt(1).performClick();
        RewardDetailAct errand = next(tips, RewardDetailAct.class);
        await(() -> !text(errand, R.id.logistics_tv).isEmpty());
        // The errand's order number is DD, then the date day(1, …) formats, then 4005.
        assertEquals("DD" + day(1, "yyyyMMdd") + "4005", text(errand, R.id.order_id_tv));
        assertEquals(View.GONE, errand.findViewById(R.id.reward_no_ll).getVisibility());
    }

    /** Bills and tips that fail to load show their error and retry, the loading dialog gone. */
    @Test
    public void failedBillsAndTipsShowErrorWithoutLoading() throws Exception {
        MainTabAct home = login();
        // The property is changed after login, so login used the working server and the screens
        // opened next are pointed at a port with no listener.
        System.setProperty("dispatch.server", "http://127.0.0.1:1");
        BillAllAct bills = fromMe(home, R.id.bill_ll, BillAllAct.class);
        // await keeps idling the looper until find returns the retry text.
        await(() -> find(bills.getWindow().getDecorView(), "重新加载"));
        assertFalse(loadingShown(bills));
        Thread.sleep(500);
        bills.findViewById(R.id.right_tv).performClick();
        RewardAct tips = next(bills, RewardAct.class);
        await(() -> find(tips.getWindow().getDecorView(), "重新加载"));
        assertFalse(loadingShown(tips));
    }

    @Test
    public void ratingsShowAverageStarsPagesAndReload() throws Exception {
        AppriseAct ratings = fromMe(login(), R.id.apprise_ll, AppriseAct.class);
        // apprise_fl holds one panel per kind of rating; visible returns the one shown, the users'
        // ratings first.
        ViewGroup users = visible(ratings.findViewById(R.id.apprise_fl));
        RecyclerView rows = users.findViewById(R.id.message_recyclerView);
        // The adapter is awaited before the score is read, because the list has none until then.
        await(rows::getAdapter);
        assertEquals("4.5", ((TextView) users.findViewById(R.id.shop_score_tv)).getText().toString());
        assertEquals(4.5f, ((RatingBar) users.findViewById(R.id.ratingBar)).getRating(), 0);
        // The first page holds 10 rows. Scrolling to row 9 puts the list at its end, so the upward
        // drag is taken as a pull for the next page.
        assertEquals(10, rows.getAdapter().getItemCount());
        rows.scrollToPosition(9);
        advance(100);
        drag(users.findViewById(R.id.spring_view), -600);
        // An 11th row means the next page added one more rating.
        await(() -> rows.getAdapter().getItemCount() == 11);
        rows.scrollToPosition(0);
        advance(100);
        // At the top, a downward pull refreshes, and the count dropping back to 10 shows the first
        // page replaced the list rather than being appended.
        drag(users.findViewById(R.id.spring_view), 600);
        await(() -> rows.getAdapter().getItemCount() == 10);
        Thread.sleep(500);
        ratings.findViewById(R.id.shop_apprise_tv).performClick();
        advance(100);
        // The shown panel changes after the tab tap, so it is looked up again.
        ViewGroup shops = visible(ratings.findViewById(R.id.apprise_fl));
        assertEquals("商家评分", ((TextView) shops.findViewById(R.id.grade_tv)).getText().toString());
        assertEquals("4.4", ((TextView) shops.findViewById(R.id.shop_score_tv)).getText().toString());
        assertEquals(5, ((RecyclerView) shops.findViewById(R.id.message_recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aFailedNextPageOfRatingsEndsTheLoad() throws Exception {
        AppriseAct ratings = fromMe(login(), R.id.apprise_ll, AppriseAct.class);
        ViewGroup users = visible(ratings.findViewById(R.id.apprise_fl));
        RecyclerView rows = users.findViewById(R.id.message_recyclerView);
        SpringView spring = users.findViewById(R.id.spring_view);
        await(rows::getAdapter);
        // Stopping the server after the first page makes the next-page request fail.
        server.stop();
        rows.scrollToPosition(9);
        advance(100);
        drag(spring, -600);
        // The bad_network toast marks the failure, and isLoading being false shows the pull-up was
        // ended rather than left running.
        await(() -> ratings.getString(R.string.bad_network).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(spring.isLoading());
    }

    @Test
    public void ratingsAnsweredAfterTheScreenClosedAreDropped() throws Exception {
        AppriseAct ratings = fromMe(login(), R.id.apprise_ll, AppriseAct.class);
        ViewGroup users = visible(ratings.findViewById(R.id.apprise_fl));
        await(((RecyclerView) users.findViewById(R.id.message_recyclerView))::getAdapter);
        // The count before the pull lets the refresh request be told apart from earlier ones.
        int asked = server.requests().size();
        drag(users.findViewById(R.id.spring_view), 600);
        close(ratings);
        // The screen closes before the reply arrives; settle then runs every late reply, and the
        // test passes if handling them on the closed screen throws nothing.
        await(() -> server.requests().size() > asked);
        settle();
    }

    /** Delivering the group-buy order on the road makes it today's history and bill. */
    @Test
    public void orderDeliveredDuringRunShowsInTodaysHistoryAndBill() throws Exception {
        MainTabAct home = login();
        locate(30.58, 114.30);
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_pnv)).getChildAt(0)).getChildAt(1).performClick();
        Thread.sleep(500);
        ((ViewGroup) ((CommonTabLayout) home.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(1).performClick();
        // The two clicks above pick the second entry of tab_pnv and the second tab of tab_layout,
        // whose list should hold the group-buy 邻里生鲜团.
        RecyclerView toSend = home.findViewById(R.id.order_list_rv);
        await(() -> find(toSend, "邻里生鲜团"));
        Thread.sleep(500);
        toSend.getChildAt(0).findViewById(R.id.operate_btn).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认已送达").performClick();
        // The server marking L3002 DONE confirms the delivery before history is opened.
        await(() -> State.DONE.equals(server.order("L3002").status));

        HistoryOrderAct history = fromMe(home, R.id.history_ll, HistoryOrderAct.class);
        list(history, R.id.recyclerView);
        Thread.sleep(500);
        // The title opens a popup of order kinds, and pintuanOrderTv filters the history to
        // group-buys.
        history.findViewById(R.id.title_tv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pintuanOrderTv).performClick();
        View today = await(() -> find(history.findViewById(R.id.recyclerView), day(0, "MM月dd日")));
        // The day's count sits in num_tv, under the parent of the date view.
        assertEquals("完成1单", ((TextView) ((View) today.getParent()).findViewById(R.id.num_tv)).getText().toString());

        BillAllAct bills = fromMe(home, R.id.bill_ll, BillAllAct.class);
        list(bills, R.id.recyclerView).getChildAt(0).performClick();
        BillDayAct days = next(bills, BillDayAct.class);
        // The day now holds 3 orders, and 26.00 − 18.50 = 7.50 is what the group-buy adds.
        assertEquals(Arrays.asList(day(0, "MM月dd日"), "完成3单", "¥26.00"), texts(list(days, R.id.bill_rv)).subList(0, 3));
    }

    /** Money always shows two decimals; days "yyyy-MM-dd" show as "MM月dd日", other forms as they are. */
    @Test
    public void moneyAndDatesAreFormatted() {
        // fastjson accepts unquoted keys and single-quoted values, so the test data can be written
        // inline.
        BillListRecyclerAdapter months = new BillListRecyclerAdapter(RuntimeEnvironment.getApplication(),
                JSON.parseArray("[{year:'2026',month:'03',orderCount:'4',income:'7'}]", BillBean.class));
        assertEquals(Arrays.asList("2026年03月", "完成4单", "¥7.00"), bound(months, 0).subList(0, 3));
        BillDayAdapter days = new BillDayAdapter(RuntimeEnvironment.getApplication(), JSON.parseObject(
                "{list:[{day:'2026-03-05',orderCount:'2',income:'12.5'},{day:'03-04',orderCount:'1',income:'0.125'}]}", BillDayBean.ResultBean.class).getList());
        assertEquals(Arrays.asList("03月05日", "完成2单", "¥12.50"), bound(days, 0));
        // "03-04" is not yyyy-MM-dd, so it shows unchanged. 0.125 is exact in binary, so the
        // expected ¥0.13 means halves round up.
        assertEquals(Arrays.asList("03-04", "完成1单", "¥0.13"), bound(days, 1));
        RewardListRecyclerAdapter tips = new RewardListRecyclerAdapter(RuntimeEnvironment.getApplication(),
                JSON.parseObject("{list:[{userName:'王',amount:'5',orderType:'3'}]}", RewardBean.ResultBean.class).getList());
        // orderType 3 shows as 跑腿, and amount 5 shows as 5.00.
        assertEquals(Arrays.asList("王", "5.00", "跑腿"), bound(tips, 0));
    }

    // ------------------------------------------------------------------ helpers

    @SuppressWarnings("unchecked")
    private static List<String> bound(RecyclerView.Adapter adapter, int position) {
        // A bare FrameLayout parent and view type 0 are enough to create a row; binding it runs
        // the adapter's formatting with no list or screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(holder, position);
        return texts(holder.itemView);
    }

    private static ViewGroup visible(ViewGroup panels) {
        // The loop has no end test: if no child is visible, getChildAt returns null past the last
        // index and the call throws NullPointerException.
        for (int i = 0; ; i++) {
            if (panels.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (ViewGroup) panels.getChildAt(i);
            }
        }
    }

    /**
     * Gives "yyyy-MM" for the month the given number of months before the current one, in the same
     * form used for finishTime above.
     */
    private static String monthsAgo(int months) {
        java.util.Calendar month = java.util.Calendar.getInstance();
        month.set(java.util.Calendar.DAY_OF_MONTH, 1);
        month.add(java.util.Calendar.MONTH, -months);
        return String.format("%tY-%<tm", month);
    }

    /** A finger pulling the view down (dy > 0) or up. */
    private static void drag(View view, float dy) {
        // All events share the down time t. Ten moves follow, 10 ms apart, each a tenth of dy
        // further, then UP at the end point. For dy = −600, the finger moves 60 px up per step,
        // from the centre to 600 px above it.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
