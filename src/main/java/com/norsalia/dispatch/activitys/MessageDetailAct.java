/*
 * Fetches one message by its id and fills the title, time and content views, with a
 * DefineErrorLayout covering loading, failure and empty states. initParms stores the id, and
 * getData posts it and parses the reply with fastjson on the OkHttp callback thread. The parsed
 * MessageDetailResult is then passed to mHandler, which updates the views on the activity's own
 * thread. The state layout's button reruns the same request.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.MessageBean;
import com.norsalia.dispatch.beans.MessageDetailResult;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.ui.DefineErrorLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 消息详情 for the Bundle's "messageId" (from MessageAct, or from a tapped message push through
 * MainTabAct). The server marks the message read when it is fetched.
 */
public class MessageDetailAct extends BaseActivity {
    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;

    /**
     * Read once in initParms and sent unchanged on every request, including retries.
     */
    private String messageId;

    private TextView messageTitleTv;
    private TextView messageTimeTv;
    private TextView messageContentTv;
    private DefineErrorLayout errorLayout;

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.act_message_detail;
    }

    @Override
    public void initParms(Bundle parms) {
        // Bundle.getString returns null when the key is absent, and that null is then put into the
        // request map as the id.
        messageId = parms.getString("messageId");
    }

    @Override
    public void initView(View view) {
        messageTitleTv = findViewById(R.id.message_title_tv);
        messageTimeTv = findViewById(R.id.message_time_tv);
        messageContentTv = findViewById(R.id.message_content_tv);
        errorLayout = findViewById(R.id.error_layout);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.back_tv).setOnClickListener(this);
        // content_ll is only looked up to link it to errorLayout and is not kept in a field.
        errorLayout.bindView(findViewById(R.id.content_ll));
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        errorLayout.showLoading();
        getData();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
        }
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // The id is the only parameter. The module constant is shared with MessageAct, and
        // MESSAGE_DETAIL selects this call.
        map.put("messageId", messageId);
        OkHttpUtils.getInstance().doPost("https://read.example/read_interface/cmd/", ContactUitls.MESSAGE_MODULAR, ContactUitls.MESSAGE_DETAIL, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_DATA_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx status goes to GET_DATA_FAIL without reading the body.
                    if (response.isSuccessful()) {
                        MessageDetailResult result = JSON.parseObject(response.body().string(), MessageDetailResult.class);
                        Message message = mHandler.obtainMessage();
                        message.what = GET_DATA_SUCCESS;
                        message.obj = result;
                        message.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_DATA_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(GET_DATA_FAIL);
                }
            }
        });
    }

    /**
     * Built on the activity's creating thread, so its looper is that thread's and the view updates
     * below run there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    MessageDetailResult result = (MessageDetailResult) msg.obj;
                    // Both checks are needed, because a success code can still arrive with a null
                    // result. The views are filled only when both hold.
                    if (ContactUitls.SUCCESS_CODE.equals(result.getResultcode()) && result.getResult() != null) {
                        MessageBean bean = result.getResult();
                        messageTitleTv.setText(bean.getTitle());
                        messageTimeTv.setText(bean.getCreateTime());
                        messageContentTv.setText(bean.getContent());
                        errorLayout.showSuccess();
                    } else {
                        toast(result.getResultdesc());
                        errorLayout.showEmpty();
                    }
                    break;
                case GET_DATA_FAIL:
                    // A transport failure, a non-2xx status or an IOException while reading the
                    // body all end here.
                    errorLayout.showError();
                    break;
            }
        }
    };
}
