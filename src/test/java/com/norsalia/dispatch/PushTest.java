/*
 * Drives the app's push handling under Robolectric: each test logs in, runs runServices, then
 * sends the push SDK broadcast for a push whose JSON extras carry type, relId and url, and checks
 * what follows: a sound, a dot on a tab, reset tags, a toast, a reloaded list or an opened screen.
 * Received pushes go through push(); taps go through tap(), which also hands the started intent to
 * the running home activity. Sounds are observed through the ShadowMediaPlayer create listener
 * that soundsOnDevice installs, and reloads by counting the fake server's intelligentDelivery
 * requests. Tests change the shared fake server before a push so that the reload it triggers has
 * new data to show.
 */
package com.norsalia.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.dispatch.activitys.ChangeOrderAct;
import com.norsalia.dispatch.activitys.HistoryOrderDetailAct;
import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.activitys.MessageDetailAct;
import com.norsalia.dispatch.activitys.OrderDetailAct;
import com.norsalia.dispatch.activitys.SettingAct;
import com.norsalia.dispatch.activitys.VoiceSetAct;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.fragments.DispatchFragment;
import com.norsalia.dispatch.fragments.OrderFragment;
import com.norsalia.dispatch.server.State;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;

import static cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_OPENED;
import static cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_RECEIVED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes arrive as the push SDK's broadcasts, to the receiver the manifest registers. */
public class PushTest extends AppTest {

    @Test
    public void orderPushesSoundByTheirVoiceSwitch() throws Exception {
        MainTabAct home = login();
        runServices();
        // From here on the list collects each MediaPlayer the app creates; sounds() clears it
        // before every push so each push is judged on its own players.
        List<ShadowMediaPlayer> players = soundsOnDevice();
        // type "5" with relId 5, 6, 7, 9, 10 and type "31", each with its switch
        String[][] pushes = {{"5", "5"}, {"5", "6"}, {"5", "7"}, {"5", "9"}, {"5", "10"}, {"31", ""}};
        // The labels sit in the same order as pushes, so turning off switches[i] must silence only
        // position i of the result.
        String[] switches = {"人工派单提醒", "系统派单提醒", "订单关闭提醒", "改派订单提醒", "用户退款提醒", "大厅新订单提醒"};
        assertEquals("111111", sounds(players, pushes));
        VoiceSetAct voice = voiceSettings(home);
        for (int i = 0; i < switches.length; i++) {
            View toggle = withText(voice.getWindow().getDecorView(), switches[i]);
            toggle.performClick();
            // Turns position i of the all-on pattern to "0"; for example, i = 2 ("订单关闭提醒") gives
            // "110111".
            StringBuilder expected = new StringBuilder("111111").replace(i, i + 1, "0");
            assertEquals(switches[i] + " off", expected.toString(), sounds(players, pushes));
            // Clicking again turns the switch back on, so the next round starts from "111111"
            // again.
            toggle.performClick();
        }
        // A relId without a sound, or one that is not a number, stays silent.
        assertEquals("00", sounds(players, new String[][]{{"5", "8"}, {"5", "x"}}));
    }

    @Test
    public void messagePushRefreshesCountsAndDotsMeTab() throws Exception {
        // Every server message is marked read so the third tab starts without a dot, which the
        // assert after login confirms.
        for (State.Message m : server.messages()) {
            m.read = true;
        }
        MainTabAct home = login();
        runServices();
        assertFalse(tab(home, 2).getHasMessage());

        // The new unread message must be on the server before the push, because the count refresh
        // that follows reads it from there.
        State.Message notice = new State.Message();
        notice.id = "M9";
        notice.riderId = server.rider(RIDER).id;
        notice.title = "系统通知";
        notice.content = "今晚22点系统维护。";
        notice.createTime = System.currentTimeMillis();
        server.messages().add(notice);
        // Type "17" carries the message id as relId.
        push(ACTION_NOTIFICATION_RECEIVED, "17", "M9", "");
        runServices();
        await(() -> tab(home, 2).getHasMessage());
    }

    @Test
    public void areaPushResetsTagsThenReloadsLists() throws Exception {
        MainTabAct home = login();
        locate(30.58, 114.30);
        runServices();
        // deliveryLoads(home) waits for the running load to end first, so the baseline excludes a
        // load that is still under way.
        int loads = deliveryLoads(home);
        // The rider's area changes on the server before the push, so the reload the push triggers
        // fetches the new area's orders.
        server.rider(RIDER).areaId = "102";

        push(ACTION_NOTIFICATION_RECEIVED, "34", "102", "");
        // The tags are cleared as the broadcast is handled; the alias and the new tag appear only
        // after the clock moves 1000 ms.
        assertTrue(JPushInterface.getTags().isEmpty());
        advance(1000);
        assertEquals(ContactUitls.USERKEY, JPushInterface.getAlias());
        assertEquals("[102]", JPushInterface.getTags().toString());
        // The waiting list now holds the new area's order (L2005), not the old area's.
        View waiting = home.getSupportFragmentManager().findFragmentByTag(OrderFragment.class.getName()).getView();
        // Waits until the list text names the new area's restaurant and returns that text, which
        // then serves as the failure message below.
        String shown = await(() -> {
            String s = texts(waiting).toString();
            return s.contains("山川饺子馆") ? s : null;
        });
        assertFalse(shown, shown.contains("青禾小厨"));
        // The push also reloads the deliveries list, so the request count must rise above the
        // baseline.
        await(() -> deliveryLoads() > loads);
    }

    @Test
    public void handOverPushReloadsAndSounds() throws Exception {
        MainTabAct home = login();
        locate(30.58, 114.30);
        runServices();
        List<ShadowMediaPlayer> players = soundsOnDevice();
        // Rider 周宁 (13800000002) hands me L3004.
        server.order("L3004").turnFrom = server.rider("13800000002").id;
        server.order("L3004").turnTo = server.rider(RIDER).id;
        View waiting = home.getSupportFragmentManager().findFragmentByTag(OrderFragment.class.getName()).getView();
        assertFalse(texts(waiting).contains("骑手周宁向您转单"));

        // Type "54" carries the order id as relId and the sending rider's number as url.
        push(ACTION_NOTIFICATION_RECEIVED, "54", "L3004", "13800000002");
        runServices();
        // The first player created since soundsOnDevice must have started, so the hand-over push
        // plays a sound.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        await(() -> texts(waiting).contains("骑手周宁向您转单"));
    }

    @Test
    public void handOverRepliesToastAndReload() throws Exception {
        MainTabAct home = login();
        locate(30.58, 114.30);
        runServices();
        int loads = deliveryLoads(home);
        // Types "56", "57" and "55" each show a toast and reload the deliveries; comparing the
        // count exactly means each push adds one load and no more.
        push(ACTION_NOTIFICATION_RECEIVED, "56", "L3001", "");
        assertEquals("你的转单请求已被拒绝", ShadowToast.getTextOfLatestToast());
        await(() -> deliveryLoads() == loads + 1);
        push(ACTION_NOTIFICATION_RECEIVED, "57", "L3001", "");
        assertEquals("转单请求已超时", ShadowToast.getTextOfLatestToast());
        await(() -> deliveryLoads() == loads + 2);
        // 周宁 took L3001: it leaves my deliveries.
        server.order("L3001").riderId = server.rider("13800000002").id;
        push(ACTION_NOTIFICATION_RECEIVED, "55", "L3001", "");
        assertEquals("你的转单请求已被同意", ShadowToast.getTextOfLatestToast());
        TextView undone = home.findViewById(R.id.task_places_number_tv);
        await(() -> "2".equals(undone.getText().toString()));
    }

    @Test
    public void tappedOrderPushOpensItsDetail() throws Exception {
        MainTabAct home = login();
        runServices();
        // Each of these relIds opens the order detail with the order id as the logisticsId extra;
        // getNextStartedActivity consumes the intent, so each round sees its own.
        for (String relId : new String[]{"5", "6", "9", "10"}) {
            tap(home, "5", relId, "L3001");
            Intent detail = shadowOf(home).getNextStartedActivity();
            assertEquals(OrderDetailAct.class.getName(), detail.getComponent().getClassName());
            assertEquals("L3001", detail.getStringExtra("logisticsId"));
        }
        assertTrue(tab(home, 1).isChecked());
        // The same tap again, this time building the detail screen to check that it loads the
        // order.
        tap(home, "5", "5", "L3001");
        OrderDetailAct detail = next(home, OrderDetailAct.class);
        await(() -> texts(detail.getWindow().getDecorView()).contains("麦香面包坊"));
        // A closed order (relId 7) opens in history.
        tap(home, "5", "7", "L4017");
        HistoryOrderDetailAct closed = next(home, HistoryOrderDetailAct.class);
        await(() -> texts(closed.getWindow().getDecorView()).contains("订单已关闭"));
        // Any other relId only shows the deliveries tab.
        tab(home, 0).performClick();
        tap(home, "5", "8", "L3001");
        assertTrue(tab(home, 1).isChecked());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void tappedMessageAndHandOverPushesOpenTheirScreens() throws Exception {
        MainTabAct home = login();
        runServices();
        // A tapped hand-over push opens the change-order screen, whose dialog names the sender by
        // the number passed as url.
        tap(home, "54", "L3004", "13800000002");
        next(home, ChangeOrderAct.class);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("骑手13800000002向您发起了转单的请求"));

        // With the home screen gone, the tap starts it anew with the push.
        home.finish();
        // The opened broadcast now starts the home screen from the application, so the test builds
        // a fresh MainTabAct from that recorded intent.
        push(ACTION_NOTIFICATION_OPENED, "17", "M1", "");
        MainTabAct started = Robolectric.buildActivity(MainTabAct.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // advance(0) runs the work the new home screen posted, which checks the third tab and
        // opens the message detail.
        advance(0);
        assertTrue(tab(started, 2).isChecked());
        MessageDetailAct message = next(started, MessageDetailAct.class);
        await(() -> texts(message.getWindow().getDecorView()).contains("您本周的配送准时率为96%，请继续保持。"));
    }

    @Test
    public void unknownPushChangesNothing() throws Exception {
        MainTabAct home = login();
        locate(30.58, 114.30);
        runServices();
        int loads = deliveryLoads(home);
        int toasts = ShadowToast.shownToastCount();
        push(ACTION_NOTIFICATION_RECEIVED, "99", "5", "L3001");
        // No service may start for an unknown type.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // A reload would show at once as loading, or have asked the server already.
        assertFalse(loading(home));
        assertEquals(loads, deliveryLoads());
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Tapping an unknown push starts nothing and leaves the first tab checked.
        tap(home, "99", "5", "L3001");
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(tab(home, 0).isChecked());
    }

    /** The push SDK's broadcast for a push with these extras. */
    private static void push(String action, String type, String relId, String url) {
        Intent intent = new Intent(action);
        // The category is the app's package.
        intent.addCategory("com.norsalia.dispatch");
        // The extras JSON is built by plain concatenation, so the values passed in must not hold
        // quotes or backslashes.
        intent.putExtra(JPushInterface.EXTRA_EXTRA,
                "{\"type\":\"" + type + "\",\"relId\":\"" + relId + "\",\"url\":\"" + url + "\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // advance(0) runs whatever the receiver posted to the main looper before the caller checks
        // the result.
        advance(0);
    }

    /** The rider taps the notification: the running home screen (singleTask) gets the new intent. */
    private static void tap(MainTabAct home, String type, String relId, String url) {
        push(ACTION_NOTIFICATION_OPENED, type, relId, url);
        // The opened broadcast must start MainTabAct; the shadow only records that intent, so the
        // test delivers it to the live home activity as a new intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainTabAct.class.getName(), intent.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, intent);
        advance(0);
    }

    /** The device has a notification sound; returns the players the app creates from now on. */
    private static List<ShadowMediaPlayer> soundsOnDevice() {
        // Registers the default notification sound as a 1000 ms source with no preparation delay,
        // so a player the app creates for it can prepare and start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener is static on ShadowMediaPlayer, so it sees players from any part of the
        // app.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    /** For each push of {type, relId}: "1" when a sound started playing, "0" when it stayed silent. */
    private String sounds(List<ShadowMediaPlayer> players, String[][] pushes) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String[] p : pushes) {
            players.clear();
            push(ACTION_NOTIFICATION_RECEIVED, p[0], p[1], "");
            runServices();
            // "1" only when this push created exactly one player and that player started.
            out.append(players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED ? "1" : "0");
            // Moves the clock past the 1000 ms length registered in soundsOnDevice before the next
            // push.
            advance(1000);
        }
        return out.toString();
    }

    /** 我 -> 设置 -> 语音通知设置. */
    private static VoiceSetAct voiceSettings(MainTabAct home) throws Exception {
        tab(home, 2).performClick();
        Thread.sleep(500);
        home.findViewById(R.id.setting_ll).performClick();
        SettingAct setting = next(home, SettingAct.class);
        Thread.sleep(500);
        setting.findViewById(R.id.voice_ll).performClick();
        return next(setting, VoiceSetAct.class);
    }

    /**
     * Depth-first search that checks the view itself before its children; returns the first
     * TextView whose text matches exactly, or null when none does.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static NormalItemView tab(Activity home, int index) {
        // The item views sit under the first child of tab_pnv in tab order; the tests use 0, 1 and
        // 2, the third being the 我 tab.
        return (NormalItemView) ((ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_pnv)).getChildAt(0)).getChildAt(index);
    }

    /** How often my deliveries (配送中) were loaded, once the load under way has ended. */
    private int deliveryLoads(MainTabAct home) throws Exception {
        await(() -> !loading(home));
        return deliveryLoads();
    }

    private int deliveryLoads() {
        // Counts how many recorded server requests equal the deliveries path.
        return Collections.frequency(server.requests(), "dispatchdelivery/intelligentDelivery");
    }

    /** My deliveries show that they are loading. */
    private static boolean loading(MainTabAct home) {
        // Loading is detected by the deliveries fragment showing the text "加载中...".
        return texts(home.getSupportFragmentManager().findFragmentByTag(DispatchFragment.class.getName()).getView())
                .contains("加载中...");
    }
}
