/*
 * Requests rider order statistics with a fixed type of "2" and shows them in the bound text views.
 * initData calls getData, which shows the loading indicator and posts the request. The OkHttp
 * callback converts each result into an INFO_SUCCESS or INFO_FAIL message for mHandler. Its
 * handleMessage hides the indicator and either fills the views through setDataInfo or shows a
 * toast. Empty values appear as "--".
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

public class LastMonthFragment extends BaseFragment{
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
    @BindView(R.id.waimaiNumTv)
    TextView waimaiNumTv;
    @BindView(R.id.paotuiNumTv)
    TextView paotuiNumTv;
    @BindView(R.id.errorOrderTv)
    TextView errorOrderTv;
    @BindView(R.id.news_number5)
    TextView newsNumber5;
    @BindView(R.id.people_num)
    TextView peopleNum;
    /**
     * INFO_SUCCESS messages always carry a non-null HistoryStatisticBean in msg.obj, while
     * INFO_FAIL messages carry nothing.
     */
    private static final int INFO_SUCCESS = 1;
    private static final int INFO_FAIL = 2;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yesterday;
    }

    @Override
    public void initParms( Bundle parms) {

    }

    @Override
    protected void initView( View view,  Bundle savedInstanceState) {

    }
    /**
     * Null or empty values show "--". The percent sign is added only when a ratio is present, so
     * "98" becomes "98%" while an empty ratio stays "--". The two rankings are shown as bare
     * values with no prefix.
     */
    private void setDataInfo(HistoryStatisticBean.ResultBean bean) {
        if (bean != null){
            finishNum.setText(TextUtils.isEmpty(bean.getFinishNumber()) ? "--" : bean.getFinishNumber());
            finishRank.setText(TextUtils.isEmpty(bean.getNumberRanking()) ? "--" : bean.getNumberRanking());
            String puncRatio = TextUtils.isEmpty(bean.getPunctualityRatio()) ? "--" : bean.getPunctualityRatio()+"%";
            onTime.setText(puncRatio);
            onTimeRank.setText(TextUtils.isEmpty(bean.getPunctualityRanking()) ? "--" : bean.getPunctualityRanking());
            zhinengNum.setText(TextUtils.isEmpty(bean.getSystemNumber()) ? "--" : bean.getSystemNumber());
            pickNum.setText(TextUtils.isEmpty(bean.getGrabNumber()) ? "--" : bean.getGrabNumber());
            peopleNum.setText(TextUtils.isEmpty(bean.getDispatchNumber()) ? "--" : bean.getDispatchNumber());
            waimaiNumTv.setText(TextUtils.isEmpty(bean.getwNumber()) ? "--" : bean.getwNumber());
            paotuiNumTv.setText(TextUtils.isEmpty(bean.getRunNumber()) ? "--" : bean.getRunNumber());
            errorOrderTv.setText(TextUtils.isEmpty(bean.getErrorNumber()) ? "--" : bean.getErrorNumber());
        }
    }
    @Override
    public void widgetClick( View v) {

    }
    @Override
    protected void initData() {
        getData();
    }

    /**
     * The no-argument Handler is tied to the looper of the thread that creates the fragment, so
     * the view updates in handleMessage run there rather than on the network callback's thread.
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
                    // A null or unexpected result code shows the server's description as a toast
                    // and leaves the views unchanged.
                    if (ContactUitls.SUCCESS_CODE.equals(bean.getResultcode())) {
                        if (bean.getResult() != null){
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
    private void getData() {
        showLoading();
        final HashMap<String, String> param = new HashMap<>();
        // This request always asks with type "2", since initParms ignores its bundle.
        param.put("type","2");
        OkHttpUtils.getInstance().doPost("https://dispatch.example/interface/cmd/", "historyOrder", "riderStatistic", param, new Callback() {
            @Override
            public void onFailure( Call call,  IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse( Call call,  Response response) throws IOException {
                // A non-2xx status, a body that cannot be read and one that does not parse go to
                // INFO_FAIL, the same message as a failed call.
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        // The body is read fully as a string and parsed in one step; a malformed
                        // body raises JSONException, which the catch below turns into INFO_FAIL.
                        HistoryStatisticBean statisticBean = JSON.parseObject(response.body().string(), HistoryStatisticBean.class);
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
