/*
 * Shows the rider's orders waiting to be grabbed, loaded page by page from a server with
 * pull-to-refresh and load-more, and lets the rider grab an order or accept or refuse a
 * transferred one. List requests are RxJava observables that run on the io scheduler and hand
 * results to refreshConsumer or loadMoreConsumer on the main thread. Each list request is tracked
 * in one CompositeDisposable, which getOrder clears before it starts a new one. Grab and transfer
 * requests use OkHttp callbacks that post Messages to mHandler, so their UI updates happen on the
 * handler's thread. The job status and area name in ContactUitls decide whether the list or a
 * full-screen state panel is shown, and EventBus events for job status changes and pushed orders
 * trigger reloads.
 */
package com.norsalia.dispatch.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.activitys.MainTabAct;
import com.norsalia.dispatch.adapters.WaitPickRecyclerAdapter;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.DispatchTimeBean;
import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.beans.ResultBean;
import com.norsalia.dispatch.beans.UserInfoBean;
import com.norsalia.dispatch.beans.WaitGrabResult;
import com.norsalia.dispatch.beans.WaitPickBean;
import com.norsalia.dispatch.events.PushOrderEvent;
import com.norsalia.dispatch.events.RefreshWaitPickOrdersEvent;
import com.norsalia.dispatch.events.UpdateJobStatusEvent;
import com.norsalia.dispatch.net.GeneralOnSubscribe;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.services.GetOrderCountService;
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.NoticeDialog;
import com.norsalia.dispatch.ui.ItemDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 等待抢单页面
 */
public class OrderFragment extends BaseFragment {

    /**
     * Values for Message.what on mHandler. The public ones can be used by code that holds
     * mHandler, such as the adapter, which is given it in its constructor.
     */
    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;
    public static final int PICK_SUCCESS = 3;
    public static final int PICK_FAIL = 4;
    public static final int REFRESH_LIST = 5;
    private static final int ANSWER_ORDER_SUCCESS = 6;
    private static final int ANSWER_ORDER_FAIL = 7;
    public static final int TIME_SUCCESS = 8;
    public static final int TIME_FAIL = 9;
    private static final int REFRESH_ORDER_TIME = 30000;
    /**
     * After a grab, these two result codes get a notice dialog instead of a toast. Its button
     * handlers are empty.
     */
    private static final String PICKORDER_ERROR_CODE_9006 = "9006";     // 抢单错误码9006
    private static final String PICKORDER_ERROR_CODE_9009 = "9009";     // 抢单错误码9009

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.pop_tv)
    TextView pop_tv;
    @BindView(R.id.title_fg)
    View titleFg;

    @BindView(R.id.spring_view)
    SmartRefreshLayout springView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.state_error_layout)
    FrameLayout stateErrorLayout;
    @BindView(R.id.state_error_title)
    TextView stateErrorTitle;
    @BindView(R.id.state_error_tip)
    TextView stateErrorTip;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * A page with fewer than this many orders counts as the last page, so load-more is switched
     * off after it.
     */
    private final int PAGE_SIZE = 10;

    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The next page to ask for on load-more. A successful refresh sets it to 1 and then adds one
     * if orders came back, so a refresh that returns 10 orders leaves it at 2 and the next
     * load-more asks for page 2.
     */
    private int page = 1;

    private List<WaitPickBean> orderBeans = new ArrayList<>();
    /**
     * Set in onCreateView and released at the very end of onDestroyView, after which the bound
     * view fields are null.
     */
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.act_pick_order;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Uses the no-argument constructor, so it is tied to the looper of the thread that builds the
     * fragment. OkHttp callbacks on background threads use it to get their results back onto that
     * thread.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A result that lands after the view is destroyed has no list or context left to use.
            if (getView() == null) {
                return;
            }
            ResultBean resultBean;
            switch (msg.what) {
                case PICK_SUCCESS:
                    // 抢单成功
                    hideLoading();
                    //抢单
                    resultBean = (ResultBean) msg.obj;
                    // Grab results are split three ways: the success code shows its description as
                    // a toast, codes 9006 and 9009 show it in a dialog, and any other code shows
                    // it as a toast.
                    if (ContactUitls.SUCCESS_CODE.equals(resultBean.getResultcode())) {
                        toast(resultBean.getResultdesc());

                    } else if (PICKORDER_ERROR_CODE_9006.equals(resultBean.getResultcode()) || PICKORDER_ERROR_CODE_9009.equals(resultBean.getResultcode())) {
                        // Both buttons are no-ops, so the dialog only shows the server's message.
                        showNoticeDialog(resultBean.getResultdesc(), false, new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void sureBtn() {

                            }

                            @Override
                            public void cancelBtn() {

                            }
                        });
                    } else {
                        toast(resultBean.getResultdesc());
                    }
                    // Each parsed grab response, whatever its code, starts GetOrderCountService
                    // and reloads page one with the loading state. A failed grab does the same
                    // reload at PICK_FAIL, but without the service.
                    getContext().startService(new Intent(getContext(), GetOrderCountService.class));
                    getOrder(true, true);
                    break;
                // Posted when the grab request fails, returns a non-2xx status, or throws
                // IOException while its body is read.
                case PICK_FAIL:
                    // 抢单失败
                    hideLoading();
                    toast("抢单失败");
                    getOrder(true, true);
                    break;
                // Reloads page one with the loading state. Nothing in this class posts it, so it
                // serves code that holds mHandler.
                case REFRESH_LIST:
                    // 重新刷新
                    getOrder(true, true);
                    break;
                case ANSWER_ORDER_SUCCESS:
                    hideLoading();
                    // The handler reads obj as a ResultBean, so whatever answerOrder posts must be
                    // assignable to it.
                    resultBean = (ResultBean) msg.obj;
                    if (ContactUitls.SUCCESS_CODE.equals(resultBean.getResultcode())) {
                        // arg1 carries the opeType that answerOrder parsed from its string: 11
                        // accepts a transfer, 12 refuses it.
                        if (msg.arg1 == 11) {
                            toast("订单已转入列表");
                            ((MainTabAct) getActivity()).addNavigationControllerCount();
                        } else if (msg.arg1 == 12) {
                            toast("提交成功");
                        }
                        // A successful answer reloads page one without errorLayout's loading
                        // state. A failed result code only shows the server description and does
                        // not reload.
                        getOrder(true, false);
                    } else {
                        toast(resultBean.getResultdesc());
                    }
                    break;
                // Posted for a network failure, a non-2xx status, or an IOException while the
                // answer body is read.
                case ANSWER_ORDER_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns null until a refresh has returned at least one order and created the adapter, and
     * also after unbinding, once recyclerView is null.
     */
    private WaitPickRecyclerAdapter getAdapter() {
        if (recyclerView == null) return null;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            return (WaitPickRecyclerAdapter) adapter;
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BindView fields to the view the base class returns. Every later view access
        // depends on this having run.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Runs before the refresh listeners are set. With an on-work or busy status, the first
        // page request can therefore start from here, through showOperateLayout.
        setJobStatus(ContactUitls.JOB_STATUS);
        backIv.setVisibility(View.INVISIBLE);

        errorLayout.bindView(springView);
        // The retry button on the error layout reloads page one with the loading state shown.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrder(true, true);
            }
        });

        // Turning off auto load-more means a new page is asked for only when the user pulls up,
        // not when the list is scrolled to its end.
        springView.setEnableAutoLoadmore(false);
        springView.setEnableOverScrollDrag(false);
        springView.setEnableOverScrollBounce(false);
        // A pull-down reloads page one without errorLayout's loading state. A pull-up asks for the
        // saved page number.
        springView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getOrder(true, false);
            }
        });
        springView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                getOrder(false, false);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        // Vertical dividers between items, colored f2f2f2 and 15dp thick.
        recyclerView.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(getContext(), R.color.color_f2f2f2), getResources().getDimensionPixelSize(R.dimen.dp_15)));
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroyView, so the two @Subscribe methods receive
        // events only while the view exists.
        EventBus.getDefault().register(this);
        // A missing area name wins over the job status. The list is loaded only when an area is
        // set and the rider is not off work.
        if (TextUtils.isEmpty(ContactUitls.areaName))
            showNoArea();
        else if (ContactUitls.JOB_STATUS == ContactUitls.OFF_WORK) {
            showOffWork();
        } else {
            getOrder(true, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment goes from hidden to shown, page one is reloaded with the loading
        // state and today's time is requested again.
        if (!hidden) {
            getOrder(true, true);
            getTime();
        }
    }

    /**
     * Sends an empty parameter map to the read endpoint. It posts TIME_SUCCESS with the parsed
     * DispatchTimeBean, or TIME_FAIL on a network failure or non-2xx status. An IOException while
     * reading the body is only printed.
     */
    private void getTime() {
        HashMap<String, String> params = new HashMap<>();

        OkHttpUtils.getInstance().doPost("https://api-read.example/interface/cmd/", "readqsmessage", "queryRiderTodayTime", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(TIME_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        DispatchTimeBean timeBean = JSON.parseObject(result, DispatchTimeBean.class);

                        Message message = mHandler.obtainMessage();
                        message.what = TIME_SUCCESS;
                        message.obj = timeBean;
                        message.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(TIME_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
    }




    @Override
    public void onDestroyView() {
        // Clearing the disposables first stops a list request that is still running from reaching
        // the consumers, which would touch views after unbinding.
        disposables.clear();
        // Stops the adapter's per-item timers while the list still holds the adapter.
        if (getAdapter() != null) {
            getAdapter().cancelAllTimers();
        }
        // Unregistering before unbinding means no job status or push event can reach views that
        // are about to be nulled.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }




    /**
     * 请求待抢单
     *
     * @param pageNum 页码
     */
    private Observable<GeneralResultBean<WaitGrabResult>> getOrderObservable(int pageNum) {
        // Coordinates become empty strings when there is no location. getOrder, the only caller
        // shown, calls this only when a location exists.
        HashMap<String, String> params = new HashMap<>(15);
        params.put("userLongitude", String.valueOf(ContactUitls.baseLocation == null ? "" : ContactUitls.baseLocation.getLongitude()));
        params.put("userLatitude", String.valueOf(ContactUitls.baseLocation == null ? "" : ContactUitls.baseLocation.getLatitude()));
        params.put("page", String.valueOf(pageNum));
        // The request itself runs when the observable is subscribed, on the io scheduler that
        // getOrder picks.
        return Observable.create(new GeneralOnSubscribe<>("https://api-read.example/interface/cmd/", "graporder", "waitGrapOrder", params, WaitGrabResult.class));
    }

    /**
     * 获取待抢单数据
     *
     * @param isRefresh 是否从第一页刷新
     * @param isShowLoading 是否显示加载状态
     */
    private void getOrder(final boolean isRefresh, final boolean isShowLoading) {
        // Disposes any list request still running, so only the latest request's consumers run. For
        // example, a pull-down during a load-more drops the load-more's result.
        disposables.clear();
        if (ContactUitls.baseLocation != null) {
            Observable<GeneralResultBean<WaitGrabResult>> observable;
            if (isRefresh) {
                // A refresh always asks for page 1, but page is reset only when that refresh
                // succeeds, so a failed refresh leaves the load-more position unchanged.
                observable = getOrderObservable(1);         // 刷新时使用第一页的数据
            } else {
                observable = getOrderObservable(page);      // 其他情况都用本身保存的页数请求数据
            }
            // The boolean picks the consumer: a refresh replaces the list and resets paging, while
            // a load-more appends and advances it.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isRefresh ? refreshConsumer : loadMoreConsumer,
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Both refresh and load-more errors land here. Only
                                    // IOException shows the network toast; a failed refresh
                                    // also shows the error state, whose button reloads.
                                    springView.finishLoadmore(false);
                                    springView.finishRefresh(false);
                                    if (isRefresh) errorLayout.showError();
                                    if (throwable instanceof IOException) {
                                        toast(R.string.bad_network);
                                    }
                                }
                            }, new Action() {
                                @Override
                                public void run() throws Exception {

                                }
                            }, new Consumer<Disposable>() {
                                // Runs as the subscription starts, on the calling thread. It adds
                                // the subscription to disposables so the next getOrder or
                                // setJobStatus call can cancel it.
                                @Override
                                public void accept(Disposable disposable) throws Exception {
                                    if (isShowLoading) {
                                        errorLayout.showLoading();
                                    }
                                    disposables.add(disposable);
                                }
                            });
        } else {
            errorLayout.showEmpty();
            toast("正在定位，请稍候");
        }
    }

    /**
     * 请求下拉刷新的消费者
     */
    private Consumer<GeneralResultBean<WaitGrabResult>> refreshConsumer = new Consumer<GeneralResultBean<WaitGrabResult>>() {
        @Override
        public void accept(final GeneralResultBean<WaitGrabResult> resultBean) throws Exception {
            // 成功获取数据
            if (ContactUitls.SUCCESS_CODE.equals(resultBean.getResultcode())) {
                // Clears a previous no-more-data flag, so load-more works again after an earlier
                // refresh reached the last page.
                springView.resetNoMoreData();
                // 下拉刷新需要将当前页数设置为第一页
                page = 1;
                WaitGrabResult result = resultBean.getResult();
                if (result != null) {
                    // Posts the result's total count to other subscribers on each successful
                    // response, whether or not the list is empty.
                    EventBus.getDefault().post(new RefreshWaitPickOrdersEvent(result.getCount()));

                    List<WaitPickBean> orders = result.getList();
                    // 数据列表为空
                    if (orders == null || orders.size() == 0) {
                        errorLayout.showEmpty();
                        springView.finishRefresh(true);
                    } else {
                        errorLayout.showSuccess();
                        springView.finishRefresh(true);
                        WaitPickRecyclerAdapter adapter = getAdapter();
                        if (adapter == null) {
                            // The adapter is created only on the first refresh that returns
                            // orders, and mHandler is handed to it. Later refreshes reuse it
                            // through setData.
                            adapter = new WaitPickRecyclerAdapter(getContext(), orders, mHandler);
                            // Routes the item actions: a grab goes to pickOrder, agree goes to
                            // answerOrder with 11, and refuse goes to answerOrder with 12.
                            adapter.setPickerOrderListener(new WaitPickRecyclerAdapter.PickerOrderListener() {
                                @Override
                                public void pickOrderResult(WaitPickBean orderBean) {
                                    pickOrder(orderBean);
                                }

                                @Override
                                public void refuse(WaitPickBean orderBean) {
                                    answerOrder(orderBean.getLogisticsId(), "12");
                                }

                                @Override
                                public void agree(WaitPickBean orderBean) {
                                    answerOrder(orderBean.getLogisticsId(), "11");
                                }
                            });
                            recyclerView.setAdapter(adapter);
                        } else {
                            // Replaces the adapter's whole list with the new page one, rather than
                            // appending to it.
                            adapter.setData(orders);
                        }
                    }
                    // An empty page leaves page at 1, so the next load-more asks for page 1 again.
                    if (orders!= null && orders.size() > 0) {
                        page ++;
                    }
                    // Any page shorter than PAGE_SIZE ends paging. For example, 7 orders, or 0,
                    // turns load-more off until the next successful refresh resets it.
                    if (orders!= null && orders.size() < PAGE_SIZE)
                        springView.setLoadmoreFinished(true);
                } else {
                    // A success code with no result object is treated as a failure, and the empty
                    // state is shown.
                    toast("操作失败");
                    springView.finishRefresh(false);
                    errorLayout.showEmpty();
                }
            } else {
                springView.finishRefresh(false);
                errorLayout.showEmpty();
                toast(resultBean.getResultdesc());
            }
        }
    };

    /**
     * Appends the next page. It needs the adapter that a non-empty refresh created, and it keeps
     * page in step with what has been loaded.
     */
    private Consumer<GeneralResultBean<WaitGrabResult>> loadMoreConsumer = new Consumer<GeneralResultBean<WaitGrabResult>>() {
        @Override
        public void accept(GeneralResultBean<WaitGrabResult> resultBean) throws Exception {
            // 成功获取数据
            if (ContactUitls.SUCCESS_CODE.equals(resultBean.getResultcode())) {
                WaitGrabResult result = resultBean.getResult();
                if (result != null) {
                    EventBus.getDefault().post(new RefreshWaitPickOrdersEvent(result.getCount()));
                    List<WaitPickBean> orders = result.getList();

                    if (orders != null && orders.size() > 0) {
                        WaitPickRecyclerAdapter adapter = getAdapter();
                        if (adapter != null) {
                            // With no adapter, the page's orders are not shown anywhere.
                            adapter.loadMore(orders);
                        }
                    }

                    // For example, a load-more of page 2 that returns 10 orders sets page to 3.
                    if (orders!= null && orders.size() > 0) {
                        page ++;
                    }
                    // A null list ends the load-more as a failure, so page stays and the same page
                    // is asked for next time.
                    if (orders == null) {
                        springView.finishLoadmore(false);
                    } else if (orders.size() < PAGE_SIZE){
                        // The load-more finishes after 200 ms as a success. The third argument
                        // marks no more data when the page was short, for example 4 orders.
                        springView.finishLoadmore(200, true, true);
                    } else {
                        springView.finishLoadmore(200, true, false);
                    }
                } else {
                    springView.finishLoadmore(false);
                    toast("操作失败");
                }
            } else {
                springView.finishLoadmore(false);
                toast(resultBean.getResultdesc());
            }
        }
    };

    /**
     * 转单、拒绝订单
     *
     * @param logisticsId  物流号
     * @param opeType       11表示接收转单，12表示拒绝转单
     */
    private void answerOrder(String logisticsId, final String opeType) {
        // Sends the logistics id, the operation type, and the current point as longitude,latitude
        // to the write endpoint. With no location the point is just a comma.
        HashMap<String, String> params = new HashMap<>(15);
        params.put("logisticsId", logisticsId);
        params.put("opeType", opeType);
        params.put("point", new StringBuilder().append(ContactUitls.baseLocation == null ? "" : ContactUitls.baseLocation.getLongitude())   // 经度
                .append(",")
                .append(ContactUitls.baseLocation == null ? "" : ContactUitls.baseLocation.getLatitude()).toString());   // 纬度
        // Uses the same command as pickOrder; only opeType differs, 1 there and 11 or 12 here.
        OkHttpUtils.getInstance().doPost("https://api-write.example/interface/cmd/", "logistics", "logisticsOpe", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(ANSWER_ORDER_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        UserInfoBean resultBean = JSON.parseObject(result, UserInfoBean.class);

                        Message message = mHandler.obtainMessage();
                        message.what = ANSWER_ORDER_SUCCESS;
                        message.obj = resultBean;
                        // The handler needs to know which answer was sent to pick its toast, so
                        // the type goes in arg1. The refuse and agree callbacks pass only 12 or
                        // 11, so the parse gets a number.
                        message.arg1 = Integer.parseInt(opeType);
                        mHandler.sendMessage(message);
                    } else {
                        mHandler.sendEmptyMessage(ANSWER_ORDER_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A body that cannot be read is reported the same way as a network failure,
                    // which hides the loading state and shows the bad-network toast.
                    mHandler.sendEmptyMessage(ANSWER_ORDER_FAIL);
                }
            }
        });
    }

    /**
     * 抢单
     *
     * @param orderBean 待抢单订单信息
     */
    private void pickOrder(WaitPickBean orderBean) {
        // Shows the loading state for the grab. Both PICK_SUCCESS and PICK_FAIL hide it, so every
        // path through the callback must post one of them.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("logisticsId", orderBean.getLogisticsId());   // 物流单号
        // The grab uses the same logistics command as answering a transfer, with operation type 1.
        params.put("opeType", "1");// 固定为1
        // Reads baseLocation directly, unlike answerOrder. A location must be available before a
        // pick is made.
        params.put("point", ContactUitls.baseLocation.getLongitude() + "," + ContactUitls.baseLocation.getLatitude());
        OkHttpUtils.getInstance().doPost("https://api-write.example/interface/cmd/", "logistics", "logisticsOpe", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 抢单失败
                mHandler.sendEmptyMessage(PICK_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // 网络请求成功
                        String result = response.body().string();
                        // The parsed body goes to the handler unchanged, and the handler looks at
                        // its result code to choose between a toast and a dialog.
                        ResultBean resultBean = JSON.parseObject(result, ResultBean.class);

                        Message message = mHandler.obtainMessage();
                        message.what = PICK_SUCCESS;
                        message.obj = resultBean;
                        message.sendToTarget();
                    } else {
                        // 网络请求失败
                        mHandler.sendEmptyMessage(PICK_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(PICK_FAIL);
                }
            }
        });
    }



    /**
     * 设置工作状态
     *
     * @param jobStatus 1.上班；2.忙碌；3.下班
     */
    private void setJobStatus(int jobStatus) {
        // On-work and busy both show the list and reload page one. Any value other than the three
        // handled here leaves the title and panels as they are.
        if (jobStatus == ContactUitls.ON_WORK) {
            titleTv.setText("上班中");
            showOperateLayout();
        } else if (jobStatus == ContactUitls.BUSY) {
            titleTv.setText("忙碌中");
            showOperateLayout();
        } else if (jobStatus == ContactUitls.OFF_WORK) {
            titleTv.setText("下班中");
            // The off-work panel hides the list, and clearing the disposables drops any list
            // request still running, so its consumers cannot show the list again.
            showOffWork();
            disposables.clear();
        }
    }

    /**
     * Runs on the thread that posts the event, which is EventBus's default mode, and it changes
     * views, so posters need to be on the main thread.
     */
    @Subscribe
    public void onUpdateJobStatus(UpdateJobStatusEvent event) {
        // Without an area the no-area state stays, as initData shows it.
        if (TextUtils.isEmpty(ContactUitls.areaName)) {
            showNoArea();
            return;
        }
        setJobStatus(event.getJobStatus());
    }

    /**
     * Hides the list's error layout and shows the state panel with the no-area text. The same
     * panel is reused by showOffWork.
     */
    private void showNoArea() {
        errorLayout.setVisibility(View.INVISIBLE);
        stateErrorLayout.setVisibility(View.VISIBLE);
        stateErrorTitle.setText(R.string.no_area_now);
        stateErrorTip.setText(R.string.contact_dispatcher_to_set_area);
    }

    private void showOffWork() {
        errorLayout.setVisibility(View.INVISIBLE);
        stateErrorLayout.setVisibility(View.VISIBLE);
        stateErrorTitle.setText(R.string.you_are_off_work);
        stateErrorTip.setText(R.string.change_job_status);
    }

    /**
     * Reverses the two state panels, then reloads page one with the loading state.
     */
    private void showOperateLayout() {
        errorLayout.setVisibility(View.VISIBLE);
        stateErrorLayout.setVisibility(View.INVISIBLE);
        getOrder(true, true);
    }

    /**
     * Builds a two-button notice dialog with a fixed title and message. Both button handlers are
     * empty.
     */
    private void showdialog() {
        showNoticeDialog(
                R.string.cancel_str,
                R.color.color_333333,
                R.string.call,
                R.color.color_34aeff,
                "订单超时",
                R.color.color_333333,
                "你的该订单已超时，请及时联系用户并说明情况    1258012580",
                R.color.color_606060,
                new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void sureBtn() {

                    }

                    @Override
                    public void cancelBtn() {

                    }
                });
    }

    /**
     * A pushed order reloads page one without errorLayout's loading state, and the list is
     * replaced if the request succeeds.
     */
    @Subscribe
    public void onPushReceive(PushOrderEvent event) {
        getOrder(true, false);
    }
}
