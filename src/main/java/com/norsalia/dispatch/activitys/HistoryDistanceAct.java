/*
 * Screen that lists past orders for one day and one order type, loaded from a remote read
 * endpoint. initParms reads the month, date and order type from the intent extras and builds the
 * title text. doBusiness starts the first, refreshing load. The HTTP callback forwards the outcome
 * to mHandler, which either creates the adapter or appends to it, advances page, and switches
 * errorLayout between its loading, success, empty and error states. The right-hand title button
 * opens HistoryOrderListAct with the same three extras and closes this screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.DistanceRecyclerAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.DistanceBean;
import com.norsalia.dispatch.beans.DistanceResultBean;
import com.norsalia.dispatch.beans.OrderType;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.ui.DefineErrorLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HistoryDistanceAct extends BaseActivity {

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

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    private DistanceRecyclerAdapter distanceAdapter;
    /**
     * These strings start empty and are overwritten in initParms with whatever the extras hold,
     * which may be null.
     */
    private String historyMonth = "";
    private String historyDate = "";
    private String formatDate = "";
    private OrderType orderType = OrderType.WAIMAI;
    /**
     * A value of 1 means no page has been shown yet. The handler uses it to choose between
     * full-screen empty or error states and a simple toast.
     */
    private int page = 1;
    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;
    /**
     * Holds only the most recently received page, because each successful reply replaces it.
     */
    private List<DistanceBean> orderBeans = new ArrayList<>();

    @Override
    public void doBusiness(Context mContext) {
        // The first load resets paging and shows errorLayout's loading state.
        getOrderList(true, true);
    }

    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    hideLoading();
                    // The success state is shown before the result code is checked, and the checks
                    // below may still switch it to empty or error.
                    errorLayout.showSuccess();
                    DistanceResultBean resultBean = (DistanceResultBean) msg.obj;
                    if (ContactUitls.SUCCESS_CODE.equals(resultBean.getResultcode())) {
                        orderBeans = resultBean.getResult().getList();
                        if (orderBeans != null && orderBeans.size() > 0) {
                            // page advances only when the reply had items. The first such reply
                            // builds the adapter, and later ones append through loadMore.
                            page++;
                            if (distanceAdapter == null) {
                                distanceAdapter = new DistanceRecyclerAdapter(mContext, orderBeans);
                                recyclerView.setAdapter(distanceAdapter);
                            } else {
                                distanceAdapter.loadMore(orderBeans);
                            }
                        } else {
                            // An empty list on the first page shows the empty state. An empty
                            // later page leaves the existing list as it is.
                            if (page == 1) {
                                errorLayout.showEmpty();
                            }
                        }
                    } else {
                        // A non-success result code shows the error state only before any data is
                        // on screen. On later pages nothing changes.
                        if (page == 1) {
                            errorLayout.showError();
                        }
                    }
                    break;
                case GET_DATA_FAIL:
                    hideLoading();
                    // A failure before any data shows the retryable error layout. After data is
                    // shown, only a toast appears, so the list stays visible.
                    if (page == 1) {
                        errorLayout.showError();
                    } else {
                        toast(R.string.bad_network);
                    }
                    break;
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {
        // getExtras() returns null when the intent has no extras, so this screen needs its caller
        // to supply them.
        Bundle bundle = getIntent().getExtras();
        historyMonth = bundle.getString("historyMonth");
        historyDate = bundle.getString("historyDate");
        if (historyDate != null) {
            // For a date like "x-y" the parts are x and y, and the title becomes "x月y日". With
            // fewer than two parts formatDate stays "", leaving the title blank.
            String dates[] = historyDate.split("-");
            if (dates.length > 1) {
                formatDate = String.format("%s月%s日", dates[0], dates[1]);
            }
        }
        orderType = (OrderType) bundle.getSerializable("orderType");
    }

    @Override
    public void initView(View view) {
        titleTv.setText(formatDate);
        backTv.setText(R.string.history_order);
        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this);
        // Passing 0 for all four sides removes any icons around the title text.
        titleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        rightTv.setText(R.string.order_list);

        // errorLayout is attached to the content container, and its retry button runs a full
        // refresh from the first page.
        errorLayout.bindView(contentLl);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrderList(true, true);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // This tells RecyclerView that changes to the items do not change its own size.
        recyclerView.setHasFixedSize(true);
    }

    private void getOrderList(boolean isRefresh, boolean isLoading) {
        if (isRefresh) {
            // A refresh resets to the first page and drops the adapter. The next success then
            // builds a new adapter, replacing the list instead of appending to it.
            page = 1;
            distanceAdapter = null;
        }
        // The showLoading() indicator is always shown. errorLayout's own loading state is added
        // only when isLoading is true.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("historyMonth", historyMonth);
        params.put("historyDate", historyDate);
        params.put("orderType", orderType.getType());

        if (isLoading) {
            errorLayout.showLoading();
        }

        OkHttpUtils.getInstance().doPost("https://read.dispatch.example/read_interface/cmd/", "historyOrder",
                "queryHistoryByDistance", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(GET_DATA_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()) {

                                DistanceResultBean resultBean = JSON.parseObject(response.body().string(), DistanceResultBean.class);
                                Message message = mHandler.obtainMessage();
                                message.what = GET_DATA_SUCCESS;
                                message.obj = resultBean;
                                // sendToTarget delivers to mHandler, the handler that
                                // obtainMessage was called on.
                                message.sendToTarget();
                            } else {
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

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
            case R.id.right_tv:
                // The same month, date and order type are passed on to the list screen. finish()
                // then removes this screen, so Back from the list does not return here.
                Intent intent = new Intent(HistoryDistanceAct.this, HistoryOrderListAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("historyMonth", historyMonth);
                bundle.putString("historyDate", historyDate);
                bundle.putSerializable("orderType", orderType);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.act_history_order;
    }

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }
}
