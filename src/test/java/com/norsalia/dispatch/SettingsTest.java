/*
 * Drives the settings screens under Robolectric against the test server that AppTest holds,
 * checking what each row actually does. It checks that a changed password is the one login then
 * needs, that password and feedback input is validated, that voice switches persist into a new
 * activity instance, that clearing the cache resets the shown size, and that logout clears push
 * alias, tags and user key and stops background work. Most tests log in through the inherited
 * helper, open SettingAct and follow the activity it starts with next(...). Asynchronous outcomes
 * are waited on with await instead of being read at once.
 */
package com.norsalia.dispatch;

import android.app.AlarmManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.norsalia.dispatch.activitys.ChangePassAct;
import com.norsalia.dispatch.activitys.FeedBackAct;
import com.norsalia.dispatch.activitys.LoginAct;
import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.activitys.SettingAct;
import com.norsalia.dispatch.activitys.VoiceSetAct;
import com.norsalia.dispatch.activitys.XieyiAct;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.tools.SPreUtils;
import com.norsalia.dispatch.ui.X5WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 设置: password, feedback, voice switches, cache, protocol pages and logout. */
public class SettingsTest extends AppTest {

    /**
     * Runs SettingAct through create, start and resume; each call yields a new instance, not the
     * one from an earlier call.
     */
    private SettingAct settings() {
        return Robolectric.buildActivity(SettingAct.class).setup().get();
    }

    /**
     * Sleeps 500 ms of real time before the click, so every click through this helper costs that
     * delay.
     */
    private static void click(View view) throws InterruptedException {
        Thread.sleep(500);
        view.performClick();
    }

    /**
     * This is null until any toast has shown, which is why loginWith tests for null before calling
     * startsWith.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Resolves a string resource from the application, so assertions follow the app's own wording.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Sets all three fields on each call; passing "" leaves the confirm field empty, which is the
     * first rejection tested.
     */
    private static void fill(ChangePassAct screen, String old, String fresh, String again) {
        ((EditText) screen.findViewById(R.id.old_pass_et)).setText(old);
        ((EditText) screen.findViewById(R.id.new_pass_et)).setText(fresh);
        ((EditText) screen.findViewById(R.id.comfirm_pass_et)).setText(again);
    }

    /** Logs in by hand with the given password; returns the login screen afterwards. */
    private LoginAct loginWith(String password) throws Exception {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        ((EditText) login.findViewById(R.id.account_et)).setText(RIDER);
        ((EditText) login.findViewById(R.id.pass_et)).setText(password);
        // The code request must be made, and its confirmation toast awaited, before the server
        // holds a code for RIDER to read back.
        click(login.findViewById(R.id.code_tv));
        await(() -> toast() != null && toast().startsWith("已向手机号"));
        ((EditText) login.findViewById(R.id.code_et)).setText(server.lastCode(RIDER));
        // Returns right after the click; callers await either the error toast or the screen
        // finishing.
        click(login.findViewById(R.id.login_btn));
        return login;
    }

    @Test
    public void theChangedPasswordIsTheOneTheNextLoginNeeds() throws Exception {
        login();
        SettingAct settings = settings();
        click(settings.findViewById(R.id.change_pass_ll));
        ChangePassAct change = next(settings, ChangePassAct.class);
        fill(change, PASSWORD, "654321", "654321");
        // The screen finishes only after the change is accepted, so waiting on isFinishing orders
        // the toast check after it.
        click(change.findViewById(R.id.right_tv));
        await(change::isFinishing);
        assertEquals("密码修改成功", toast());

        // The old password must now be refused with the login screen kept open, while the new one
        // closes it.
        LoginAct old = loginWith(PASSWORD);
        await(() -> "密码错误".equals(toast()));
        assertFalse(old.isFinishing());
        LoginAct fresh = loginWith("654321");
        await(fresh::isFinishing);
    }

    @Test
    public void changePasswordChecksItsFields() throws Exception {
        login();
        ChangePassAct change = Robolectric.buildActivity(ChangePassAct.class).setup().get();
        View save = change.findViewById(R.id.right_tv);
        // Each case refills every field and expects one toast: an empty confirm, then a mismatch,
        // then five characters, below the 6 to 26 range.
        fill(change, PASSWORD, "654321", "");
        click(save);
        assertEquals(text(R.string.change_pass_hint1), toast());
        fill(change, PASSWORD, "654321", "654322");
        click(save);
        assertEquals(text(R.string.sure_pass_error), toast());
        fill(change, PASSWORD, "65432", "65432");
        click(save);
        assertEquals("请输入6~26位密码", toast());
        // Only well-formed input with a wrong old password gets as far as the server, so its
        // rejection is awaited and the screen must stay open.
        fill(change, "111111", "654321", "654321");
        click(save);
        await(() -> "原密码错误".equals(toast()));
        assertFalse(change.isFinishing());
        // The server's stored password must still be this fixed value after the rejected change.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", server.rider(RIDER).password);
    }

    @Test
    public void feedbackIsSentWithItsCounter() throws Exception {
        login();
        SettingAct settings = settings();
        click(settings.findViewById(R.id.feedback_ll));
        FeedBackAct feedback = next(settings, FeedBackAct.class);
        EditText input = feedback.findViewById(R.id.feed_et);
        TextView counter = feedback.findViewById(R.id.num_tv);
        View send = feedback.findViewById(R.id.right_tv);
        // Sending with empty input is refused with a toast before anything is sent.
        click(send);
        assertEquals(text(R.string.input_feed_back_content), toast());
        // A 600-character input must leave the counter capped at 500/500.
        input.setText(String.join("", Collections.nCopies(600, "长")));
        assertEquals("500/500", counter.getText().toString());

        // Replacing the text brings the count back to its 10 characters.
        input.setText("取餐点的电梯经常停用");
        assertEquals("10/500", counter.getText().toString());
        click(send);
        await(feedback::isFinishing);
        assertEquals(text(R.string.add_feed_success), toast());
        // The server keeps each feedback as the rider id, a space and the text, and exactly one
        // entry must exist.
        assertEquals(Collections.singletonList(RIDER + " 取餐点的电梯经常停用"), server.feedbacks());
    }

    @Test
    public void voiceSwitchesAreKeptAcrossStarts() throws Exception {
        // No login is done here; all six switches must start on.
        SettingAct settings = settings();
        click(settings.findViewById(R.id.voice_ll));
        VoiceSetAct voice = next(settings, VoiceSetAct.class);
        int[] switches = {R.id.close_switch, R.id.dating_switch, R.id.gaipai_switch, R.id.rengong_switch, R.id.tuikuan_switch, R.id.xitong_switch};
        for (int id : switches) {
            assertTrue(((CompoundButton) voice.findViewById(id)).isChecked());
        }
        // The two toggles must be stored at once, since the second instance is built while this
        // one is still open.
        voice.findViewById(R.id.dating_switch).performClick();
        voice.findViewById(R.id.tuikuan_switch).performClick();

        VoiceSetAct again = Robolectric.buildActivity(VoiceSetAct.class).setup().get();
        for (int id : switches) {
            // Only the two toggled switches are expected off in the new instance.
            boolean off = id == R.id.dating_switch || id == R.id.tuikuan_switch;
            assertEquals(!off, ((CompoundButton) again.findViewById(id)).isChecked());
        }

        click(voice.findViewById(R.id.back_tv));
        assertTrue(voice.isFinishing());
    }

    @Test
    public void clearingTheCacheShrinksTheShownSize() throws Exception {
        // A file of 2 * 1024 * 1024 bytes in the cache dir must show as 2.00MB, so the shown size
        // uses 1024-based units.
        try (RandomAccessFile file = new RandomAccessFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.jpg"), "rw")) {
            file.setLength(2 * 1024 * 1024);
        }
        SettingAct settings = settings();
        TextView size = settings.findViewById(R.id.clear_size);
        assertEquals("2.00MB", size.getText().toString());
        // The label on the same view must read 0.00MB straight after the click, with no waiting.
        click(settings.findViewById(R.id.clear_ll));
        assertEquals("0.00MB", size.getText().toString());
        assertEquals(text(R.string.clear_success), toast());
    }

    @Test
    public void protocolAndPrivacyPagesLoadTheirAddresses() throws Exception {
        SettingAct settings = settings();
        // Both rows open XieyiAct; only the title and the WebView address tell the two pages
        // apart.
        click(settings.findViewById(R.id.protocol_ll));
        XieyiAct protocol = next(settings, XieyiAct.class);
        assertEquals("用户协议", ((TextView) protocol.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("https://wap.app.example/riderprotocol?appType=1", ((X5WebView) protocol.findViewById(R.id.tencet_tbs_webview)).getUrl());
        // The settings screen stays open under the protocol page, so its privacy row can still be
        // clicked.
        click(settings.findViewById(R.id.privacy_ll));
        XieyiAct privacy = next(settings, XieyiAct.class);
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("https://wap.app.example/riderprivacy?appType=1", ((X5WebView) privacy.findViewById(R.id.tencet_tbs_webview)).getUrl());
    }

    @Test
    public void logoutStopsLocationAndOpensLoginOnAClearedTask() throws Exception {
        // The main tab returned by login is the activity whose started intents are read after
        // logout.
        MainTabAct home = login();
        runServices();
        SettingAct settings = settings();
        click(settings.findViewById(R.id.logout_btn));
        // Logout asks for confirmation in a dialog; its button is found by text in the dialog's
        // view tree.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出登录");

        // After logout the IS_LOGOUT flag is 1, and alias, the single tag and USERKEY are all 0.
        assertEquals("1", SPreUtils.getParam(settings, "IS_LOGOUT", ""));
        assertEquals("0", JPushInterface.getAlias());
        assertEquals(Collections.singleton("0"), JPushInterface.getTags());
        assertEquals("0", ContactUitls.USERKEY);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), intent.getComponent().getClassName());
        // Both flags together mean login starts with no earlier screen left behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        // No pending alarm, no scheduled job and a stopped foreground service together show
        // background location work has ended.
        assertNull(shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        assertTrue(((JobScheduler) home.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().isEmpty());
        assertTrue(shadowOf(foreground).isForegroundStopped());

        // Logged out: the location service does not log in again by itself.
        foreground.onStartCommand(new Intent(), 0, 1);
        // Ten rounds of a 50 ms real sleep plus advance(100) give the restarted service room to
        // act before USERKEY is checked again.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            advance(100);
        }
        assertEquals("0", ContactUitls.USERKEY);
    }

    /**
     * Depth-first over the tree; it clicks every TextView whose whole text matches, not only the
     * first, and does nothing if none does.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
