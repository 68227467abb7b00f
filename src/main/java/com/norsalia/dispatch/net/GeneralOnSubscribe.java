/*
 * Feeds one request to an RxJava Observable: subscribe calls OkHttpUtils.doPostExcute directly, so
 * the request runs on whatever thread subscribes and callers pick it with subscribeOn. The status
 * check, the JsonUtils parse and the response close all happen in that same call.
 */
package com.norsalia.dispatch.net;

import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.tools.JsonUtils;

import java.io.IOException;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.Response;

/**
 * 通用的接口请求：同步 POST，把 {"resultcode","resultdesc","result"} 解析为 GeneralResultBean，
 * result 按 clazz 解析。发出一个结果后完成；网络失败或 HTTP 错误以 IOException 交给 onError。
 */
public class GeneralOnSubscribe<T> implements ObservableOnSubscribe<GeneralResultBean<T>> {

    private String url;
    private String modular;
    private String requestName;
    /**
     * The caller's map is kept as is, so a change to it shows up in the next subscription.
     */
    private Map<String, ?> params;
    private Class<T> clazz;

    public GeneralOnSubscribe(String url, String modular, String requestName, Map<String, ?> params, Class<T> clazz) {
        this.url = url;
        this.modular = modular;
        this.requestName = requestName;
        this.params = params;
        this.clazz = clazz;
    }

    @Override
    public void subscribe(ObservableEmitter<GeneralResultBean<T>> emitter) throws Exception {
        // Each subscription sends the request again, so retryWhen and repeatWhen make new calls.
        Response response;
        try {
            response = OkHttpUtils.getInstance().doPostExcute(url, modular, requestName, params);
        } catch (IOException e) {
            emitter.onError(e);
            return;
        }
        try {
            // A non-2xx reply is never parsed; a 500 becomes IOException("HTTP 500").
            if (!response.isSuccessful()) {
                emitter.onError(new IOException("HTTP " + response.code()));
                return;
            }
            // string() reads the whole body once; it and parseGeneralResult may throw, and
            // Observable.create sends whatever escapes subscribe to onError.
            GeneralResultBean<T> result = JsonUtils.parseGeneralResult(response.body().string(), clazz);
            emitter.onNext(result);
            emitter.onComplete();
        } finally {
            // Closes the response on every path once it exists, including the early return and a
            // thrown parse error.
            response.close();
        }
    }
}
