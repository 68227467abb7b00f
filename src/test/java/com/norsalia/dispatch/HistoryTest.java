/*
 * Robolectric tests that walk the rider's order history the way a user reaches it: from the 我 tab
 * into the month list, then into one day's orders, the by-distance view and a single past order.
 * Most tests log in against the inherited test server, wait for replies with await and read each
 * screen back as a list of texts. The dispatch.server system property decides where requests go,
 * so a test can point it at an unreachable local port to force a failed load and then set it back
 * to server.url() before tapping retry. Expected dates come from day(), relative to today, so the
 * rows follow the server's seed rather than fixed dates.
 */
package com.norsalia.dispatch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.activitys.HistoryDistanceAct;
import com.norsalia.dispatch.activitys.HistoryOrderAct;
import com.norsalia.dispatch.activitys.HistoryOrderDetailAct;
import com.norsalia.dispatch.activitys.HistoryOrderListAct;
import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.adapters.HistoryListRecyclerAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.beans.HistoryListBean;
import com.norsalia.dispatch.beans.OrderType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** History (我 → 历史订单): months, days, one day's orders, by distance, a past order. */
public class HistoryTest extends AppTest {

    @Test
    public void monthsListTheirDaysAndLongMonthsFold() throws Exception {
        // fromMe logs in, opens the 我 tab, taps the history row and returns the HistoryOrderAct
        // that this tap started.
        HistoryOrderAct history = fromMe(login(), R.id.history_ll, HistoryOrderAct.class);
        RecyclerView months = list(history, R.id.recyclerView);
        List<String> shown = texts(months);
        // The newest month comes first: its heading, then today's row with its date and count. The
        // seed finishes exactly one order today.
        assertEquals(Arrays.asList(day(0, "yyyy年MM月"), day(0, "MM月dd日"), "完成1单"), shown.subList(0, 3));
        // At least two month headings must appear, so the seed has to span more than one calendar
        // month on any test date.
        assertTrue(shown.toString(), shown.stream().filter(t -> t.matches("\\d{4}年\\d{2}月")).count() >= 2);
        // The seed's waimai days put more than three days into one month, whatever today is.
        View more = months.getChildAt(0);
        // Walks down the month rows until it reaches the first one whose fold toggle is visible.
        // The comment above explains why such a row exists.
        for (int i = 1; more.findViewById(R.id.more_layout).getVisibility() != View.VISIBLE; i++) {
            more = months.getChildAt(i);
        }
        ViewGroup days = more.findViewById(R.id.activity_ll);
        TextView open = more.findViewById(R.id.open_tv);
        // A folded month shows only its first three days, and the toggle offers 全部展开.
        assertEquals(3, days.getChildCount());
        assertEquals("全部展开", open.getText().toString());
        // The first tap unfolds every day and relabels the toggle 收起. The second tap folds the
        // month back to three days.
        more.findViewById(R.id.more_layout).performClick();
        assertTrue(days.getChildCount() > 3);
        assertEquals("收起", open.getText().toString());
        more.findViewById(R.id.more_layout).performClick();
        assertEquals(3, days.getChildCount());
    }

    @Test
    public void titlePopupFiltersHistoryByTypeDownToTheDay() throws Exception {
        HistoryOrderAct history = fromMe(login(), R.id.history_ll, HistoryOrderAct.class);
        RecyclerView months = list(history, R.id.recyclerView);
        // Before filtering, the list holds all order types, so the waimai day two days ago is
        // present.
        assertTrue(find(months, day(2, "MM月dd日")) != null);
        Thread.sleep(500);
        history.findViewById(R.id.title_tv).performClick();
        // The type picker is a PopupWindow, so its content is read from the application shadow's
        // latest popup rather than from the activity.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The picker offers three types in this order. Their texts are its only texts.
        assertEquals(Arrays.asList("外卖", "跑腿", "拼团"), texts(popup));
        popup.findViewById(R.id.paotuiOrderTv).performClick();
        // Choosing errands retitles the screen to the chosen type.
        assertEquals("跑腿订单", ((TextView) history.findViewById(R.id.title_tv)).getText().toString());
        // Errands were done today and yesterday, none two days ago (a waimai day).
        await(() -> find(months, day(2, "MM月dd日")) == null);
        // await returns the date view once the filtered reload has drawn it. Its parent is the
        // tappable day row.
        View yesterday = await(() -> find(months, day(1, "MM月dd日")));
        ((View) yesterday.getParent()).performClick();
        // Yesterday also had a waimai and a group-buy order: only the errand is listed.
        HistoryOrderListAct oneDay = next(history, HistoryOrderListAct.class);
        // The chosen type carries over into the day's list, so only yesterday's errand shows, with
        // a count of one.
        List<String> orders = texts(list(oneDay, R.id.recyclerView));
        assertTrue(orders.toString(), orders.contains("完成1单") && orders.contains("代购") && !orders.contains("外卖"));
        Thread.sleep(500);
        // right_tv on the day list switches to the by-distance view for the same day and type.
        oneDay.findViewById(R.id.right_tv).performClick();
        HistoryDistanceAct byDistance = next(oneDay, HistoryDistanceAct.class);
        // The by-distance view keeps the errand filter: one row, whose first texts are "1" and the
        // errand type.
        assertEquals(Arrays.asList("1", "代购"), texts(list(byDistance, R.id.recyclerView)).subList(0, 2));
        assertEquals(1, list(byDistance, R.id.recyclerView).getAdapter().getItemCount());
    }

    @Test
    public void failedLoadShowsErrorAndRetryReloads() throws Exception {
        MainTabAct home = login();
        // Login has already succeeded, so only the history's own load hits the unreachable
        // address.
        System.setProperty("dispatch.server", "http://127.0.0.1:1");
        HistoryOrderAct history = fromMe(home, R.id.history_ll, HistoryOrderAct.class);
        // The error state has a 重新加载 text view. await hands back that view once it is visible
        // anywhere in the window.
        View retry = await(() -> find(history.getWindow().getDecorView(), "重新加载"));
        assertTrue(texts(history.getWindow().getDecorView()).contains("加载失败"));
        // The address is restored before the retry tap, so the reload reaches the test server and
        // today's row appears.
        System.setProperty("dispatch.server", server.url());
        retry.performClick();
        View today = await(() -> find(history.findViewById(R.id.recyclerView), day(0, "MM月dd日")));
        // A successful reload removes the 加载失败 text along with the error state.
        assertFalse(texts(history.getWindow().getDecorView()).contains("加载失败"));
        // A day's list that fails shows its error with the loading dialog gone.
        System.setProperty("dispatch.server", "http://127.0.0.1:1");
        ((View) today.getParent()).performClick();
        // The day list opens while the address is unreachable again, so its own load fails.
        HistoryOrderListAct oneDay = next(history, HistoryOrderListAct.class);
        await(() -> find(oneDay.getWindow().getDecorView(), "重新加载"));
        // The loading dialog must be closed on failure, not left over the error view.
        assertFalse(loadingShown(oneDay));
    }

    @Test
    public void dayListCallsAndSwitchesToDistanceAndBack() throws Exception {
        // today() opens today's orders from the history and waits until their list has an adapter.
        HistoryOrderListAct oneDay = today(fromMe(login(), R.id.history_ll, HistoryOrderAct.class));
        assertEquals(day(0, "MM月dd日"), ((TextView) oneDay.findViewById(R.id.title_tv)).getText().toString());
        // The list opens with a summary of count and income, followed by the first order's type.
        assertEquals(Arrays.asList("完成1单", "收入¥9.50", "外卖"), texts(list(oneDay, R.id.recyclerView)).subList(0, 3));
        // The 联系用户 button in today's order row dials the customer's number from the seed.
        find(oneDay.findViewById(R.id.recyclerView), "联系用户").performClick();
        assertDialled(oneDay, "13600000002");
        // Switching to distance finishes the day list, so the two views replace each other rather
        // than stack.
        oneDay.findViewById(R.id.right_tv).performClick();
        HistoryDistanceAct byDistance = next(oneDay, HistoryDistanceAct.class);
        assertTrue(oneDay.isFinishing());
        // The by-distance view keeps the same day as its title.
        assertEquals(day(0, "MM月dd日"), ((TextView) byDistance.findViewById(R.id.title_tv)).getText().toString());
        List<String> rows = texts(list(byDistance, R.id.recyclerView));
        // Rows show the shop and the distance in kilometres with two decimals, for example 2.04km.
        assertTrue(rows.toString(), rows.contains("青禾小厨") && rows.contains("2.04km"));
        Thread.sleep(500);
        byDistance.findViewById(R.id.right_tv).performClick();
        // Switching back starts a fresh HistoryOrderListAct, whose right button is again labelled
        // 配送距离.
        HistoryOrderListAct back = next(byDistance, HistoryOrderListAct.class);
        assertEquals("配送距离", ((TextView) back.findViewById(R.id.right_tv)).getText().toString());
        assertTrue(texts(list(back, R.id.recyclerView)).contains("张先生"));
    }

    @Test
    public void pastOrderFromDayRowShowsAmountsAndCallsCustomerOrShop() throws Exception {
        HistoryOrderListAct oneDay = today(fromMe(login(), R.id.history_ll, HistoryOrderAct.class));
        // Child 0 is the day's summary (count and income), so child 1 is the first order row.
        list(oneDay, R.id.recyclerView).getChildAt(1).performClick();
        // header waits until the detail screen has its call button, then returns it.
        HistoryOrderDetailAct detail = header(next(oneDay, HistoryOrderDetailAct.class));
        List<String> shown = texts(detail.getWindow().getDecorView());
        // The order number joins "DD", today's date as yyyyMMdd and the check number; for order
        // 4001 on 2026-03-09 that gives DD202603094001.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("外卖", "抢单", "未超时", "用时28分钟",
                "核对编号：4001", "青禾小厨", "预计收入：¥6.50", "鸡蛋灌饼", "×2", "DD" + day(0, "yyyyMMdd") + "4001")));
        // Amounts are shown with two decimals and the 元 unit.
        assertEquals("3.00元", text(detail, R.id.order_dispatch_amount));
        assertEquals("3.00元", text(detail, R.id.dashang_amount));
        assertEquals("16.00元", text(detail, R.id.tv_totalAmount));
        detail.findViewById(R.id.call_tv).performClick();
        // The call button opens a Dialog sheet. It is read through ShadowDialog's latest dialog.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The sheet lists the customer, then each shop numbered from 1, then 取消.
        assertEquals(Arrays.asList("用户:13600000002", "商家1:02780000001", "商家2:13700000001", "取消"), texts(sheet));
        find(sheet, "商家2:13700000001").performClick();
        // Choosing an entry dials exactly that number.
        assertDialled(detail, "13700000001");
    }

    /** The header and rows follow the order's type; a closed order (as a push opens it) says so. */
    @Test
    public void pastOrderHeaderFollowsTypeAndClosedState() throws Exception {
        login();
        // detail opens the screen straight from a logisticsId extra, as a push would, without
        // going through the lists.
        HistoryOrderDetailAct groupBuy = detail("L4004");
        assertEquals("拼团", text(groupBuy, R.id.order_type));
        // A group-buy order hides the tip row and names its goods.
        assertEquals(View.GONE, groupBuy.findViewById(R.id.dashang_ll).getVisibility());
        assertEquals("精品大米（10斤）", text(groupBuy, R.id.goods_name_tv));
        HistoryOrderDetailAct errand = detail("L4005");
        assertEquals("代购", text(errand, R.id.order_type));
        // An errand hides the goods list and shows the image block instead. Its three amounts are
        // each formatted to two decimals.
        assertEquals(View.GONE, errand.findViewById(R.id.goods_layout).getVisibility());
        assertEquals(View.VISIBLE, errand.findViewById(R.id.img_ll).getVisibility());
        assertEquals("15.00元", text(errand, R.id.order_dispatch_amount));
        assertEquals("10.00元", text(errand, R.id.order_reward_amount));
        assertEquals("5.00元", text(errand, R.id.dashang_amount));
        // Order L4002's type reads 取送件.
        assertEquals("取送件", text(detail("L4002"), R.id.order_type));
        // For a closed order, more_time shows 订单已关闭 in place of a time.
        assertEquals("订单已关闭", text(detail("L4017"), R.id.more_time));
    }

    @Test
    public void dayWithoutOrdersShowsEmptyState() throws Exception {
        login();
        // HistoryOrderListAct is started directly with the extras its callers set: the month as
        // yyyy-MM, the date as MM-dd and the type. Four days ago has no waimai order in the seed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryOrderListAct.class)
                .putExtra("historyMonth", day(4, "yyyy-MM")).putExtra("historyDate", day(4, "MM-dd"))
                .putExtra("orderType", OrderType.WAIMAI);
        HistoryOrderListAct oneDay = Robolectric.buildActivity(HistoryOrderListAct.class, intent).setup().get();
        await(() -> find(oneDay.getWindow().getDecorView(), "暂无数据"));
        // With nothing to list, the distance switch is made INVISIBLE.
        assertEquals(View.INVISIBLE, oneDay.findViewById(R.id.right_tv).getVisibility());
    }

    /** Folding: three days or fewer show all; four start folded, open, and stay open on a rebind. */
    @Test
    public void monthFoldsOnlyAboveThreeDaysAndKeepsItsState() {
        // fastjson accepts the unquoted keys and single quotes here. March holds three days and
        // February four, and only 03-09 carries an orderCount.
        List<HistoryListBean> months = JSON.parseArray("[{historyMonth:'2026-03',list:[{historyDate:'03-09',orderCount:'2'},"
                + "{historyDate:'03-05'},{historyDate:'03-02'}]},{historyMonth:'2026-02',list:[{historyDate:'02-20'},"
                + "{historyDate:'02-11'},{historyDate:'02-07'},{historyDate:'02-01'}]}]", HistoryListBean.class);
        HistoryListRecyclerAdapter adapter = new HistoryListRecyclerAdapter(RuntimeEnvironment.getApplication(), months);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The adapter is driven through createViewHolder and bindViewHolder without a
        // RecyclerView. One holder is rebound to both months to check that a rebind resets its
        // views.
        HistoryListRecyclerAdapter.MyViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, 0);
        // yyyy-MM becomes yyyy年MM月 and MM-dd becomes MM月dd日, so 2026-03 and 03-09 show as 2026年03月
        // and 03月09日, with 完成2单 from orderCount.
        assertEquals(Arrays.asList("2026年03月", "03月09日", "完成2单", "03月05日"), texts(holder.itemView).subList(0, 4));
        // Three days is not above the limit, so the toggle is GONE and every day shows.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.more_layout).getVisibility());
        assertEquals(3, ((ViewGroup) holder.itemView.findViewById(R.id.activity_ll)).getChildCount());
        // Rebinding the same holder to the four-day month folds it to three.
        adapter.bindViewHolder(holder, 1);
        ViewGroup days = holder.itemView.findViewById(R.id.activity_ll);
        assertEquals(3, days.getChildCount());
        holder.itemView.findViewById(R.id.more_layout).performClick();
        assertEquals(4, days.getChildCount());
        // Opening is stored on the bean as isOpen, so a later rebind shows all four days again.
        adapter.bindViewHolder(holder, 1);
        assertEquals(4, days.getChildCount());
        assertTrue(months.get(1).isOpen());
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the 我 tab and taps one of its rows, as a user would. */
    static <A extends Activity> A fromMe(MainTabAct home, int row, Class<A> type) throws Exception {
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_pnv)).getChildAt(0)).getChildAt(2).performClick();
        // Pauses after the tab tap before the row tap.
        Thread.sleep(500);
        // The row sits in the fragment under the third tab, index 2, which is 我. next returns the
        // activity that this tap started.
        home.findViewById(row).performClick();
        return next(home, type);
    }

    /** Today's row of the history, tapped: that day's orders. */
    private static HistoryOrderListAct today(HistoryOrderAct history) throws Exception {
        // The date text itself is not the click target. Its parent, the day row, is tapped
        // instead.
        View today = await(() -> find(history.findViewById(R.id.recyclerView), day(0, "MM月dd日")));
        ((View) today.getParent()).performClick();
        HistoryOrderListAct oneDay = next(history, HistoryOrderListAct.class);
        // Waits for the day list's adapter before the caller reads or taps rows.
        list(oneDay, R.id.recyclerView);
        Thread.sleep(500);
        return oneDay;
    }

    /** The past order as its callers open it, once its header is in. */
    private static HistoryOrderDetailAct detail(String logisticsId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryOrderDetailAct.class).putExtra("logisticsId", logisticsId);
        // setup() runs create, start and resume, so the load has begun before header starts
        // waiting.
        return header(Robolectric.buildActivity(HistoryOrderDetailAct.class, intent).setup().get());
    }

    private static HistoryOrderDetailAct header(HistoryOrderDetailAct detail) throws Exception {
        // The header counts as in once call_tv can be found. await polls until the lookup is
        // non-null.
        await(() -> detail.findViewById(R.id.call_tv));
        return detail;
    }

    /** The list once the reply has filled it. */
    static RecyclerView list(Activity screen, int id) throws Exception {
        RecyclerView list = screen.findViewById(id);
        // A RecyclerView without an adapter has not been filled yet, so the lambda yields null
        // until one is set.
        return await(() -> list.getAdapter() != null ? list : null);
    }

    /** Whether the screen's own loading dialog (shown by its load) is still up. */
    static boolean loadingShown(Activity screen) throws Exception {
        // Reads the private loadingDialog field of BaseActivity by reflection. A renamed field
        // throws NoSuchFieldException, and a field still unset when read throws
        // NullPointerException.
        Field loading = BaseActivity.class.getDeclaredField("loadingDialog");
        loading.setAccessible(true);
        return ((Dialog) loading.get(screen)).isShowing();
    }

    static void assertDialled(Activity from, String phone) {
        // getNextStartedActivity removes the intent it returns, so each call checks a different
        // started activity.
        Intent call = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dialled intent carries a tel: URI built from the number.
        assertEquals("tel:" + phone, call.getDataString());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * day formats today minus daysAgo days in the default time zone and locale.
     */
    static String day(int daysAgo, String pattern) {
        Calendar day = Calendar.getInstance();
        // Calendar.add carries across month and year ends; for example, 2 days before 2026-03-01
        // is 2026-02-27.
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // Chinese characters are not pattern letters for SimpleDateFormat, so 年, 月 and 日 pass
        // through as literals.
        return new SimpleDateFormat(pattern).format(day.getTime());
    }

    /** The visible text view showing exactly this text, or null. */
    static View find(View view, String text) {
        // Any view that is not VISIBLE, together with its whole subtree, is skipped, so text under
        // a GONE parent is never found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Depth-first, in child order. The first match wins, and a view that is not a ViewGroup
        // ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
