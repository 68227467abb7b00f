package com.norsalia.dispatch;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.app.Service;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.norsalia.dispatch.activitys.LoginAct;
import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.activitys.WelcomeAct;
import com.norsalia.dispatch.base.CommonApplication;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.server.DispatchServer;
import com.norsalia.dispatch.services.ForeGroundService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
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
    protected ForeGroundService foreground;

    @Before
    public void startServer() throws Exception {
        // Screens of earlier tests stay subscribed to the app-wide bus: each test starts with a new one, as a new process does.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        server = DispatchServer.start(0);
        System.setProperty("dispatch.server", server.url());
        ContactUitls.USERKEY = "0";
        ContactUitls.JOB_STATUS = 3;
        ContactUitls.baseLocation = null;
        // MainTabAct binds ForeGroundService: hand it the real service's binder, as Android would.
        foreground = Robolectric.buildService(ForeGroundService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ForeGroundService.class),
                foreground.onBind(new Intent()));
    }

    @After
    public void stopServer() {
        // The location client outlives the test as a static: end it, as the end of the process would.
        if (CommonApplication.mLocationClient != null) {
            CommonApplication.mLocationClient.onDestroy();
            CommonApplication.mLocationClient = null;
        }
        System.clearProperty("dispatch.server");
        server.stop();
    }

    /**
     * Logs the main rider in as a new user would: the launcher's WelcomeAct, then LoginAct with a code
     * asked from the server; returns the home screen that opens.
     */
    protected MainTabAct login() throws Exception {
        WelcomeAct welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        LoginAct login = next(welcome, LoginAct.class);
        ((EditText) login.findViewById(R.id.account_et)).setText(RIDER);
        ((EditText) login.findViewById(R.id.pass_et)).setText(PASSWORD);
        Thread.sleep(500); // Tools.isClickAllowed drops a click within 500 ms of the last one
        login.findViewById(R.id.code_tv).performClick();
        String code = await(() -> server.lastCode(RIDER));
        ((EditText) login.findViewById(R.id.code_et)).setText(code);
        Thread.sleep(500);
        login.findViewById(R.id.login_btn).performClick();
        await(() -> shadowOf(login).getNextStartedActivity() != null || login.isFinishing());
        return Robolectric.buildActivity(MainTabAct.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** Runs the services the app has started since the last call, as Android would. */
    @SuppressWarnings("unchecked")
    protected void runServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            if (type == ForeGroundService.class) {
                foreground.onStartCommand(intent, 0, 1);
            } else {
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the started services (ForeGroundService asks the AMap client for fixes) and lets the device's
     * GPS report the position until the app has it.
     */
    protected void locate(double lat, double lng) throws Exception {
        runServices();
        await(() -> {
            advance(1000);
            gpsFix(lat, lng);
            return ContactUitls.baseLocation;
        });
    }

    /** The device reports a GPS fix, as its location manager would. */
    protected static void gpsFix(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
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

    /**
     * Waits until no request has come for 600 ms, the replies in that time run: a reply the main looper
     * runs may send the next request, which then lands within the second half.
     */
    protected void settle() throws Exception {
        await(() -> {
            int answered = server.requests().size();
            Thread.sleep(300);
            advance(0);
            Thread.sleep(300);
            return answered == server.requests().size();
        });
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

    /** The screen closes (finishes, pauses, stops, is destroyed) at once, with no reply run in between. */
    protected static void close(Activity activity) {
        activity.finish();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        instrumentation.callActivityOnDestroy(activity);
    }

    /** The first visible TextView under the view that shows the text, or null. */
    protected static TextView viewWithText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
