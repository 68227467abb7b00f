// Stand-in for the push SDK's JPushInterface (cn.jpush.android.api), which no registry serves.
// It holds the broadcast actions and extras a push arrives with, and keeps the alias and tags
// the app registers, so that a push addressed to them can be told apart.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    /** Broadcast actions a push is delivered with; the receiver in the manifest filters on them. */
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    /** Intent extras of those broadcasts. */
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static boolean debugMode = false;
    private static Context appContext;
    private static String alias;
    private static final Set<String> tags = new HashSet<>();

    public static synchronized void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        log("init " + appContext.getPackageName());
    }

    /** Replaces the alias; the sequence number only tags the call. */
    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        log("setAlias #" + sequence + " " + newAlias);
    }

    /** Replaces all tags with the given ones. */
    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags.clear();
        if (newTags != null) {
            tags.addAll(newTags);
        }
        log("setTags #" + sequence + " " + tags);
    }

    public static synchronized void cleanTags(Context context, int sequence) {
        tags.clear();
        log("cleanTags #" + sequence);
    }

    /** The alias last set (null before any); read by tests. */
    public static synchronized String getAlias() {
        return alias;
    }

    /** A copy of the tags now set; read by tests. */
    public static synchronized Set<String> getTags() {
        return Collections.unmodifiableSet(new HashSet<>(tags));
    }

    private static void log(String text) {
        if (debugMode) {
            Log.d(TAG, text);
        }
    }
}
