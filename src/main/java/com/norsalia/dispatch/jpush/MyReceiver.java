/*
 * Handles broadcasts from the JPush client by comparing the intent's action against JPushInterface
 * constants. Registration, custom-message, notification-opened and connection-change actions are
 * only logged. A received notification has its JSON extra parsed into a PushBean, and the bean's
 * type selects the work: starting PlayMusicService with a relId, starting GetOrderCountService,
 * clearing and re-setting push tags and alias, or posting an event on the default EventBus. Every
 * branch runs inside one try block whose catch discards the exception, so a missing bundle or
 * malformed extra ends handling silently.
 */
package com.norsalia.dispatch.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.PushBean;
import com.norsalia.dispatch.events.PushOrderEvent;
import com.norsalia.dispatch.events.PushOrderExchangeBean;
import com.norsalia.dispatch.services.GetOrderCountService;
import com.norsalia.dispatch.services.PlayMusicService;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    /**
     * TYPE_DISPATCH and REL_ID_MANUAL_ASSIGN share the value "5".
     */
    public static final String REL_ID_MANUAL_ASSIGN = "5";
    public static final String REL_ID_SYSTEM_ASSIGN = "6";
    public static final String REL_ID_CLOSE_ORDER = "7";
    public static final String REL_ID_TIME_OUT = "9";
    public static final String REL_ID_REFUND = "10";
    /**
     * Type values matched against PushBean.getType() for received notifications; a type that
     * matches none of them is ignored.
     */
    public static final String TYPE_MESSAGE = "17";
    public static final String TYPE_NEW_ORDER = "31";
    public static final String TYPE_ORDER_CHANGE = "54";
    public static final String TYPE_ORDER_ACCEPT = "55";
    public static final String TYPE_ORDER_REFUSE = "56";
    public static final String TYPE_ORDER_OVERTIME= "57";
    public static final String TYPE_DISPATCH = "5";
    public static final String TYPE_UPDATE = "34";
    public static final String KEY_PUSH_BEAN = "pushBean";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // printBundle walks every extra before any branch runs, so each broadcast is logged in
            // full whatever its action.
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            // Each comparison is written as constant.equals(action), so a null action falls
            // through to the final else and is logged as unhandled.
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                Log.e("JIGUANG","string="+extra);
                // A null or empty extra parses to null and skips all type handling. A malformed
                // one throws and is caught by the outer catch.
                PushBean bean = JSON.parseObject(extra, PushBean.class);
                if (bean != null) {
                    if (TYPE_DISPATCH.equals(bean.getType())) {
                        Intent serviceIntent = new Intent(context, PlayMusicService.class);
                        // Integer.valueOf rejects both null and non-numeric text with
                        // NumberFormatException, so relId "6" becomes 6, while a missing or "abc"
                        // relId becomes -1.
                        int relId = -1;
                        try{
                            relId = Integer.valueOf(bean.getRelId());
                        }catch(NumberFormatException e){
                            relId = -1;
                        }
                        serviceIntent.putExtra("relId", relId);
                        context.startService(serviceIntent);
                    } else if (TYPE_NEW_ORDER.equals(bean.getType())) {
                        Intent serviceIntent = new Intent(context, PlayMusicService.class);
                        // New-order pushes send the fixed value 31 instead of the push's own
                        // relId.
                        serviceIntent.putExtra("relId", 31);
                        context.startService(serviceIntent);
                    } else if (TYPE_MESSAGE.equals(bean.getType())){
                        context.startService(new Intent(context, GetOrderCountService.class));
                    } else if (TYPE_UPDATE.equals(bean.getType())){
                       // Tags are cleared at once and new ones set after a one-second delay. The
                       // Handler is created on the thread running onReceive, so the Runnable later
                       // runs there and sets the USERKEY alias plus this push's relId as the only
                       // tag.
                       JPushInterface.cleanTags(context,0);
                       final PushBean pushBean=bean;
                       Handler handler=new Handler();
                       // Re-register alias and tags once the old tags have been cleared
                       handler.postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               JPushInterface.setAlias(context,0,ContactUitls.USERKEY);
                               Log.e("setalias>>>>","alias set");
                               Set<String> set = new HashSet<String>();
                               set.add(pushBean.getRelId());
                               JPushInterface.setTags(context, 0, set);
                           }
                       },1000);
                        // Posted immediately, before the delayed alias and tag calls have run.
                        EventBus.getDefault().post(new PushOrderEvent());
                    } else if(TYPE_ORDER_CHANGE.equals(bean.getType())){
                        // Change pushes both post an event and start PlayMusicService with the
                        // same fixed value as a new order.
                        EventBus.getDefault().post(new PushOrderExchangeBean(TYPE_ORDER_CHANGE));
                        Intent serviceIntent = new Intent(context, PlayMusicService.class);
                        serviceIntent.putExtra("relId", 31);
                        context.startService(serviceIntent);
                    } else if(TYPE_ORDER_ACCEPT.equals(bean.getType())){
                        // Accept, refuse and overtime pushes only post an event whose constructor
                        // argument carries the type string, so one subscriber can tell them apart.
                        EventBus.getDefault().post(new PushOrderExchangeBean(TYPE_ORDER_ACCEPT));
                    } else if(TYPE_ORDER_REFUSE.equals(bean.getType())){
                        EventBus.getDefault().post(new PushOrderExchangeBean(TYPE_ORDER_REFUSE));
                    } else if(TYPE_ORDER_OVERTIME.equals(bean.getType())){
                        EventBus.getDefault().post(new PushOrderExchangeBean(TYPE_ORDER_OVERTIME));
                    }
                }

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");


            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds one newline-prefixed line per bundle key. The notification id and connection flag are
     * read with typed getters and other keys via get. The JSON extra is expanded into one line per
     * JSON key, so an extra of {"type":"5"} adds "key:" plus the extra's key name, then ", value:
     * [type - 5]".
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty or missing extra adds no line, only a separate info log.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed extra JSON is logged and adds no lines for this key, and the loop
                    // continues with the next key.
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }
}
