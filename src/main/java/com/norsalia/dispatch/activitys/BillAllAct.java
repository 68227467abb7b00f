/*
 * Shows the rider's bill history grouped by month, and opens the per-month screen when a month's
 * date is tapped. doBusiness starts getBillList. Its OkHttp callback parses the response body into
 * a BillMonthBean, or picks a failure code, and posts the result to mHandler. mHandler then
 * updates the list and the DefineErrorLayout state on the main thread. The adapter is built on the
 * first non-empty success and gets later results through loadMore. The error layout's button
 * reruns the same request.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.BillListRecyclerAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.BillBean;
import com.norsalia.dispatch.beans.BillMonthBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.ItemDecoration;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class BillAllAct extends BaseActivity {

    /**
     * Message codes shared by the network callback and mHandler, so the two values must stay
     * distinct.
     */
    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    /**
     * Stays null until the first non-empty result arrives. While it is null, a result creates and
     * attaches the adapter; once it is set, later results are appended with loadMore instead.
     */
    private BillListRecyclerAdapter mAdapter;
    /**
     * The list from the most recent successful response, which is also what gets handed to the
     * adapter.
     */
    private List<BillBean> billBeans;

    @Override
    public int getLayout() {
        return R.layout.bill_all_act;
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
        titleTv.setText("全部历史订单");
        backIv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        // Binding to contentLl lets the error layout swap the content area between its loading,
        // empty, error and success states.
        errorLayout.bindView(contentLl);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with isFirst set, so the error layout shows its loading state again
                // while the request runs.
                getBillList(true, true);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL,
                ContextCompat.getColor(mContext, R.color.color_f2f2f2), Tools.dip2px(mContext, 1)));
    }

    @Override
    public void doBusiness(Context mContext) {
        getBillList(true, true);
    }

    /**
     * Only isFirst changes behaviour here: when it is true, the error layout also shows loading
     * over the content. The parameter map is sent empty.
     */
    private void getBillList(boolean isMonth, boolean isFirst) {
        showLoading();
        if (isFirst) {
            errorLayout.showLoading();
        }
        Map<String, String> parms = new HashMap<>();
        OkHttpUtils.getInstance().doPost("https://read.example/read_interface/cmd/", "historyOrder",
                "queryRiderBillByMonth", parms, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(GET_DATA_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()) {
                                hideLoading();
                                // The body is read and parsed inside the try. An IOException from
                                // reading or a JSONException from parsing both end up as
                                // GET_DATA_FAIL instead of escaping the callback.
                                String body = response.body().string();
                                BillMonthBean billMonthBean = JSON.parseObject(body, BillMonthBean.class);
                                Message msg = mHandler.obtainMessage();
                                msg.what = GET_DATA_SUCCESS;
                                msg.obj = billMonthBean;
                                mHandler.sendMessage(msg);
                            } else {
                                // The body is never consumed on this path, so the response is
                                // closed explicitly before reporting failure.
                                response.close();
                                mHandler.sendEmptyMessage(GET_DATA_FAIL);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(GET_DATA_FAIL);
                        }
                    }
                });
    }

    /**
     * Created as an instance field, so it runs on the thread that builds the activity, which lets
     * it touch views that the background callback must not.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    hideLoading();
                    BillMonthBean billMonthBean = (BillMonthBean) msg.obj;
                    String resultcode = billMonthBean.getResultcode();
                    // Any result code other than SUCCESS_CODE shows the error state, even when the
                    // HTTP call itself succeeded.
                    if (ContactUitls.SUCCESS_CODE.equals(resultcode)) {
                        billBeans = billMonthBean.getResult().getList();
                        // A null or empty list shows the empty state, and the existing adapter, if
                        // any, is left untouched.
                        if (billBeans != null && billBeans.size() > 0) {
                            errorLayout.showSuccess();
                            if (mAdapter == null) {
                                mAdapter = new BillListRecyclerAdapter(mContext, billBeans);
                                mAdapter.setOnItemClickListener(new BillListRecyclerAdapter.OnDateClickListener() {
                                    @Override
                                    public void onDateClick(String year, String month) {
                                        Intent intent = new Intent(BillAllAct.this, BillDayAct.class);
                                        // The month label has its month character removed before
                                        // joining. For example, year "Y" and month "5月" give
                                        // "Y-5", which BillDayAct splits on "-".
                                        intent.putExtra("time", year + "-" + month.replace("月", ""));
                                        startActivity(intent);
                                    }
                                });
                                recyclerView.setAdapter(mAdapter);
                            } else {
                                mAdapter.loadMore(billBeans);
                            }
                        } else {
                            errorLayout.showEmpty();
                        }
                    } else {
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

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_tv:
                // Uses the BaseActivity helper that starts an activity from its class.
                startActivity(RewardAct.class);
                break;
        }
    }
}
