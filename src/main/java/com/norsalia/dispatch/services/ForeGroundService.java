/*
 * Keeps location reporting running. onStartCommand uses the shared ContactUitls login fields to
 * choose between auto-login, starting periodic location with a foreground notification, or
 * stopping both. Login and upload results arrive in OkHttp callbacks and are passed to handler as
 * Messages. Its login branch copies the user fields into ContactUitls, registers the push alias
 * and tags, and then starts or stops locating. Each successful fix is stored in
 * ContactUitls.baseLocation and uploaded while a user key is set; otherwise it triggers
 * auto-login.
 */
package com.norsalia.dispatch.services;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.activitys.WelcomeAct;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.LoginResult;
import com.norsalia.dispatch.events.PushOrderEvent;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.LocationUtils;
import com.norsalia.dispatch.tools.SPreUtils;
import com.norsalia.dispatch.tools.Tools;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * desc  : 保活的进程service
 */

public class ForeGroundService extends Service {

    /**
     * A fixed id, so every startForeground call replaces the same notification.
     */
    private static final int NOTIFICATION_ID = 2001;
    /**
     * The user-visible channel name, used only on Android O and later.
     */
    private static final String NOTIFICATION_CHANNEL_NAME = "后台定位通知，请务必设置允许通知";
    private NotificationManager notificationManager = null;
    /**
     * Set after the channel is created, so buildNotification creates it once per service instance.
     */
    private boolean isCreateChannel = false;
    /**
     * True between startForeground and stopForeground, so repeated requestUpdatingLocation calls
     * do not rebuild the notification.
     */
    private boolean isShown = false;
    /**
     * Lets in-process clients obtain this instance through LocalBinder.getService.
     */
    private final IBinder mBinder = new LocalBinder();

    /**
     * The what codes for handler: 0 and 1 report location uploads, 2 and 3 report auto-login.
     */
    private static final int UPDATE_LOCATE_SUCCESS = 0;
    private static final int UPDATE_LOCATE_FAIL = 1;

    private static final int LOGIN_SUCCESS = 2;
    private static final int LOGIN_FAIL = 3;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_LOCATE_SUCCESS:
                    Log.i("upload success", String.valueOf(msg.obj));
                    break;
                case UPDATE_LOCATE_FAIL:
                    Log.i("upload", "fail");
                    break;

                case LOGIN_SUCCESS:
                    // obj is the LoginResult parsed in doAutoLogin's success callback.
                    LoginResult loginResult = (LoginResult) msg.obj;
                    if (ContactUitls.SUCCESS_CODE.equals(loginResult.getResultcode())) {
                        final LoginResult.LoginBean userBean = loginResult.getResult();
                        // A jobStatus of "3" sets the fixed alias "-999" and the tag "0"
                        // immediately. Any other status registers the user's key and area after a
                        // delay.
                        if ("3".equals(userBean.getJobStatus())) {
                            JPushInterface.setAlias(getApplicationContext(), 0, "-999");
                            Set<String> tags = new HashSet<>();
                            tags.add("0");
                            JPushInterface.setTags(getApplicationContext(), 0, tags);
                        } else {
                            // The alias and area tag are applied 1000 ms later, on this
                            // main-looper Handler. userBean is final so the Runnable can capture
                            // it.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    JPushInterface.setAlias(getApplicationContext(), 0, userBean.getUserKey());
                                    Set<String> tags = new HashSet<>();
                                    tags.add(userBean.getAreaId());
                                    JPushInterface.setTags(getApplicationContext(), 0, tags);
                                }
                            }, 1000);
                        }

                        ContactUitls.custId = userBean.getCustId();
                        ContactUitls.USERKEY = userBean.getUserKey();
                        ContactUitls.SERVICETEL = userBean.getServiceTel();
                        ContactUitls.areaName = userBean.getAreaName();
                        // An empty jobStatus defaults to "3" before parsing, for example "" → 3.
                        // Non-numeric text makes parseInt throw NumberFormatException.
                        ContactUitls.JOB_STATUS = Integer.parseInt(TextUtils.isEmpty(userBean.getJobStatus()) ? "3" : userBean.getJobStatus());
                        // The decision uses the JOB_STATUS just stored, so a login that reports
                        // OFF_WORK stops locating and removes the notification.
                        if (ContactUitls.OFF_WORK != ContactUitls.JOB_STATUS) {
                            requestUpdatingLocation();
                        } else {
                            cancelUpdatingLocation();
                        }
                    } else {
                        // A result code other than SUCCESS_CODE stops locating as if the login had
                        // failed.
                        cancelUpdatingLocation();
                    }
                    break;
                case LOGIN_FAIL:
                    cancelUpdatingLocation();
                    break;
            }
        }

    };

    /**
     * Receives every periodic fix requested by startLocation through LocationUtils.intervalLocate.
     */
    private AMapLocationListener listener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            //上传位置到服务器，定位失败也不影响
            if (aMapLocation != null) {
                // An error code of 0 marks a successful fix. Any other code goes to the failure
                // branch.
                if (aMapLocation.getErrorCode() == 0) {
                    Log.i("poiName", aMapLocation.getPoiName());
                    //可能会初始化用户信息
                    if (!TextUtils.isEmpty(ContactUitls.USERKEY) && !"0".equals(ContactUitls.USERKEY)) {
                        // The fix just received is stored before the upload, so it is the one
                        // sent. The first fix after none was stored also posts PushOrderEvent once,
                        // after storing it, so the lists reload with it.
                        if (ContactUitls.baseLocation == null) {
                            ContactUitls.baseLocation = aMapLocation;
                            EventBus.getDefault().post(new PushOrderEvent());
                        }
                        ContactUitls.baseLocation = aMapLocation;
                        uploadRiderLocation();
                    } else {
                        // With no usable user key, the fix is not uploaded and a login request is
                        // made instead. Every fix that arrives while logged out sends another
                        // request.
                        doAutoLogin();
                    }
                    // Stores the fix in both branches, including the auto-login path, where
                    // nothing else stores it.
                    ContactUitls.baseLocation = aMapLocation;
                } else {
                    //定位失败，loc为null
                    ContactUitls.baseLocation = null;
                    // baseLocation was cleared above, so the next successful fix counts as a first
                    // fix and posts PushOrderEvent again.
                    Log.e("locationError", "errCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                    // A failed fix with no user key restarts the app at WelcomeAct and clears the
                    // task. With a key, the failure is only logged.
                    if (TextUtils.isEmpty(ContactUitls.USERKEY) || "0".equals(ContactUitls.USERKEY)) {
                        Intent intent = new Intent(ForeGroundService.this, WelcomeAct.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
            }
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public IBinder onBind(final Intent intent) {
        return mBinder;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A key of "0" counts as not logged in, the same as an empty key.
        if (TextUtils.isEmpty(ContactUitls.USERKEY) || "0".equals(ContactUitls.USERKEY)) {
            doAutoLogin();
        } else if (ContactUitls.OFF_WORK != ContactUitls.JOB_STATUS) {
            requestUpdatingLocation();
        } else {
            cancelUpdatingLocation();
        }
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again.
        return START_STICKY;
    }

    public class LocalBinder extends Binder {
        public ForeGroundService getService() {
            return ForeGroundService.this;
        }
    }

    /**
     * Location is (re)started on every call, but the notification is shown only while isShown is
     * false.
     */
    public void requestUpdatingLocation() {
        startLocation();
        if (!isShown) {
            showForegroundNotification();
        }
    }

    /**
     * Resets isShown through cancelForegroundNotification, so the next request shows the
     * notification again.
     */
    public void cancelUpdatingLocation() {
        stopLocation();
        cancelForegroundNotification();
    }

    private void startLocation() {
        Log.i("定位", "定位开始");
        // The LocationUtils singleton delivers each fix to listener.
        LocationUtils.getInstance().intervalLocate(listener);
    }

    private void stopLocation() {
        LocationUtils.getInstance().stopLocation();
    }

    public void showForegroundNotification() {
        Notification notification = buildNotification();
        startForeground(NOTIFICATION_ID, notification);
        isShown = true;
    }

    public void cancelForegroundNotification() {
        // Passing true also removes the notification from the shade.
        stopForeground(true);
        isShown = false;
    }

    @Override
    public void onDestroy() {
        // Stops periodic location so the LocationUtils singleton no longer calls this instance's
        // listener.
        stopLocation();
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    private Notification buildNotification() {

        Notification.Builder builder;

        // From Android O, a notification must name an existing channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) { //Android O起通知需要使用NotificationChannel
            //创建NotificationChannel
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // The package name is the channel id, so the app has one channel for this
            // notification.
            String channelId = getPackageName();
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true); //开启通知指示灯
                notificationChannel.setLightColor(Color.BLUE); //指示灯颜色
                notificationChannel.setShowBadge(true); //是否在久按桌面图标时显示此渠道的通知
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }

        Intent intent = new Intent(this, MainTabAct.class);

        // Tapping the notification opens MainTabAct.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);

        // setWhen stamps the notification with the build time.
        builder.setContentIntent(contentIntent)
                .setSmallIcon(R.drawable.app_dispatch_logo)
                .setContentTitle("幸福圣骑")
                .setContentText("正在后台定位")
                .setWhen(System.currentTimeMillis());

        return builder.build();
    }

    /**
     * Uploads nothing when no fix is stored. The coordinate is sent as "longitude,latitude", for
     * example longitude 120.1 and latitude 30.2 give "120.1,30.2".
     */
    private void uploadRiderLocation() {
        if (ContactUitls.baseLocation != null) {

            final Map<String, String> params = new HashMap<>();
            params.put("coordinate", ContactUitls.baseLocation.getLongitude() + "," + ContactUitls.baseLocation.getLatitude());

            OkHttpUtils.getInstance().doPost("https://api-write.example/xtwl_write_interface/cmd/", "deliverystaff",
                    "uploadRiderCoordinate", params,
                    new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            handler.sendEmptyMessage(UPDATE_LOCATE_FAIL);
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            // The body is never read, so the response is closed first.
                            // isSuccessful reads only the status code, which is still available
                            // afterwards.
                            response.close();
                            if (response.isSuccessful()) {
                                // The success message carries the sent coordinate string, which
                                // handler logs.
                                handler.obtainMessage(UPDATE_LOCATE_SUCCESS, params.get("coordinate")).sendToTarget();
                            } else {
                                handler.sendEmptyMessage(UPDATE_LOCATE_FAIL);
                            }
                        }
                    });
        }
    }

    /**
     * 使用本地保存的账号信息自动登录
     */
    private void doAutoLogin() {
        // The defaults mean that with nothing saved, IS_LOGOUT reads "1" and no request is made.
        String account = (String) SPreUtils.getParam(getApplicationContext(), "account", "");

        String password = (String) SPreUtils.getParam(getApplicationContext(), "password", "");

        String isLogOut = (String) SPreUtils.getParam(getApplicationContext(), "IS_LOGOUT", "1");

        String code = (String) SPreUtils.getParam(getApplicationContext(), "code", "1");

        // A request is sent only when IS_LOGOUT is "0". Otherwise LOGIN_FAIL stops locating and
        // removes the notification.
        if ("0".equals(isLogOut)) {//没有退出登录
            Map<String, String> params = new HashMap<>();
            params.put("account", account);//用户名
            params.put("password", password);//密码
            params.put("deviceNo", Tools.getDeviceId(getApplicationContext()));
            params.put("checkCode", "0");
            params.put("code", code);
            OkHttpUtils.getInstance().doPost("https://api-write.example/xtwl_write_interface/cmd/", "login", "dispatchLogin", params,
                    new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            handler.sendEmptyMessage(LOGIN_FAIL);
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            if (response.isSuccessful()) {
                                // Reading the body as a string consumes and closes it, so only the
                                // failure branch closes the response explicitly.
                                final String body = response.body().string();
                                Log.i("test2", "login response received");
                                // Parsing happens on the callback thread, and the result is handed
                                // to handler so ContactUitls is updated on the main thread.
                                LoginResult loginResult = JSON.parseObject(body, LoginResult.class);
                                Message message = handler.obtainMessage();
                                message.what = LOGIN_SUCCESS;
                                message.obj = loginResult;
                                message.sendToTarget();
                            } else {
                                response.close();
                                handler.sendEmptyMessage(LOGIN_FAIL);
                            }
                        }
                    });
        } else {
            handler.sendEmptyMessage(LOGIN_FAIL);
        }
    }
}
