/*
 * doBusiness marks the first start in preferences, runs the app-wide setup on that start only,
 * then calls autoLogin; the error layout's button calls autoLogin again. autoLogin goes straight
 * to LoginAct unless IS_LOGOUT is "0". Otherwise it posts the saved account, password and code
 * with this device's id. The callback never touches views: it sends mHandler LOGIN_SUCCESS with
 * the parsed LoginResult, or LOGIN_FAIL. mHandler then either opens LoginAct or MainTabAct and
 * finishes this screen, or shows the error layout and stays.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.CommonApplication;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.LoginResult;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.SPreUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.DefineErrorLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 启动页. The first start turns on the location client, push and crash reports. A rider who logged
 * in and did not log out is logged in again with the saved account and taken home; anyone else goes
 * to LoginAct. A network failure shows the error layout, whose button tries again.
 */
public class WelcomeAct extends BaseActivity {
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    private static final int LOGIN_SUCCESS = 1;
    private static final int LOGIN_FAIL = 2;

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.act_welcome;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        errorLayout.bindView(contentLl);
        // The retry button reruns the whole of autoLogin, including the IS_LOGOUT check and the
        // loading view.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoLogin();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // CommonApplication runs init() itself on every later start, once this flag is false.
        boolean isFirst = (boolean) SPreUtils.getParam(getApplicationContext(), "isfirst_login", true);
        // The default true sends a fresh install down this branch; the flag is written before
        // init() runs.
        if (isFirst) {
            SPreUtils.setParam(getApplicationContext(), "isfirst_login", false);
            CommonApplication.getInstance().init();
        }
        // autoLogin runs on every start, first or not.
        autoLogin();
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * 使用本地保存的账号信息自动登录, sent as ForeGroundService.doAutoLogin sends it: the saved md5
     * password and code, with checkCode "0".
     */
    private void autoLogin() {
        // The default "1" sends a device that never logged in to LoginAct; only the exact string
        // "0" leads to the request.
        String isLogOut = (String) SPreUtils.getParam(getApplicationContext(), "IS_LOGOUT", "1");
        if (!"0".equals(isLogOut)) {
            startActivityFinishThis(LoginAct.class);
            return;
        }
        showLoading();
        Map<String, String> map = new HashMap<>();
        // Missing values are sent with their defaults: empty account and password, and code "1".
        map.put("account", (String) SPreUtils.getParam(getApplicationContext(), "account", ""));
        map.put("password", (String) SPreUtils.getParam(getApplicationContext(), "password", ""));
        map.put("deviceNo", Tools.getDeviceId(this));
        map.put("checkCode", "0");
        map.put("code", (String) SPreUtils.getParam(getApplicationContext(), "code", "1"));

        OkHttpUtils.getInstance().doPost("https://write.example/write_interface/cmd/", ContactUitls.LOGIN_MODULAR, ContactUitls.USER_LOGIN, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(LOGIN_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A status outside 200-299 or an unreadable body gives LOGIN_FAIL, the same as
                    // no connection, so the rider gets the retry button.
                    if (response.isSuccessful()) {
                        LoginResult loginResult = JSON.parseObject(response.body().string(), LoginResult.class);
                        Message message = mHandler.obtainMessage();
                        message.what = LOGIN_SUCCESS;
                        message.obj = loginResult;
                        message.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(LOGIN_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(LOGIN_FAIL);
                }
            }
        });
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOGIN_SUCCESS:
                    // hideLoading is called in each case, because showLoading ran before the
                    // request.
                    hideLoading();
                    LoginResult loginResult = (LoginResult) msg.obj;
                    // A refused login (password changed, code no longer valid...) asks for a new one.
                    if (!ContactUitls.SUCCESS_CODE.equals(loginResult.getResultcode())) {
                        startActivityFinishThis(LoginAct.class);
                        break;
                    }
                    // startSession receives the accepted result before MainTabAct is started and
                    // this screen is finished.
                    LoginAct.startSession(getApplicationContext(), loginResult.getResult());
                    startActivityFinishThis(MainTabAct.class);
                    break;
                case LOGIN_FAIL:
                    hideLoading();
                    // The activity stays open so the error layout's button can call autoLogin
                    // again.
                    errorLayout.showError();
                    break;
            }
        }
    };
}
