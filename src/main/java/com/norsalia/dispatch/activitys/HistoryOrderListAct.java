/*
 * Shows one day's history orders as a list and lets the user switch to the distance view of the
 * same day. initParms reads the month, date and order type from the launching intent's extras, and
 * doBusiness then calls getOrder. getOrder's OkHttp callback parses the reply on a background
 * thread and hands the bean to mHandler as a message. mHandler runs on the main thread: it builds
 * the adapter on the first non-empty result or appends to it afterwards. It also chooses between
 * the list, empty and error states, using page to tell a first load from a later one.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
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
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.OneDayHistoryListAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.OrderListBean;
import com.norsalia.dispatch.beans.OrderListResultBean;
import com.norsalia.dispatch.beans.OrderType;
import com.norsalia.dispatch.beans.ResultBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.ItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 历史记录时间列表界面
 */

public class HistoryOrderListAct extends BaseActivity{


    /**
     * Null until the first non-empty successful reply; getOrder(true, …) sets it back to null so
     * the next reply builds a fresh adapter instead of appending.
     */
    private OneDayHistoryListAdapter dayListAdapter;
    /**
     * Starts at 1 and rises by one for each non-empty successful reply; mHandler treats page == 1
     * as nothing shown yet when choosing between the empty or error layouts and a toast.
     */
    private int page = 1;

    private OrderType orderType = OrderType.ALL;//订单类型
    private String historyMonth = "";
    private String historyDate = "";
    /**
     * Title text built from historyDate in initParms; stays empty when the date is null or
     * contains no '-'.
     */
    private String formatDate = "";






    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.spring_view)
    SpringView springView;

    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;

    Unbinder unbinder;


    /**
     * Replaced by the list from each successful reply rather than accumulated; the adapter keeps
     * its own rows.
     */
    private List<OrderListBean> orderBeans  = new ArrayList<>();


    @Override
    public void initParms(Bundle parms) {
        // Requires the launching intent to carry extras, since getExtras returns null otherwise
        // and the reads below would fail.
        Bundle bundle = getIntent().getExtras();
        historyMonth = bundle.getString("historyMonth");
        historyDate = bundle.getString("historyDate");

        if(historyDate != null){
            // Example: "03-15" splits into ["03", "15"] and becomes "03月15日"; a date with no '-'
            // gives one element and leaves formatDate empty.
            String[] dates = historyDate.split("-");
            if(dates.length > 1){
                formatDate = String.format("%s月%s日", dates[0], dates[1]);
            }

        }


        // Replaces the ALL default with the caller's value, so the caller must pass orderType;
        // getOrder and the distance screen both read it.
        orderType = (OrderType) bundle.getSerializable("orderType");


    }

    @Override
    public void initView(View view) {


        titleTv.setText(formatDate);
        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        backTv.setText(R.string.history_order);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.dispatch_distance);
        rightTv.setOnClickListener(this);
        // Passing 0 for every side removes any drawable the shared title view carries.
        titleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        errorLayout.bindView(contentLl);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button reloads from the first page with the loading state shown, the
                // same way as the initial load.
                getOrder(true, true);
            }
        });

        RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        // Tells the RecyclerView that adapter changes never alter its own size, so content updates
        // do not force a relayout of its parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(mContext, R.color.color_f2f2f2), Tools.dip2px(mContext, 15)));
    }

    @Override
    public void doBusiness(Context mContext) {
        // First load resets to page 1 and shows the error layout's loading view while the request
        // runs.
        getOrder(true, true);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Message codes shared by the HTTP callbacks and mHandler; PICK_SUCCESS expects a ResultBean
     * in msg.obj.
     */
    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;
    public static final int PICK_SUCCESS = 3;
    public static final int PICK_FAIL = 4;





    /**
     *
     * 获取当天的历史订单列表
     * @param loadNew 是否从第一页重新加载
     * @param autoLoading
     */
    private void getOrder(boolean loadNew, boolean autoLoading){

        // Dropping the adapter here makes the next successful reply call setAdapter with a new
        // one, replacing any rows already shown.
        if(loadNew){
            page = 1;
            dayListAdapter = null;
        }


            // The global loading indicator is shown on every call; autoLoading only adds the error
            // layout's own loading view.
            showLoading();
            Map<String, String> map = new HashMap<>();
            map.put("historyMonth", historyMonth);
            map.put("historyDate", historyDate);
            // Precondition: orderType must be non-null here.
            map.put("orderType", orderType.getType());
            if(autoLoading){
                errorLayout.showLoading();
            }

        // The callbacks run on OkHttp's worker thread, so they never touch views; every outcome
        // ends as a message to mHandler.
        OkHttpUtils.getInstance().doPost("https://read.example/read_interface/cmd/", "historyOrder", "queryHistoryOrderList", map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.sendEmptyMessage(GET_DATA_FAIL);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    try {
                        if (response.isSuccessful()) {
                            // body().string() reads and closes the body; an IOException while
                            // reading is caught below and reported as a failure.
                            String result = response.body().string();
                            Log.i("test2", result);
                            OrderListResultBean orderListResultBean = JSON.parseObject(result, OrderListResultBean.class);
                            Message message = mHandler.obtainMessage();
                            message.what = GET_DATA_SUCCESS;
                            message.obj = orderListResultBean;
                            message.sendToTarget();
                        } else {
                            // Non-2xx replies are closed and treated as network failures, not as
                            // server result codes.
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
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * handleMessage runs on that thread and may update views.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    hideLoading();
                    // Shown first and then replaced below by showEmpty or showError when the reply
                    // has nothing to display.
                    errorLayout.showSuccess();
                    OrderListResultBean resultBean = (OrderListResultBean) msg.obj;
                    String code = resultBean.getResultcode();
                    if (ContactUitls.SUCCESS_CODE.equals(code)) {
                        orderBeans = resultBean.getResult().getList();
                        // Example: the first load returns 10 rows, so page goes from 1 to 2 and
                        // the adapter is created; the next non-empty reply goes to loadMore and
                        // page becomes 3.
                        if(orderBeans != null && orderBeans.size() > 0) {
                            page++;
                            if (dayListAdapter == null) {
                                // Besides the rows, the adapter receives the reply's info object.
                                dayListAdapter = new OneDayHistoryListAdapter(mContext, orderBeans, resultBean.getResult().getInfo());
                                dayListAdapter.setOnItemClickListener(new OneDayHistoryListAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(String logisticsId) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("logisticsId", logisticsId);
                                        startActivity(HistoryOrderDetailAct.class, bundle);
                                    }
                                });
                                dayListAdapter.setOncall(new OneDayHistoryListAdapter.Oncall() {
                                    @Override
                                    public void click(String phone) {
                                        Tools.callPhone(HistoryOrderListAct.this,phone);
                                    }
                                });

                                recyclerView.setAdapter(dayListAdapter);
                            } else {
                                dayListAdapter.loadMore(orderBeans);
                            }
                        }else{
                            // An empty reply shows the empty state only on the first page;
                            // INVISIBLE hides the distance button but keeps its space in the title
                            // bar.
                            if(page == 1) {
                                errorLayout.showEmpty();
                                rightTv.setVisibility(View.INVISIBLE);
                            }
                        }
                    }else{
                        // A non-success result code on a later page is ignored without any
                        // message.
                        if(page == 1) {
                            errorLayout.showError();
                        }
                    }




                    break;

                case GET_DATA_FAIL:
                    hideLoading();
                    // On the first page the error layout with its retry button replaces the list;
                    // later pages keep their rows and only toast.
                    if(page == 1) {
                        errorLayout.showError();
                    }else{
                        toast(R.string.bad_network);
                    }
                    break;



                case PICK_SUCCESS:
                    hideLoading();
                    ResultBean pickResultBean = (ResultBean) msg.obj;
                    String pickCode = pickResultBean.getResultcode();
                    // On a success code the existing rows are redrawn; both branches show the
                    // server's description text.
                    if (ContactUitls.SUCCESS_CODE.equals(pickCode)) {
                        toast(pickResultBean.getResultdesc());
                        dayListAdapter.notifyDataSetChanged();

                    } else {
                        toast(pickResultBean.getResultdesc());
                    }
                    break;

                case PICK_FAIL:
                    toast("抢单失败");
                    break;
            }
        }
    };


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                this.finish();
                break;
            case R.id.right_tv:
                // Calling finish() before starting the distance screen keeps this list off the
                // back stack, so going back from the distance screen skips it.
                finish();
                Bundle bundle = new Bundle();
                // Passes on the same three extras this screen received, so the distance screen
                // shows the same day and order type.
                bundle.putString("historyMonth", historyMonth);
                bundle.putString("historyDate", historyDate);
                bundle.putSerializable("orderType", orderType);
                startActivity(HistoryDistanceAct.class, bundle);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife looks the @BindView fields up in the activity's views, so they stay null
        // until this call.
        ButterKnife.bind(this);
    }

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.act_history_day_order;
    }

}
