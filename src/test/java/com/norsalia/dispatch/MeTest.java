/*
 * Robolectric tests of the 我 tab on MainTabAct: the profile and when it reloads, the duty status
 * and everything it drives, location uploads, messages, the rows that open other screens, and the
 * newbie guide. A duty change reaches all three tab titles, the push alias and tags, a repeating
 * alarm, a periodic job and the foreground service, and the tests check each of these. Several
 * tests change the server's rider record, then switch tabs or close screens to check that the app
 * reloads it. They use the inherited foreground service and advance to move simulated time.
 */
package com.norsalia.dispatch;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.dispatch.activitys.AppriseAct;
import com.norsalia.dispatch.activitys.BillAllAct;
import com.norsalia.dispatch.activitys.HistoryOrderAct;
import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.activitys.MessageAct;
import com.norsalia.dispatch.activitys.MessageDetailAct;
import com.norsalia.dispatch.activitys.MyCountAct;
import com.norsalia.dispatch.activitys.NewGuideAct;
import com.norsalia.dispatch.activitys.SettingAct;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.fragments.DispatchFragment;
import com.norsalia.dispatch.fragments.MineFragment;
import com.norsalia.dispatch.fragments.OrderFragment;
import com.norsalia.dispatch.services.ForeGroundService;
import com.norsalia.dispatch.services.LocationSchedulerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 我: profile, duty status and the location work it drives, messages, the rows and the newbie guide. */
public class MeTest extends AppTest {

    /** Taps a bottom tab (0 待抢单, 1 配送中, 2 我) and returns the view of the fragment it shows. */
    private static View tab(MainTabAct home, int index, Class<?> fragment) throws Exception {
        // The first child of tab_pnv is the row of tab buttons, in the order 待抢单, 配送中, 我.
        ViewGroup row = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_pnv)).getChildAt(0);
        row.getChildAt(index).performClick();
        // Advancing 100 ms lets the fragment switch run before its view is fetched.
        advance(100);
        return view(home, fragment);
    }

    private static View view(MainTabAct home, Class<?> fragment) {
        // Fragments are looked up by a tag equal to their class name.
        return home.getSupportFragmentManager().findFragmentByTag(fragment.getName()).getView();
    }

    private static String title(MainTabAct home, Class<?> fragment) {
        return ((TextView) view(home, fragment).findViewById(R.id.title_tv)).getText().toString();
    }

    private View me(MainTabAct home) throws Exception {
        View me = tab(home, 2, MineFragment.class);
        // The rider's name shows only after the profile reply has landed.
        await(() -> texts(me).contains("林川"));
        // The tab loads the profile twice at start (initData and onResume): let the second land too.
        Thread.sleep(500);
        advance(100);
        return me;
    }

    private void click(View view) throws InterruptedException {
        // Each tap follows a half-second pause.
        Thread.sleep(500);
        view.performClick();
    }

    @Test
    public void profileShowsAndReloadsWhenTheTabShowsAgain() throws Exception {
        MainTabAct home = login();
        View me = me(home);
        // The seeded profile shows the rider's name, verification, phone, area and job number.
        assertTrue(texts(me).containsAll(Arrays.asList("上班中", "消息", "林川", "已认证", "13800000001", "东湖片区", "工号：QS1001")));
        assertEquals(View.VISIBLE, me.findViewById(R.id.apprise_num_iv).getVisibility());

        // Changes are made on the server only. The tab has to load again to show them.
        server.rider(RIDER).name = "林小川";
        server.rider(RIDER).verified = 0;
        server.rider(RIDER).forceOff = "1";
        tab(home, 0, OrderFragment.class);
        tab(home, 2, MineFragment.class);
        await(() -> texts(me).contains("林小川"));
        // With verified 0, the verification mark is INVISIBLE.
        assertEquals(View.INVISIBLE, me.findViewById(R.id.ren_zheng_tv).getVisibility());
        // Sent off duty by the dispatcher: the app takes status 3 whatever the rider chose.
        assertEquals(3, ContactUitls.JOB_STATUS);
    }

    @Test
    public void dutyStatusChangesEveryTabThePushAndTheLocationWork() throws Exception {
        MainTabAct home = login();
        // runServices is called before the status changes, which the service checks below rely on.
        runServices();
        View me = me(home);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE));
        JobScheduler jobs = (JobScheduler) home.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        click(me.findViewById(R.id.work_out_ll));
        // Going off duty sets status 3 on the server, and every tab title reads 下班中.
        await(() -> "3".equals(server.rider(RIDER).jobStatus) && "下班中".equals(title(home, MineFragment.class)));
        assertEquals("下班中", title(home, OrderFragment.class));
        assertEquals("下班中", title(home, DispatchFragment.class));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("下班咯"));
        // Off duty, the push alias is -999 and the only tag is 0. There is no alarm and no pending
        // job, and the foreground service has stopped.
        assertEquals("-999", JPushInterface.getAlias());
        assertEquals(Collections.singleton("0"), JPushInterface.getTags());
        assertNull(alarms.getNextScheduledAlarm());
        assertTrue(jobs.getAllPendingJobs().isEmpty());
        assertTrue(shadowOf(foreground).isForegroundStopped());

        click(me.findViewById(R.id.busy_ll));
        await(() -> "2".equals(server.rider(RIDER).jobStatus) && "忙碌中".equals(title(home, MineFragment.class)));
        assertEquals("忙碌中", title(home, OrderFragment.class));
        assertEquals("忙碌中", title(home, DispatchFragment.class));
        // Advancing one second lets the alias and tags be set again. They become the session key
        // and tag 101.
        advance(1000);
        assertEquals(ContactUitls.USERKEY, JPushInterface.getAlias());
        assertEquals(Collections.singleton("101"), JPushInterface.getTags());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Location restarts as a 60-second repeating alarm aimed at ForeGroundService, plus job
        // 2018, which is periodic and persisted.
        assertEquals(60000, alarm.getIntervalMs());
        assertEquals(ForeGroundService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        JobInfo job = jobs.getPendingJob(2018);
        assertEquals(LocationSchedulerService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic() && job.isPersisted());
        Notification notification = shadowOf(foreground).getLastForegroundNotification();
        // The foreground notification shows that location runs in the background.
        assertEquals("正在后台定位", shadowOf(notification).getContentText());

        click(me.findViewById(R.id.work_on_ll));
        await(() -> "1".equals(server.rider(RIDER).jobStatus) && "上班中".equals(title(home, OrderFragment.class)));
        // The 5 min job only starts the location service again.
        runServices();
        // onStartJob is called with null parameters.
        Robolectric.buildService(LocationSchedulerService.class).create().get().onStartJob(null);
        assertEquals(ForeGroundService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aProfileAnsweredAfterTheHomeScreenClosedIsDropped() throws Exception {
        MainTabAct home = login();
        me(home);
        // Counts the profile requests made so far, so the wait below can tell when a new one
        // arrives.
        int asked = Collections.frequency(server.requests(), "readqsmessage/queryMyMessage");
        ViewGroup row = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_pnv)).getChildAt(0);
        // Leaving the tab and coming back starts another profile load.
        row.getChildAt(0).performClick();
        row.getChildAt(2).performClick();
        // Runs the pending fragment switch now, so the load starts before the home screen closes.
        home.getSupportFragmentManager().executePendingTransactions();
        close(home);
        // Waits until the server has received that request, then settle lets its reply arrive
        // after the close. The test passes if nothing throws.
        await(() -> Collections.frequency(server.requests(), "readqsmessage/queryMyMessage") > asked);
        settle();
    }

    @Test
    public void aRefusedStatusChangeLeavesTheStatus() throws Exception {
        MainTabAct home = login();
        View me = me(home);
        // An unknown session key makes the server refuse the change.
        ContactUitls.USERKEY = "gone";
        click(me.findViewById(R.id.work_out_ll));
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the title, the local status and the server status all stay at on duty.
        assertEquals("上班中", title(home, MineFragment.class));
        assertEquals(1, ContactUitls.JOB_STATUS);
        assertEquals("1", server.rider(RIDER).jobStatus);
    }

    @Test
    public void eachFixIsUploadedWhileOnDuty() throws Exception {
        MainTabAct home = login();
        locate(30.591, 114.312);
        // The first fix after login is uploaded as it is.
        await(() -> server.rider(RIDER).lat == ContactUitls.baseLocation.getLatitude()
                && server.rider(RIDER).lng == ContactUitls.baseLocation.getLongitude());
        // Feeds a GPS fix each simulated second until the base location moves past 30.595, which
        // shows the new fix was taken.
        await(() -> {
            advance(1000);
            gpsFix(30.602, 114.325);
            return ContactUitls.baseLocation.getLatitude() > 30.595;
        });
        double lat = ContactUitls.baseLocation.getLatitude();
        await(() -> server.rider(RIDER).lat == lat);

        click(me(home).findViewById(R.id.work_out_ll));
        await(() -> "3".equals(server.rider(RIDER).jobStatus));
        // Off duty, 25 fixes over 25 simulated seconds must not change what the server holds.
        for (int i = 0; i < 25; i++) {
            advance(1000);
            gpsFix(30.606, 114.33);
            Thread.sleep(20);
        }
        assertEquals(lat, server.rider(RIDER).lat, 0);
    }

    @Test
    public void theServiceLogsInAgainWithTheSavedAccount() throws Exception {
        login();
        // A new process: the session is gone, the saved account is not.
        ContactUitls.USERKEY = "0";
        // Status 3 is set so the check below shows the login setting it back to 1.
        ContactUitls.JOB_STATUS = 3;
        // Calling onStartCommand by hand makes the service log in again from the saved account.
        foreground.onStartCommand(new Intent(), 0, 1);
        await(() -> !"0".equals(ContactUitls.USERKEY));
        assertEquals(1, ContactUitls.JOB_STATUS);
        advance(1000);
        assertEquals(ContactUitls.USERKEY, JPushInterface.getAlias());
        assertEquals(Collections.singleton("101"), JPushInterface.getTags());
        assertEquals("正在后台定位", shadowOf(shadowOf(foreground).getLastForegroundNotification()).getContentText());
    }

    @Test
    public void messagesAreReadAndTheProfileReloadsWhenTheyClose() throws Exception {
        MainTabAct home = login();
        View me = me(home);
        // right_tv is visible while there are unread messages.
        assertEquals(View.VISIBLE, me.findViewById(R.id.right_tv).getVisibility());
        click(me.findViewById(R.id.msg_ll));
        // peek leaves the intent in the queue, and the next line takes it to build MessageAct.
        // opened is kept so a result can be sent back to it later.
        Intent opened = shadowOf(home).peekNextStartedActivity();
        ActivityController<MessageAct> controller = Robolectric.buildActivity(MessageAct.class,
                shadowOf(home).getNextStartedActivity()).setup();
        MessageAct messages = controller.get();
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        // The seed has four messages.
        await(() -> list.getChildCount() == 4);
        assertEquals(Arrays.asList("系统通知", "恶劣天气提醒", "新功能上线", "奖励活动"), Arrays.asList(
                rowTitle(list, 0), rowTitle(list, 1), rowTitle(list, 2), rowTitle(list, 3)));

        // Opening each of the first two messages marks it read on the server.
        for (int row = 0; row < 2; row++) {
            list.getChildAt(row).performClick();
            MessageDetailAct detail = next(messages, MessageDetailAct.class);
            String content = server.messages().get(row).content;
            await(() -> texts(detail.getWindow().getDecorView()).contains(content));
            assertTrue(server.messages().get(row).read);
        }
        // Cycling the screen through stop and restart makes it reload, after which row 1 no longer
        // shows as unread.
        controller.pause().stop().restart().start().resume();
        await(() -> list.getChildAt(1).findViewById(R.id.unread_view).getVisibility() == View.INVISIBLE);

        messages.finish();
        // Sending RESULT_OK back to home reloads the profile, and with nothing unread right_tv
        // becomes GONE.
        shadowOf(home).receiveResult(opened, Activity.RESULT_OK, null);
        await(() -> me.findViewById(R.id.right_tv).getVisibility() == View.GONE);
    }

    private static String rowTitle(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.title_tv)).getText().toString();
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        MainTabAct home = login();
        View me = me(home);
        // Each row is matched by index with the screen it should open. The two arrays must stay
        // the same length and in the same order.
        int[] rows = {R.id.history_ll, R.id.total_ll, R.id.new_user_ll, R.id.setting_ll, R.id.bill_ll, R.id.apprise_ll, R.id.right_tv};
        Class<?>[] screens = {HistoryOrderAct.class, MyCountAct.class, NewGuideAct.class, SettingAct.class, BillAllAct.class, AppriseAct.class, MessageAct.class};
        for (int i = 0; i < rows.length; i++) {
            click(me.findViewById(rows[i]));
            // asSubclass turns the Class<?> into the Activity type that next needs.
            assertFalse(next(home, screens[i].asSubclass(Activity.class)).isFinishing());
        }
    }

    @Test
    public void guideCardsOpenAndClose() throws Exception {
        // The guide is built without logging in first.
        NewGuideAct guide = Robolectric.buildActivity(NewGuideAct.class).setup().get();
        RecyclerView list = guide.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 4);
        View card = list.getChildAt(0);
        assertEquals("如何抢单", ((TextView) card.findViewById(R.id.title_tv)).getText().toString());
        View more = card.findViewById(R.id.more_layout);
        assertEquals(View.GONE, more.getVisibility());
        // A tap on the title toggles the card's body between GONE and VISIBLE.
        card.findViewById(R.id.title_ll).performClick();
        assertEquals(View.VISIBLE, more.getVisibility());
        assertTrue(texts(more).get(0).startsWith("在待抢单页面查看附近的订单"));
        card.findViewById(R.id.title_ll).performClick();
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void guideShowsErrorAndEmptyAndRetries() throws Exception {
        // With the guides cleared, the retry succeeds but finds nothing to show.
        server.guides().clear();
        System.setProperty("dispatch.server", "http://127.0.0.1:1");
        NewGuideAct guide = Robolectric.buildActivity(NewGuideAct.class).setup().get();
        View screen = guide.getWindow().getDecorView();
        await(() -> texts(screen).contains("加载失败"));

        System.setProperty("dispatch.server", server.url());
        // clickText finds 重新加载 and taps it.
        clickText(screen, "重新加载");
        await(() -> texts(screen).contains("暂无数据"));
    }

    private static void clickText(View root, String text) {
        // Every match is clicked, with no check on visibility, and the search does not stop at the
        // first match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
