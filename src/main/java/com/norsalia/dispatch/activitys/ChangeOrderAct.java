/*
 * Lets a rider answer another rider's transfer request from a push message. The activity has no
 * layout logic of its own: onCreate reads the PushBean extra and, if present, opens a dialog.
 * Either button sends logisticsOpe with the push's relId, an operation code and the current
 * location. mHandler closes the activity on the answer. On success it posts PushOrderEvent on
 * EventBus; otherwise it shows a toast.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.PushBean;
import com.norsalia.dispatch.beans.ResultBean;
import com.norsalia.dispatch.beans.UserInfoBean;
import com.norsalia.dispatch.events.PushOrderEvent;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.ui.OrderNoticeDialog;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ChangeOrderAct extends BaseActivity {


    /**
     * Message codes exchanged between the answer callback and mHandler.
     */
    private static final int ANSWER_ORDER_SUCCESS = 1;
    private static final int ANSWER_ORDER_FAIL = 2;
    private static final int AGGREE_ORDER_SUCCESS = 3;
    private static final int AGGREE_ORDER_FAIL = 4;

    /**
     * The push payload from the intent. It supplies the dialog text and the logisticsId sent with
     * the answer.
     */
    PushBean pushBean=null;

    @Override
    public void initParms(Bundle parms) {
        pushBean = (PushBean) getIntent().getSerializableExtra("pushBean");
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public int getLayout() {
        return R.layout.act_change_order;
    }

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public void widgetClick(View v) {
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read again here after super.onCreate, so the dialog opens only when the extra was
        // actually provided.
        pushBean = (PushBean) getIntent().getSerializableExtra("pushBean");
        if (pushBean!=null){
            showDialog();
        }
    }

    private void showDialog() {
        orderNoticeDialog("骑手"+pushBean.getUrl()+"向您发起了转单的请求", R.string.exchange_ask, R.string.refuse, R.string.agree, new OrderNoticeDialog.DialogBtnClickListener() {
            @Override
            public void cancelBtn() {
                // answerOrder reads baseLocation directly. Without a location, pressing a button
                // only shows the toast and sends nothing.
                if (ContactUitls.baseLocation!=null){
                    // The cancel button sends operation code "12" and the confirm button below
                    // sends "11".
                    answerOrder(pushBean,"12");
                }else {
                    toast("正在获取定位");
                }
            }

            @Override
            public void sureBtn() {
                if (ContactUitls.baseLocation!=null){
                    answerOrder(pushBean,"11");
                }else {
                    toast("正在获取定位");
                }
            }

            @Override
            public void surePhone(String phone) {

            }
        });
    }

    private void answerOrder(PushBean pushBean, String opeType) {
        HashMap<String, String> parms = new HashMap<>(15);
        parms.put("logisticsId", pushBean.getRelId());
        parms.put("opeType", opeType);
        // Sent as "longitude,latitude", longitude first.
        parms.put("point",ContactUitls.baseLocation.getLongitude() + "," + ContactUitls.baseLocation.getLatitude());
        OkHttpUtils.getInstance().doPost("https://write.example/write_interface/cmd/", "logistics",
                "logisticsOpe", parms, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(ANSWER_ORDER_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()) {
                                // Only IOException is caught. Reading the body or a non-success
                                // status both lead to ANSWER_ORDER_FAIL.
                                String body = response.body().string();
                                UserInfoBean resultBean = JSON.parseObject(body, UserInfoBean.class);
                                Message msg = mHandler.obtainMessage();
                                msg.what = ANSWER_ORDER_SUCCESS;
                                msg.obj = resultBean;
                                mHandler.sendMessage(msg);
                            } else {
                                mHandler.sendEmptyMessage(ANSWER_ORDER_FAIL);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(ANSWER_ORDER_FAIL);
                        }
                    }
                });
    }
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ANSWER_ORDER_FAIL:
                    // A failed answer closes the activity as well, and then shows the network
                    // toast.
                    finish();
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case ANSWER_ORDER_SUCCESS:
                    hideLoading();
                    ResultBean resultBean = (ResultBean) msg.obj;
                    // The activity finishes whatever the result code. Subscribers of
                    // PushOrderEvent are notified only on SUCCESS_CODE; other codes show the
                    // server's description.
                    finish();
                    if (ContactUitls.SUCCESS_CODE.equals(resultBean.getResultcode())){
                        EventBus.getDefault().post(new PushOrderEvent());
                    }else {
                        toast(resultBean.getResultdesc());
                    }
                    break;
                case AGGREE_ORDER_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };
}
