/*
 * Both network actions share one path. sendCode and register read the inputs, show the loading
 * view and post a parameter map through OkHttpUtils, each with a ResultCallback that carries its
 * own pair of message codes. The callback turns the reply into a message for mHandler, which hides
 * the loading view and acts on the code, so the callback itself never touches a view. Both
 * requests write the phone field, and the handler reads it when the reply comes. A code request
 * the server accepts starts a 60-second countdown on the code button, which onDestroy cancels.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.ResultBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.SPreUtils;
import com.norsalia.dispatch.tools.Tools;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 注册账号: phone, SMS code and password. A registered phone goes back to LoginAct, filled in.
 */
public class RegisterAct extends BaseActivity {
    /**
     * Each request has its own success and failure code, so one handler can tell the replies
     * apart; both failure codes end in the same network toast.
     */
    private static final int REGISTER_SUCCESS = 1;
    private static final int REGISTER_FAIL = 2;
    private static final int SMS_SUCCESS = 3;
    private static final int SMS_FAIL = 4;

    private EditText phoneEt;
    private EditText codeEt;
    private EditText passEt;
    private TextView codeTv;

    /**
     * Number last read from phoneEt by sendCode or register; the handler uses it for the SMS toast
     * and for the saved account.
     */
    private String phone;
    /**
     * Kept so onDestroy can cancel it; it stays null until a code request succeeds.
     */
    private CountDownTimer timer;//60s倒计时

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.act_register;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        phoneEt = findViewById(R.id.phone_et);
        codeEt = findViewById(R.id.code_et);
        passEt = findViewById(R.id.pass_et);
        codeTv = findViewById(R.id.code_tv);
        // passEt gets the same input rule that LoginAct sets up for its own password box.
        LoginAct.setEditTextInhibitInputSpace(passEt);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.back_tv).setOnClickListener(this);
        findViewById(R.id.register_btn).setOnClickListener(this);
        // The activity is the listener for all four views; widgetClick picks the action by view
        // id.
        codeTv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
            case R.id.code_tv:
                sendCode();
                break;
            case R.id.register_btn:
                register();
                break;
        }
    }

    /**
     * Asks for a code the way LoginAct does.
     */
    private void sendCode() {
        phone = phoneEt.getText().toString();
        // Only emptiness is checked; the number is sent untrimmed.
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        // hideLoading runs at the start of handleMessage, whichever message arrives.
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", "8");
        map.put("typeSign", "1");
        map.put("source", "6");
        OkHttpUtils.getInstance().doPost("https://write.example/write_interface/cmd/", ContactUitls.SMS_MODULAR, ContactUitls.SEND_SMS, map, new ResultCallback(SMS_SUCCESS, SMS_FAIL));
    }

    private void register() {
        phone = phoneEt.getText().toString();
        // Only the code is trimmed; phone and password are taken as typed.
        String code = codeEt.getText().toString().trim();
        String pass = passEt.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(pass)) {
            toast("请输入手机号、验证码和密码");
            return;
        }
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        // The password is sent as Tools.md5 of the input, never as typed.
        map.put("password", Tools.md5(pass));
        OkHttpUtils.getInstance().doPost("https://write.example/write_interface/cmd/", ContactUitls.RIDER_MODULAR, ContactUitls.ADD_RIDER_ACCOUNT, map, new ResultCallback(REGISTER_SUCCESS, REGISTER_FAIL));
    }

    /**
     * Hands a ResultBean reply to mHandler as the success message, or sends the failure message.
     */
    private class ResultCallback implements Callback {
        /**
         * success carries the parsed reply in obj; fail is sent with no obj.
         */
        private final int success;
        private final int fail;

        ResultCallback(int success, int fail) {
            this.success = success;
            this.fail = fail;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            mHandler.sendEmptyMessage(fail);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                // A status outside 200-299 counts the same as a lost connection; a 2xx reply is
                // parsed whatever its resultcode, which the handler checks.
                if (response.isSuccessful()) {
                    ResultBean resultBean = JSON.parseObject(response.body().string(), ResultBean.class);
                    // obtainMessage sets mHandler as the target, so sendToTarget delivers the
                    // message to its handleMessage.
                    Message message = mHandler.obtainMessage();
                    message.what = success;
                    message.obj = resultBean;
                    message.sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(fail);
                }
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(fail);
            }
        }
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoading();
            switch (msg.what) {
                case REGISTER_SUCCESS:
                    ResultBean registerResult = (ResultBean) msg.obj;
                    // A 2xx reply can still be refused: only SUCCESS_CODE counts, and anything
                    // else shows the server's resultdesc.
                    if (ContactUitls.SUCCESS_CODE.equals(registerResult.getResultcode())) {
                        // LoginAct fills its account field from this pref when it is created, so
                        // the login screen below is cleared and made again.
                        SPreUtils.setParam(getApplicationContext(), "account", phone);
                        Intent intent = new Intent(RegisterAct.this, LoginAct.class);
                        // If LoginAct is below in the task, CLEAR_TOP also closes this screen, so
                        // no finish() call follows.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        toast(registerResult.getResultdesc());
                    }
                    break;
                case SMS_SUCCESS:
                    ResultBean smsResult = (ResultBean) msg.obj;
                    if (ContactUitls.SUCCESS_CODE.equals(smsResult.getResultcode())) {
                        toast("已向手机号" + phone + "发送验证码！");
                        // The countdown starts only after the server accepts, so a refused or
                        // failed request leaves the button usable at once.
                        startTimer();
                    } else {
                        toast(smsResult.getResultdesc());
                    }
                    break;
                case REGISTER_FAIL:
                case SMS_FAIL:
                    // Failure messages carry no obj, so they share one toast.
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    /**
     * Disables codeTv and shows the seconds left once a second; after 60 seconds it restores the
     * label and enables the button again.
     */
    private void startTimer() {
        codeTv.setEnabled(false);
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction: 42500 ms left shows as 42s.
                codeTv.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                codeTv.setText("获取验证码");
                codeTv.setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // timer is null if no code was ever sent; cancelling stops onTick and onFinish from
        // writing to codeTv after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
