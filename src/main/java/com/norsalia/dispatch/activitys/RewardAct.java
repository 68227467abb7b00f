/*
 * Shows a list of reward records fetched from the server, with loading, empty and error states
 * around the list. doBusiness calls getRewardList, which posts the queryRewardList command through
 * OkHttpUtils. The OkHttp callback parses the body with fastjson and hands either a RewardBean or
 * a failure code to mHandler, which updates the views on the main thread. The adapter is created
 * on the first non-empty result and reused after that. Tapping a row opens RewardDetailAct with
 * that row's reward id and type, and the error layout's button runs the same request again.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.RewardListRecyclerAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.RewardBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.ItemDecoration;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RewardAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;


    /**
     * Message codes sent from the network callback to mHandler; the two values only need to differ
     * from each other.
     */
    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;
    /**
     * Holds the list from the latest successful response; it is replaced on each success, so it
     * can end up null or empty.
     */
    private List<RewardBean.Reward> rewardBeans;
    /**
     * Created on the first non-empty result so that a later result, such as one after a retry,
     * reuses the same adapter instead of building a new one.
     */
    private RewardListRecyclerAdapter mAdapter;


    @Override
    public void initParms(Bundle parms) {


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
        return R.layout.act_reward;
    }

    @Override
    public void initView(View view) {
        backTv.setVisibility(View.GONE);
        backIv.setOnClickListener(this);
        titleTv.setText("打赏记录");

        // The error layout takes over contentLl so it can switch between loading, empty, error and
        // the list; its button repeats the first-load request with both flags set.
        errorLayout.bindView(contentLl);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getRewardList(true,true);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ItemDecoration(1,ContextCompat.getColor(mContext,R.color.color_f2f2f2), Tools.dip2px(mContext,1)));
    }


    @Override
    public void doBusiness(Context mContext) {
        getRewardList(true,true);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
        }
    }


    /**
     * Starts an asynchronous POST whose callback runs off the main thread, so results reach the
     * views only through mHandler; isRefreshUI also puts the error layout into its loading state.
     */
    private void getRewardList(final boolean isShowSideHint, boolean isRefreshUI){


        showLoading();
        if(isRefreshUI){
            errorLayout.showLoading();
        }

        // The query command sends no parameters, so the map stays empty.
        HashMap<String, String> map = new HashMap<>();
        OkHttpUtils.getInstance().doPost("https://reader.app.example/read_interface/cmd/", "historyOrder", "queryRewardList", map, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                mHandler.sendEmptyMessage(GET_DATA_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    // A non-2xx status is closed and reported as GET_DATA_FAIL; a 2xx body is read
                    // once as a string and parsed into RewardBean before being sent as the message
                    // object.
                    if (response.isSuccessful()) {

                        hideLoading();
                        RewardBean rewardBean = JSON.parseObject(response.body().string(), RewardBean.class);

                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_DATA_SUCCESS;
                        msg.obj = rewardBean;
                        mHandler.sendMessage(msg);


                    } else {

                        response.close();
                        mHandler.sendEmptyMessage(GET_DATA_FAIL);
                    }


                } catch (IOException | JSONException e) {
                    // An unreadable body or malformed JSON ends the same way as a network failure,
                    // with the error layout shown.
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(GET_DATA_FAIL);
                }

            }
        });

    }


    /**
     * Built with no Looper argument, so it attaches to the thread that creates the activity, the
     * main thread, and handleMessage runs where view updates are allowed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {//返回是否成功

                case GET_DATA_SUCCESS:
                    hideLoading();
                    RewardBean result = (RewardBean) msg.obj;

                    // A parsed reply still counts as an error unless its result code equals
                    // ContactUitls.SUCCESS_CODE; with a matching code, a list of 0 rows or a null
                    // list gives showEmpty rather than showError.
                    if(ContactUitls.SUCCESS_CODE.equals(result.getResultcode())){
                        rewardBeans = result.getResult().getList();
                        if(rewardBeans!=null&&rewardBeans.size()>0){
                            errorLayout.showSuccess();
                            // The first non-empty result builds the adapter and its click handler;
                            // any later one goes to loadMore on the existing adapter.
                            if (mAdapter == null) {
                                mAdapter = new RewardListRecyclerAdapter(mContext, rewardBeans);
                                mAdapter.setOnItemClickListener(new RewardListRecyclerAdapter.OnDateClickListener() {
                                    @Override
                                    public void onDateClick(String rewardId, String type) {
                                        // rewardId and type travel as intent extras under the same
                                        // key names that RewardDetailAct reads in initParms.
                                        Intent intent = new Intent(RewardAct.this,RewardDetailAct.class);
                                        intent.putExtra("rewardId",rewardId);
                                        intent.putExtra("type",type);
                                        startActivity(intent);
                                    }
                                });
                                recyclerView.setAdapter(mAdapter);
                            } else {
                                mAdapter.loadMore(rewardBeans);
                            }
                        }else {
                            errorLayout.showEmpty();
                        }
                    }else {
                        errorLayout.showError();
                    }
                    break;
                case GET_DATA_FAIL:
                    hideLoading();
                    errorLayout.showError();
                    break;

            }
        }
    };
}
