/*
 * Shows a rider's current delivery orders, either as two tabs (awaiting pickup and awaiting
 * delivery) or as a single intelligent-dispatch list. The current mode is held in orderListType.
 * getData posts the rider's location and the list type, then setData fills the counters and tab
 * badges, hands the orders to the adapter and posts the total count on EventBus. Order actions
 * from the adapter (arrive, pick up, deliver, report an error, call, open details) first ask the
 * server whether intelligent dispatch is still open while the list is in intelligent mode, and on
 * success refresh the list. Plain OkHttp callbacks report back through mHandler, while RxJava
 * chains are tracked in disposables, which is cleared when the view is destroyed and when tabs
 * change.
 */
package com.norsalia.dispatch.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.activitys.OrderDetailAct;
import com.norsalia.dispatch.adapters.DispatchListAdapter;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.CheckIntelliResult;
import com.norsalia.dispatch.beans.DispatchTimeBean;
import com.norsalia.dispatch.beans.ErrorListBean;
import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.beans.OrderBean;
import com.norsalia.dispatch.beans.OrderListResult;
import com.norsalia.dispatch.beans.OrderListType;
import com.norsalia.dispatch.beans.ResultBean;
import com.norsalia.dispatch.beans.ShouldShowIntelliResult;
import com.norsalia.dispatch.beans.TabEntity;
import com.norsalia.dispatch.beans.UserInfoBean;
import com.norsalia.dispatch.events.ChangeRiderEvent;
import com.norsalia.dispatch.events.PushOrderEvent;
import com.norsalia.dispatch.events.RefreshDispatchOrdersEvent;
import com.norsalia.dispatch.events.UpdateJobStatusEvent;
import com.norsalia.dispatch.exceptions.IntelliCloseException;
import com.norsalia.dispatch.exceptions.InterfaceFailException;
import com.norsalia.dispatch.exceptions.NoLocationException;
import com.norsalia.dispatch.net.GeneralOnSubscribe;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.services.ForeGroundService;
import com.norsalia.dispatch.services.GetOrderCountService;
import com.norsalia.dispatch.tools.DateTimeHelper;
import com.norsalia.dispatch.tools.JsonUtils;
import com.norsalia.dispatch.tools.MoneyUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.ActionSheetDialog;
import com.norsalia.dispatch.ui.ChangeOrderNoticeDialog;
import com.norsalia.dispatch.ui.CustomPopWindow;
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.NoticeDialog;
import com.norsalia.dispatch.ui.OrderItemDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives the adapter's per-order button callbacks through DispatchListAdapter.OnClickListener
 * and routes title-bar clicks through widgetClick. The flow relies on ContactUitls.baseLocation
 * holding the last known position, because list requests and rider transfers cannot proceed
 * without it.
 */
public class DispatchFragment extends BaseFragment implements DispatchListAdapter.OnClickListener {

    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.standard_time_tv)
    TextView standardTimeTv;
    @BindView(R.id.task_places_number_tv)
    TextView taskPlacesNumberTv;
    @BindView(R.id.task_tv)
    TextView taskTv;
    @BindView(R.id.wait_pick_number_tv)
    TextView waitPickNumberTv;
    @BindView(R.id.wait_send_number_tv)
    TextView waitSendNumberTv;
    @BindView(R.id.dispatch_time_tv)
    TextView dispatchTimeTv;
    @BindView(R.id.time_ll)
    LinearLayout timeLl;
    @BindView(R.id.order_list_rv)
    RecyclerView orderListRv;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    Unbinder unbinder;

    /**
     * Carries results from OkHttp callback threads back to the thread that built this fragment,
     * keyed by the message codes below.
     */
    private Handler mHandler;
    /**
     * Shared by the transfer-eligibility check, the transfer itself and the call report whenever
     * the request fails or the body cannot be read.
     */
    private static final int INFO_FAIL = 2;
    /**
     * Sent after a transfer request succeeds; the handler then toasts and reloads the list if the
     * result code matches ContactUitls.SUCCESS_CODE.
     */
    private static final int INFO_SUCCESS = 3;
    /**
     * Carries the queryTurnAbility result, which decides whether the transfer dialog opens.
     */
    private static final int CAN_CHANGE_ORDER = 4;
    /**
     * getTime reports with TIME_SUCCESS and TIME_FAIL. Both are public, while the other codes are
     * private.
     */
    public static final int TIME_SUCCESS = 5;
    public static final int TIME_FAIL = 6;
    /**
     * Order chosen by the last change click. The transfer dialog and ChangeRiderEvent read it
     * later, so a newer change click overwrites the target of any pending transfer.
     */
    private String logisticsId;
    //router request code
    private final int REQUEST_ORDER_DETAIL = 1;
    /**
     * Starts as TYPE_INTELLI because initData calls changeOrderListLayout, which is a toggle. The
     * first screen therefore becomes the pickup tab.
     */
    private OrderListType orderListType = OrderListType.TYPE_INTELLI;
    /**
     * Holds every RxJava subscription started here. clear() disposes them all and still accepts
     * later additions, which matters because tab switches and list reloads keep subscribing after
     * a clear.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The subscription of the latest list request, kept separately so that a new getData call can
     * cancel only the previous list load.
     */
    private Disposable getListDisposable;
    /**
     * Created lazily on the first tap of the time strip and reused afterwards.
     */
    private CustomPopWindow popWindow;
    /**
     * The fragment's own record of whether the popup is open. It flips on each tap of the time
     * strip.
     */
    private boolean isShow = false;

    public DispatchFragment() {
        // Handler() with no Looper binds to the thread that constructs the fragment. Messages
        // posted from network threads are therefore handled there, where views and dialogs can be
        // touched.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A result can arrive after the fragment has started being removed or its view is
                // destroyed. Such results are dropped so no dialog or toast is shown for a fragment
                // that is leaving.
                if (isRemoving() || getView() == null)
                {
                    return ;
                }

                switch (msg.what) {
                    case INFO_SUCCESS:
                        hideLoading();
                        ResultBean bean = (ResultBean) msg.obj;
                        if (ContactUitls.SUCCESS_CODE.equals(bean.getResultcode())) {
                            toast("已发送请求");
                            getData();
                        } else {
                            toast(bean.getResultdesc());
                        }
                        break;
                    // INFO_FAIL has no body of its own and falls through to TIME_FAIL, so every
                    // failure code hides the loading view and shows the network error toast.
                    case INFO_FAIL:

                    case TIME_FAIL:
                        hideLoading();
                        toast(R.string.bad_network);
                        break;
                    // A success code from queryTurnAbility means the order may be transferred, so
                    // a dialog asks for the receiving rider's phone number.
                    case CAN_CHANGE_ORDER:
                        hideLoading();
                        ResultBean abilityBean = (ResultBean) msg.obj;
                        if (ContactUitls.SUCCESS_CODE.equals(abilityBean.getResultcode())) {
                            ChangeOrderNoticeDialog dialog = new ChangeOrderNoticeDialog(mActivity, R.style.MyDialogStyle);
                            dialog.setTitleStr(R.string.exchange_order, 0);
                            dialog.setContentStr("");
                            dialog.setBtnTv(R.string.cancel_str, R.string.sure_str);
                            dialog.setDialogBtnClick(new ChangeOrderNoticeDialog.DialogBtnClickListener() {
                                @Override
                                public void sureBtn(String phone) {
                                    // The number must be non-empty and exactly 11 characters long.
                                    // A location must also be known, because changeOrder builds
                                    // its point from ContactUitls.baseLocation without a null
                                    // check.
                                    if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                                        if (ContactUitls.baseLocation!= null) {
                                            changeOrder(phone,logisticsId);
                                        } else {
                                            toast("正在获取定位");
                                        }
                                    } else {
                                        toast("请输入11位正确的手机账号");
                                    }

                                }

                                @Override
                                public void cancelBtn() {

                                }

                                @Override
                                public void surePhone(String phone) {

                                }
                            });
                            dialog.show();
                        } else {
                            toast(abilityBean.getResultdesc());
                        }
                        break;
                    // Unlike the other cases this one does not call hideLoading, because getTime
                    // never shows the loading view.
                    case TIME_SUCCESS:
                        DispatchTimeBean timeBean = (DispatchTimeBean) msg.obj;
                        if (ContactUitls.SUCCESS_CODE.equals(timeBean.getResultcode())) {
                            setTime(timeBean.getResult());
                        } else {
                            toast(timeBean.getResultdesc());
                        }
                        break;
                }
            }
        };
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        rightTv.setOnClickListener(this);

        // The error layout switches orderListRv between the loading, empty, error and content
        // states, and its retry button simply repeats getData.
        errorLayout.bindView(orderListRv);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        // The title bar's left icon and text are prepared for the route-planning toggle but start
        // hidden. The right text opens the dispatcher call.
        backIv.setImageResource(R.drawable.ic_route_planning);
        backTv.setText(R.string.route_planning);
        backTv.setVisibility(View.GONE);
        backIv.setVisibility(View.GONE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.contact_dispatcher);
        // The title reflects the job status known at creation. onUpdateJobStatus updates it later
        // through EventBus.
        setJobStatus(ContactUitls.JOB_STATUS);

        // Tab index 0 maps to TYPE_GET_GOODS and index 1 to TYPE_SEND_GOODS. setData uses the same
        // indexes for the count badges.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("待取货", 0, 0));
        tabEntities.add(new TabEntity("待送货", 0, 0));
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    orderListType = OrderListType.TYPE_GET_GOODS;
                } else if (position == 1) {
                    orderListType = OrderListType.TYPE_SEND_GOODS;
                }
                // Clearing first drops any in-flight request or action for the old tab, so a late
                // result cannot fill the list for the wrong type.
                disposables.clear();
                getData();
            }

            @Override
            public void onTabReselect(int position) {
                // Tapping the current tab again forces a fresh load in the same way.
                disposables.clear();
                getData();
            }
        });

        orderListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        orderListRv.addItemDecoration(new OrderItemDecoration());
        // With no item animator, the list changes in place without move or fade animations when a
        // refresh replaces the data.
        orderListRv.setItemAnimator(null);

        timeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap has no popup yet, so it creates and shows one. After that, taps
                // alternate between dismissing and showing, driven by isShow.
                if (popWindow != null && isShow) {
                    popWindow.dissmiss();
                } else {
                    showPop();
                }
                isShow = !isShow;
            }
        });

        // Loads today's dispatch time as soon as the views are ready. It runs again each time the
        // fragment becomes visible or hidden.
        getTime();
    }

    @Override
    public void onDestroyView() {
        // Disposing every pending chain here stops their callbacks from touching views that are
        // about to be unbound.
        disposables.clear();
        // The adapter's timers are cancelled while the list still holds the adapter, so they do
        // not keep running.
        if (getAdapter() != null) {
            getAdapter().cancelAllTimers();
        }
        // Pairs with the register call in initData, so events stop arriving once the view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        // Butter Knife fields are released only after the base class has finished its own
        // teardown.
        unbinder.unbind();
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // Because orderListType starts as TYPE_INTELLI, this toggle switches to the pickup tab,
        // zeroes the counters and starts the first load.
        changeOrderListLayout();
    }

    /**
     * A null result hides the time strip. Otherwise the strip shows the dispatch time and, when a
     * standard is present, how far the rider is from it.
     */
    private void setTime(DispatchTimeBean.ResultBean bean) {
        if(bean == null){
            timeLl.setVisibility(View.GONE);
            return;
        }
        timeLl.setVisibility(View.VISIBLE);

        try {
            // A dispatch time of 0 is shown as "00:00" directly. Any other value is formatted by
            // DateTimeHelper.formatTimeM.
            if (0 == Long.parseLong(bean.getDispatchTime())) {
                dispatchTimeTv.setText("00:00");
            } else {
                dispatchTimeTv.setText(DateTimeHelper.formatTimeM(Long.parseLong(bean.getDispatchTime())));
            }
            // An empty standard counts as 0. For example, a standard of 480 and a dispatch time of
            // 450 gives 30. If either string is not numeric, the NumberFormatException is caught
            // below and the views keep whatever was already set.
            long remainTime = (TextUtils.isEmpty(bean.getTimeStandard()) ? 0 : Long.parseLong(bean.getTimeStandard())) - Long.parseLong(bean.getDispatchTime());
            if (bean.getTimeStandard() != null && !TextUtils.isEmpty(bean.getTimeStandard())) {

                // Only a negative remainder shows the reached text. A standard of 420 against 450
                // gives -30, while an exact match of 0 still shows the "0 minutes short" line.
                if (0 > remainTime) {
                    standardTimeTv.setText("已达标");
                    standardTimeTv.setVisibility(View.VISIBLE);
                } else {
                    // The remaining amount is shown in red between two grey fragments, rendered
                    // through Tools.getHtmlStr.
                    String html = "<font color=#999999>还差</font><font color=#ff2422>" + remainTime + "分钟</font><font color=#999999>达标</font>";
                    standardTimeTv.setText(Tools.getHtmlStr(html));
                    standardTimeTv.setVisibility(View.VISIBLE);
                }
            } else {
                standardTimeTv.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * The popup layout is inflated once. It is then anchored below the dispatch time, moved 25dp
     * left and 10dp down.
     */
    private void showPop() {
        if (popWindow == null) {
            View contentView = mInflater.inflate(R.layout.view_time, null);
            popWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                    .setView(contentView)
                    .create();
        }
        popWindow.showAsDropDown(dispatchTimeTv, -Tools.dip2px(mContext,25f), Tools.dip2px(mContext, 10f));
    }

    /**
     * 处理点击事件
     *
     * @param v 点击的view
     */
    @Override
    public void widgetClick(View v) {
        // The left icon and text share one action, which toggles between the intelligent list and
        // the tab lists.
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                // Returning to the intelligent list needs the server to report the switch as open,
                // where "1" means open. Otherwise a dialog explains it is closed and
                // needChange=false keeps the tab layout. Leaving the intelligent list needs no
                // check.
                if (orderListType != OrderListType.TYPE_INTELLI) {
                    //请求接口，获取智能调度开关状态
                    checkIsIntelliObservable().subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<GeneralResultBean<CheckIntelliResult>>() {
                                @Override
                                public void accept(GeneralResultBean<CheckIntelliResult> result) throws Exception {
                                    if (ContactUitls.SUCCESS_CODE.equals(result.getResultcode())) {
                                        if (result.getResult() != null) {
                                            if ("1".equals(result.getResult().getIsOpen())) {
                                                changeOrderListLayout();
                                            } else {
                                                showIntelliCloseDialog(false);
                                            }
                                        }
                                    } else {
                                        toast(result.getResultdesc());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Only network failures are reported. Any other error ends the
                                    // chain without a message.
                                    if (throwable instanceof IOException) {
                                        toast(R.string.bad_network);
                                    }
                                }
                            });
                } else {
                    changeOrderListLayout();
                }
                break;
            case R.id.right_tv:
                // The dispatcher number comes from the shared ContactUitls.SERVICETEL. When it is
                // empty, no call dialog is offered.
                if (!TextUtils.isEmpty(ContactUitls.SERVICETEL)){
                    showPhoneNoticeDialog(ContactUitls.SERVICETEL, new NoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void sureBtn() {
                            Tools.callPhone(mActivity, ContactUitls.SERVICETEL);
                        }

                        @Override
                        public void cancelBtn() {

                        }
                    });
                }else {
                    toast("获取调度电话失败");
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible, the server decides which list mode should be
        // shown. Because changeOrderListLayout is a toggle, it is called only when the current
        // mode differs from the server's. When the mode already matches, the list is just
        // reloaded.
        if (!hidden) {
            HashMap<String, Object> paramsMap = new HashMap<>(10);
            Observable.create(new GeneralOnSubscribe<ShouldShowIntelliResult>("https://read.example/read_interface/cmd/", "dispatchdelivery", "judgeIntelligent",
                    paramsMap, ShouldShowIntelliResult.class))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GeneralResultBean<ShouldShowIntelliResult>>() {

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // The request joins disposables so that onDestroyView or a tab switch
                            // can cancel it.
                            disposables.add(d);
                            showLoading();
                        }

                        @Override
                        public void onNext(@NonNull GeneralResultBean<ShouldShowIntelliResult> result) {
                            if (ContactUitls.SUCCESS_CODE.equals(result.getResultcode())) {
                                ShouldShowIntelliResult shouldShowIntelliResult = result.getResult();
                                // A success code with no result body leaves the mode and list
                                // untouched, and onComplete then hides the loading view.
                                if (shouldShowIntelliResult != null) {
                                    if ("1".equals(shouldShowIntelliResult.getIsOpen())) {
                                        if (orderListType != OrderListType.TYPE_INTELLI) {
                                            changeOrderListLayout();
                                        } else {
                                            getData();
                                        }
                                    } else {
                                        if (orderListType == OrderListType.TYPE_INTELLI) {
                                            //关闭智能调度
                                            changeOrderListLayout();
                                        } else {
                                            getData();
                                        }
                                    }
                                }
                            } else {
                                toast(result.getResultdesc());
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            hideLoading();
                            // Network failures and null pointers get a toast. Other errors only
                            // hide the loading view.
                            if (e instanceof IOException) {
                                toast(R.string.bad_network);
                            } else if(e instanceof NullPointerException) {
                                toast("操作失败");
                            }
                        }

                        @Override
                        public void onComplete() {
                            hideLoading();
                        }
                    });
        }
        // The dispatch time is refreshed on every visibility change, both when the fragment is
        // hidden and when it is shown.
        getTime();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded only when OrderDetailAct, opened with REQUEST_ORDER_DETAIL, returns
        // RESULT_OK, so a cancelled detail screen leaves the list as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ORDER_DETAIL) {
                getData();
            }
        }
    }

    /**
     * Toggles the mode. From TYPE_INTELLI it moves to the pickup tab, shows the tabs and resets
     * the three counters to "0" until new data arrives. From either tab it moves to TYPE_INTELLI
     * and hides the tabs. Both branches reload the list for the new type.
     */
    private void changeOrderListLayout() {
        if (orderListType == OrderListType.TYPE_INTELLI) {
            backTv.setText(R.string.route_planning);
            backIv.setImageResource(R.drawable.ic_route_planning);
            orderListType = OrderListType.TYPE_GET_GOODS;
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setCurrentTab(0);
            taskTv.setVisibility(View.GONE);
            taskPlacesNumberTv.setText("0");
            waitPickNumberTv.setText("0");
            waitSendNumberTv.setText("0");
            getData();
        } else {
            backTv.setText(R.string.all_orders);
            backIv.setImageResource(R.drawable.dd);
            orderListType = OrderListType.TYPE_INTELLI;
            tabLayout.setVisibility(View.GONE);
            taskTv.setVisibility(View.VISIBLE);
            getData();
        }
    }

    /**
     * Asks for the rider's time today. The async callback runs off the main thread and only posts
     * TIME_SUCCESS or TIME_FAIL to mHandler, which updates the views.
     */
    private void getTime() {
        HashMap<String, String> params = new HashMap<>();
        OkHttpUtils.getInstance().doPost("https://read.example/read_interface/cmd/", "readqsmessage", "queryRiderTodayTime", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(TIME_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // If reading the body throws, the exception is only printed and no message is
                // posted, so the time strip keeps its previous state.
                try {
                    if (response.isSuccessful()) {
                        DispatchTimeBean bean = JSON.parseObject(response.body().string(), DispatchTimeBean.class);
                        Message message = mHandler.obtainMessage();
                        message.what = TIME_SUCCESS;
                        message.obj = bean;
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

    /**
     * Loads the order list for the current orderListType. The request runs on an IO thread and the
     * result is delivered on the main thread.
     */
    private void getData() {
        // Disposing the previous load means only the most recent getData call can update the list,
        // even when calls overlap.
        if (getListDisposable != null) {
            getListDisposable.dispose();
        }
        Observable.create(new ObservableOnSubscribe<GeneralResultBean>() {
            @Override
            public void subscribe(ObservableEmitter<GeneralResultBean> emitter) throws Exception {
                HashMap<String, Object> paramsMap = new HashMap<>(15);
                // Without a known location no request is sent. NoLocationException reaches
                // onError, which shows a "locating" toast and the empty state.
                if (ContactUitls.baseLocation == null) {
                    throw new NoLocationException();
                } else {
                    paramsMap.put("userLongitude", ContactUitls.baseLocation.getLongitude());
                    paramsMap.put("userLatitude", ContactUitls.baseLocation.getLatitude());
                    // A null type leaves the type key out of the request.
                    if (orderListType != null) {
                        paramsMap.put("type", orderListType.getType());
                    }
                    Response response = OkHttpUtils.getInstance().doPostExcute("https://read.example/read_interface/cmd/", "dispatchdelivery", "intelligentDelivery", paramsMap);
                    if (response.isSuccessful()) {
                        ResponseBody responseBody = null;
                        try {
                            responseBody = response.body();
                            String result = responseBody.string();
                            Log.i("test2", result);
                            emitter.onNext(JsonUtils.parseGeneralResult(result,OrderListResult.class));
                            emitter.onComplete();

                        } finally {
                            if (responseBody != null) {
                                responseBody.close();
                            }
                        }
                    } else {
                        // An unsuccessful HTTP status is closed and turned into an IOException.
                        // onError then shows the error layout, whose retry button calls getData
                        // again.
                        response.close();
                        throw new IOException();
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                                   errorLayout.showLoading();
                                   // The disposable is stored both for the next getData call and
                                   // in the shared composite that is cleared on teardown.
                                   getListDisposable = d;
                                   disposables.add(d);
                               }

                               @Override
                               public void onNext(GeneralResultBean result) {
                                   if (ContactUitls.SUCCESS_CODE.equals(result.getResultcode())) {
                                       OrderListResult resultBean = (OrderListResult) result.getResult();
                                       // setData runs for an empty list too, so counters and
                                       // badges still update. The layout then shows the empty
                                       // state for zero orders and the content otherwise.
                                       if (resultBean != null && resultBean.getList() != null) {
                                           setData(resultBean);
                                           if (resultBean.getList().size() == 0) {
                                               errorLayout.showEmpty();
                                           } else {
                                               errorLayout.showSuccess();
                                           }

                                       } else {
                                           errorLayout.showEmpty();
                                       }
                                   } else {
                                       // A failure code clears the visible state to empty and
                                       // shows the server's description.
                                       errorLayout.showEmpty();
                                       toast(result.getResultdesc());
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Only these three error types change the layout. Any other
                                   // error leaves the loading state shown by onSubscribe.
                                   if (e instanceof IOException) {
                                       errorLayout.showError();
                                   } else if (e instanceof NoLocationException) {
                                       toast("正在定位，请稍候");
                                       errorLayout.showEmpty();
                                   } else if (e instanceof NullPointerException) {
                                       errorLayout.showEmpty();
                                   }
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }

    /**
     * Counts arrive as strings. They are shown as received in the text views and parsed as
     * integers for the tab badges.
     */
    private void setData(@android.support.annotation.NonNull OrderListResult result) {
        int waitPickCount = Integer.valueOf(result.getWaitPickCount());
        int waitSendCount = Integer.valueOf(result.getWaitSendCount());
        taskPlacesNumberTv.setText(result.getUndoneCount());
        waitPickNumberTv.setText(result.getWaitPickCount());
        waitSendNumberTv.setText(result.getWaitSendCount());
        // A badge is shown only for a positive count. Zero hides it, so tabs with no orders show
        // no number.
        if (waitPickCount > 0) {
            tabLayout.showMsg(0, waitPickCount);
        } else {
            tabLayout.hideMsg(0);
        }
        if (waitSendCount > 0) {
            tabLayout.showMsg(1, waitSendCount);
        } else {
            tabLayout.hideMsg(1);
        }
        setOrderList(result.getList());
        // The total is the pickup count plus the delivery count, for example 3 + 2 = 5. It is
        // posted on EventBus as RefreshDispatchOrdersEvent for whichever parts of the app listen
        // for it.
        int totalCount = MoneyUtils.getBigDecimal(result.getWaitPickCount())
                .add(MoneyUtils.getBigDecimal(result.getWaitSendCount())).intValue();
        EventBus.getDefault().post(new RefreshDispatchOrdersEvent(totalCount));
    }

    private void setOrderList(List<OrderBean> list) {
        DispatchListAdapter adapter = getAdapter();
        // The adapter is created once and later fed new data. This keeps the same instance, which
        // holds the click listener and the timers cancelled in onDestroyView.
        if (adapter == null) {
            adapter = new DispatchListAdapter(getContext(), orderListType, list);
            adapter.setListener(this);
            orderListRv.setAdapter(adapter);
        } else {
            adapter.setData(orderListType, list);
        }
    }

    /**
     * Returns null when the list view is not bound or no adapter has been set yet. The cast relies
     * on setOrderList being the only place in this class that sets the adapter.
     */
    private DispatchListAdapter getAdapter() {
        if (orderListRv != null) {
            RecyclerView.Adapter adapter = orderListRv.getAdapter();
            if (adapter != null) {
                return (DispatchListAdapter) adapter;
            }
        }
        return null;
    }

    @Override
    public void onArriveShopClick(int position, OrderBean orderBean) {
        // In intelligent mode the arrival request is chained after the open-switch check. A closed
        // switch or a failed check becomes a typed error instead of a request.
        Observable<GeneralResultBean<Object>> observable;
        if (orderListType == OrderListType.TYPE_INTELLI) {//智能调度
            observable = checkIsIntelliObservable()
                    .flatMap(new Function<GeneralResultBean<CheckIntelliResult>, ObservableSource<GeneralResultBean<Object>>>() {
                @Override
                public ObservableSource<GeneralResultBean<Object>> apply(GeneralResultBean<CheckIntelliResult> result) throws Exception {
                    if (ContactUitls.SUCCESS_CODE.equals(result.getResultcode())) {
                        if (result.getResult() != null) {
                            if ("1".equals(result.getResult().getIsOpen())) {
                                return arriveShopObservable(orderBean);
                            } else {
                                // IntelliCloseException leads to the closed dialog with
                                // needChange=true. Confirming it switches the screen out of
                                // intelligent mode.
                                return Observable.error(new IntelliCloseException());
                            }
                        } else {
                            // A success code with no result body is treated as a failed operation
                            // with a fixed message.
                            return Observable.error(new InterfaceFailException("操作失败"));
                        }
                    } else {
                        return Observable.error(new InterfaceFailException(result.getResultdesc()));
                    }
                }
            });

        } else {
            observable = arriveShopObservable(orderBean);
        }

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GeneralResultBean result) {
                        if (ContactUitls.SUCCESS_CODE.equals(result.getResultcode())) {
                            getData();
                        } else {
                            toast(result.getResultdesc());
                            // Result code "0002" reloads the list after its toast, the same as
                            // success. Other failure codes only show the toast.
                            if ("0002".equals(result.getResultcode())) {
                                getData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // Each error type maps to its own feedback. Network failures toast,
                        // InterfaceFailException shows its message, and IntelliCloseException
                        // opens the closed dialog.
                        if (e instanceof IOException) {
                            toast(R.string.bad_network);
                        } else if (e instanceof InterfaceFailException) {
                            toast(e.getMessage());
                        } else if (e instanceof IntelliCloseException) {
                            showIntelliCloseDialog(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    @Override
    public void onChangeClick(int position, OrderBean bean) {
        // The order id is kept in a field because the transfer dialog's confirm button and a later
        // ChangeRiderEvent both call changeOrder with it.
        logisticsId = bean.getLogisticsId();
        isCanChangeOrder(logisticsId);
    }

    /**
     * Asks the server whether this order may be transferred. The answer goes back through mHandler
     * as CAN_CHANGE_ORDER, and failures go back as INFO_FAIL.
     */
    private void isCanChangeOrder(String logisticsId) {
        showLoading();
        HashMap<String, String> params = new HashMap<>(15);
        params.put("logisticsId", logisticsId);
        OkHttpUtils.getInstance().doPost("https://read.example/read_interface/cmd/", "deliverystaff", "queryTurnAbility", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Both unsuccessful statuses and body read failures post INFO_FAIL, so the loading
                // view is always hidden by the handler.
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        String body = response.body().string();
                        ResultBean bean = JSON.parseObject(body, ResultBean.class);

                        Message message = mHandler.obtainMessage();
                        message.what = CAN_CHANGE_ORDER;
                        message.obj = bean;
                        mHandler.sendMessage(message);
                    } else {
                        mHandler.sendEmptyMessage(INFO_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(INFO_FAIL);
                }
            }
        });

    }


    //转单
    private void changeOrder(String riderAccount,String logisticsId) {
        // Callers check ContactUitls.baseLocation before calling this method. The point is sent as
        // "longitude,latitude".
        showLoading();
        String point = ContactUitls.baseLocation.getLongitude() + "," + ContactUitls.baseLocation.getLatitude();
        HashMap<String, String> params = new HashMap<>(15);
        params.put("logisticsId", logisticsId);
        // Operation type "10" is sent together with the receiving rider's account and the current
        // point to logisticsOpe.
        params.put("opeType", "10");
        params.put("riderAccount", riderAccount);
        params.put("point",point);
        OkHttpUtils.getInstance().doPost("https://write.example/write_interface/cmd/", "logistics", "logisticsOpe", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        String body = response.body().string();
                        UserInfoBean bean = JSON.parseObject(body, UserInfoBean.class);

                        Message message = mHandler.obtainMessage();
                        message.what = INFO_SUCCESS;
                        message.obj = bean;
                        // On INFO_SUCCESS the handler reads the bean as a ResultBean, then toasts
                        // and reloads the list when the code is a success.
                        mHandler.sendMessage(message);
                    } else {
                        mHandler.sendEmptyMessage(INFO_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(INFO_FAIL);
                }
            }
        });
    }

    @Override
    public void onPickGoodsClick(int position, OrderBean orderBean) {
        // Picking up goes through a confirmation sheet. The confirm item sends the normal
        // status-advance operation, not an error report.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getContext());
        actionSheetDialog.setTitle(getString(R.string.get_goods_warning));
        actionSheetDialog.addSheetItem("确认已取货", new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                onOrderFlow(orderBean, false, null);
            }
        });
        actionSheetDialog.show();
    }

    @Override
    public void onSendFinishClick(int position, OrderBean orderBean) {
        // Delivery uses the same confirmation pattern as pickup, with its own warning text.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getContext());
        actionSheetDialog.setTitle(getString(R.string.send_goods_warning));
        actionSheetDialog.addSheetItem("确认已送达", new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                onOrderFlow(orderBean, false, null);
            }
        });
        actionSheetDialog.show();
    }

    @Override
    public void onCallClick(String tel, String orderId) {
        // In intelligent mode a call is allowed only after the server confirms the switch is open.
        // A closed switch shows the dialog that leaves intelligent mode.
        if (orderListType == OrderListType.TYPE_INTELLI) {
            checkIsIntelliObservable().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GeneralResultBean<CheckIntelliResult>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                            showLoading();
                        }

                        @Override
                        public void onNext(GeneralResultBean<CheckIntelliResult> result) {
                            if (ContactUitls.SUCCESS_CODE.equals(result.getResultcode())) {
                                // A success code with no result body does nothing beyond hiding
                                // the loading view in onComplete.
                                if (result.getResult() != null) {
                                    if ("1".equals(result.getResult().getIsOpen())) {
                                        showCallDialog(tel, orderId);
                                    } else {
                                        showIntelliCloseDialog(true);
                                    }
                                }
                            } else {
                                toast(result.getResultdesc());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            if (e instanceof IOException) {
                                toast(R.string.bad_network);
                            }
                        }

                        @Override
                        public void onComplete() {
                            hideLoading();
                        }
                    });
        } else {
            showCallDialog(tel, orderId);
        }
    }

    //打电话
    private void riderTalk(String logisticsId) {
        // Tells the server a call was started for this order. Only failures reach mHandler, and
        // they show the network toast.
        HashMap<String, String> params = new HashMap<>();
        params.put("logisticsId", logisticsId);
        OkHttpUtils.getInstance().doPost("https://write.example/write_interface/cmd/", "dispatchdelivery", "riderTalk", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        String body = response.body().string();
                        ResultBean bean = JSON.parseObject(body, ResultBean.class);
                    } else {
                        mHandler.sendEmptyMessage(INFO_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onErrorClick(int position, OrderBean orderBean) {
        // The adapter position and order are passed on so the error sheet can report against this
        // order.
        getErrorList(position, orderBean);
    }

    @Override
    public void onItemClick(int position, OrderBean orderBean) {
        // ForeGroundService is started on every item tap, before any check, whether or not the
        // detail screen eventually opens.
        startForegroundService();
        if (orderListType == OrderListType.TYPE_INTELLI) {
            checkIsIntelliObservable().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GeneralResultBean<CheckIntelliResult>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                            showLoading();
                        }

                        @Override
                        public void onNext(GeneralResultBean<CheckIntelliResult> result) {
                            if (ContactUitls.SUCCESS_CODE.equals(result.getResultcode())) {
                                if (result.getResult() != null) {
                                    if ("1".equals(result.getResult().getIsOpen())) {
                                        jumpToOrderDetail(orderBean.getLogisticsId());
                                    } else {
                                        showIntelliCloseDialog(true);
                                    }
                                }
                            } else {
                                toast(result.getResultdesc());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            if (e instanceof IOException) {
                                toast(R.string.bad_network);
                            }
                        }

                        @Override
                        public void onComplete() {
                            hideLoading();
                        }
                    });
        } else {
            jumpToOrderDetail(orderBean.getLogisticsId());
        }
    }

    /**
     * The detail screen receives the order id under "logisticsId". Its result is handled in
     * onActivityResult under REQUEST_ORDER_DETAIL.
     */
    private void jumpToOrderDetail(String logisticsId) {
        Bundle bundle = new Bundle();
        bundle.putString("logisticsId", logisticsId);
        startActivityForResult(OrderDetailAct.class, bundle, REQUEST_ORDER_DETAIL);
    }

    private void getErrorList(int position, OrderBean orderBean) {
        // The loading view is shown here rather than in onSubscribe. Both consumers below hide it,
        // on success and on error.
        showLoading();
        Observable<GeneralResultBean<ErrorListBean>> observable;
        // Only intelligent mode needs the open-switch check before fetching the error reasons. The
        // tab modes fetch the reasons directly.
        if (orderListType == OrderListType.TYPE_INTELLI) {
            observable = checkIsIntelliObservable().flatMap(new Function<GeneralResultBean<CheckIntelliResult>, ObservableSource<GeneralResultBean<ErrorListBean>>>() {
                @Override
                public ObservableSource<GeneralResultBean<ErrorListBean>> apply(GeneralResultBean<CheckIntelliResult> result) throws Exception {
                    if (ContactUitls.SUCCESS_CODE.equals(result.getResultcode())) {
                        if (result.getResult() != null) {
                            if ("1".equals(result.getResult().getIsOpen())) {
                                return errorListObservable();
                            } else {
                                return Observable.error(new IntelliCloseException());
                            }
                        } else {
                            return Observable.error(new InterfaceFailException("操作失败"));
                        }
                    } else {
                        return Observable.error(new InterfaceFailException(result.getResultdesc()));
                    }
                }
            });

        } else {
            observable = errorListObservable();
        }
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GeneralResultBean>() {
                    @Override
                    public void accept(GeneralResultBean result) throws Exception {
                        hideLoading();
                        if (ContactUitls.SUCCESS_CODE.equals(result.getResultcode())) {
                            // The reasons are shown as a sheet for this order. A null or empty
                            // list shows nothing.
                            showErrorActionSheet(position, orderBean, (ErrorListBean) result.getResult());
                        } else {
                            toast(result.getResultdesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        if (throwable instanceof IOException) {
                            toast(R.string.bad_network);
                        } else if (throwable instanceof InterfaceFailException) {
                            toast(throwable.getMessage());
                        } else if (throwable instanceof IntelliCloseException) {
                            showIntelliCloseDialog(true);
                        }
                    }
                });
        // The Consumer-based subscribe returns its Disposable, which is added afterwards so that
        // teardown can cancel it.
        disposables.add(disposable);
    }

    /**
     * The request sends no parameters. Observable.create runs the GeneralOnSubscribe again on
     * every subscription.
     */
    private Observable<GeneralResultBean<ErrorListBean>> errorListObservable() {
        HashMap<String, Object> paramsMap = new HashMap<>(10);
        return Observable.create(new GeneralOnSubscribe<ErrorListBean>("https://read.example/read_interface/cmd/", "dispatchdelivery", "queryErrorList", paramsMap, ErrorListBean.class));
    }

    private void showErrorActionSheet(int position, OrderBean orderBean, ErrorListBean errorListBean) {
        if (errorListBean != null) {
            List<String> errorList = errorListBean.getList();
            if (errorList != null && errorList.size() > 0) {
                ActionSheetDialog dialog = new ActionSheetDialog(getContext());
                dialog.setTitle(getString(R.string.error_report_title));
                // Each reason becomes one sheet item. The lambda captures its own item text, so
                // each click reports the reason that was tapped.
                for (String item : errorList) {
                    dialog.addSheetItem(item, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The item whose text is exactly "其它原因" opens a free-text sheet
                            // instead. Every other reason is submitted directly as the error
                            // description.
                            if (TextUtils.equals("其它原因", item)) {
                                showBottomSheetDialog(orderBean);
                            } else {
                                onOrderFlow(orderBean, true, item);
                            }
                        }
                    });
                }
                dialog.show();
            }
        }
    }

    //abnormal
    private void showBottomSheetDialog(OrderBean orderBean) {
        // Collects a typed reason and submits it as an error report. Cancel closes the sheet
        // without sending anything.
        final BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_reason, null);
        TextView cancelTv = view.findViewById(R.id.cancel_tv);
        final TextView commitTv = view.findViewById(R.id.commit_tv);
        final EditText reasonEt = view.findViewById(R.id.reason_et);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOrderFlow(orderBean, true, reasonEt.getText().toString());
                dialog.dismiss();
            }
        });
        reasonEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The commit button is enabled only while the field holds at least one character,
                // so an empty description cannot be submitted once the user has typed.
                if (s.length() == 0) {
                    commitTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                    commitTv.setEnabled(false);
                } else {
                    commitTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_34aeff));
                    commitTv.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Outside touches do not close the sheet, which keeps a half-typed reason from being lost
        // by accident.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Sends either the next status step or an error report for an order. On success it reloads the
     * list and starts GetOrderCountService.
     */
    private void onOrderFlow(OrderBean orderBean, boolean isErrorReport, String errorDesc) {
        Observable<GeneralResultBean<Object>> observable;
        // Error reports skip the open-switch check even in intelligent mode. Only normal status
        // advances are checked.
        if (orderListType == OrderListType.TYPE_INTELLI && !isErrorReport) {//智能调度
            observable = checkIsIntelliObservable()
                    .flatMap(new Function<GeneralResultBean<CheckIntelliResult>, ObservableSource<GeneralResultBean<Object>>>() {
                @Override
                public ObservableSource<GeneralResultBean<Object>> apply(GeneralResultBean<CheckIntelliResult> result) throws Exception {
                    if (ContactUitls.SUCCESS_CODE.equals(result.getResultcode())) {
                        if (result.getResult() != null) {
                            if ("1".equals(result.getResult().getIsOpen())) {
                                return orderFlowObservable(orderBean, isErrorReport, errorDesc);
                            } else {
                                return Observable.error(new IntelliCloseException());
                            }
                        } else {
                            return Observable.error(new InterfaceFailException("操作失败"));
                        }
                    } else {
                        return Observable.error(new InterfaceFailException(result.getResultdesc()));
                    }
                }
            });

        } else {
            observable = orderFlowObservable(orderBean, isErrorReport, errorDesc);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GeneralResultBean result) {
                        if (ContactUitls.SUCCESS_CODE.equals(result.getResultcode())) {
                            getData();
                            // GetOrderCountService is started only after a successful operation,
                            // next to the list reload.
                            getContext().startService(new Intent(getContext(),GetOrderCountService.class));
                        } else {
                            toast(result.getResultdesc());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        if (e instanceof IOException) {
                            toast(R.string.bad_network);
                        } else if (e instanceof InterfaceFailException) {
                            toast(e.getMessage());
                        } else if (e instanceof IntelliCloseException) {
                            showIntelliCloseDialog(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    /**
     * Builds the logisticsOpe request. A status advance sends the order's status plus one, so
     * status "3" sends opeType 4. An error report sends ContactUitls.OPETYPE_ERROR_REPORT with the
     * description instead.
     */
    private Observable<GeneralResultBean<Object>> orderFlowObservable(OrderBean bean, boolean isErrorReport, String errorDesc) {
        HashMap<String, Object> paramsMap = new HashMap<>(15);
        paramsMap.put("logisticsId", bean.getLogisticsId());
        int type;
        if (!isErrorReport) {
            int status = Integer.valueOf(bean.getLogisticsStatus());
            type = status + 1;
        } else {
            type = ContactUitls.OPETYPE_ERROR_REPORT;
            paramsMap.put("description", errorDesc);
        }
        paramsMap.put("opeType", type);
        // The point is attached only when a location is known. Without one, the request goes out
        // with no point.
        if (ContactUitls.baseLocation != null) {
            String point = String.valueOf(ContactUitls.baseLocation.getLongitude())
                    .concat(",")
                    .concat(String.valueOf(ContactUitls.baseLocation.getLatitude()));
            paramsMap.put("point", point);
        }
        return Observable.create(new GeneralOnSubscribe<Object>("https://write.example/write_interface/cmd/", "logistics", "logisticsOpe", paramsMap, Object.class));
    }

    /**
     * Builds the arrival request, which sends only the order id to changeLogisticsStatus.
     */
    private Observable<GeneralResultBean<Object>> arriveShopObservable(OrderBean bean) {
        HashMap<String, Object> paramsMap = new HashMap<>(15);
        paramsMap.put("logisticsId", bean.getLogisticsId());
        return Observable.create(new GeneralOnSubscribe<Object>("https://write.example/write_interface/cmd/", "dispatchdelivery", "changeLogisticsStatus", paramsMap, Object.class));
    }

    /**
     * Used before each action in intelligent mode. A fresh request goes out on each subscription,
     * so every action sees the current switch state.
     */
    private Observable<GeneralResultBean<CheckIntelliResult>> checkIsIntelliObservable() {
        HashMap<String, Object> paramsMap = new HashMap<>(10);
        return Observable.create(new GeneralOnSubscribe<CheckIntelliResult>("https://read.example/read_interface/cmd/", "dispatchdelivery", "checkIsIntelligent", paramsMap, CheckIntelliResult.class));
    }

    /**
     * Tells the rider that intelligent dispatch is closed. With needChange=true, confirming
     * toggles the layout, which from intelligent mode moves to the pickup tab. With
     * needChange=false it only dismisses the dialog.
     */
    private void showIntelliCloseDialog(boolean needChange) {
        NoticeDialog dialog = new NoticeDialog(getActivity());
        dialog.setContent(R.string.intelli_mode_closed);
        dialog.setBtnVisiable(false, true);
        dialog.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
            @Override
            public void sureBtn() {
                if (needChange) {
                    changeOrderListLayout();
                }
                dialog.dismiss();
            }

            @Override
            public void cancelBtn() {

            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters again at fragment destruction, in addition to onDestroyView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * riderTalk is sent first, before any dialog is shown. tel holds either one number or two
     * numbers separated by a comma, for pickup and delivery. For example "a,b" offers two sheet
     * items, while three or more parts show nothing.
     */
    private void showCallDialog(final String tel, String logisticsId) {
        //打电话
        riderTalk(logisticsId);
        final String[] split = tel.split(",");
        if (split.length == 1) {
            showPhoneNoticeDialog(tel, new NoticeDialog.DialogBtnClickListener() {
                @Override
                public void sureBtn() {
                    Tools.callPhone(mActivity, tel);
                }

                @Override
                public void cancelBtn() {

                }
            });
        } else if (split.length == 2) {
            ActionSheetDialog dialog = new ActionSheetDialog(getContext());

            dialog.addSheetItem("取货用户：" + split[0], new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(final int which) {
                    // Both items index split with the clicked which value minus one, so each item
                    // dials the number shown in its label only when which counts sheet items from
                    // 1.
                    showPhoneNoticeDialog(split[which - 1], new NoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void sureBtn() {
                            Tools.callPhone(mActivity, split[which - 1]);
                        }

                        @Override
                        public void cancelBtn() {

                        }
                    });
                }
            });
            dialog.addSheetItem("送货用户：" + split[1], new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(final int which) {
                    showPhoneNoticeDialog(split[which - 1], new NoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void sureBtn() {
                            Tools.callPhone(mActivity, split[which - 1]);
                        }

                        @Override
                        public void cancelBtn() {

                        }
                    });
                }
            });
            dialog.show();
        }
    }

    /**
     * Known statuses set the title text. Any other value leaves the current title unchanged.
     */
    private void setJobStatus(int status) {
        if (status == ContactUitls.ON_WORK) {
            titleTv.setText("上班中");
        } else if (status == ContactUitls.BUSY) {
            titleTv.setText("忙碌中");
        } else if (status == ContactUitls.OFF_WORK) {
            titleTv.setText("下班中");
        }
    }

    private void startForegroundService() {
        mContext.startService(new Intent(mContext, ForeGroundService.class));
    }

    /**
     * Called by EventBus while registered, between initData and onDestroyView.
     */
    @Subscribe
    public void onUpdateJobStatus(UpdateJobStatusEvent event) {
        setJobStatus(event.getJobStatus());
    }

    /**
     * A pushed order reloads the current list. Any load in flight is cancelled by getData.
     */
    @Subscribe
    public void onPushReceive(PushOrderEvent event) {
        getData();
    }

    //将订单转给他人
    @Subscribe
    public void onChangeRiderReceive(ChangeRiderEvent event) {
        // The transfer target is the order stored by the last onChangeClick. Without a location
        // the transfer is not sent and a "locating" toast is shown.
        if (event != null) {
            if (ContactUitls.baseLocation != null) {
                changeOrder(event.getPhone(),logisticsId);
            } else {
                toast("正在获取定位");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The returned Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dispatch;
    }
}
