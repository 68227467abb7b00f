/*
 * Shows the bill entries for one month, chosen by the "time" extra from BillAllAct. initView reads
 * that extra and builds the title from it. doBusiness posts the same value as the "time" request
 * parameter. The OkHttp callback parses a BillDayBean or picks a failure code and posts it to
 * mHandler, which fills the list on the main thread or shows a toast.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.BillDayAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.BillDayBean;
import com.norsalia.dispatch.net.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class BillDayAct extends BaseActivity {
    /**
     * Message codes passed from the network callback to mHandler.
     */
    private static final int INFO_SUCCESS = 1;
    private static final int INFO_FAIL = 2;


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.bill_rv)
    RecyclerView billRv;
    private BillDayAdapter mAdapter;
    /**
     * A "year-month" value, for example "Y-5", read from the intent in initView. getBillDay
     * depends on it, so initView has to run before doBusiness.
     */
    private String time;

    @Override
    public int getLayout() {
        return R.layout.activity_bill_detail;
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
        backIv.setOnClickListener(this);
        Intent intent=getIntent();
        time=intent.getStringExtra("time");
        // The title is only set when the split yields at least two parts. For "Y-5" it becomes
        // "Y年5月"; a value without "-" leaves the title unchanged.
        String[] split = time.split("-");
        if (split.length>1){
            titleTv.setText(String.format("%s年%s月",split[0],split[1]));
        }
        billRv.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void doBusiness(Context mContext) {
        getBillDay();
    }

    private void getBillDay() {
        showLoading();
        Map<String, String> parms = new HashMap<>();
        parms.put("time",time);
        OkHttpUtils.getInstance().doPost("https://read.example/read_interface/cmd/", "historyOrder",
                "queryRiderBillByDays", parms, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(INFO_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()) {
                                hideLoading();
                                // Reading and parsing sit inside the try, so read errors and
                                // malformed JSON both arrive as INFO_FAIL.
                                String body = response.body().string();
                                BillDayBean billDayBean = JSON.parseObject(body, BillDayBean.class);
                                Message msg = mHandler.obtainMessage();
                                msg.what = INFO_SUCCESS;
                                msg.obj = billDayBean;
                                mHandler.sendMessage(msg);
                            } else {
                                // The unconsumed response is closed before reporting failure.
                                response.close();
                                mHandler.sendEmptyMessage(INFO_FAIL);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(INFO_FAIL);
                        }
                    }
                });
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading indicator is hidden before the switch, so every message code clears it.
            hideLoading();
            switch (msg.what) {
                case INFO_SUCCESS:
                    BillDayBean billDay = (BillDayBean) msg.obj;
                    if (ContactUitls.SUCCESS_CODE.equals(billDay.getResultcode())) {
                        // With a success code but a null result, the list simply stays empty and
                        // no message is shown.
                        if (billDay.getResult() != null) {
                            setBillDayInfo(billDay.getResult());
                        }
                    } else {
                        // A non-success code shows the server's own description as a toast.
                        toast(billDay.getResultdesc());
                    }
                    break;
                case INFO_FAIL:
                    // Transport failures, non-2xx responses and parse errors all share this
                    // generic network toast.
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    private void setBillDayInfo(BillDayBean.ResultBean result) {
        // The adapter is only created and attached on the first result; any later call leaves the
        // shown list as it is.
        if (mAdapter == null) {
            mAdapter = new BillDayAdapter(mContext, result.getList());
            billRv.setAdapter(mAdapter);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
