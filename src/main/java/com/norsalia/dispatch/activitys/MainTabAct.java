/*
 * Main screen that shows three tab fragments under a bottom navigation bar and keeps background
 * location work running. doBusiness starts and binds ForeGroundService, schedules a repeating
 * alarm and, on API 21+, a persisted periodic job, then adds the fragments and builds the tabs. A
 * push payload in the launch intent or a later intent opens the matching tab and detail screen.
 * EventBus events from elsewhere start or stop the location work, log the user out, report
 * order-transfer results and update the tab badges. The tab index order 0, 1, 2 is shared by the
 * badges, push routing and changeShowFragment.
 */
package com.norsalia.dispatch.activitys;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.norsalia.dispatch.BuildConfig;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.PushBean;
import com.norsalia.dispatch.events.LogoutEvent;
import com.norsalia.dispatch.events.PushOrderEvent;
import com.norsalia.dispatch.events.PushOrderExchangeBean;
import com.norsalia.dispatch.events.RefreshDispatchOrdersEvent;
import com.norsalia.dispatch.events.RefreshWaitPickOrdersEvent;
import com.norsalia.dispatch.events.UpdateCountEvent;
import com.norsalia.dispatch.events.UpdateJobStatusEvent;
import com.norsalia.dispatch.fragments.DispatchFragment;
import com.norsalia.dispatch.fragments.MineFragment;
import com.norsalia.dispatch.fragments.OrderFragment;
import com.norsalia.dispatch.receivers.DispatchPushReceiver;
import com.norsalia.dispatch.services.ForeGroundService;
import com.norsalia.dispatch.services.GetOrderCountService;
import com.norsalia.dispatch.services.LocationSchedulerService;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.NoticeDialog;
import com.norsalia.dispatch.ui.NotificationUtils;
import com.norsalia.dispatch.zxing.app.MainActivity;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainTabAct extends BaseActivity {

    @BindView(R.id.main_content_ll)
    LinearLayout mainContentLl;
    @BindView(R.id.tab_pnv)
    PageNavigationView tabPnv;

    private NavigationController navigationController;

    List<BaseFragment> fragments;
    OrderFragment orderFragment;
    DispatchFragment dispatchFragment;
    MineFragment mineFragment;


    /**
     * One id both schedules and cancels the job, so scheduling again replaces the earlier job
     * rather than adding one.
     */
    private static final int JOB_ID = 2018;
    /**
     * 5 * 60 * 1000 = 300000 ms, the job period of five minutes.
     */
    private static final long JOB_SCHEDULAR_INTERVAL = 5 * 60 * 1000;
    /**
     * 1 * 60 * 1000 = 60000 ms, so the alarm restarts the service about once a minute.
     */
    private static final long ALARM_INTERVAL = 1 * 60 * 1000;

    /**
     * Stays null until the binding connects and again after a disconnect, so every call through it
     * is null-checked.
     */
    ForeGroundService mService;
    /**
     * True only between connect and disconnect; onDestroy unbinds only while it is true.
     */
    boolean mBound = false;

    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            ForeGroundService.LocalBinder binder = (ForeGroundService.LocalBinder) service;
            mService = binder.getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            mService = null;
            mBound = false;
        }
    };

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.act_main_tab;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    /**
     * Last known count for tab 1's badge, kept so addNavigationControllerCount can show one more.
     */
    int dispatchCount;

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // The list must exist before setDefaultFragment adds to it, and changeShowFragment later
        // passes it on.
        fragments = new ArrayList<>();
        //初始化前台service
        startForegroundService();
        //开始定时上传位置
        startIntervalJob();
        //绑定service
        Intent intent = new Intent(this, ForeGroundService.class);
        // BIND_AUTO_CREATE creates the service if needed; mService is set later, in
        // onServiceConnected, not here.
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        setDefaultFragment();
        initTabItem();
        // When the build flag equals 1, the scan screen opens on top at once.
        if (BuildConfig.SHOW_SCAN == 1) {
            startActivity(MainActivity.class);
        }


    }

    @Override
    public void widgetClick(View v) {
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        startService(new Intent(this, GetOrderCountService.class));
        // A launch from a notification carries the push payload; a normal launch gives null and
        // skips routing.
        PushBean pushBean = (PushBean) getIntent().getSerializableExtra("pushBean");
        if (pushBean != null) {
            Handler handler = new Handler();
            // Posting delays the routing until onCreate has returned, so the tab selection runs on
            // a later turn of the main loop; navigationController must be built by then.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    //待配送状态消息
                    if (DispatchPushReceiver.TYPE_DISPATCH.equals(pushBean.getType())) {
                        //跳转待配送页面
                        navigationController.setSelect(1);
                        // Keep this mapping in step with onNewIntent. Type "5" selects tab 1 and
                        // opens a detail screen with the push url as logisticsId. Type "17"
                        // selects tab 2 and passes relId as messageId. Type "54" opens
                        // ChangeOrderAct with the push. Any other relId or type only changes the
                        // tab, or does nothing.
                        if (DispatchPushReceiver.REL_ID_SYSTEM_ASSIGN.equals(pushBean.getRelId()) || DispatchPushReceiver.REL_ID_MANUAL_ASSIGN.equals(pushBean.getRelId())
                                ||DispatchPushReceiver.REL_ID_TIME_OUT.equals(pushBean.getRelId())||DispatchPushReceiver.REL_ID_REFUND.equals(pushBean.getRelId())) {
                            //跳到订单详情页面
                            String logisticsId = pushBean.getUrl();
                            Bundle bundle = new Bundle();
                            bundle.putString("logisticsId", logisticsId);
                            startActivity(OrderDetailAct.class, bundle);
                        } else if (DispatchPushReceiver.REL_ID_CLOSE_ORDER.equals(pushBean.getRelId())) {
                            String logisticsId = pushBean.getUrl();
                            Bundle bundle = new Bundle();
                            bundle.putString("logisticsId", logisticsId);
                            // A closed-order relId opens the history detail screen instead of the
                            // live one, with the same logisticsId extra.
                            startActivity(HistoryOrderDetailAct.class, bundle);
                        }
                    } else if (DispatchPushReceiver.TYPE_MESSAGE.equals(pushBean.getType())) {
                        navigationController.setSelect(2);
                        //跳到通告详情页面
                        String messageId = pushBean.getRelId();
                        Bundle bundle = new Bundle();
                        bundle.putString("messageId", messageId);
                        startActivity(MessageDetailAct.class, bundle);
                    } else if (DispatchPushReceiver.TYPE_ORDER_CHANGE.equals(pushBean.getType())) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("pushBean", pushBean);
                        startActivity(ChangeOrderAct.class, bundle);
                    }
                }
            });

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //初始化前台service
        startForegroundService();

        // The check runs on every resume, so the dialog comes back each time until notifications
        // are turned on.
        if (!NotificationUtils.isNotificationEnabled(MainTabAct.this)) {
            NoticeDialog dialog = new NoticeDialog(MainTabAct.this);
            dialog.setContent("通知权限没有打开，可能无法获取通知");
            dialog.setBtnTv(R.string.cancel_str, R.color.color_34AEFF, R.string.go_to_settings, R.color.color_34AEFF);
            dialog.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
                @Override
                public void sureBtn() {
                    // Only the confirm button acts; cancel just closes the dialog.
                    NotificationUtils.openSettings(MainTabAct.this);
                }

                @Override
                public void cancelBtn() {

                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        //初始化前台service
        startForegroundService();

        if (intent != null) {
            PushBean pushBean = (PushBean) intent.getSerializableExtra("pushBean");
            if (pushBean != null) {
                //待配送状态消息
                if (DispatchPushReceiver.TYPE_DISPATCH.equals(pushBean.getType())) {
                    //跳转待配送页面
                    navigationController.setSelect(1);
                    if (DispatchPushReceiver.REL_ID_SYSTEM_ASSIGN.equals(pushBean.getRelId()) || DispatchPushReceiver.REL_ID_MANUAL_ASSIGN.equals(pushBean.getRelId())
                            ||DispatchPushReceiver.REL_ID_TIME_OUT.equals(pushBean.getRelId())||DispatchPushReceiver.REL_ID_REFUND.equals(pushBean.getRelId())) {
                        //跳到订单详情页面
                        String logisticsId = pushBean.getUrl();
                        Bundle bundle = new Bundle();
                        bundle.putString("logisticsId", logisticsId);
                        startActivity(OrderDetailAct.class, bundle);

                    } else if (DispatchPushReceiver.REL_ID_CLOSE_ORDER.equals(pushBean.getRelId())) {
                        String logisticsId = pushBean.getUrl();
                        Bundle bundle = new Bundle();
                        bundle.putString("logisticsId", logisticsId);
                        startActivity(HistoryOrderDetailAct.class, bundle);
                    }
                } else if (DispatchPushReceiver.TYPE_MESSAGE.equals(pushBean.getType())) {
                    navigationController.setSelect(2);
                    //跳到通告详情页面
                    String messageId = pushBean.getRelId();
                    Bundle bundle = new Bundle();
                    bundle.putString("messageId", messageId);
                    startActivity(MessageDetailAct.class, bundle);

                } else if (DispatchPushReceiver.TYPE_ORDER_CHANGE.equals(pushBean.getType())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pushBean", pushBean);
                    startActivity(ChangeOrderAct.class, bundle);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {

        // Unregistering stops events from reaching an activity that is being destroyed.
        EventBus.getDefault().unregister(this);
        if (mBound) {
            unbindService(mConnection);
            mBound = false;
        }

        super.onDestroy();
    }

    @Subscribe
    public void onUpdateJobStatusEvent(UpdateJobStatusEvent event) {
        if (event != null) {
            // ON_WORK and BUSY both keep the alarm, the job and location updates going; OFF_WORK
            // stops all three; any other status is ignored.
            switch (event.getJobStatus()) {
                case ContactUitls.ON_WORK:
                    startIntervalJob();
                    if (mService != null) {
                        mService.requestUpdatingLocation();
                    }
                    break;
                case ContactUitls.BUSY:
                    startIntervalJob();
                    if (mService != null) {
                        mService.requestUpdatingLocation();
                    }
                    break;
                case ContactUitls.OFF_WORK:
                    stopIntervalJob();
                    if (mService != null) {
                        mService.cancelUpdatingLocation();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stops the location work first, then starts the login screen in a cleared task, which also
     * removes this activity.
     */
    @Subscribe
    public void onLogoutEvent(LogoutEvent event) {
        //取消上传位置
        stopIntervalJob();
        if (mService != null) {
            mService.cancelUpdatingLocation();
        }

        Intent intent = new Intent(this, LoginAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Subscribe
    public void onOrderChangeEvent(PushOrderExchangeBean event) {
        // TextUtils.equals tolerates a null flag. "55", "56" and "57" toast and refresh. "54"
        // only refreshes.
        if (TextUtils.equals(DispatchPushReceiver.TYPE_ORDER_ACCEPT, event.getFlag())) {
            toast("你的转单请求已被同意");
            // Subscribers of PushOrderEvent reload their order lists; this activity only shows the
            // toast.
            EventBus.getDefault().post(new PushOrderEvent());
        } else if (TextUtils.equals(DispatchPushReceiver.TYPE_ORDER_REFUSE, event.getFlag())) {
            toast("你的转单请求已被拒绝");
            EventBus.getDefault().post(new PushOrderEvent());
        } else if (TextUtils.equals(DispatchPushReceiver.TYPE_ORDER_OVERTIME, event.getFlag())) {
            toast("转单请求已超时");
            EventBus.getDefault().post(new PushOrderEvent());
        } else if (TextUtils.equals(DispatchPushReceiver.TYPE_ORDER_CHANGE, event.getFlag())) {
            EventBus.getDefault().post(new PushOrderEvent());
        }
    }

    /**
     * Calling startService on a running service only delivers another start command, so repeat
     * calls from doBusiness, onResume and onNewIntent are harmless.
     */
    private void startForegroundService() {
        Intent intent = new Intent(this, ForeGroundService.class);
        startService(intent);
    }

    private void startIntervalJob() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent startServiceIntent = new Intent(getApplicationContext(), ForeGroundService.class);
        // Request code 0 and FLAG_UPDATE_CURRENT reuse one PendingIntent, so setRepeating replaces
        // the earlier alarm instead of stacking a second one.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, startServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The first alarm fires right away (elapsedRealtime now), then every ALARM_INTERVAL, and
        // it wakes the device if it is asleep.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), ALARM_INTERVAL, pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobInfo.Builder builder = new JobInfo.Builder(JOB_ID,
                    new ComponentName(getApplicationContext(),
                            LocationSchedulerService.class));
            // A persisted job outlives a reboot; it runs LocationSchedulerService every 300000 ms.
            builder.setPersisted(true);
            builder.setPeriodic(JOB_SCHEDULAR_INTERVAL);
            JobScheduler scheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
            // Only success is logged; a failed schedule leaves no trace and nothing is retried.
            if (scheduler.schedule(builder.build()) == JobScheduler.RESULT_SUCCESS) {
                Log.i("Location JobScheduler", "SUCCESS");
            }
        }
    }

    private void stopIntervalJob() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent startServiceIntent = new Intent(getApplicationContext(),
                ForeGroundService.class);
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so cancel is
        // attempted only when an alarm was set. The intent must match startIntervalJob's (same
        // service, request code 0) to be found.
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, startServiceIntent, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.cancel(JOB_ID);
        }
    }

    /**
     * Items are added in index order 0, 1, 2, matching changeShowFragment and the badge indices
     * used by the count events.
     */
    private void initTabItem() {
        navigationController = tabPnv.custom()
                .addItem(newItem(R.drawable.order, R.drawable.order_y, "待抢单"))
                .addItem(newItem(R.drawable.psz, R.drawable.psz_y, "配送中"))
                .addItem(newItem(R.drawable.me, R.drawable.me_y, "我"))
                .build();
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                changeShowFragment(index);
            }

            @Override
            public void onRepeat(int index) {
                // Tapping the current tab again shows the same fragment again.
                changeShowFragment(index);
            }
        });

    }

    /**
     * Checked and default text share one color, so only the icon changes when a tab is selected.
     */
    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.initialize(drawable, checkedDrawable, text);
        normalItemView.setTextCheckedColor(Tools.getIntColor(getApplicationContext(), R.color.color_606060));
        normalItemView.setTextDefaultColor(Tools.getIntColor(getApplicationContext(), R.color.color_606060));
        return normalItemView;
    }

    /**
     * 设置默认页面
     */
    private void setDefaultFragment() {
        // The null checks add each fragment once to the shared container and the list, in the
        // order order, dispatch, mine. The order fragment is then shown through showOrHideFragment
        // with that list.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (null == orderFragment) {
            orderFragment = new OrderFragment();
            fragments.add(orderFragment);
            transaction.add(R.id.main_content_ll, orderFragment, orderFragment.getClass().getName());
        }
        if (null == dispatchFragment) {
            dispatchFragment = new DispatchFragment();
            fragments.add(dispatchFragment);
            transaction.add(R.id.main_content_ll, dispatchFragment, dispatchFragment.getClass().getName());
        }
        if (null == mineFragment) {
            mineFragment = new MineFragment();
            fragments.add(mineFragment);
            transaction.add(R.id.main_content_ll, mineFragment, mineFragment.getClass().getName());
        }
        transaction.commit();
        showOrHideFragment(orderFragment, fragments);

    }

    /**
     * 切换页面
     *
     * @param index
     */
    private void changeShowFragment(int index) {

        // Indices other than 0 to 2 fall through and change nothing.
        switch (index) {
            case 0:
                showOrHideFragment(orderFragment, fragments);
                break;
            case 1:
                showOrHideFragment(dispatchFragment, fragments);
                break;
            case 2:
                showOrHideFragment(mineFragment, fragments);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // For back, super.onKeyDown is skipped, so exit decides whether the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void onUpdateCountEvent(UpdateCountEvent event) {
        // Until the tabs exist the update is dropped, and dispatchCount stays unchanged too.
        if (navigationController != null) {
            navigationController.setMessageNumber(1, event.getDispatchCount());
            // Tab 2 shows only a dot, set when the count is above zero, not a number.
            navigationController.setHasMessage(2, event.getCount() > 0);
            dispatchCount = event.getDispatchCount();
        }
    }

    @Subscribe
    public void onRefreshWaitPickOrdersEvent(RefreshWaitPickOrdersEvent event) {
        if (navigationController != null) {
            navigationController.setMessageNumber(0, event.getCount());
        }
    }

    @Subscribe
    public void onRefreshDispatchOrdersEvent(RefreshDispatchOrdersEvent event) {
        if (navigationController != null) {
            navigationController.setMessageNumber(1, event.getCount());
        }
        // Unlike onUpdateCountEvent, the count is stored even when the tabs do not exist yet.
        dispatchCount = event.getCount();
    }

    /**
     * The badge shows dispatchCount + 1 without storing it, so with a stored count of 3 every call
     * shows 4.
     */
    public void addNavigationControllerCount() {
        if (navigationController != null) {
            navigationController.setMessageNumber(1, dispatchCount + 1);
        }
    }

    /**
     * A back press more than 2000 ms after the last one toasts and records the time. Example: a
     * press at t and then one at t+1500 finishes the activity; a second press at t+2500 only
     * toasts again.
     */
    public void exit() {
        if ((System.currentTimeMillis() - lastClickTime) > 2000) {
            toast(getString(R.string.exit_notice_str) + getResources().getString(R.string.app_name));
            lastClickTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
}
