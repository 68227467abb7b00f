/*
 * Shows the history order summary for one order type. On start, on the error layout's button, or
 * when a type is picked from the title's drop-down, it posts a query for the selected type through
 * OkHttpUtils. The reply is parsed with fastjson in the callback, and the result or a failure is
 * handed to mHandler. The handler updates the status layout and fills the RecyclerView. Tapping a
 * date row opens HistoryOrderListAct for that month, day and type. The fields orderType, page and
 * the adapter are shared between the request path and the handler.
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
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norsalia.dispatch.ui.CustomPopWindow;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.HistoryListRecyclerAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.HistoryListBean;
import com.norsalia.dispatch.beans.HistoryResultBean;
import com.norsalia.dispatch.beans.OrderType;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.ItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 历史订单
 */
public class HistoryOrderAct extends BaseActivity {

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
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    /**
     * Built on the first title tap and reused afterwards, so its three entry listeners are
     * attached only once.
     */
    private CustomPopWindow popWindow;
    /**
     * Selected type, sent with each request and passed on to HistoryOrderListAct; it starts as
     * WAIMAI and changes only through the drop-down entries.
     */
    private OrderType orderType = OrderType.WAIMAI;
    /**
     * Reset to 1 on refresh and incremented after each non-empty successful result.
     */
    private int page = 1;
    /**
     * Replaced, not appended to, by the list from each successful response.
     */
    private List<HistoryListBean> orderBeans = new ArrayList<>();
    /**
     * Null until the first non-empty result and set back to null on refresh; the handler uses this
     * to choose between building a new adapter and calling loadMore on the existing one.
     */
    private HistoryListRecyclerAdapter historyListRecyclerAdapter;

    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;

    /**
     * Created without a Looper, so it runs on the thread that constructs the activity; the network
     * callback only posts here, and every view change happens in this method.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent for a network failure, a non-2xx status, or a body that cannot be read or
                // parsed.
                case GET_DATA_FAIL:
                    errorLayout.showError();
                    break;
                case GET_DATA_SUCCESS:

                    hideLoading();

                    HistoryResultBean resultBean = (HistoryResultBean) msg.obj;
                    // Calling equals on the constant means a null result code takes the error
                    // branch instead of throwing.
                    if (!ContactUitls.SUCCESS_CODE.equals(resultBean.getResultcode())) {
                        errorLayout.showError();
                        return;
                    }
                    orderBeans = resultBean.getResult().getList();

                    // A missing or empty list shows the empty state and returns before page
                    // advances or the RecyclerView changes.
                    if(orderBeans == null || orderBeans.size() <= 0){
                        errorLayout.showEmpty();
                        return;
                    }else {
                        errorLayout.showSuccess();
                    }
                    page ++;

                    // After a refresh the adapter is null, so a new one is built with the fresh
                    // list and set on the RecyclerView; otherwise the list is appended with
                    // loadMore. Every call to getOrderList shown passes isRefresh true, so the
                    // first branch is the one taken.
                    if (historyListRecyclerAdapter == null) {
                        historyListRecyclerAdapter = new HistoryListRecyclerAdapter(mContext, orderBeans);

                        historyListRecyclerAdapter.setOnItemClickListener(new HistoryListRecyclerAdapter.OnDateClickListener() {
                            @Override
                            public void onDateClick(String month, String day) {

                                // orderType here is the activity field, read when the row is
                                // tapped, so the list opens for the type selected at that moment.
                                Intent intent = new Intent(HistoryOrderAct.this,HistoryOrderListAct.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("historyMonth", month);
                                bundle.putString("historyDate", day);
                                bundle.putSerializable("orderType", orderType);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }

                        });
                        recyclerView.setAdapter(historyListRecyclerAdapter);
                    } else {
                        historyListRecyclerAdapter.loadMore(orderBeans);

                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayout() {
        return R.layout.act_history_order;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        setSheetStatusBar(R.color.color_333333);
        titleTv.setText(R.string.history_order);
        backTv.setText(R.string.me);

        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        titleTv.setOnClickListener(this);

        errorLayout.bindView(contentLl);

        // Retry reloads from the first page with the loading view, using the current type.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrderList(true, true, orderType);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Declares that content changes do not alter the RecyclerView's own size, letting it skip
        // re-measuring itself on adapter updates.
        recyclerView.setHasFixedSize(true);

        recyclerView.addItemDecoration(new ItemDecoration(1,
                ContextCompat.getColor(mContext, R.color.color_f2f2f2),
                Tools.dip2px(mContext, 1)));
    }

    @Override
    public void doBusiness(Context mContext) {
        // The first load uses whatever type the field holds, WAIMAI unless changed.
        getOrderList(true, true, orderType);

    }

    /**
     * 获取数据
     *
     * @param isRefresh 是否从第一页重新加载
     * @param isLoading 是否显示加载页面
     * @param orderType 订单类型
     */
    private void getOrderList(boolean isRefresh, boolean isLoading, OrderType orderType) {
        // Dropping the adapter makes the next success rebuild it with the new list instead of
        // appending to the old rows.
        if(isRefresh){
            page = 1;
            historyListRecyclerAdapter = null;
        }

        HashMap<String,String> value = new HashMap<>();
        // The parameter, not the field, is sent; every caller shown passes the field, so the two
        // agree.
        value.put("orderType", orderType.getType());

        if(isLoading){
            errorLayout.showLoading();
        }
        // The callback touches no views; it only parses the reply and posts a message to mHandler.
        OkHttpUtils.getInstance().doPost("https://dispatch.example/read_interface/cmd/","historyOrder","queryHistoryOrderCount",value,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_DATA_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read and parse errors are caught here so they surface as GET_DATA_FAIL instead
                // of escaping the callback.
                try {
                    if(response.isSuccessful()){
                        // string() consumes and closes the body, so it can be read only once.
                        String resultJson = response.body().string();
                        Log.i("test2",resultJson);
                        HistoryResultBean resultBean = JSON.parseObject(resultJson, HistoryResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_DATA_SUCCESS;
                        msg.obj = resultBean;
                        msg.sendToTarget();
                    }else {
                        // A non-2xx response is closed without reading its body, which releases
                        // the connection.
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
            // Both back controls close the screen.
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
            case R.id.title_tv:
                if (popWindow == null) {
                    View mainView = mInflater.inflate(R.layout.view_history_order_type, null);
                    TextView waimaiOrderTv = mainView.findViewById(R.id.waimaiOrderTv);
                    waimaiOrderTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each entry stores its type, reloads from the first page with the
                            // loading view, shows the type's name as the title and closes the
                            // popup. popWindow is assigned below, before any entry can be tapped.
                            orderType = OrderType.WAIMAI;
                            getOrderList(true, true, orderType);
                            titleTv.setText(orderType.getTypeName());
                            popWindow.dissmiss();
                        }
                    });
                    TextView paotuiOrderTv = mainView.findViewById(R.id.paotuiOrderTv);
                    paotuiOrderTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderType = OrderType.PAOTUI;
                            getOrderList(true, true, orderType);
                            titleTv.setText(orderType.getTypeName());
                            popWindow.dissmiss();
                        }
                    });
                    TextView pintuanOrderTv = mainView.findViewById(R.id.pintuanOrderTv);
                    pintuanOrderTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderType = OrderType.PinTuan;
                            getOrderList(true, true, orderType);
                            titleTv.setText(orderType.getTypeName());
                            popWindow.dissmiss();
                        }
                    });
                    popWindow = new CustomPopWindow.PopupWindowBuilder(HistoryOrderAct.this)
                            .setView(mainView)
                            .create();
                }
                // Drops the popup under the title, shifted left by 25 dp and down by 10 dp, each
                // converted to pixels by Tools.dip2px.
                popWindow.showAsDropDown(titleTv, -Tools.dip2px(mContext, 25), Tools.dip2px(mContext, 10));
                break;
        }
    }

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

}
