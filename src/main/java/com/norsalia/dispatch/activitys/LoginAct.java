/*
 * Signs a rider in with account, password and an SMS code, then starts the push session and opens
 * the main tabs. sendCode and doLogin each post a form through OkHttpUtils. Their callbacks run
 * off the main thread and only turn the parsed reply into a message for mHandler. mHandler updates
 * the views, runs the 60-second resend countdown, or after a successful login stores the
 * credentials and replaces this screen with MainTabAct. startSession is static and
 * package-visible, so it sets the shared ContactUitls values and push alias without needing a
 * LoginAct instance.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.LoginResult;
import com.norsalia.dispatch.beans.ResultBean;
import com.norsalia.dispatch.net.OkHttpUtils;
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

public class LoginAct extends BaseActivity {
    @BindView(R.id.account_et)
    EditText accountEt;
    @BindView(R.id.pass_et)
    EditText passEt;
    @BindView(R.id.code_et)
    EditText code_et;
    @BindView(R.id.code_tv)
    TextView code_tv;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.registerTv)
    TextView registerTv;
    @BindView(R.id.clear_tv)
    TextView clear_tv;


    /**
     * Captured when a request is sent; the SMS success toast shows the account from the most
     * recent sendCode or doLogin call.
     */
    private String account;
    private String pass;
    /**
     * 60,000 ms for the whole countdown; INTERVAL gives one tick per second.
     */
    private final long TIME = 1000 * 60;

    private final long INTERVAL = 1000;


    /**
     * Message codes the OkHttp callbacks post to mHandler; on the success codes msg.obj carries
     * the parsed reply.
     */
    private static final int LOGIN_SUCCESS = 1;
    private static final int LOGIN_FAIL = 2;
    private static final int SMS_SUCCESS = 3;
    private static final int SMS_FAIL = 4;
    /**
     * Created lazily by startTimer and set back to null by cancelTimer when the countdown ends.
     */
    private MyCountDownTimer timer;//60s倒计时


    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.act_login;
    }

    @Override
    public void initParms(Bundle parms) {


    }

    @Override
    public void initView(View view) {
        // Prefills the account stored by saveAccountAndPass after the last successful login, or ""
        // when none is stored.
        String savedAccount = (String) SPreUtils.getParam(getApplicationContext(), "account", "");
        accountEt.setText(savedAccount);

    }
    @Override
    public void doBusiness(Context mContext) {

        loginBtn.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        // Html.fromHtml turns the two font tags into grey and blue spans inside one TextView.
        registerTv.setText(Html.fromHtml("<font color='#999999'>还没有账号？</font><font color='#0070EE'>注册账号</font>"));
        code_tv.setOnClickListener(this);
        clear_tv.setOnClickListener(this);


        // Both fields share one watcher, so editing either re-checks whether the login button
        // should be enabled.
        accountEt.addTextChangedListener(textWatcher);
        passEt.addTextChangedListener(textWatcher);
        // The space filter is applied only to the password field.
        LoginAct.setEditTextInhibitInputSpace(passEt);

        code_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the code field has text.
                if(s.length() != 0){
                    clear_tv.setVisibility(View.VISIBLE);
                }else{
                    clear_tv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * 禁止输入空格
     */
    public static void setEditTextInhibitInputSpace(EditText editText){
        // An InputFilter returns replacement text, or null to accept the input unchanged.
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                // Only input that is exactly one space is dropped; a pasted run such as "a b" is
                // not equal to " " and passes through.
                if (source.equals(" ")){  //输入的内容为空格, 不显示在输入框上
                    return "";
                }

                return null;
            }
        };
        // setFilters replaces the field's whole filter array, so any filters set earlier on this
        // EditText are removed.
        editText.setFilters(new InputFilter[]{filter});
    }
    private void isLoginBtnEnable() {
        // The SMS code is not checked here; doLogin rejects an empty code on its own, without any
        // message.
        if(!TextUtils.isEmpty(accountEt.getText().toString()) && !TextUtils.isEmpty(passEt.getText().toString())){
            loginBtn.setEnabled(true);
        }else{
            loginBtn.setEnabled(false);
        }
    }
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            isLoginBtnEnable();
        }
    };
    @Override
    public void widgetClick(View v) {

         switch (v.getId()){
             case R.id.login_btn://登录
             doLogin();
             break;
             case R.id.registerTv:
                startActivity(RegisterAct.class);
                    break;
             case R.id.clear_tv:
                 code_et.setText("");
                 break;
             case R.id.code_tv:
                 sendCode();
             break;


        }

    }
    private void sendCode() {
        account = accountEt.getText().toString();
        // With no phone number entered the tap is ignored without feedback.
        if(TextUtils.isEmpty(account)){
            return;
        }
        showLoading();
        HashMap<String,String > map = new HashMap<>();
        map.put("phone",account);
        map.put("type","8");
        map.put("typeSign","1");
        map.put("source","6");

        OkHttpUtils.getInstance().doPost("https://write.example/write_interface/cmd/", "sms", "sendSms", map, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(SMS_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    // Any non-2xx reply or read failure becomes SMS_FAIL, which clears the code
                    // field.
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        Log.i("test2", result);
                        ResultBean resultBean = JSON.parseObject(result, ResultBean.class);
                        Message message = mHandler.obtainMessage();
                        message.what = SMS_SUCCESS;
                        message.obj = resultBean;
                        message.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(SMS_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(SMS_FAIL);
                }
            }
        });
    }


    /**
     * Created on the main thread with the no-argument constructor, so handleMessage runs there and
     * may touch views.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case LOGIN_SUCCESS:
                    hideLoading();
                    LoginResult loginResult = (LoginResult) msg.obj;
                    String code = loginResult.getResultcode();
                    if(ContactUitls.SUCCESS_CODE.equals(code)){
                        // Order matters: the session values and push alias are set before
                        // MainTabAct starts, and startActivityFinishThis then removes the login
                        // screen.
                        startSession(getApplicationContext(), loginResult.getResult());
                        // Reads the fields' current text when the reply arrives, not the values
                        // captured when the request was sent.
                        saveAccountAndPass(accountEt.getText().toString(),passEt.getText().toString(),code_et.getText().toString());
                    startActivityFinishThis(MainTabAct.class);

                     }else{
                        toast(loginResult.getResultdesc());
                    }
                    break;
                case LOGIN_FAIL:
                    hideLoading();
                        toast(R.string.bad_network);
                    break;

                case SMS_SUCCESS:
                    hideLoading();
                    ResultBean resultBean = (ResultBean) msg.obj;
                    String resultCode = resultBean.getResultcode();
                    if(ContactUitls.SUCCESS_CODE.equals(resultCode)){
                        toast("已向手机号" + account + "发送验证码！");
                        // Only a successful send starts the countdown; a failed one clears the
                        // code field and leaves the button enabled.
                        startTimer();
                    }else{
                        toast(resultBean.getResultdesc());
                        code_et.setText("");
                    }
                    break;
                case SMS_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    code_et.setText("");
                    break;
            }
        }
    };

    private void doLogin() {
        account = accountEt.getText().toString();
        pass = passEt.getText().toString();
        // Only the code is trimmed; account and password are sent as typed, and any empty field
        // returns without a request.
        String code = code_et.getText().toString().trim();

        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pass) || TextUtils.isEmpty(code)) {
            return;
        }

        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        // The password goes through Tools.md5 before sending, the same transform
        // saveAccountAndPass applies when storing it.
        map.put("password", Tools.md5(pass));
        map.put("deviceNo", Tools.getDeviceId(this));
        map.put("checkCode","1");
        map.put("code", code);




        // Any non-2xx reply or read failure becomes LOGIN_FAIL, which the handler reports as a
        // network problem.
        OkHttpUtils.getInstance().doPost("https://write.example/write_interface/cmd/", "login", "dispatchLogin", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(LOGIN_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        LoginResult loginResult = JSON.parseObject(result, LoginResult.class);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /** Push alias and tags and the rider's session from a login's reply; WelcomeAct's auto-login fills them too. */
    static void startSession(Context context, LoginResult.LoginBean loginBean) {
        // Example: jobStatus "3" registers alias "0" and tag "1"; any other value, including null
        // or "", uses the user key as alias and the area id as tag.
        if("3".equals(loginBean.getJobStatus())){
            JPushInterface.setAlias(context,0, "0");
            Set<String> tags = new HashSet<String>();
            tags.add("1");
            JPushInterface.setTags(context,0, tags);
        }else{
            JPushInterface.setAlias(context,0, loginBean.getUserKey());
            Set<String> tags = new HashSet<String>();
            tags.add(loginBean.getAreaId());
            JPushInterface.setTags(context,0, tags);
        }
        ContactUitls.custId = loginBean.getCustId();
        ContactUitls.USERKEY = loginBean.getUserKey();
        // Null or empty jobStatus is stored as 3, so "" takes the user-key branch above yet ends
        // with JOB_STATUS 3; a non-numeric value makes parseInt throw NumberFormatException.
        ContactUitls.JOB_STATUS = Integer.parseInt(TextUtils.isEmpty(loginBean.getJobStatus()) ? "3" : loginBean.getJobStatus());
        ContactUitls.SERVICETEL = loginBean.getServiceTel();
        ContactUitls.areaName = loginBean.getAreaName();
    }

    private void saveAccountAndPass(String account, String pass,String code) {
        SPreUtils.setParam(getApplicationContext(), "account", account);
        // The same hash is written under both "password" and "oldpassword", and IS_LOGOUT is
        // written as "0".
        SPreUtils.setParam(getApplicationContext(), "password", Tools.md5(pass));
        SPreUtils.setParam(getApplicationContext(), "oldpassword", Tools.md5(pass));
        SPreUtils.setParam(getApplicationContext(), "IS_LOGOUT", "0");
        SPreUtils.setParam(getApplicationContext(), "code", code);
    }
    private void startTimer() {
        // The code button stays disabled for the whole countdown, so another code cannot be
        // requested while it runs.
        code_tv.setEnabled(false);
        // An existing timer is reused, and start() restarts it from the full 60 seconds.
        if (timer == null) {
            timer = new MyCountDownTimer(TIME, INTERVAL);
        }
        timer.start();

    }
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    /**
     * 验证码60s定时器
     */
    public class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time: 59,500 ms left shows "59s".
            long seconds = millisUntilFinished / 1000;
            code_tv.setText(seconds + "s");
            code_tv.setEnabled(false);

        }

        @Override
        public void onFinish() {
            code_tv.setText("获取验证码");
            code_tv.setEnabled(true);
            // Dropping the reference makes the next startTimer build a new timer.
            cancelTimer();
        }
    }
}
