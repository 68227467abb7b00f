/*
 * Boots WelcomeAct as the launcher does, follows it to LoginAct and prints the visible texts of
 * both screens. The test passes only if the login screen offers the code button.
 */
package com.norsalia.dispatch;

import com.norsalia.dispatch.activitys.LoginAct;
import com.norsalia.dispatch.activitys.WelcomeAct;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

/** Starts the app the way the launcher does and prints what the first screens show. */
public class StartTest extends AppTest {
    @Test
    public void launcherOpensWelcomeThenLogin() throws Exception {
        WelcomeAct welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        System.out.println("WelcomeAct: " + texts(welcome.getWindow().getDecorView()));
        LoginAct login = next(welcome, LoginAct.class);
        String shown = texts(login.getWindow().getDecorView()).toString();
        System.out.println("LoginAct: " + shown);
        // The full text dump is the failure message, so a failed run shows everything the login
        // screen displayed.
        assertTrue(shown, shown.contains("获取验证码"));
    }
}
