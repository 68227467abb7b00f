/*
 * Fetches a rider's order statistics from the dispatch service and shows them in the bound text
 * views. initData starts getData, which shows the loading indicator and posts the request with the
 * type taken from the arguments. The OkHttp callback turns each outcome into an INFO_SUCCESS or
 * INFO_FAIL message on mHandler. handleMessage then runs on the handler's looper thread, hides the
 * loading indicator, and either fills the views through setDataInfo or shows a toast. Missing or
 * empty fields display as "0".
 */
package com.norsalia.dispatch.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.HistoryStatisticBean;
import com.norsalia.dispatch.net.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CountFragment  extends BaseFragment {
    @BindView(R.id.tv_finish_number)
    TextView tv_finish_number;
    @BindView(R.id.tv_number_ranking)
    TextView tv_number_ranking;
    @BindView(R.id.tv_punctuality_rank)
    TextView tv_punctuality_rank;
    @BindView(R.id.tv_w_number)
    TextView tv_w_number;
    @BindView(R.id.tv_r_number)
    TextView tv_r_number;
    @BindView(R.id.tv_error_number)
    TextView tv_error_number;
    @BindView(R.id.tv_grab_number)
    TextView tv_grab_number;
    @BindView(R.id.tv_dispatch_number)
    TextView tv_dispatch_number;
    @BindView(R.id.tv_punctuality_ratio)
    TextView tv_punctuality_ratio;
    @BindView(R.id.tv_p_number)
    TextView tv_p_number;
    @BindView(R.id.tv_z_number)
    TextView tv_z_number;
    /**
     * Message codes passed from the network callback to mHandler; an INFO_SUCCESS message always
     * carries a non-null HistoryStatisticBean in msg.obj.
     */
    private static final int INFO_SUCCESS = 1;
    private static final int INFO_FAIL = 2;
    /**
     * Sent as the request's type parameter, and stays 1 unless the arguments supply another value.
     */
    private int type = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_count;
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void initView( View view,  Bundle savedInstanceState) {

    }

    @Override
    public void initParms( Bundle parms) {
        // A missing "type" key keeps the default of 1. getData reads the field when it builds the
        // request, so only a value set before initData runs reaches the server.
        type = parms.getInt("type", 1);
    }

    @Override
    public void widgetClick( View v) {

    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so view
     * updates posted from the network callback run there instead of on the callback's thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage( Message msg) {
            super.handleMessage(msg);
            // A result that lands after the view is destroyed has no views left to fill.
            if (getView() == null) {
                return;
            }
            switch (msg.what) {
                case INFO_SUCCESS:
                    hideLoading();
                    HistoryStatisticBean bean = (HistoryStatisticBean) msg.obj;
                    // A null or different result code falls to the else branch, which shows the
                    // server's description text and leaves the views unchanged.
                    if (ContactUitls.SUCCESS_CODE.equals(bean.getResultcode())) {
                        if (bean.getResult()!= null){
                            setDataInfo(bean.getResult());
                        }
                    }else {
                        toast(bean.getResultdesc());
                    }
                    break;
                case INFO_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };


    /**
     * Each field falls back to "0" when its value is null or empty; for example, an empty
     * punctuality ratio shows "0%" while "95" shows "95%". The two rankings get a fixed label
     * prefix before the value.
     */
    public void setDataInfo(HistoryStatisticBean.ResultBean bean) {
        if (bean != null){
            tv_finish_number.setText(TextUtils.isEmpty(bean.getFinishNumber()) ? "0" : bean.getFinishNumber());
            String orderRank = TextUtils.isEmpty(bean.getNumberRanking()) ? "0" : bean.getNumberRanking();
            tv_number_ranking.setText("订单量排名：" + orderRank);
            String puncRank = TextUtils.isEmpty(bean.getPunctualityRanking()) ? "0" : bean.getPunctualityRanking();
            tv_punctuality_rank.setText("准时率排名：" + puncRank);
            tv_w_number.setText(TextUtils.isEmpty(bean.getwNumber()) ? "0" : bean.getwNumber());
            tv_r_number.setText(TextUtils.isEmpty(bean.getRunNumber()) ? "0" : bean.getRunNumber());
            tv_error_number.setText(TextUtils.isEmpty(bean.getErrorNumber()) ? "0" : bean.getErrorNumber());
            tv_grab_number.setText(TextUtils.isEmpty(bean.getGrabNumber()) ? "0" : bean.getGrabNumber());
            tv_dispatch_number.setText(TextUtils.isEmpty(bean.getDispatchNumber()) ? "0" : bean.getDispatchNumber());
            String puncRatio = TextUtils.isEmpty(bean.getPunctualityRatio()) ? "0" : bean.getPunctualityRatio();
            tv_punctuality_ratio.setText(puncRatio + "%");
            tv_p_number.setText(TextUtils.isEmpty(bean.getGroupNumber()) ? "0" : bean.getGroupNumber());
            tv_z_number.setText(TextUtils.isEmpty(bean.getSystemNumber()) ? "0" : bean.getSystemNumber());
        }
    }

    private void getData() {
        showLoading();
        final HashMap<String, String> param = new HashMap<>();
        // The int is sent as its decimal string, so type 1 becomes "1".
        param.put("type",type+"");
        OkHttpUtils.getInstance().doPost("https://dispatch.example/interface/cmd/", "historyOrder", "riderStatistic", param, new Callback() {
            @Override
            public void onFailure( Call call,  IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse( Call call,  Response response) throws IOException {
                // A non-2xx status, a body that cannot be read and one that does not parse are
                // reported the same way as a failed call.
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        // string() reads the whole body at once, and a body can be consumed only
                        // once, so the same string is both logged and parsed.
                        String body = response.body().string();
                        Log.i("test2",body);
                        HistoryStatisticBean statisticBean = JSON.parseObject(body, HistoryStatisticBean.class);
                        // obtainMessage takes a pooled Message that is already targeted at
                        // mHandler.
                        Message message = mHandler.obtainMessage();
                        // An empty body parses to null.
                        message.what = statisticBean != null ? INFO_SUCCESS : INFO_FAIL;
                        message.obj = statisticBean;
                        mHandler.sendMessage(message);
                    }else {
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
}
