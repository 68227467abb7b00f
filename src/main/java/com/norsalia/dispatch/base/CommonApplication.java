/*
 * Sets up process-wide state for the app. A static block registers default pull-to-refresh header
 * and footer builders before any activity runs. onCreate then stores the singleton, reads the app
 * name and creates the files directory. It calls init to start location, push, crash reporting and
 * the RxJava error hook only when the saved first-login flag is false. It also keeps a list of
 * open activities that screens add to and remove from, so they can be finished together.
 */
package com.norsalia.dispatch.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocationClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.tools.SPreUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class CommonApplication extends Application {

    /**
     * Open activities in the order they were added, without duplicates. The list exists only after
     * onCreate, so the add and remove methods throw if called before that.
     */
    private List<Activity> activityList;

    /**
     * Set in onCreate, so getInstance returns null until the framework has created the
     * application.
     */
    public static CommonApplication instance = null;
    /**
     * Stays null until init runs, so readers must handle null on launches where init was skipped.
     */
    public static AMapLocationClient mLocationClient = null;
    public static boolean isDebug = true;

    static{
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public @NonNull
            RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setHeaderHeight(80);//头部高度
                layout.setPrimaryColorsId(R.color.color_f2f2f2,R.color.color_333333);//全局设置主题颜色
                return new ClassicsHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public @NonNull RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {

                layout.setFooterHeight(60);//全局设置底部高度
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });

        // Replaces the library's static "all loaded" text, so every ClassicsFooter shows this
        // message once no more data remains.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED= "已经全部加载完毕";

    }

    public static CommonApplication getInstance() {
        return instance;
    }

    public static String APP_NAME;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        activityList = new ArrayList<>();
        APP_NAME = getString(R.string.app_name);
        initDirs();
        // The flag defaults to true when it was never saved, so on a fresh install none of the
        // setup in init runs from here.
        boolean isFirst = (boolean) SPreUtils.getParam(getApplicationContext(), "isfirst_login", true);
        if(!isFirst){
            init();
        }
    }

    public void init() {
        //初始化定位客户端
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // 设置为debug模式
        JPushInterface.setDebugMode(true);
        // 初始化JPush
        JPushInterface.init(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        //监听rxjava 等异常 （不设置，程序崩溃）
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // Only socket timeouts give feedback, as a short toast. Any other error reaching
                // this global handler is dropped without a crash.
                if (e instanceof SocketTimeoutException) {
                    Toast.makeText(CommonApplication.this.getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void initDirs(){
        // mkdirs also creates any missing parent folders under the storage root.
        if (!new File(ContactUitls.FILES_DIR).exists()) {
            new File(ContactUitls.FILES_DIR).mkdirs();
        }
    }

    public void addOneActivity(Activity activity){
        // Adding an activity that is already in the list does nothing, so repeated calls from the
        // same screen keep a single entry.
        if(!activityList.contains(activity)){
            activityList.add(activity);
        }
    }

    public void removeOneActivity(Activity activity){
        // Only a tracked activity is finished here; passing one that was never added, or was
        // already removed, does nothing.
        if(activityList.contains(activity)){
            activityList.remove(activity);
            activity.finish();
        }
    }

    public void removeALLActivity(){
        // Finishes each tracked activity in the order it was added.
        for (Activity activity:activityList) {
            activity.finish();
        }
    }
}
