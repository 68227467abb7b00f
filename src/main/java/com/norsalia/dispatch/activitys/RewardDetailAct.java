/*
 * Shows one reward record in detail. initParms takes rewardId and type from the launching bundle,
 * and doBusiness sends queryRewardInfo with that rewardId. The OkHttp callback parses the reply
 * into RewardDetailBean and posts it to mHandler. On the main thread, a success code fills the
 * header image and text rows through setDetail, while a failed request only shows the bad-network
 * toast and leaves the rows as the layout defines them.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.RewardDetailBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.Tools;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class RewardDetailAct extends BaseActivity {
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
    @BindView(R.id.head_img)
    RoundedImageView headImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.order_id_tv)
    TextView orderIdTv;
    @BindView(R.id.reward_no_ll)
    LinearLayout rewardNoLl;
    @BindView(R.id.reward_id_tv)
    TextView rewardIdTv;
    @BindView(R.id.logistics_tv)
    TextView logisticsTv;
    @BindView(R.id.time_tv)
    TextView timeTv;


    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;

    /**
     * Both fields are set from the bundle in initParms; type decides whether the reward-number row
     * is shown.
     */
    private String rewardId = "";
    private String type = "";

    @Override
    public void initParms(Bundle parms) {
        rewardId =  parms.getString("rewardId");
        type =  parms.getString("type");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.act_reward_detail;
    }

    @Override
    public void initView(View view) {
        titleTv.setText("详情");
        backTv.setVisibility(View.GONE);
        backIv.setOnClickListener(this);
    }


    @Override
    public void doBusiness(Context mContext) {
        getRewardInfo();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
        }
    }

    private void getRewardInfo() {

        Map<String, String> map = new HashMap<>();
        // The server looks up the record by this single parameter.
        map.put("rewardId",rewardId);

        OkHttpUtils.getInstance().doPost("https://reader.app.example/read_interface/cmd/", "historyOrder", "queryRewardInfo", map, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                mHandler.sendEmptyMessage(GET_DATA_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {


                try {
                    // A non-2xx response is closed and turned into GET_DATA_FAIL, while a 2xx body
                    // is parsed into RewardDetailBean and sent as the message object.
                    if (response.isSuccessful()) {

                        hideLoading();
                        RewardDetailBean rewardDetailBean = JSON.parseObject(response.body().string(), RewardDetailBean.class);

                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_DATA_SUCCESS;
                        msg.obj = rewardDetailBean;
                        mHandler.sendMessage(msg);


                    } else {

                        response.close();
                        mHandler.sendEmptyMessage(GET_DATA_FAIL);
                    }


                } catch (IOException | JSONException e) {
                    // IO or JSON errors while reading the body also end in the bad-network toast.
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(GET_DATA_FAIL);
                }


            }
        });
    }

    /**
     * Null or empty strings become "", so each TextView is given a non-null value.
     */
    private void setDetail(RewardDetailBean.ResultBean resultBean) {

        Tools.loadRoundImg(mContext,resultBean.getHeadPortrait(),headImg);
        nameTv.setText(TextUtils.isEmpty(resultBean.getUserName())?"":resultBean.getUserName());
        moneyTv.setText(TextUtils.isEmpty(resultBean.getAmount())?"":resultBean.getAmount());
        orderIdTv.setText(TextUtils.isEmpty(resultBean.getOrderCode())?"":resultBean.getOrderCode());
        // The reward-number row appears only when type is "1". For example, type "1" with an empty
        // reward code shows the row with blank text, and any other type hides the row.
        if(type.equals("1")){
            rewardIdTv.setText(TextUtils.isEmpty(resultBean.getRewardCode())?"":resultBean.getRewardCode());
            rewardNoLl.setVisibility(View.VISIBLE);
        }else {
            rewardNoLl.setVisibility(View.GONE);
        }
        logisticsTv.setText(TextUtils.isEmpty(resultBean.getLogisticsCode())?"":resultBean.getLogisticsCode());
        timeTv.setText(TextUtils.isEmpty(resultBean.getPayTime())?"":resultBean.getPayTime());
    }

    /**
     * Created along with the activity on the main thread, so setDetail and the toast run on that
     * thread's looper.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {//返回是否成功

                case GET_DATA_SUCCESS:
                    hideLoading();
                    RewardDetailBean result = (RewardDetailBean) msg.obj;

                    // Only a reply carrying SUCCESS_CODE fills the views; any other code leaves
                    // the screen as it is.
                    if(ContactUitls.SUCCESS_CODE.equals(result.getResultcode())){
                        setDetail(result.getResult());
                    }
                    break;
                case GET_DATA_FAIL:
                    toast(R.string.bad_network);
                    break;

            }
        }
    };
}
