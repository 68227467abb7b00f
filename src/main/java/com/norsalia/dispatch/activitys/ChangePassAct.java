/*
 * Lets a rider change their password and reach the service line from the same screen. The save
 * button checks the three inputs in order: all filled, new equals confirmation, new length 6 to
 * 26. Only then does it call changePass. changePass sends MD5 hashes of the old and new passwords.
 * mHandler shows the server's reply and closes the screen only on a success code.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.ResultBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.Tools;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ChangePassAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.contact_tv)
    TextView contactTv;
    @BindView(R.id.old_pass_et)
    EditText oldPassEt;
    @BindView(R.id.new_pass_et)
    EditText newPassEt;
    @BindView(R.id.comfirm_pass_et)
    EditText comfirmPassEt;

    /**
     * Message codes from the update callback to mHandler.
     */
    private static final int UPDATE_SUCCESS = 1;
    private static final int UPDATE_FAIL = 2;
    /**
     * Captured from the inputs on each save click, after which changePass hashes them.
     */
    private String oldPass;
    private String newPass;
    private String surePass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayout() {
        return R.layout.act_change_pass;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.change_pass);
        backIv.setVisibility(View.VISIBLE);
        backTv.setText(R.string.set);
        rightTv.setText(R.string.save);
        rightTv.setVisibility(View.VISIBLE);

        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        contactTv.setOnClickListener(this);


        // The contact text is the service number, and the contact click dials whatever that view
        // shows.
        contactTv.setText(ContactUitls.SERVICETEL);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_tv:
            case R.id.back_iv:
                finish();
                break;
            case R.id.contact_tv:
                Tools.callPhone(this, contactTv.getText().toString());
                break;
            case R.id.right_tv:
                oldPass = oldPassEt.getText().toString();
                newPass = newPassEt.getText().toString();
                surePass = comfirmPassEt.getText().toString();
                // Emptiness is checked before the match and length checks, so a blank field always
                // gets this hint first.
                if (TextUtils.isEmpty(oldPass) || TextUtils.isEmpty(newPass)
                        || TextUtils.isEmpty(surePass)) {
                    toast(R.string.change_pass_hint1);
                    return;
                }

                // The confirmation must match exactly; the comparison is case-sensitive and does
                // not trim spaces.
                if (!newPass.equals(surePass)) {
                    toast(R.string.sure_pass_error);
                    return;
                }
                // Both bounds are inclusive: a 5-character password is rejected, while 6 and 26
                // characters pass.
                if ((newPass.length()< 6)||( newPass.length()> 26)) {
                    toast("请输入6~26位密码");
                    return;
                }
                changePass();
                break;
        }
    }


    /*修改骑手密码*/
    private void changePass() {
        showLoading();
        Map<String, String> parms = new HashMap<>();
        // Only the MD5 hashes of the old and new passwords go into the request, never the raw
        // text.
        parms.put("oldPassword", Tools.md5(oldPass));
        parms.put("password", Tools.md5(newPass));
        OkHttpUtils.getInstance().doPost("https://write.example/write_interface/cmd/", "feed",
                "updateRiderPassword", parms, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(UPDATE_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()) {
                                String body = response.body().string();
                                ResultBean resultBean = JSON.parseObject(body, ResultBean.class);
                                Message msg = mHandler.obtainMessage();
                                msg.what = UPDATE_SUCCESS;
                                msg.obj = resultBean;
                                // The message was obtained from mHandler, so sendToTarget delivers
                                // it there.
                                msg.sendToTarget();
                            } else {
                                // The unconsumed response is closed before reporting failure.
                                response.close();
                                mHandler.sendEmptyMessage(UPDATE_FAIL);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(UPDATE_FAIL);
                        }
                    }
                });
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case UPDATE_SUCCESS:
                    hideLoading();
                    ResultBean resultBean = (ResultBean) msg.obj;
                    // The server's description is always shown; the screen closes only when the
                    // code equals SUCCESS_CODE, so the user can correct the input and retry
                    // otherwise.
                    toast(resultBean.getResultdesc());
                    if (ContactUitls.SUCCESS_CODE.equals(resultBean.getResultcode())) {
                        finish();
                    }
                    break;
            }
        }
    };
}
