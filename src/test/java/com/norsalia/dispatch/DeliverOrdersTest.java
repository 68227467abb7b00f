/*
 * Robolectric UI tests drive the 配送中 tab of MainTabAct against the server inherited from AppTest.
 * Each test seeds or changes orders and riders on that server, then opens the list through
 * openList. It taps and drags views found by their text, and checks rows, dialogs, toasts, started
 * intents and the order state the server records. find walks the visible view tree for a text or
 * hint, and click climbs from that view to a clickable ancestor and taps it through drag. windows
 * and dialog search every root window, and until wraps await so that advance(20) runs before each
 * check. resetSchedulers undoes any RxJava scheduler hook a test installs.
 */
package com.norsalia.dispatch;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.norsalia.dispatch.activitys.ChangeOrderAct;
import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.activitys.OrderDetailAct;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.fragments.DispatchFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 配送中 as a logged-in rider near 30.58, 114.30: the list, each step, problems, hand-overs, calls. */
@Config(qualifiers = "w360dp-h1400dp")
public class DeliverOrdersTest extends AppTest {

    /**
     * Text of the popup that tapping 01:03 opens; find compares whole strings, so windows(NOTE)
     * only matches if the line break and both sentences are kept exactly.
     */
    private static final String NOTE = "今日配送时长：今天配送订单的累计时长。\n达到调度设定的标准时长即为达标。";

    /**
     * Set by openList, which every test calls first; row, showTab, openDetail and the intent
     * checks all read it.
     */
    private MainTabAct home;
    /**
     * Root view of the DispatchFragment, found by its class-name tag; row searches its
     * order_list_rv and the count checks slice texts(list).
     */
    private View list;

    @After
    public void resetSchedulers() {
        // RxJava hooks are global to the process, so the TestScheduler handler set in the detail
        // test would otherwise carry into every later test.
        RxJavaPlugins.reset();
    }

    @Test
    public void listShowsOrdersToPickUpAndToDeliverEachTypeInItsRow() throws Exception {
        // L3001 was due 10 minutes after it was placed, 20 minutes ago; urged, and the user asks for a refund.
        server.order("L3001").promiseMinutes = 10;
        server.order("L3001").isUrged = "1";
        server.order("L3001").isRefunding = "1";
        openList("麦香面包坊");
        // Entries 5 to 14 of texts(list) are the three counts with their labels and then the two
        // tabs with their badges, so 3 unfinished equals 2 to pick plus 1 to deliver.
        assertEquals("[3, 未完成, 2, 待取货, 1, 待送货, 待取货, 2, 待送货, 1]",
                texts(list).subList(5, 15).toString());
        String errand = texts(row("便民药房")).toString(), waimai = texts(row("麦香面包坊")).toString();
        // The regex fixes the order of every text in the row and leaves the times free as
        // \d\d:\d\d, so only the type, dispatch kind, distance and step button must be exact.
        assertTrue(errand, errand.matches("\\[代购, 智能派单, 要求\\d\\d:\\d\\d送达, \\d\\d:\\d\\d, .*相距0.50Km.*已到达]"));
        // Although isUrged is 1, this row must not show 催单, while the refund flag does show as
        // 用户申请退款中.
        assertTrue(waimai, waimai.matches("\\[抢单, 要求\\d\\d:\\d\\d送达, 超时, .*核对编号：2031, 相距1.01Km, 放前台即可, 用户申请退款中, .*已到店]")
                && !waimai.contains("催单"));
        assertEquals(View.VISIBLE, row("便民药房").findViewById(R.id.first_img).getVisibility());
        // Switching tabs reloads from the server, so until polls for the group-buy row instead of
        // reading it at once.
        click(list.findViewById(R.id.tab_layout), "待送货");
        until(() -> texts(list).contains("邻里生鲜团"));
        String groupBuy = texts(row("邻里生鲜团")).toString();
        assertTrue(groupBuy, groupBuy.contains("催单") && groupBuy.contains("离你1.9Km") && groupBuy.endsWith("已送达]"));
        // Unlike the row in 待取货, whose first_img is checked visible above, this row hides its
        // pick-up countdown.
        assertEquals(View.GONE, row("邻里生鲜团").findViewById(R.id.counttimer_pickorder_tv).getVisibility());
    }

    @Test
    public void emptyAndErrorStates() throws Exception {
        openList("麦香面包坊");
        // With both pick-up orders now on R2, the next load of 待取货 has no rows and the counts fall
        // to 1 unfinished and 0 to pick.
        server.order("L3001").riderId = "R2";
        server.order("L3003").riderId = "R2";
        click(list.findViewById(R.id.tab_layout), "待取货");
        until(() -> texts(list).contains("暂无数据"));
        // The slice is nine entries, not ten: a tab whose count is zero shows no badge number.
        assertEquals("[1, 未完成, 0, 待取货, 1, 待送货, 待取货, 待送货, 1]", texts(list).subList(5, 14).toString());
        // With the server stopped, the same tab tap fails and the list swaps to the error state
        // with its retry text.
        server.stop();
        click(list.findViewById(R.id.tab_layout), "待取货");
        until(() -> texts(list).contains("加载失败"));
        assertTrue(texts(list).contains("重新加载"));
    }

    @Test
    public void stepsMoveTheOrderToDeliverThenIntoHistory() throws Exception {
        openList("麦香面包坊");
        // The step button changes in place on the same row: 已到店, then 已取货 once the server accepts
        // the arrival.
        click(row("麦香面包坊"), "已到店");
        until(() -> texts(row("麦香面包坊")).contains("已取货"));
        click(row("麦香面包坊"), "已取货");
        click(dialog("请确认已从商家取到货物"), "确认已取货");
        // After pick-up the counts read 3 unfinished, 1 to pick and 2 to deliver, and the row
        // leaves the 待取货 tab.
        until(() -> texts(list).subList(5, 11).toString().equals("[3, 未完成, 1, 待取货, 2, 待送货]"));
        assertFalse(texts(list).contains("麦香面包坊"));
        click(list.findViewById(R.id.tab_layout), "待送货");
        until(() -> texts(list).contains("麦香面包坊"));
        click(row("麦香面包坊"), "已送达");
        click(dialog("请确认已将货物送到用户手中"), "确认已送达");
        // Delivery takes the order out of unfinished work, so the counts drop to 2, 1 and 1 and
        // the server stores status done.
        until(() -> texts(list).subList(5, 11).toString().equals("[2, 未完成, 1, 待取货, 1, 待送货]"));
        assertFalse(texts(list).contains("麦香面包坊"));
        assertEquals("done", server.order("L3001").status);
    }

    @Test
    public void stepsFollowTheServersStatusAndShowItsRefusal() throws Exception {
        openList("麦香面包坊");
        // Arrival already confirmed on the server (the list is stale): refused with "0002", and the list reloads.
        server.order("L3001").arriveTime = 1;
        click(row("麦香面包坊"), "已到店");
        until(() -> texts(row("麦香面包坊")).contains("已取货"));
        // The refusal's message reaches the rider as a toast, and the reloaded row already shows
        // the next step.
        assertEquals("已确认到店，请勿重复操作", ShadowToast.getTextOfLatestToast());
        // Handed to another rider by the dispatcher: the pick-up (opeType 2) is refused with its message.
        server.order("L3001").riderId = "R2";
        click(row("麦香面包坊"), "已取货");
        click(dialog("请确认已从商家取到货物"), "确认已取货");
        until(() -> "该订单不是您的配送单".equals(ShadowToast.getTextOfLatestToast()));
        // The refused pick-up leaves the server status at toPick.
        assertEquals("toPick", server.order("L3001").status);
    }

    @Test
    public void reportAProblemWithAListedOrATypedReason() throws Exception {
        openList("麦香面包坊");
        click(row("麦香面包坊"), "异常报备");
        // A listed reason is sent as the problem text as it stands; afterwards the row's report_tv
        // is disabled, so a second report cannot be tapped.
        click(dialog("请选择异常原因"), "商家出餐慢");
        assertEquals("商家出餐慢", until(() -> server.order("L3001").problem));
        until(() -> !row("麦香面包坊").findViewById(R.id.report_tv).isEnabled());
        click(row("便民药房"), "异常报备");
        // 其它原因 opens a sheet instead of sending; its 提交 stays disabled until a reason is typed.
        click(dialog("请选择异常原因"), "其它原因");
        View sheet = dialog("请输入申诉原因");
        assertFalse(sheet.findViewById(R.id.commit_tv).isEnabled());
        ((EditText) sheet.findViewById(R.id.reason_et)).setText("药房未开门");
        click(sheet, "提交");
        assertEquals("药房未开门", until(() -> server.order("L3003").problem));
    }

    @Test
    public void handAnOrderToARiderPickedFromTheList() throws Exception {
        openList("麦香面包坊");
        click(row("麦香面包坊"), "转单");
        View turn = dialog("请输入接单骑手的手机账号");
        ((EditText) turn.findViewById(R.id.phone_et)).setText("1380000");
        until(() -> texts(turn).containsAll(Arrays.asList("周宁", "13800000002", "陈默", "13800000003")));
        assertFalse(texts(turn).contains("韩露"));
        SmartRefreshLayout riders = turn.findViewById(R.id.spring_view);
        // A drag up asks the rider list for more; once loading ends the adapter still has two
        // rows, so nothing was added.
        drag(riders, -400);
        until(() -> !riders.isLoading());
        assertEquals(2, ((RecyclerView) turn.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Tapping a rider copies the full account into phone_et; 确定 then sends it and the server
        // records R2 as turnTo.
        click(turn, "周宁");
        assertEquals("13800000002", ((EditText) turn.findViewById(R.id.phone_et)).getText().toString());
        click(turn, "确定");
        until(() -> "已发送请求".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("R2", server.order("L3001").turnTo);
    }

    @Test
    public void handOverChecksTheOrderAndTheAccount() throws Exception {
        openList("麦香面包坊");
        click(row("麦香面包坊"), "转单");
        View turn = dialog("请输入接单骑手的手机账号");
        ((EditText) turn.findViewById(R.id.phone_et)).setText("1380000000");
        click(turn, "确定");
        assertEquals("请输入11位正确的手机账号", ShadowToast.getTextOfLatestToast());
        click(row("麦香面包坊"), "转单");
        View again = dialog("请输入接单骑手的手机账号");
        ((EditText) again.findViewById(R.id.phone_et)).setText("13900000000");
        click(again, "确定");
        until(() -> "该骑手账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.order("L3001").turnTo);
        // With turnTo already R3, tapping 转单 alone brings the server's waiting message as a toast.
        server.order("L3001").turnTo = "R3";
        click(row("麦香面包坊"), "转单");
        until(() -> "该订单正在等待其他骑手接受转单".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void riderSearchShowsTheLastTypedTextAndEndsItsSpinnerWhenTheServerIsGone() throws Exception {
        openList("麦香面包坊");
        click(row("麦香面包坊"), "转单");
        View turn = dialog("请输入接单骑手的手机账号");
        EditText phone = turn.findViewById(R.id.phone_et);
        // Two searches go out, for the ten-digit text and then, after append, for the eleven-digit
        // one. The screen must end with the later search's single rider, whichever reply is
        // handled first.
        phone.setText("1380000000");
        phone.append("2");
        Thread.sleep(1000); // both replies are in before the screen takes either
        until(() -> texts(turn).contains("周宁"));
        assertEquals(1, ((RecyclerView) turn.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertFalse(texts(turn).contains("陈默"));
        // With the server gone, the load-more drag starts the spinner at once, and the failure
        // must end it instead of leaving it running.
        server.stop();
        SmartRefreshLayout riders = turn.findViewById(R.id.spring_view);
        drag(riders, -400);
        assertTrue(riders.isLoading());
        until(() -> !riders.isLoading());
    }

    @Test
    public void callTheCustomerTheShopOrTheDispatcher() throws Exception {
        openList("麦香面包坊");
        click(row("麦香面包坊"), "联系方式");
        // The contact dialog lists the customer and the shop; choosing the shop opens a second
        // dialog whose 呼叫 dials that number.
        click(dialog("用户:13600000002"), "商家:02780000002");
        click(dialog("02780000002"), "呼叫");
        // Besides the tel: activity, the call is reported to the server, which records one entry
        // with the order id L3001.
        assertEquals("tel:02780000002", shadowOf(home).getNextStartedActivity().getData().toString());
        // Returning null while no calls are recorded keeps until polling.
        assertEquals("[13800000001 L3001]", until(() -> server.calls().isEmpty() ? null : server.calls()).toString());
        click(list, "联系调度");
        click(dialog("4001230101"), "呼叫");
        Intent dial = shadowOf(home).getNextStartedActivity();
        // The dispatcher's number is opened with ACTION_DIAL and a tel: URI.
        assertEquals(Intent.ACTION_DIAL + " tel:4001230101", dial.getAction() + " " + dial.getData());
        // Blanking ContactUitls.SERVICETEL makes the same tap toast 获取调度电话失败 instead of dialling.
        ContactUitls.SERVICETEL = "";
        click(list, "联系调度");
        assertEquals("获取调度电话失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void todaysTimeAndItsNote() throws Exception {
        openList("麦香面包坊");
        // The time block shows today's total from the server and how many minutes remain until the
        // standard is met.
        assertEquals("[今日配送时长 , 01:03, 还差417分钟达标]", texts(list.findViewById(R.id.time_ll)).toString());
        click(list, "01:03");
        dialog(NOTE);
        // A second tap on the time closes the note, so no window shows NOTE any more.
        click(list, "01:03");
        assertTrue(windows(NOTE).isEmpty());
    }

    @Test
    public void closingTheHomeScreenStopsTheRowsCountdowns() throws Exception {
        openList("便民药房");
        TextView countdown = row("便民药房").findViewById(R.id.counttimer_pickorder_tv);
        // The text is captured before home closes; after 3 s of clock, an unchanged text shows the
        // countdown stopped with the screen.
        String shown = countdown.getText().toString();
        close(home);
        advance(3000);
        assertEquals(shown, countdown.getText().toString());
    }

    @Test
    public void todaysTimeAnsweredAfterTheHomeScreenClosedIsDropped() throws Exception {
        openList("麦香面包坊");
        // Requests are counted first so the wait can spot one sent after this point; tapping the
        // first tab and coming back triggers it while the screen closes.
        int asked = Collections.frequency(server.requests(), "readqsmessage/queryRiderTodayTime");
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_pnv)).getChildAt(0)).getChildAt(0).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        close(home);
        await(() -> Collections.frequency(server.requests(), "readqsmessage/queryRiderTodayTime") > asked);
        // settle lets the late reply be handled on the closed screen; the test has no assertion,
        // so it fails only if that handling throws.
        settle();
    }

    @Test
    public void intelligentDispatchFollowsTheServerAndClosesToTheList() throws Exception {
        openList("麦香面包坊");
        // With intelligent at 1, leaving and re-entering the tab makes the fragment ask again, and
        // the list then shows 邻里生鲜团 from 待送货 with the tabs hidden.
        server.rider(RIDER).intelligent = "1";
        showTab(0);
        showTab(1);
        until(() -> texts(list).contains("邻里生鲜团"));
        assertEquals(View.GONE, list.findViewById(R.id.tab_layout).getVisibility());
        assertTrue(texts(list).contains("智能派单任务"));
        // Turned off on the server, the next step is answered with a dialog, and confirming it
        // brings back the tabbed list.
        server.rider(RIDER).intelligent = "0";
        click(row("麦香面包坊"), "已到店");
        click(dialog("智能派单已关闭，将切换为订单列表"), "确定");
        until(() -> !texts(list).contains("邻里生鲜团"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tab_layout).getVisibility());
        assertFalse(texts(list).contains("智能派单任务"));
        // Shown again: the mode follows judgeIntelligent, open then closed.
        server.rider(RIDER).intelligent = "1";
        showTab(0);
        showTab(1);
        until(() -> list.findViewById(R.id.tab_layout).getVisibility() == View.GONE);
        server.rider(RIDER).intelligent = "0";
        showTab(0);
        showTab(1);
        until(() -> list.findViewById(R.id.tab_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void orderDetailShowsTheOrderFollowsTheRiderAndNavigates() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Computation-scheduler work on the detail screen now runs only when clock.advanceTimeBy
        // moves the virtual clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        openList("便民药房");
        OrderDetailAct detail = openDetail("便民药房");
        View screen = detail.getWindow().getDecorView();
        String shown = texts(screen).toString();
        assertTrue(shown, shown.contains("代购") && shown.contains("退烧药") && shown.contains("10.00元") && shown.contains("已到达"));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.picture_recycler)).getAdapter().getItemCount());
        AMap map = ((MapView) detail.findViewById(R.id.psy_mv)).getMap();
        // Waits until the rider marker exists and keeps its first snippet to compare against after
        // the move.
        String before = until(() -> rider(map)).getSnippet();
        // One marker sits at 30.581,114.302, the same point the navigation intent carries below.
        assertTrue(map.getMapScreenMarkers().toString(), map.getMapScreenMarkers().stream()
                .anyMatch(marker -> marker.getPosition().toString().equals("lat/lng: (30.581,114.302)")));
        // Each poll runs the looper for 1 s and feeds a GPS fix, until ContactUitls.baseLocation
        // has taken the new latitude above 30.582.
        until(() -> {
            advance(1000);
            gpsFix(30.585, 114.305);
            return ContactUitls.baseLocation.getLatitude() > 30.582;
        });
        // Thirty virtual seconds run the scheduled work; the rider marker's snippet changes and
        // its latitude matches baseLocation to within 1e-6.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        Marker moved = until(() -> rider(map).getSnippet().equals(before) ? null : rider(map));
        assertEquals(ContactUitls.baseLocation.getLatitude(), moved.getPosition().latitude, 1e-6);
        // An activity answering ACTION_VIEW with the geo scheme lets the map tap resolve a
        // navigation app, so the started intent can be read.
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Navigate");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addDataScheme("geo");
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(detail.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(detail.getPackageManager()).addIntentFilterForActivity(maps, geo);
        drag(detail.findViewById(R.id.psy_mv), 0);
        advance(1000);
        // The order's coordinates appear twice in the URI, as the geo position and as the q query.
        assertEquals("geo:30.581,114.302?q=30.581,114.302", shadowOf(detail).getNextStartedActivity().getData().toString());
        click(screen, "异常报备");
        click(dialog("请选择异常原因"), "车辆故障");
        // Reporting from the detail screen finishes it once the server has the reason.
        until(() -> detail.isFinishing());
        assertEquals("车辆故障", server.order("L3003").problem);
    }

    @Test
    public void groupBuyOrderDetailReportsAProblem() throws Exception {
        openList("麦香面包坊");
        // Group-buy orders are in the 待送货 tab, so the tab is switched before the row can be found.
        click(list.findViewById(R.id.tab_layout), "待送货");
        until(() -> texts(list).contains("邻里生鲜团"));
        OrderDetailAct detail = openDetail("邻里生鲜团");
        click(detail.getWindow().getDecorView(), "异常报备");
        click(dialog("请选择异常原因"), "商家出餐慢");
        until(() -> detail.isFinishing());
        assertEquals("商家出餐慢", server.order("L3002").problem);
    }

    @Test
    public void orderDetailButtonsDoTheStepsAndBackReloadsTheList() throws Exception {
        openList("便民药房");
        OrderDetailAct detail = openDetail("便民药房");
        View screen = detail.getWindow().getDecorView();
        // Here too the button changes in place: 已到达, then 已取货 with its confirmation, then 已送达, and
        // the server status becomes toSend.
        click(screen, "已到达");
        until(() -> find(screen, "已取货"));
        click(screen, "已取货");
        click(dialog("请确认已从商家取到货物"), "确认已取货");
        until(() -> find(screen, "已送达"));
        assertEquals("toSend", server.order("L3003").status);
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back finishes the detail, but the list still shows the row: it only reloads once home
        // receives the detail's result.
        assertTrue(detail.isFinishing());
        assertTrue(texts(list).contains("便民药房"));
        // receiveResult hands home the intent it started for result together with the detail's
        // result code; only then do the counts read 1 to pick and 2 to deliver.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, shadowOf(detail).getResultCode(), null);
        until(() -> texts(list).subList(5, 11).toString().equals("[3, 未完成, 1, 待取货, 2, 待送货]"));
        assertFalse(texts(list).contains("便民药房"));
    }

    @Test
    public void aRiderAsksToHandOverAnOrderAndItIsAgreed() throws Exception {
        // Seeds a pending hand-over of L3004 from R2 to R1.
        server.order("L3004").turnTo = "R1";
        server.order("L3004").turnFrom = "R2";
        openList("麦香面包坊");
        // The extras JSON names the requesting rider and the order; the broadcast starts an
        // activity from the application, which is passed to home as a new intent so that home
        // opens ChangeOrderAct.
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"54\",\"url\":\"周宁\",\"relId\":\"L3004\"}");
        home.sendBroadcast(opened);
        advance(100);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ChangeOrderAct ask = next(home, ChangeOrderAct.class);
        click(dialog("骑手周宁向您发起了转单的请求"), "同意");
        assertEquals(1, windows("骑手周宁向您发起了转单的请求").size());
        until(() -> ask.isFinishing());
        // Agreeing moves the order to R1 on the server, and it then shows in the list under 青禾小厨.
        assertEquals("R1", server.order("L3004").riderId);
        until(() -> texts(list).contains("青禾小厨"));
    }

    /** Logs the rider in where the orders are and opens 配送中 until the row of the shop shows. */
    private void openList(String shop) throws Exception {
        home = login();
        locate(30.58, 114.30);
        showTab(1);
        // The fragment is only tagged after showTab(1) has added it, so this lookup has to follow
        // the tab tap.
        list = home.getSupportFragmentManager().findFragmentByTag(DispatchFragment.class.getName()).getView();
        until(() -> texts(list).contains(shop));
        settle(); // a start-up load from before the fix would toast 正在定位 later
    }

    private OrderDetailAct openDetail(String shop) throws Exception {
        // Tapping the shop name starts OrderDetailAct from home; waiting for 商品信息 ensures its data
        // has loaded before callers read it.
        click(row(shop), shop);
        OrderDetailAct detail = next(home, OrderDetailAct.class);
        until(() -> find(detail.getWindow().getDecorView(), "商品信息"));
        return detail;
    }

    /** The rider's marker: the one with the distance bubble. */
    private static Marker rider(AMap map) {
        // Returns null while no marker has a snippet, which keeps until polling.
        for (Marker marker : map.getMapScreenMarkers()) {
            if (marker.getSnippet() != null && !marker.getSnippet().isEmpty()) {
                return marker;
            }
        }
        return null;
    }

    private void showTab(int index) throws Exception {
        // The 500 ms of wall time keeps this tap apart from the one before, as click does; the tap
        // itself is a zero-length drag.
        Thread.sleep(500);
        drag(((ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_pnv)).getChildAt(0)).getChildAt(index), 0);
        advance(100);
    }

    /** The list row that shows the text. */
    private View row(String text) {
        // Only laid-out children are searched, so a row scrolled out of view is not found and the
        // error lists what is shown.
        RecyclerView rv = list.findViewById(R.id.order_list_rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    /** Waits as await does, the clock running on a frame each time so that changed views lay out. */
    private static <T> T until(Callable<T> condition) throws Exception {
        // Because advance(20) is inside the callable, every poll moves the clock first, so views
        // waiting on layout or a delayed post can change between checks.
        return await(() -> {
            advance(20);
            return condition.call();
        });
    }

    /** The topmost window (dialog, sheet, popup) that shows the text, once it shows. */
    private static View dialog(String text) throws Exception {
        // windows is called twice on a match, so a window that closes between the calls could make
        // get(0) fail.
        return until(() -> windows(text).isEmpty() ? null : windows(text).get(0));
    }

    /** The windows that show the text, topmost first. */
    private static List<View> windows(String text) throws Exception {
        // WindowManagerGlobal is a hidden class reached by reflection; its root names cover
        // activity windows, dialogs and popups alike.
        Object global = ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
        String[] names = ReflectionHelpers.callInstanceMethod(global, "getViewRootNames");
        List<View> shown = new ArrayList<>();
        // Walking the names from the end puts the most recently added root first.
        for (int i = names.length - 1; i >= 0; i--) {
            View root = ReflectionHelpers.callInstanceMethod(global, "getRootView", ClassParameter.from(String.class, names[i]));
            if (find(root, text) != null) {
                shown.add(root);
            }
        }
        return shown;
    }

    /** A finger down in the middle of the view, moved by dy (0: a tap), and lifted. */
    private static void drag(View view, int dy) {
        // All events share the down time t. With dy 0 the move loop is skipped and the up at t+110
        // makes a tap; otherwise ten moves 10 ms apart each carry the finger dy/10, e.g. 40 px up
        // per step for dy -400.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10 && dy != 0; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Taps the view showing the text, as a user would (not within 500 ms of the last tap; a disabled view ignores it). */
    private static void click(View root, String text) throws Exception {
        Thread.sleep(500);
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        // find returns the TextView itself, so the loop climbs to the nearest clickable ancestor,
        // such as a row button's container.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        // The tap goes through dispatchTouchEvent, so the view's enabled state is honoured as with
        // a real touch, unlike performClick.
        drag(v, 0);
        advance(100);
    }

    private static View find(View view, String text) {
        // A view that is invisible or gone hides its whole subtree, so nothing under it matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match, or the hint, so an empty field can be found by its prompt.
        if (view instanceof TextView && (((TextView) view).getText().toString().equals(text)
                || ((TextView) view).getHint() != null && ((TextView) view).getHint().toString().equals(text))) {
            return view;
        }
        // Children are searched depth-first in child order, so the first match in layout order
        // wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
