/*
 * Robolectric tests of the start path through the app's own screens: the welcome screen handing
 * over to login, the code request, login with a right or wrong code, auto-login at a fresh start,
 * a start with no server, and registration. Verification codes are read back from the test server
 * with lastCode, so each test types the code the server actually issued. After login, session
 * state lives in the static fields of ContactUitls and in the preferences written through
 * SPreUtils. Tests reset those statics by hand to stand for a new process.
 */
package com.norsalia.dispatch;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norsalia.dispatch.activitys.LoginAct;
import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.activitys.RegisterAct;
import com.norsalia.dispatch.activitys.WelcomeAct;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.tools.SPreUtils;
import com.norsalia.dispatch.tools.Tools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start jobs through the app's screens: code request, login, a wrong code, auto-login, no server, registration. */
public class LoginTest extends AppTest {

    private LoginAct loginScreen() {
        // With nothing saved, WelcomeAct forwards to LoginAct. next returns that started screen.
        return next(Robolectric.buildActivity(WelcomeAct.class).setup().get(), LoginAct.class);
    }

    @Test
    public void codeRequestReachesServerThroughSetting() throws Exception {
        LoginAct login = loginScreen();
        ((EditText) login.findViewById(R.id.account_et)).setText(RIDER);
        TextView codeTv = login.findViewById(R.id.code_tv);
        Thread.sleep(500);
        codeTv.performClick();
        // The app's URL names write.example: only dispatch.server brings the request to this machine.
        await(() -> server.lastCode(RIDER));
        // The toast quoting the phone number confirms the request succeeded, not just that it was
        // sent.
        await(() -> ("已向手机号" + RIDER + "发送验证码！").equals(ShadowToast.getTextOfLatestToast()));
        // While the countdown runs, the code button is disabled and shows the seconds left, for
        // example 59s.
        assertFalse(codeTv.isEnabled());
        assertTrue(codeTv.getText().toString(), codeTv.getText().toString().matches("\\d+s"));
    }

    @Test
    public void loginWithCodeOpensHomeWithItsTabs() throws Exception {
        MainTabAct home = login();
        List<String> shown = texts(home.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("待抢单", "配送中", "我")));
        // USERKEY "0" stands for no session, so any other value means login stored one.
        assertNotEquals("0", ContactUitls.USERKEY);
        // The rider id, area, service phone and duty status 1 are all filled from the login reply.
        assertEquals(server.rider(RIDER).id, ContactUitls.custId);
        assertEquals("东湖片区", ContactUitls.areaName);
        assertEquals("4001230101", ContactUitls.SERVICETEL);
        assertEquals(1, ContactUitls.JOB_STATUS);
        // The default "1" is passed, so a missing key fails the check rather than passing.
        assertEquals("0", SPreUtils.getParam(home, "IS_LOGOUT", "1"));
        // The auto-login needs only the password's md5; the typed password itself is kept nowhere.
        assertFalse(home.getSharedPreferences("dispatch_config", Context.MODE_PRIVATE).getAll().containsValue(PASSWORD));
    }

    @Test
    public void wrongCodeShowsServerMessageAndStays() throws Exception {
        LoginAct login = loginScreen();
        ((EditText) login.findViewById(R.id.account_et)).setText(RIDER);
        ((EditText) login.findViewById(R.id.pass_et)).setText(PASSWORD);
        ((EditText) login.findViewById(R.id.code_et)).setText("000000");
        Thread.sleep(500);
        // The code 000000 was never issued, so the server rejects it, and its message is shown as
        // a toast.
        login.findViewById(R.id.login_btn).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No screen was started, the login screen stays open, and no session key was stored.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals("0", ContactUitls.USERKEY);
    }

    @Test
    public void startedAgainLogsInByItself() throws Exception {
        login();
        ContactUitls.USERKEY = "0"; // a new process starts without a session
        ContactUitls.custId = "0";
        WelcomeAct welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        // WelcomeAct finishes once it has logged in from the saved account. next then yields the
        // home screen.
        await(welcome::isFinishing);
        next(welcome, MainTabAct.class);
        assertNotEquals("0", ContactUitls.USERKEY);
        assertEquals(server.rider(RIDER).id, ContactUitls.custId);
    }

    @Test
    public void welcomeWithoutServerShowsErrorAndRetries() throws Exception {
        // What LoginAct keeps after a login.
        SPreUtils.setParam(RuntimeEnvironment.getApplication(), "account", RIDER);
        // The password is stored as its md5 and never in plain text.
        SPreUtils.setParam(RuntimeEnvironment.getApplication(), "password", Tools.md5(PASSWORD));
        SPreUtils.setParam(RuntimeEnvironment.getApplication(), "code", "1");
        SPreUtils.setParam(RuntimeEnvironment.getApplication(), "IS_LOGOUT", "0");
        // The saved account makes WelcomeAct try to auto-login, and that try is sent to an
        // unreachable address.
        System.setProperty("dispatch.server", "http://127.0.0.1:1");
        WelcomeAct welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        View retry = await(() -> viewWithText(welcome.getWindow().getDecorView(), "重新加载"));
        // On failure the welcome content is hidden and the error view with 重新加载 is shown.
        assertEquals(View.GONE, welcome.findViewById(R.id.content_ll).getVisibility());
        assertTrue(texts(welcome.getWindow().getDecorView()).contains("加载失败"));

        System.setProperty("dispatch.server", server.url());
        // After the address is restored, a retry completes the auto-login and opens home.
        retry.performClick();
        await(welcome::isFinishing);
        next(welcome, MainTabAct.class);
    }

    @Test
    public void registeredPhoneLogsIn() throws Exception {
        // This phone is used for a new registration, so the server first learns of it here.
        String phone = "13900000009";
        LoginAct login = loginScreen();
        Thread.sleep(500);
        login.findViewById(R.id.registerTv).performClick();
        RegisterAct register = next(login, RegisterAct.class);
        ((EditText) register.findViewById(R.id.phone_et)).setText(phone);
        Thread.sleep(500);
        register.findViewById(R.id.code_tv).performClick();
        // Registration needs a code first. The test types the one the server issued.
        String code = await(() -> server.lastCode(phone));
        ((EditText) register.findViewById(R.id.code_et)).setText(code);
        ((EditText) register.findViewById(R.id.pass_et)).setText("654321");
        Thread.sleep(500);
        register.findViewById(R.id.register_btn).performClick();
        // Registration counts as finished once it starts another screen. The next line checks that
        // it is LoginAct.
        await(() -> shadowOf(register).peekNextStartedActivity() != null);

        LoginAct again = next(register, LoginAct.class);
        // The login screen opens with the registered phone already filled in.
        assertEquals(phone, ((EditText) again.findViewById(R.id.account_et)).getText().toString());
        ((EditText) again.findViewById(R.id.pass_et)).setText("654321");
        Thread.sleep(500);
        again.findViewById(R.id.code_tv).performClick();
        // Waits for a fresh code, different from the registration one, before typing it.
        await(() -> !code.equals(server.lastCode(phone)));
        ((EditText) again.findViewById(R.id.code_et)).setText(server.lastCode(phone));
        Thread.sleep(500);
        again.findViewById(R.id.login_btn).performClick();
        await(again::isFinishing);
        next(again, MainTabAct.class);
        // Home opens and the session belongs to the newly registered rider.
        assertEquals(server.rider(phone).id, ContactUitls.custId);
    }
}
