package com.norsalia.dispatch.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.JsonRequestBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求工具：每个请求都是 JsonRequestBean 信封，以 JSON POST 到接口地址。
 * The system property "dispatch.server" (e.g. http://127.0.0.1:8089), when set, sends every
 * request to that scheme, host and port, keeping the path of the url given.
 */
public class OkHttpUtils {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpUtils instance;

    private OkHttpClient client;

    private OkHttpUtils() {
        client = new OkHttpClient();
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    /**
     * 异步请求，callback 在 OkHttp 的线程上被调用
     */
    public void doPost(String url, String modular, String requestName, Map<String, ?> params, Callback callback) {
        client.newCall(buildRequest(url, modular, requestName, params)).enqueue(callback);
    }

    /**
     * 同步请求，调用者负责关闭返回的 Response
     */
    public Response doPostExcute(String url, String modular, String requestName, Map<String, ?> params) throws IOException {
        return client.newCall(buildRequest(url, modular, requestName, params)).execute();
    }

    private Request buildRequest(String url, String modular, String requestName, Map<String, ?> params) {
        // A copy as text, so the caller's map is left as it was; the server knows the rider by userKey.
        Map<String, String> param = new HashMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            param.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        param.put("userKey", ContactUitls.USERKEY);
        JsonRequestBean requestBean = new JsonRequestBean(modular, requestName);
        requestBean.setParam(param);
        RequestBody body = RequestBody.create(JSON_TYPE, JSON.toJSONString(requestBean));
        return new Request.Builder().url(serverUrl(url)).post(body).build();
    }

    private static HttpUrl serverUrl(String url) {
        HttpUrl httpUrl = HttpUrl.get(url);
        String server = System.getProperty("dispatch.server");
        if (TextUtils.isEmpty(server)) {
            return httpUrl;
        }
        HttpUrl serverUrl = HttpUrl.get(server);
        return httpUrl.newBuilder()
                .scheme(serverUrl.scheme())
                .host(serverUrl.host())
                .port(serverUrl.port())
                .build();
    }
}
