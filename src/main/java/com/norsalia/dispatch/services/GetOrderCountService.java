/*
 * Fetches the waiting-order counts for the rider in ContactUitls.USERKEY and posts them as an
 * UpdateCountEvent. Each start command runs one request, for example when DispatchPushReceiver
 * gets a message push. The GeneralOnSubscribe source runs on the io scheduler, and the result is
 * handled on the main thread.
 */
package com.norsalia.dispatch.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.beans.OrderCount;
import com.norsalia.dispatch.events.UpdateCountEvent;
import com.norsalia.dispatch.net.GeneralOnSubscribe;
import com.norsalia.dispatch.tools.DecimalUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * desc  : 获取订单数量服务，给极光推送用
 */

public class GetOrderCountService extends Service {

    /**
     * Holds the subscription of the request in flight. It is cleared before each new request and
     * on destroy.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        getData();
        // After a system kill, START_STICKY lets the service be recreated, and onStartCommand then
        // fetches again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound. It is used only through startService.
        return null;
    }

    private void getData() {
        // Clearing disposes an earlier request that is still pending. With a burst of pushes, only
        // the last request can post an event.
        disposables.clear();
        Map<String, String> params = new HashMap<>(10);
        params.put("riderId", ContactUitls.USERKEY);
        Disposable disposable = Observable.create(new GeneralOnSubscribe<OrderCount>("https://api-read.example/xtwl_read_interface/cmd/",
                "graporder", "waitGrapDeliveryCount", params, OrderCount.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GeneralResultBean<OrderCount>>() {
                    @Override
                    public void accept(GeneralResultBean<OrderCount> orderCountGeneralResultBean) throws Exception {
                        // An event is posted only when resultcode equals SUCCESS_CODE and a result
                        // is present. Otherwise subscribers keep their previous counts.
                        if (ContactUitls.SUCCESS_CODE.equals(orderCountGeneralResultBean.getResultcode())) {
                            if (orderCountGeneralResultBean.getResult() != null) {
                                OrderCount orderCount = orderCountGeneralResultBean.getResult();
                                UpdateCountEvent updateCountEvent = new UpdateCountEvent();
                                // Each count string is converted with DecimalUtil.stringToInt.
                                // Note that getDeliveryCount fills dispatchCount.
                                updateCountEvent.setGrabCount(DecimalUtil.
                                        stringToInt(orderCount.getGrapCount()));
                                updateCountEvent.setReadyAcceptCount(DecimalUtil.
                                        stringToInt(orderCount.getReadyAcceptCount()));
                                updateCountEvent.setReadyDeliveryCount(DecimalUtil.
                                        stringToInt(orderCount.getReadyDeliveryCount()));
                                updateCountEvent.setDispatchCount(DecimalUtil.
                                        stringToInt(orderCount.getDeliveryCount()));
                                updateCountEvent.setCount(DecimalUtil.
                                        stringToInt(orderCount.getCount()));
                                EventBus.getDefault().post(updateCountEvent);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are dropped, so a failed request posts no event.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        disposables.add(disposable);
    }
}
