/*
 * Loads one rider statistics summary from the server and shows it in the fragment's text views.
 * initData calls getData, which shows a loading indicator and posts the request. OkHttp invokes
 * the callback off the UI thread, so the callback only builds a Message and mHandler applies it on
 * the thread the handler was created with. The two message codes are the only state shared between
 * callback and handler: INFO_SUCCESS carries the parsed bean in obj, and INFO_FAIL carries
 * nothing.
 */
package com.norsalia.dispatch.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

public class YesterdayFragment extends BaseFragment{
    @BindView(R.id.finish_num)
    TextView finishNum;
    @BindView(R.id.finish_rank)
    TextView finishRank;
    @BindView(R.id.on_time)
    TextView onTime;
    @BindView(R.id.on_time_rank)
    TextView onTimeRank;
    @BindView(R.id.zhineng_num)
    TextView zhinengNum;
    @BindView(R.id.news_number)
    TextView newsNumber;
    @BindView(R.id.pick_num)
    TextView pickNum;
    @BindView(R.id.news_number5)
    TextView newsNumber5;
    @BindView(R.id.people_num)
    TextView peopleNum;
    @BindView(R.id.waimaiNumTv)
    TextView waimaiNumTv;
    @BindView(R.id.paotuiNumTv)
    TextView paotuiNumTv;
    @BindView(R.id.errorOrderTv)
    TextView errorOrderTv;
    /**
     * These are Message.what codes. handleMessage casts obj to HistoryStatisticBean only for
     * INFO_SUCCESS, and onResponse sends that code only with a non-null bean.
     */
    private static final int INFO_SUCCESS = 1;
    private static final int INFO_FAIL = 2;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yesterday;
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs the
     * fragment, and messages are handled there rather than on the OkHttp thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A result that lands after the view is destroyed has no views left to fill.
            if (getView() == null) {
                return;
            }
            switch (msg.what){
                case INFO_SUCCESS:
                    hideLoading();
                    HistoryStatisticBean bean = (HistoryStatisticBean)msg.obj;
                    // A parsed body whose result code differs from SUCCESS_CODE shows the server's
                    // description as a toast. A success code with a null result leaves the views
                    // as they were.
                    if (ContactUitls.SUCCESS_CODE.equals(bean.getResultcode())){
                        if (bean.getResult()!= null){
                            setDataInfo(bean.getResult());
                        }
                    }else {
                        toast(bean.getResultdesc());
                    }
                    break;
                case INFO_FAIL :
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                    default: break;
            }
        }
    };

    /**
     * Fills each view from its string, or with "--" when the value is null or empty. The
     * punctuality ratio gets a percent sign, so "92" shows as "92%" while "" shows as "--" with no
     * sign.
     */
    private void setDataInfo(HistoryStatisticBean.ResultBean bean){
        if (bean != null){
            finishNum.setText(!TextUtils.isEmpty(bean.getFinishNumber()) ? bean.getFinishNumber() : "--");
            finishRank.setText(!TextUtils.isEmpty(bean.getNumberRanking()) ? bean.getNumberRanking() : "--");
            onTime.setText(!TextUtils.isEmpty(bean.getPunctualityRatio()) ? bean.getPunctualityRatio()+"%" : "--");
            onTimeRank.setText(!TextUtils.isEmpty(bean.getPunctualityRanking()) ? bean.getPunctualityRanking() : "--");
            zhinengNum.setText(!TextUtils.isEmpty(bean.getSystemNumber()) ? bean.getSystemNumber() : "--");
            pickNum.setText(!TextUtils.isEmpty(bean.getGrabNumber()) ? bean.getGrabNumber() : "--");
            peopleNum.setText(!TextUtils.isEmpty(bean.getDispatchNumber()) ? bean.getDispatchNumber() : "--");
            waimaiNumTv.setText(!TextUtils.isEmpty(bean.getwNumber()) ? bean.getwNumber() : "--");
            paotuiNumTv.setText(!TextUtils.isEmpty(bean.getRunNumber()) ? bean.getRunNumber() : "--");
            errorOrderTv.setText(!TextUtils.isEmpty(bean.getErrorNumber()) ? bean.getErrorNumber() : "--");
        }
    }

    private void getData() {
        showLoading();
        HashMap<String, String> map = new HashMap<String ,String>();
        map.put("type", "1");
        // The callback runs on an OkHttp worker thread, so every outcome, failure included, is
        // reported by posting to mHandler.
        OkHttpUtils.getInstance().doPost("https://read.service.example/read_interface/cmd/", "historyOrder", "riderStatistic", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Only successful HTTP statuses are parsed. string() reads the whole body and
                    // closes it, while the other branch closes the response itself.
                    if(response.isSuccessful()){
                        hideLoading();
                        String json = response.body().string();
                        HistoryStatisticBean bean = JSON.parseObject(json, HistoryStatisticBean.class);
                        Message message = mHandler.obtainMessage();
                        // An empty body parses to null and a malformed one throws: both fail.
                        message.what = bean != null ? INFO_SUCCESS : INFO_FAIL;
                        message.obj = bean;
                        mHandler.sendMessage(message);
                    }
                    else{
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

    /**
     * Left empty: the views are filled by the binding class, and the fragment reads no arguments
     * and handles no clicks here.
     */
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void widgetClick(View v) {

    }
}
