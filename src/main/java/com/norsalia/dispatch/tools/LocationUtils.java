/*
 * Runs continuous AMap location updates on the application's one shared client. intervalLocate
 * sets the options and the listener on CommonApplication.mLocationClient and restarts it, and
 * stopLocation halts it. CommonApplication.init() must create that client before either method is
 * called.
 */
package com.norsalia.dispatch.tools;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.norsalia.dispatch.base.CommonApplication;

/**
 * 定位工具：驱动 CommonApplication.mLocationClient（CommonApplication.init() 创建）
 */
public class LocationUtils {

    /**
     * 连续定位的间隔
     */
    private static final long INTERVAL = 10 * 1000;

    private static LocationUtils instance;

    /**
     * The listener registered last, kept so the next intervalLocate can unregister it and results
     * reach only one listener.
     */
    private AMapLocationListener listener;

    public static synchronized LocationUtils getInstance() {
        if (instance == null) {
            instance = new LocationUtils();
        }
        return instance;
    }

    /**
     * 按间隔连续定位，每次结果交给 locationListener；再次调用时替换上一个监听并重新开始
     */
    public void intervalLocate(AMapLocationListener locationListener) {
        AMapLocationClient client = CommonApplication.mLocationClient;
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        option.setInterval(INTERVAL);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
        listener = locationListener;
        client.setLocationListener(listener);
        // Stopping before starting lets the new option and listener take effect from a fresh start
        // even while updates were already running.
        client.stopLocation();
        client.startLocation();
    }

    public void stopLocation() {
        CommonApplication.mLocationClient.stopLocation();
    }
}
