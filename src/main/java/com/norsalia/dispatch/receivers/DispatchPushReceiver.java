/*
 * Turns push broadcasts into app actions. For a received notification, the extra JSON is parsed
 * into a PushBean, and its type selects one branch. That branch starts PlayMusicService with a
 * relId, starts GetOrderCountService, re-registers the push alias and tags, or posts an EventBus
 * event. An opened notification starts MainTabAct with the parsed bean. Each broadcast is handled
 * on its own, and the receiver keeps no fields between calls.
 */
package com.norsalia.dispatch.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.PushBean;
import com.norsalia.dispatch.events.PushOrderEvent;
import com.norsalia.dispatch.events.PushOrderExchangeBean;
import com.norsalia.dispatch.services.GetOrderCountService;
import com.norsalia.dispatch.services.PlayMusicService;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Routes JPush broadcasts. Registration and custom-message actions are ignored. A received
 * notification is dispatched on PushBean.type, and an opened notification launches
 * MainTabAct with the parsed bean.
 */
public class DispatchPushReceiver extends BroadcastReceiver {

    /**
     * Each TYPE_ value is compared with String.equals against PushBean.getType(), so a type that
     * none of the branches below lists is ignored.
     */
    public static final String TYPE_DISPATCH = "5";//接单

    public static final String TYPE_NEW_ORDER = "31";//给骑手推送新订单

    public static final String TYPE_MESSAGE = "17";//通知推送

    public static final String TYPE_UPDATE = "34";//版本更新

    public static final String REL_ID_MANUAL_ASSIGN = "5";//人工指派音乐类型

    public static final String REL_ID_SYSTEM_ASSIGN = "6";//系统订单分派音乐类型

    public static final String REL_ID_TIME_OUT = "9";//订单超时操作音乐类型

    public static final String REL_ID_REFUND = "10";//订单退款时音乐类型

    public static final String REL_ID_CLOSE_ORDER = "7";//订单关闭音乐类型

    /**
     * The four order-exchange types below are also the payload of PushOrderExchangeBean, so
     * subscribers must compare against these same strings.
     */
    public static final String TYPE_ORDER_CHANGE = "54";//订单转单音乐类型

    public static final String TYPE_ORDER_ACCEPT = "55";//骑手接受订单

    public static final String TYPE_ORDER_REFUSE = "56";//骑手拒绝订单

    public static final String TYPE_ORDER_OVERTIME = "57";//骑手送完单未确认送达自动确认

    /**
     * Putting a PushBean into an Intent extra requires PushBean to be Serializable or Parcelable,
     * and MainTabAct reads it back under this key.
     */
    public static final String KEY_PUSH_BEAN = "pushBean";//推送到MainTabAct中的key

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The action is compared branch by branch. An intent whose action matches none of the four
        // JPush actions also does nothing.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction()) || JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            //不处理
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // EXTRA_EXTRA carries the JSON sent with the notification. If parsing yields null, the
            // null check below skips every branch.
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Log.i("test2", "string=" + extra);
            PushBean pushBean = JSON.parseObject(extra, PushBean.class);
            if (pushBean != null) {
                if (TYPE_DISPATCH.equals(pushBean.getType())) {
                    // -1 is the fallback relId when the value is null or not numeric, because
                    // Integer.valueOf then throws NumberFormatException. For example, relId "abc"
                    // ends up as -1 in the service intent.
                    int relId = -1;
                    Intent serviceIntent = new Intent(context, PlayMusicService.class);
                    try {
                        relId = Integer.valueOf(pushBean.getRelId());
                    } catch (NumberFormatException ignored) {
                    }
                    serviceIntent.putExtra("relId", relId);
                    context.startService(serviceIntent);
                } else if (TYPE_NEW_ORDER.equals(pushBean.getType())) {//给骑手推送新订单
                    Intent serviceIntent = new Intent(context, PlayMusicService.class);
                    // New-order pushes always pass relId 31, whatever relId the bean carries.
                    serviceIntent.putExtra("relId", 31);
                    context.startService(serviceIntent);
                } else if (TYPE_MESSAGE.equals(pushBean.getType())) {//消息推送
                    // This starts the count service only. That service reads ContactUitls.USERKEY
                    // itself and posts an UpdateCountEvent.
                    Intent serviceIntent = new Intent(context, GetOrderCountService.class);
                    context.startService(serviceIntent);
                } else if (TYPE_UPDATE.equals(pushBean.getType())) {//更新推送 重新推送
                    // Tags are cleared at once, and the new alias and tags are set 1000 ms later.
                    // The new tag set holds one element, the bean's relId. The Handler is bound to
                    // the looper of the thread running onReceive.
                    JPushInterface.cleanTags(context, 0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            JPushInterface.setAlias(context, 0, ContactUitls.USERKEY);
                            Set<String> tags = new HashSet<>();
                            tags.add(pushBean.getRelId());
                            JPushInterface.setTags(context, 0, tags);
                        }
                    }, 1000);
                    // The event is posted immediately, so subscribers react before the delayed
                    // alias and tag calls run.
                    EventBus.getDefault().post(new PushOrderEvent());
                } else if (TYPE_ORDER_CHANGE.equals(pushBean.getType())) {//转单
                    // A transfer both notifies subscribers and plays the same relId 31 sound as a
                    // new order.
                    EventBus.getDefault().post(new PushOrderExchangeBean(TYPE_ORDER_CHANGE));
                    Intent serviceIntent = new Intent(context, PlayMusicService.class);
                    serviceIntent.putExtra("relId", 31);
                    context.startService(serviceIntent);
                } else if (TYPE_ORDER_ACCEPT.equals(pushBean.getType())) {//骑手上传接单
                    // Accept, refuse and overtime pushes only post an event and start no service.
                    EventBus.getDefault().post(new PushOrderExchangeBean(TYPE_ORDER_ACCEPT));
                } else if (TYPE_ORDER_REFUSE.equals(pushBean.getType())) {//骑手上传退单
                    EventBus.getDefault().post(new PushOrderExchangeBean(TYPE_ORDER_REFUSE));
                } else if (TYPE_ORDER_OVERTIME.equals(pushBean.getType())) {//自动确认送达
                    EventBus.getDefault().post(new PushOrderExchangeBean(TYPE_ORDER_OVERTIME));
                }
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // The opened path parses the extra again on its own and checks no type, so any bean
            // that parses is handed to MainTabAct.
            PushBean pushBean = JSON.parseObject(bundle.getString(JPushInterface.EXTRA_EXTRA), PushBean.class);
            if (pushBean != null) {
                Intent mainIntent = new Intent(context, MainTabAct.class);
                mainIntent.putExtra(KEY_PUSH_BEAN, pushBean);
                // NEW_TASK is needed because a receiver's Context is not an Activity.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
            }
        }
    }
}
