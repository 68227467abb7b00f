package com.norsalia.dispatch;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.server.DispatchServer;
import com.norsalia.dispatch.services.ForeGroundService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: the server stand-in in-process, the app pointed at it through dispatch.server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String RIDER = "13800000001";
    protected static final String PASSWORD = "123456";

    protected DispatchServer server;

    @Before
    public void startServer() throws Exception {
        server = DispatchServer.start(0);
        System.setProperty("dispatch.server", server.url());
        ContactUitls.USERKEY = "0";
        ContactUitls.JOB_STATUS = 3;
        ContactUitls.baseLocation = null;
        // MainTabAct binds ForeGroundService: hand it the real service's binder, as Android would.
        ForeGroundService service = Robolectric.buildService(ForeGroundService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ForeGroundService.class),
                service.onBind(new Intent()));
    }

    @After
    public void stopServer() {
        System.clearProperty("dispatch.server");
        server.stop();
    }

    /** Runs the main looper until the condition holds: replies come back on OkHttp's threads. */
    protected static <T> T await(Callable<T> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
        return null;
    }

    /** Lets the main looper's clock run on, for delayed posts and timers. */
    protected static void advance(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The activity the app started last from the given one, created and resumed. */
    protected static <A extends Activity> A next(Activity from, Class<A> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Every text shown under a view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
