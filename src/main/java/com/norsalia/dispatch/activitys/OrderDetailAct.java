/*
 * Shows one delivery order to a rider and drives its pickup and delivery steps. doBusiness reads
 * the order id from the intent and calls getData. The reply goes to setData, which inflates one of
 * three card holders by order type and fills goods, fees and pictures. While the order waits for
 * pickup or delivery, setData also places shop and buyer markers and starts getNewDistance, a poll
 * every 30 seconds that redraws the rider marker. Card buttons lead to arrival, pickup, delivery,
 * error reports, calls and order transfer; each successful step reloads through getData or
 * finishes with RESULT_OK.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.ApprisePicAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.DispatchType;
import com.norsalia.dispatch.beans.ErrorListBean;
import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.beans.GoodsBean;
import com.norsalia.dispatch.beans.LogisticsStatus;
import com.norsalia.dispatch.beans.OrderBean;
import com.norsalia.dispatch.beans.OrderDetailBean;
import com.norsalia.dispatch.beans.OrderDetailDistance;
import com.norsalia.dispatch.beans.OrderInfoBean;
import com.norsalia.dispatch.beans.OrderType;
import com.norsalia.dispatch.beans.ResultBean;
import com.norsalia.dispatch.beans.SheetItemBean;
import com.norsalia.dispatch.net.GeneralOnSubscribe;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.services.ForeGroundService;
import com.norsalia.dispatch.tools.TimeTools;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.ActionSheetDialog;
import com.norsalia.dispatch.ui.ChangeOrderNoticeDialog;
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.MapContainer;
import com.norsalia.dispatch.ui.NoticeDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Rx requests are collected in disposables and cancelled together in onDestroy. Requests made with
 * OkHttpUtils report through mHandler instead of Rx. orderDetailBean is the shared state that the
 * click handlers, the map listener and the distance poll read.
 */
public class OrderDetailAct extends BaseActivity {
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
    @BindView(R.id.title_fg)
    View titleFg;

    /**
     * Card holder for the order, created on the first setData that carries logistics info and
     * reused on later reloads, so its view is added to contentLl only once. Its subtype decides
     * which branch onBindViewHolder and setPartialContent take.
     */
    private DispatchOrderHolder holder;
    @BindView(R.id.paotuiGoodsLayout)
    LinearLayout paotuiGoodsLayout;
    @BindView(R.id.paotui_goods_name)
    TextView paotuiGoodsName;
    @BindView(R.id.paotui_pick_goods_time)
    TextView paotuiPickGoodsTime;
    @BindView(R.id.goods_layout)
    LinearLayout goodsLayout;
    @BindView(R.id.order_number_tv)
    TextView orderNumberTv;
    @BindView(R.id.logistic_number_tv)
    TextView logisticNumberTv;
    @BindView(R.id.total_price_ll)
    LinearLayout totalPriceLl;
    @BindView(R.id.reward_ll)
    LinearLayout rewardLl;
    @BindView(R.id.order_reward_amount)
    TextView order_reward_amount;
    @BindView(R.id.dispatch_ll)
    LinearLayout dispatchLl;
    @BindView(R.id.order_dispatch_amount)
    TextView orderDispatchAmount;
    @BindView(R.id.dashang_ll)
    LinearLayout dashangLl;
    @BindView(R.id.dashang_amount)
    TextView dashangAmount;
    @BindView(R.id.tv_shopAcceptTime)
    TextView tv_shopAcceptTime;
    @BindView(R.id.tv_totalAmount)
    TextView tv_totalAmount;
    @BindView(R.id.lin_shopAcceptTime)
    LinearLayout lin_shopAcceptTime;
    @BindView(R.id.img_ll)
    LinearLayout img_ll;
    @BindView(R.id.main_sv)
    NestedScrollView mainSv;
    @BindView(R.id.stateLayout)
    DefineErrorLayout stateLayout;

    /**
     * Found by id in initView rather than bound by annotation. The lifecycle overrides forward to
     * it, so each forward call assumes initView has already assigned it.
     */
    MapView psyMv;

    @BindView(R.id.map_container)
    MapContainer mapContainer;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    /**
     * Obtained once in initMapView; all markers, the info window adapter and camera moves go
     * through it.
     */
    private AMap aMap;
    /**
     * The shop and buyer markers are each added at most once, because initMarker checks for null
     * before adding. The rider marker is removed and added again on every successful poll.
     */
    private Marker mBuyerMarker;
    private Marker mRunnerMarker;
    private Marker mShopMarker;
    /**
     * Built on the first addPsyMarker with the animated icon frames, then reused; later polls
     * change only its position, title and snippet.
     */
    private MarkerOptions mRunnerMarkerOptions;

    /**
     * Latest detail from getData. It is null until the first successful load, which is why every
     * click path checks it. Handlers read it at click time, so they act on reloaded data without
     * being reattached.
     */
    private OrderDetailBean orderDetailBean;
    /**
     * Order id from the intent extras. Retries, reloads, polling, call logging and order transfer
     * all reuse it.
     */
    private String logisticsId;
    /**
     * Resolved in initView and used as span colours in setPartialContent and refreshDistance.
     * Before initView runs they are 0.
     */
    private int COLOR_999999;
    private int COLOR_FF2422;
    /**
     * Message codes for mHandler. INFO_FAIL shows a network toast. CAN_CHANGE_ORDER carries the
     * transfer-ability result, and INFO_SUCCESS carries the transfer result.
     */
    private static final int INFO_FAIL = 2;
    private static final int INFO_SUCCESS = 3;
    private static final int CAN_CHANGE_ORDER = 4;

    private final long INTERVAL_TIME = 30000;

    Runnable runnable;

    private Disposable getNewDistanceDisposable;
    // The rider's position sent by the latest distance poll, where its reply draws the rider.
    private LatLng pollLatLng;
    /**
     * Frames of the rider marker animation, filled once by addPsyMarker while the list is empty.
     */
    private ArrayList<BitmapDescriptor> mRunnerIconList = new ArrayList<>();
    /**
     * Holds the Rx subscriptions this screen starts, including the distance poll, so onDestroy can
     * cancel all of them with one clear.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Countdown timers keyed by the hashCode of the TextView they update. A later bind of the same
     * holder uses the same key, so its entry replaces the old timer.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // psyMv is assigned only in initView, so this call depends on super.onCreate having run
        // initView first. The map view receives its saved state here before it is drawn.
        psyMv.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        psyMv.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        psyMv.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clearing before the rest of teardown disposes pending requests and the distance poll, so
        // no reply reaches views or the map after the screen is destroyed.
        disposables.clear();
        super.onDestroy();
        psyMv.onDestroy();
    }

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        psyMv.onSaveInstanceState(outState);
    }

    @Override
    public int getLayout() {
        return R.layout.act_order_detail;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // Looked up before initMapView below, which reads the map from this view.
        psyMv = findViewById(R.id.psy_mv);
        titleTv.setText(R.string.order_detail);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.contact_dispatcher);
        backTv.setVisibility(View.VISIBLE);
        backTv.setText("返回");
        // The state layout stands in for the scroll view during loading, empty and error states.
        // Its retry button reloads the same order id.
        stateLayout.bindView(mainSv);
        stateLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(logisticsId);
            }
        });

        mapContainer.setScrollView(mainSv);
        COLOR_999999 = ContextCompat.getColor(this, R.color.color_999999);
        COLOR_FF2422 = ContextCompat.getColor(this, R.color.color_ff2422);
        backIv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        // Order pictures are laid out in a grid of three per row.
        pictureRecycler.setLayoutManager(new GridLayoutManager(mContext, 3, LinearLayout.VERTICAL, false));

        initMapView();

    }

    @Override
    public void doBusiness(Context mContext) {
        // Without a logisticsId extra nothing is loaded and the screen keeps its initial views.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            logisticsId = bundle.getString("logisticsId");
        }
        if (logisticsId != null) {
            // 获取数据
            getData(logisticsId);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key and both back views set RESULT_OK before finishing. The caller therefore
        // sees OK however the rider leaves this way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void widgetClick(View v) {
        // initView registers this listener only on the two back views and the right title view.
        // The call, report and operate cases repeat the rules that the card holder's own listeners
        // apply.
        switch (v.getId()) {
            case R.id.back_tv:
            case R.id.back_iv: {
                setResult(RESULT_OK);
                finish();
                break;
            }
            case R.id.right_tv: {
                // The dispatcher number comes from the shared ContactUitls.SERVICETEL. When it is
                // empty, a toast is shown instead of the dialog.
                if (!TextUtils.isEmpty(ContactUitls.SERVICETEL)) {
                    NoticeDialog dialog = new NoticeDialog(OrderDetailAct.this, R.style.MyDialogStyle)
                            .setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF)
                            .setSureTxtColor(R.string.call, R.color.color_34AEFF);
                    dialog.setTitleContent("", 0, ContactUitls.SERVICETEL, 0);
                    dialog.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void cancelBtn() {

                        }

                        @Override
                        public void sureBtn() {
                            Tools.callPhone(OrderDetailAct.this, ContactUitls.SERVICETEL);
                        }
                    });
                    dialog.show();
                } else {
                    toast("获取调度电话失败");
                }
                break;
            }
            case R.id.call_tv: {
                if (orderDetailBean != null && orderDetailBean.getLogisticsInfo() != null) {
                    OrderDetailBean.LogisticsInfoBean bean = orderDetailBean.getLogisticsInfo();
                    // The number depends on the stage. While waiting for pickup it is the sender's
                    // number, and while waiting for delivery it is the receiver's. Any other
                    // status does nothing.
                    if (LogisticsStatus.WAIT_PICK.getType().equals(bean.getLogisticsStatus())) {
                        // 商家电话
                        onCallClick(bean.getSendPhoneNum());
                    } else if (LogisticsStatus.WAIT_SEND.getType().equals(bean.getLogisticsStatus())) {
                        // 用户电话
                        onCallClick(bean.getRevPhoneNum());
                    }
                }
                break;
            }
            case R.id.report_tv: {
                if (orderDetailBean != null && orderDetailBean.getLogisticsInfo() != null) {
                    OrderDetailBean.LogisticsInfoBean bean = orderDetailBean.getLogisticsInfo();
                    onErrorClick(bean);
                }
                break;
            }
            case R.id.operate_btn: {
                if (orderDetailBean != null && orderDetailBean.getLogisticsInfo() != null) {
                    OrderDetailBean.LogisticsInfoBean bean = orderDetailBean.getLogisticsInfo();
                    // An empty shop handover time means arrival has not been reported, so the
                    // first press reports arrival. Once a reload carries a handover time, the same
                    // button confirms pickup. Orders waiting for delivery go straight to the
                    // delivery confirmation.
                    if (LogisticsStatus.WAIT_PICK.getType().equals(bean.getLogisticsStatus())) {
                        // 待取货
                        if (TextUtils.isEmpty(bean.getShopHandoverTime())) {
                            // 已到店
                            onArriveShop(bean);
                        } else {
                            // 已取货
                            onPickGoodsClick(bean);
                        }
                    } else if (LogisticsStatus.WAIT_SEND.getType().equals(bean.getLogisticsStatus())) {
                        // 已送达
                        onSendFinishClick(bean);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 初始化AMap对象
     */
    private void initMapView() {
        if (aMap == null) {
            aMap = psyMv.getMap();
        }

        // Zoom buttons are hidden and the camera starts at zoom 14, the same level addPsyMarker
        // uses when it recentres on the rider.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        CameraUpdate cu = CameraUpdateFactory.zoomTo(14);
        aMap.animateCamera(cu);

        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping the map opens navigation to the next stop: the shop while waiting for
                // pickup, the receiver while waiting for delivery. Coordinates are stored as
                // "longitude,latitude", so arr[1] is passed before arr[0]. For "120.1,30.2"
                // navigation gets 30.2, then 120.1. A value without a comma is ignored.
                if (orderDetailBean != null && orderDetailBean.getLogisticsInfo() != null) {
                    if (LogisticsStatus.WAIT_PICK.getType().equals(orderDetailBean.getLogisticsInfo().getLogisticsStatus())) {
                        // 待取货
                        OrderDetailBean.LogisticsInfoBean bean = orderDetailBean.getLogisticsInfo();
                        if (bean != null) {
                            String coord = bean.getShopCoordinate();
                            if (coord != null) {
                                String[] arr = coord.split(",");
                                if (arr.length > 1) {
                                    Tools.navigation(OrderDetailAct.this, arr[1], arr[0]);
                                }
                            }
                        }
                    } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderDetailBean.getLogisticsInfo().getLogisticsStatus())) {
                        // 待送达
                        OrderDetailBean.LogisticsInfoBean bean = orderDetailBean.getLogisticsInfo();
                        if (bean != null) {
                            String coord = bean.getRevCoordinate();
                            if (coord != null) {
                                String[] arr = coord.split(",");
                                if (arr.length > 1) {
                                    Tools.navigation(OrderDetailAct.this, arr[1], arr[0]);
                                }
                            }
                        }
                    }
                }
            }
        });
        UiSettings settings = aMap.getUiSettings();
        settings.setLogoPosition(0);
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            // One info window view is inflated on first use and reused for every marker; render
            // rewrites its text each time.
            View infoWindow = null;

            @Override
            public View getInfoWindow(Marker marker) {
                if (infoWindow == null) {
                    infoWindow = LayoutInflater.from(OrderDetailAct.this).inflate(R.layout.dispatch_info_window, null);
                }
                render(marker, infoWindow);
                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }

            /**
             * 自定义infowinfow窗口
             */
            public void render(Marker marker, View view) {
                TextView title = view.findViewById(R.id.infowindow_tv);
                // The snippet is HTML with font colour tags built in addPsyMarker, so it is
                // converted before display.
                title.setText(Tools.getHtmlStr(marker.getSnippet()));
            }
        });
    }

    /**
     * 获取订单详情的信息
     *
     * @param logisticsId
     */
    private void getData(@NonNull String logisticsId) {
        HashMap map = new HashMap<>(10);
        map.put("logisticsId", logisticsId);

        // The request runs on the io scheduler and is delivered on the main thread. A success code
        // with a result shows the content and calls setData. A success code with a null result
        // changes nothing. Any other code shows the empty state and the server message. Only an
        // IOException switches to the error state, whose button retries. Other failures only hide
        // the loading indicator.
        Observable<GeneralResultBean<OrderDetailBean>> observable = Observable.create(new GeneralOnSubscribe<OrderDetailBean>("https://read.example/read_interface/cmd/",
                "dispatchdelivery", "dispatchDetail", map, OrderDetailBean.class));
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean<OrderDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription joins disposables before the request runs, so onDestroy
                        // can cancel a load still in flight.
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(GeneralResultBean<OrderDetailBean> result) {
                        if (ContactUitls.SUCCESS_CODE.equals(result.getResultcode())) {
                            if (result.getResult() != null) {
                                stateLayout.showSuccess();

                                setData(result.getResult());
                            }
                        } else {
                            stateLayout.showEmpty();
                            toast(result.getResultdesc());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        if (e instanceof IOException) {
                            toast(R.string.bad_network);
                            stateLayout.showError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });

    }

    //图片
    @BindView(R.id.picture_recycler)
    RecyclerView pictureRecycler;
    private List<String> pic = new ArrayList<>();

    /**
     * 设置订单详情页面的数据
     */
    private void setData(@NonNull OrderDetailBean bean) {
        // Stored first, so click handlers and the distance poll read this reply from now on.
        orderDetailBean = bean;
        if (bean.getLogisticsInfo() != null) {
            img_ll.setVisibility(View.VISIBLE);
            String goodsPic = bean.getLogisticsInfo().getGoodsPic();
            if (!TextUtils.isEmpty(goodsPic)) {
                // goodsPic is a comma-separated list, and each piece becomes one grid cell;
                // "a,b,c" gives three cells. Arrays.asList returns a fixed-size list backed by the
                // split array.
                pic = Arrays.asList(goodsPic.split(","));
                ApprisePicAdapter adapter =
                        new ApprisePicAdapter(OrderDetailAct.this, R.layout.item_picture, pic, true);
                pictureRecycler.setAdapter(adapter);
            } else {
                img_ll.setVisibility(View.GONE);
            }

            OrderDetailBean.LogisticsInfoBean details = bean.getLogisticsInfo();
            // The holder type is fixed by the order type of the first load, and later reloads
            // rebind the same holder. Index 0 keeps the card above the other sections of
            // contentLl.
            if (holder == null) {
                if (OrderType.WAIMAI.getType().equals(details.getOrderType())) {
                    paotuiGoodsLayout.setVisibility(View.GONE);
                    View entityView = getLayoutInflater().inflate(R.layout.item_dispatch, contentLl, false);
                    holder = new WaimaiOrderHolder(entityView);
                    contentLl.addView(entityView, 0);
                } else if (OrderType.PinTuan.getType().equals(details.getOrderType())) {
                    // 拼团
                    paotuiGoodsLayout.setVisibility(View.GONE);
                    View entityView = getLayoutInflater().inflate(R.layout.item_pintuan_dispatch, contentLl, false);
                    holder = new PinTuanOrderHolder(entityView);
                    contentLl.addView(entityView, 0);
                } else {
                    paotuiGoodsLayout.setVisibility(View.VISIBLE);
                    // 跑腿订单
                    View entityView = getLayoutInflater().inflate(R.layout.item_paotui_dispatch, contentLl, false);
                    holder = new PaotuiOrderHolder(entityView);
                    // 避免重复添加了
                    contentLl.addView(entityView, 0);
                }
            }

            // Binding runs on every load. It restarts the countdown and refreshes labels and
            // buttons for the new status.
            onBindViewHolder(holder, orderDetailBean);

            // Markers and polling start only while the order waits for pickup or delivery.
            // getNewDistance disposes any earlier poll, so reloading does not stack pollers.
            if (LogisticsStatus.WAIT_PICK.getType().equals(details.getLogisticsStatus()) || LogisticsStatus.WAIT_SEND.getType().equals(details.getLogisticsStatus())) {
                initMarker(details);
                getNewDistance();
            }
            if (OrderType.WAIMAI.getType().equals(details.getOrderType())) {
                // 外卖商品信息
                if (bean.getOrderInfo() != null) {
                    setOrderInfo(bean.getOrderInfo());
                }
            } else if (OrderType.PinTuan.getType().equals(details.getOrderType())) {
                // 拼团订单
                if (bean.getOrderInfo() != null) {
                    setOrderInfo(bean.getOrderInfo());
                }
            } else {
                // Errand orders have no goods list or total price row. They show the pickup time
                // and goods name instead. Their reward row appears only when the reward is
                // non-empty and not exactly "0", so "0.0" would still show.
                goodsLayout.setVisibility(View.GONE);
                totalPriceLl.setVisibility(View.GONE);
                // 跑腿订单商品信息
                paotuiPickGoodsTime.setText(details.getAcceptTime());
                paotuiGoodsName.setText(details.getGoodsName());
                if (bean.getOrderInfo() != null) {
                    OrderInfoBean info = bean.getOrderInfo();
                    orderNumberTv.setText(info.getOrderCode());
                    logisticNumberTv.setText(info.getLogisticsCode());
                    if (!TextUtils.isEmpty(info.getRewardAmount()) && !info.getRewardAmount().equals("0")) {
                        rewardLl.setVisibility(View.VISIBLE);
                        order_reward_amount.setText(info.getRewardAmount() + "元");
                    } else {
                        rewardLl.setVisibility(View.GONE);
                    }
                }
            }

            // Same rule as the reward: hidden when missing, empty or exactly "0".
            if (bean.getOrderInfo() == null || TextUtils.isEmpty(bean.getOrderInfo().getBounty()) || TextUtils.equals("0", bean.getOrderInfo().getBounty())) {
                dashangLl.setVisibility(View.GONE);
            } else {
                dashangLl.setVisibility(View.VISIBLE);
                dashangAmount.setText(bean.getOrderInfo().getBounty() + "元");
            }

            // The dispatch fee row is only made visible in this method, and only when the order
            // info carries a freight value.
            if (bean.getOrderInfo() != null && bean.getOrderInfo().getFreight() != null) {
                dispatchLl.setVisibility(View.VISIBLE);
            }

            if (bean.getOrderInfo() != null) {
                tv_shopAcceptTime.setText(bean.getOrderInfo().getShopAcceptTime());
                tv_totalAmount.setText(bean.getOrderInfo().getTotalAmount() + "元");
                // Takeaway and group-buy cards show the freight in the dispatch fee row, and
                // errand cards show the total amount there. With freight "5" and total "30", a
                // takeaway card shows 5 and an errand card shows 30, each with the currency
                // suffix.
                if (OrderType.WAIMAI.getType().equals(details.getOrderType())
                        || OrderType.PinTuan.getType().equals(details.getOrderType())) {
                    orderDispatchAmount.setText(bean.getOrderInfo().getFreight() + "元");
                } else {
                    orderDispatchAmount.setText(bean.getOrderInfo().getTotalAmount() + "元");
                }
            }

            if (OrderType.WAIMAI.getType().equals(details.getOrderType())) {
                //外卖
                lin_shopAcceptTime.setVisibility(View.VISIBLE);
            } else {
                lin_shopAcceptTime.setVisibility(View.GONE);
            }

            // A new OrderBean is built here only to read the order type. Type "3" keeps the
            // picture section when goodsPic is non-empty, and every other type hides it. This
            // overrides the visibility set at the top of this method.
            OrderBean dispatchOrder = new OrderBean(bean.getLogisticsInfo());
            if ("3".equals(dispatchOrder.getOrderType())) {
                if (!TextUtils.isEmpty(goodsPic)) {
                    img_ll.setVisibility(View.VISIBLE);
                } else {
                    img_ll.setVisibility(View.GONE);
                }
            } else {
                img_ll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copies the logistics info into an OrderBean and adds the first-order and can-report flags
     * from the detail. It then sets the shared countdown and tag views and calls
     * setPartialContent. Finally it fills the views of the holder subtype, chosen by instanceof.
     */
    public void onBindViewHolder(DispatchOrderHolder holder, @NonNull OrderDetailBean dispatchOrder) {
        OrderBean order = new OrderBean(dispatchOrder.getLogisticsInfo());
        order.setIsFirstOrder(dispatchOrder.getLogisticsInfo().getIsFirstOrder());
        order.setIsCanError(dispatchOrder.getLogisticsInfo().getIsCanError());
        String timeCount = order.getCountdown();
        holder.countTimerPickOrderTv.setVisibility(View.VISIBLE);
        // The countdown is read in seconds: "90" becomes 90000 ms, a 90-second timer ticking every
        // second. A non-numeric value stays 0. That case, like an empty or non-positive value,
        // hides the countdown.
        if (!TextUtils.isEmpty(timeCount)) {
            long time = 0;
            try {
                time = Long.parseLong(timeCount) * 1000;
            } catch (NumberFormatException e) {
            }
            Log.i("test2", "time=" + time);
            if (time > 0) {
                // Cancelling the holder's previous timer before replacing it keeps two timers from
                // writing to the same TextView after a reload.
                if (holder.countDownTimer != null) {
                    holder.countDownTimer.cancel();
                }
                holder.countDownTimer = new CountDownTimer(time, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The formatted time is split on colons and read as hours, minutes and
                        // seconds. A zero hour field is dropped, so "00:05:30" shows as "05:30"
                        // while "01:05:30" is kept whole. The split expects three fields.
                        String h = TimeTools.getCountTimeByLong(millisUntilFinished);
                        String[] parts = h.split(":");
                        if ("0".equals(parts[0]) || "00".equals(parts[0])) {
                            h = parts[1] + ":" + parts[2];
                        } else {
                            h = parts[0] + ":" + parts[1] + ":" + parts[2];
                        }
                        holder.countTimerPickOrderTv.setText(h);
                    }

                    @Override
                    public void onFinish() {
                        holder.countTimerPickOrderTv.setVisibility(View.GONE);
                    }
                }.start();
                countDownMap.put(holder.countTimerPickOrderTv.hashCode(), holder.countDownTimer);
            } else {
                holder.countTimerPickOrderTv.setVisibility(View.GONE);
            }
        } else {
            holder.countTimerPickOrderTv.setVisibility(View.GONE);
        }

        // The urged and overtime tags never show together. Urged shows only when the order is
        // urged and not overtime; when the order is overtime, the overtime tag shows.
        if ("1".equals(order.getIsUrged()) && !"1".equals(order.getIsOverTime())) {
            holder.urged_type.setVisibility(View.VISIBLE);
        } else {
            holder.urged_type.setVisibility(View.GONE);
        }

        if ("1".equals(order.getIsOverTime()) ){
            holder.over_time_type.setVisibility(View.VISIBLE);
        } else {
            holder.over_time_type.setVisibility(View.GONE);
        }

        // setPartialContent runs before the subtype branches. For errand holders it sets the
        // countdown visibility again. For group-buy holders the branch below hides the countdown
        // after it.
        setPartialContent(order, holder);
        if (holder instanceof WaimaiOrderHolder) {
            WaimaiOrderHolder waimaiOrderHolder = (WaimaiOrderHolder) holder;
            if ("1".equals(order.getIsFirstOrder())) {
                waimaiOrderHolder.first_img.setVisibility(View.VISIBLE);
            } else {
                waimaiOrderHolder.first_img.setVisibility(View.GONE);
            }

            // The report button is enabled only when the order allows reporting, shown red on a
            // red outline. Otherwise it is disabled and grey, and reportLl is shown instead. The
            // same rule repeats in each holder branch.
            if ("1".equals(order.getIsCanError())) {
                waimaiOrderHolder.report_tv.setEnabled(true);
                waimaiOrderHolder.report_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff2422));
                waimaiOrderHolder.report_tv.setBackgroundResource(R.drawable.shape_red_stroke_radius_5);
                waimaiOrderHolder.reportLl.setVisibility(View.GONE);
            } else {
                waimaiOrderHolder.report_tv.setEnabled(false);
                waimaiOrderHolder.report_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                waimaiOrderHolder.report_tv.setBackgroundResource(R.drawable.shape_grey_stroke_radius_5);
                waimaiOrderHolder.reportLl.setVisibility(View.VISIBLE);
            }

            //外卖退单状态
            if (order.getIsRefunding() != null && "1".equals(order.getIsRefunding())) {
                waimaiOrderHolder.user_apply_return.setVisibility(View.VISIBLE);
            } else {
                waimaiOrderHolder.user_apply_return.setVisibility(View.GONE);
            }

            waimaiOrderHolder.checkNumberTv.setText(String.format("核对编号：%s", order.getCheckCode()));
            // The shop address shows while waiting for pickup and is hidden and cleared while
            // waiting for delivery. Any other status leaves it as it was.
            if (LogisticsStatus.WAIT_PICK.getType().equals(order.getLogisticsStatus())) {
                waimaiOrderHolder.shopAddressTv.setVisibility(View.VISIBLE);
                waimaiOrderHolder.shopAddressTv.setText(order.getShopAddress());

            } else if (LogisticsStatus.WAIT_SEND.getType().equals(order.getLogisticsStatus())) {
                waimaiOrderHolder.shopAddressTv.setVisibility(View.GONE);
                waimaiOrderHolder.shopAddressTv.setText("");
            }
            if (!TextUtils.isEmpty(order.getRevName())) {
                waimaiOrderHolder.revNameTv.setVisibility(View.VISIBLE);
                waimaiOrderHolder.revNameTv.setText(order.getRevName());
            } else {
                waimaiOrderHolder.revNameTv.setVisibility(View.GONE);
            }

            // A shop name equal to the text "null" is treated like an empty one and hides the
            // view.
            if (!TextUtils.isEmpty(order.getShopName()) && !"null".equals(order.getShopName())) {
                waimaiOrderHolder.shopNameTv.setVisibility(View.VISIBLE);
                waimaiOrderHolder.shopNameTv.setText(order.getShopName());
            } else {
                waimaiOrderHolder.shopNameTv.setVisibility(View.GONE);
            }

            waimaiOrderHolder.shopNameTv.setText(order.getShopName());
            waimaiOrderHolder.receiveLbsTv.setText(order.getLbsName());
            waimaiOrderHolder.receiveAddressTv.setText(order.getRevAddress());

            if (dispatchOrder.getOrderInfo() != null && !TextUtils.isEmpty(dispatchOrder.getOrderInfo().getBuyerRemark())) {
                waimaiOrderHolder.remarksLayout.setVisibility(View.VISIBLE);
                waimaiOrderHolder.remarksTv.setText(dispatchOrder.getOrderInfo().getBuyerRemark());
            } else {
                waimaiOrderHolder.remarksLayout.setVisibility(View.GONE);
            }

        } else if (holder instanceof PinTuanOrderHolder) {
            PinTuanOrderHolder pinTuanOrderHolder = (PinTuanOrderHolder) holder;
            if ("1".equals(order.getIsFirstOrder())) {
                pinTuanOrderHolder.first_img.setVisibility(View.VISIBLE);
            } else {
                pinTuanOrderHolder.first_img.setVisibility(View.GONE);
            }

            if ("1".equals(order.getIsCanError())) {
                pinTuanOrderHolder.report_tv.setEnabled(true);
                pinTuanOrderHolder.report_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff2422));
                pinTuanOrderHolder.report_tv.setBackgroundResource(R.drawable.shape_red_stroke_radius_5);
                pinTuanOrderHolder.reportLl.setVisibility(View.GONE);
            } else {
                pinTuanOrderHolder.report_tv.setEnabled(false);
                pinTuanOrderHolder.report_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                pinTuanOrderHolder.report_tv.setBackgroundResource(R.drawable.shape_grey_stroke_radius_5);
                pinTuanOrderHolder.reportLl.setVisibility(View.VISIBLE);
            }

            //退单状态
            if (order.getIsRefunding() != null && "1".equals(order.getIsRefunding())) {
                pinTuanOrderHolder.user_apply_return.setVisibility(View.VISIBLE);
            } else {
                pinTuanOrderHolder.user_apply_return.setVisibility(View.GONE);
            }

            // Group-buy cards never show the countdown, whatever the countdown block above set.
            pinTuanOrderHolder.countTimerPickOrderTv.setVisibility(View.GONE);
            pinTuanOrderHolder.checkNumberTv.setText(String.format("核对编号：%s", order.getCheckCode()));
            if (LogisticsStatus.WAIT_PICK.getType().equals(order.getLogisticsStatus())) {
                pinTuanOrderHolder.shopAddressTv.setVisibility(View.VISIBLE);
                pinTuanOrderHolder.shopAddressTv.setText(order.getShopAddress());

            } else if (LogisticsStatus.WAIT_SEND.getType().equals(order.getLogisticsStatus())) {
                pinTuanOrderHolder.shopAddressTv.setVisibility(View.GONE);
                pinTuanOrderHolder.shopAddressTv.setText("");
            }
            if (!TextUtils.isEmpty(order.getRevName())) {
                pinTuanOrderHolder.revNameTv.setVisibility(View.VISIBLE);
                pinTuanOrderHolder.revNameTv.setText(order.getRevName());
            } else {
                pinTuanOrderHolder.revNameTv.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(order.getShopName()) && !"null".equals(order.getShopName())) {
                pinTuanOrderHolder.shopNameTv.setVisibility(View.VISIBLE);
                pinTuanOrderHolder.shopNameTv.setText(order.getShopName());
            } else {
                pinTuanOrderHolder.shopNameTv.setVisibility(View.GONE);
            }

            pinTuanOrderHolder.shopNameTv.setText(order.getShopName());
            pinTuanOrderHolder.receiveLbsTv.setText(order.getLbsName());
            pinTuanOrderHolder.receiveAddressTv.setText(order.getRevAddress());

            if (dispatchOrder.getOrderInfo() != null && !TextUtils.isEmpty(dispatchOrder.getOrderInfo().getBuyerRemark())) {
                pinTuanOrderHolder.remarksLayout.setVisibility(View.VISIBLE);
                pinTuanOrderHolder.remarksLayout.setBackgroundResource(R.color.color_ffffff);
                pinTuanOrderHolder.remarksTv.setText(dispatchOrder.getOrderInfo().getBuyerRemark());
            } else {
                pinTuanOrderHolder.remarksLayout.setVisibility(View.GONE);
            }

        } else {
            PaotuiOrderHolder paotuiOrderHolder = (PaotuiOrderHolder) holder;
            if ("1".equals(order.getIsFirstOrder())) {
                paotuiOrderHolder.first_img.setVisibility(View.VISIBLE);
            } else {
                paotuiOrderHolder.first_img.setVisibility(View.GONE);
            }
            if ("1".equals(order.getIsCanError())) {
                paotuiOrderHolder.report_tv.setEnabled(true);
                paotuiOrderHolder.report_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff2422));
                paotuiOrderHolder.report_tv.setBackgroundResource(R.drawable.shape_red_stroke_radius_5);
                paotuiOrderHolder.reportLl.setVisibility(View.GONE);
            } else {
                paotuiOrderHolder.report_tv.setEnabled(false);
                paotuiOrderHolder.report_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                paotuiOrderHolder.report_tv.setBackgroundResource(R.drawable.shape_grey_stroke_radius_5);
                paotuiOrderHolder.reportLl.setVisibility(View.VISIBLE);
            }

            // INVISIBLE rather than GONE keeps the delay label's space in the errand card layout.
            paotuiOrderHolder.delayTv.setVisibility("1".equals(order.getIsAcceptTimeOut()) ? View.VISIBLE : View.INVISIBLE);
            paotuiOrderHolder.sendAddressTv.setText(order.getShopAddress());
            paotuiOrderHolder.recerveAddressTv.setText(order.getRevAddress());
            if (!TextUtils.isEmpty(order.getShopName()) && !"null".equals(order.getShopName())) {
                paotuiOrderHolder.senderTv.setVisibility(View.VISIBLE);
                paotuiOrderHolder.senderTv.setText(order.getShopName());
            } else {
                paotuiOrderHolder.senderTv.setVisibility(View.GONE);
            }

            // Order type "3" gets one fixed label and every other errand type gets the other. The
            // same type "3" decides in setData whether the picture section is shown.
            if ("3".equals(order.getOrderType())) {
                paotuiOrderHolder.paotuiTv.setText("代购");
            } else {
                paotuiOrderHolder.paotuiTv.setText("取送件");
            }
            paotuiOrderHolder.recerverTv.setText(order.getRevName());
            if (dispatchOrder.getOrderInfo() != null && !TextUtils.isEmpty(dispatchOrder.getOrderInfo().getBuyerRemark())) {
                paotuiOrderHolder.remarksLayout.setVisibility(View.VISIBLE);
                paotuiOrderHolder.remarksTv.setText(dispatchOrder.getOrderInfo().getBuyerRemark());
            } else {
                paotuiOrderHolder.remarksLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Fills the views every holder has: dispatch type label, coloured promise time, stage colours,
     * distance and operate button text. An unknown dispatch type leaves the label as it was.
     */
    private void setPartialContent(OrderBean orderBean, DispatchOrderHolder holder) {
        //派单类型
        if (DispatchType.TYPE_GRAB.getType().equals(orderBean.getDispatchType())) {
            holder.orderReceiveType.setText(DispatchType.TYPE_GRAB.getTypeName());
        } else if (DispatchType.TYPE_MANUALLY.getType().equals(orderBean.getDispatchType())) {
            holder.orderReceiveType.setText(DispatchType.TYPE_MANUALLY.getTypeName());
        } else if (DispatchType.TYPE_INTELLI.getType().equals(orderBean.getDispatchType())) {
            holder.orderReceiveType.setText(DispatchType.TYPE_INTELLI.getTypeName());
        }

        boolean isWaimai = holder instanceof WaimaiOrderHolder;
        if (isWaimai || holder instanceof PinTuanOrderHolder) {
            // The first two characters of the template are grey, the inserted time red, and the
            // rest grey. With a 5-character time the spans cover 0 to 2, 2 to 7, and 7 to the end.
            // The offsets assume a two-character prefix before the time, as every format here has.
            if (!TextUtils.isEmpty(orderBean.getUserSelectTime())) {
                String text = String.format("要求%s送达", orderBean.getUserSelectTime());
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, orderBean.getUserSelectTime().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(COLOR_999999), orderBean.getUserSelectTime().length() + 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.promiseTimeTv.setText(spannableString);
            } else {
                holder.promiseTimeTv.setText("");
            }
        } else {
            // Errand orders waiting for pickup show the pickup time, with a different wording for
            // type "3". Once picked up they show the estimated time instead.
            if (LogisticsStatus.WAIT_PICK.getType().equals(orderBean.getLogisticsStatus())) {
                if (!TextUtils.isEmpty(orderBean.getPickUpTime())) {
                    String text = "";
                    if ("3".equals(orderBean.getOrderType())) {
                        text = String.format("要求%s送达", orderBean.getPickUpTime());
                    } else {
                        text = String.format("要求%s取货", orderBean.getPickUpTime());
                    }
                    SpannableString spannableString = new SpannableString(text);
                    spannableString.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, orderBean.getPickUpTime().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(COLOR_999999), orderBean.getPickUpTime().length() + 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.promiseTimeTv.setText(spannableString);
                } else {
                    holder.promiseTimeTv.setText("");
                }
            } else {
                if (!TextUtils.isEmpty(orderBean.getEstimateTime())) {
                    String text = String.format("预计%s送达", orderBean.getEstimateTime());
                    SpannableString spannableString = new SpannableString(text);
                    spannableString.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, orderBean.getEstimateTime().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(COLOR_999999), orderBean.getEstimateTime().length() + 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.promiseTimeTv.setText(spannableString);
                } else {
                    holder.promiseTimeTv.setText("");
                }
            }

            // Order type "2" hides the countdown. Other errand types show it again, even when the
            // countdown block in onBindViewHolder hid it.
            if ("2".equals(orderBean.getOrderType())) {
                holder.countTimerPickOrderTv.setVisibility(View.GONE);
            } else {
                holder.countTimerPickOrderTv.setVisibility(View.VISIBLE);
            }
        }

        // The current leg's label is red and the other grey: pickup while waiting for pickup,
        // delivery while waiting for delivery.
        if (LogisticsStatus.WAIT_PICK.getType().equals(orderBean.getLogisticsStatus())) {
            // 待取货

            holder.callTv.setText("联系方式");
            holder.getGoodsTv.setTextColor(COLOR_FF2422);
            holder.sendGoodsTv.setTextColor(COLOR_999999);
            // The OrderBean is new on each bind, so this span is rebuilt every time. The pickup
            // distance goes through makeDistance and the delivery distance through
            // makeDistanceLimited.
            if (orderBean.getDistanceSpan() == null) {
                String text = String.format("相距%sKm", Tools.makeDistance(orderBean.getDistance()));
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                orderBean.setDistanceSpan(spannableString);
            }

            holder.distanceTv.setText(orderBean.getDistanceSpan());
            String arriveTime = orderBean.getShopHandoverTime();
            // No handover time means arrival has not been reported, so the button offers arrival,
            // with its own wording on takeaway cards. After that it offers pickup, matching the
            // branch in the operate button listener.
            if (TextUtils.isEmpty(arriveTime)) {
                // 还未到店
                if (isWaimai) {
                    holder.operateBtn.setText("已到店");
                } else {
                    holder.operateBtn.setText("已到达");
                }
            } else {
                holder.operateBtn.setText("已取货");
                Long.valueOf(arriveTime);
            }
        } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderBean.getLogisticsStatus())) {
            // 待送达

            holder.callTv.setText("联系方式");
            holder.getGoodsTv.setTextColor(COLOR_999999);
            holder.sendGoodsTv.setTextColor(COLOR_FF2422);
            if (orderBean.getDistanceSpan() == null) {
                String text = String.format("离你%sKm", Tools.makeDistanceLimited(orderBean.getDistance()));
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                orderBean.setDistanceSpan(spannableString);
            }

            holder.distanceTv.setText(orderBean.getDistanceSpan());
            holder.operateBtn.setText("已送达");
        }
    }

    /**
     * 设置外卖和拼团订单详情中的商品信息
     */
    private void setOrderInfo(@NonNull OrderInfoBean orderInfo) {
        // 外卖商品信息
        totalPriceLl.setVisibility(View.VISIBLE);
        // Takeaway and group-buy orders show the total price row and never the reward row.
        rewardLl.setVisibility(View.GONE);

        String orderCode = orderInfo.getOrderCode();
        orderNumberTv.setText(orderCode);
        String logisticsCode = orderInfo.getLogisticsCode();
        logisticNumberTv.setText(logisticsCode);

        // Clearing first lets each reload rebuild the goods rows without duplicates.
        goodsLayout.removeAllViews();
        // 订单商品信息
        List<GoodsBean> goods = orderInfo.getGoods();
        if (goods != null) {
            View entityView;
            for (GoodsBean good : goods) {
                entityView = getLayoutInflater().inflate(R.layout.view_order_goods, goodsLayout, false);
                TextView nameTv = entityView.findViewById(R.id.goods_name_tv);
                TextView numberTv = entityView.findViewById(R.id.goods_number_tv);
                numberTv.setText("×" + good.getQuantity());
                String text;
                // A spec is appended in brackets. The name part gets the 14sp size. With a spec,
                // the name is dark and the spec grey. Spans end at the name length, so for name
                // "Tea" and spec "L" only the first three characters get the name styling.
                if (!TextUtils.isEmpty(good.getSpec())) {
                    text = good.getGoodsName() + "（" + good.getSpec() + "）";
                } else {
                    text = good.getGoodsName();
                }
                SpannableString ss = new SpannableString(text);
                ss.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.sp_14)), 0, good.getGoodsName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                if (!TextUtils.isEmpty(good.getSpec())) {
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, good.getGoodsName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), good.getGoodsName().length(), text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // The quantity must be an integer string, or NumberFormatException is thrown here.
                // More than one item turns both the count and the name red; quantity "2" does, "1"
                // does not.
                if (Integer.parseInt(good.getQuantity()) > 1) {
                    numberTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff2422));
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2422")),
                            0, good.getGoodsName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                } else {
                    numberTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                }
                nameTv.setText(ss);
                goodsLayout.addView(entityView);
            }
            // The giveaway row has no count. It is added only when the goods list itself is
            // non-null.
            String giveAway = orderInfo.getGiveAway();
            if (!TextUtils.isEmpty(giveAway)) {
                entityView = getLayoutInflater().inflate(R.layout.view_order_goods, goodsLayout, false);
                TextView nameTv = entityView.findViewById(R.id.goods_name_tv);
                TextView numberTv = entityView.findViewById(R.id.goods_number_tv);
                numberTv.setVisibility(View.GONE);
                nameTv.setText("赠品：" + giveAway);
                goodsLayout.addView(entityView);
            }
        }
    }

    /**
     * 添加标记
     */
    private void initMarker(@NonNull OrderDetailBean.LogisticsInfoBean details) {
        // 商家位置
        if (mShopMarker == null && !TextUtils.isEmpty(details.getShopCoordinate())) {
            // Coordinates are "longitude,latitude", so LatLng takes arr[1] first; "120.1,30.2"
            // gives latitude 30.2 and longitude 120.1. Because of the null checks, each marker is
            // added once across reloads.
            String[] arr = details.getShopCoordinate().split(",");
            LatLng shopLl = new LatLng(Double.parseDouble(arr[1]), Double.parseDouble(arr[0]));
            addShopViewMarker(details.getShopLogo(), shopLl);
        }

        // 用户位置
        if (mBuyerMarker == null && !TextUtils.isEmpty(details.getRevCoordinate())) {
            String[] arr = details.getRevCoordinate().split(",");
            LatLng buyerLl = new LatLng(Double.parseDouble(arr[1]), Double.parseDouble(arr[0]));
            mBuyerMarker = aMap.addMarker(generateMarkOptions(buyerLl, BitmapFactory.decodeResource(getResources(), R.drawable.mj), false));
        }
    }

    private void addShopViewMarker(String logoUrl, LatLng shopLl) {
        final View view = View.inflate(this, R.layout.view_marker, null);
        final RoundedImageView shoplogoIv = view.findViewById(R.id.shoplogo_iv);
        //占位符地址
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.list_default_img);
        //图片加载出现异常地址
        options.error(R.drawable.list_default_img);
        // Without a logo, the shop marker gets a fixed icon at once. With a logo, Glide loads it
        // into the inflated marker view, which is then rendered to a bitmap. The marker appears
        // only when onResourceReady runs, and mShopMarker stays null until then.
        if (TextUtils.isEmpty(logoUrl)) {
            mShopMarker = aMap.addMarker(generateMarkOptions(shopLl, BitmapFactory.decodeResource(getResources(), R.drawable.sj_small), false));
        } else {
            Glide.with(this).asBitmap().load(Tools.getPngUrl(logoUrl)).apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    shoplogoIv.setImageBitmap(resource);
                    mShopMarker = aMap.addMarker(generateMarkOptions(shopLl, Tools.convertViewToBitmap(view), false));
                }

            });
        }
    }


    /**
     * 生成信息窗口显示标记对象
     */
    private MarkerOptions generateMarkOptions(LatLng ll, Bitmap bitmap, boolean isShowWindowInfo) {
        MarkerOptions options = new MarkerOptions();
        options.position(ll);

        // Every caller in this class passes false, so the markers built here carry no title or
        // snippet.
        if (isShowWindowInfo) {
            String title = "";
            String snippet = "";
            options.title(title).snippet(snippet);
        }
        options.draggable(false);
        options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        return options;
    }

    private void addPsyMarker(LatLng ll, String distance) {
        Log.i("test2", "addPsyMarker");
        // Removing the previous rider marker first keeps a single rider marker on the map. Its
        // info window is reopened on each redraw.
        if (mRunnerMarker != null) {
            mRunnerMarker.remove();
        }

        if (mRunnerMarkerOptions == null) {
            mRunnerMarkerOptions = new MarkerOptions();

            // The ten frames are cycled by the map as an animated icon; period sets how quickly it
            // switches between them.
            if (mRunnerIconList.size() == 0) {
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy1));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy2));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy3));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy4));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy5));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy6));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy7));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy8));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy9));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy10));
            }
            //设置是否允许拖动
            mRunnerMarkerOptions.draggable(false);
            //将标记对象设置为图标数组对象
            mRunnerMarkerOptions.icons(mRunnerIconList);
            //设置图标数组的切换周期
            mRunnerMarkerOptions.period(1);
        }
        mRunnerMarkerOptions.position(ll);
        double dis;
        String distanceValue = "0";
        String distanceUnit = "m";
        // distance is in metres. Above 1000 it goes through makeDistanceLimited with a km unit;
        // otherwise it is truncated to whole metres. "1500" is shown in km, "850.7" shows 850 m,
        // and an empty value shows 0 m. A non-numeric value throws NumberFormatException.
        if (!TextUtils.isEmpty(distance)) {
            dis = Double.parseDouble(distance);
            if (dis > 1000) {
                distanceValue = Tools.makeDistanceLimited(distance);
                distanceUnit = "km";
            } else {
                distanceUnit = "m";
                distanceValue = String.valueOf((int) Double.parseDouble(distance));
            }
        }
        //显示标题和内容
        String title = "";
        String snippet = "";
        // The info text names the next stop: the shop or pickup point while waiting for pickup,
        // the user or delivery point while waiting for delivery. Takeaway orders use the shop and
        // user wording. Any other status leaves the text empty.
        if (LogisticsStatus.WAIT_PICK.getType().equals(orderDetailBean.getLogisticsInfo().getLogisticsStatus())) {
            // 待取货
            if (OrderType.WAIMAI.getType().equals(orderDetailBean.getLogisticsInfo().getOrderType())) {
                title = "";
                snippet = "<font color='#999999'>距离商家</font><font color='#ff2422'>" + distanceValue + distanceUnit + "</font>";
            } else {
                title = "";
                snippet = "<font color='#999999'>距离取货点</font><font color='#ff2422'>" + distanceValue + distanceUnit + "</font>";
            }

        } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderDetailBean.getLogisticsInfo().getLogisticsStatus())) {
            // 待送达
            if (OrderType.WAIMAI.getType().equals(orderDetailBean.getLogisticsInfo().getOrderType())) {
                title = "";
                snippet = "<font color='#999999'>距离用户</font><font color='#ff2422'>" + distanceValue + distanceUnit + "</font>";
            } else {
                title = "";
                snippet = "<font color='#999999'>距离送货点</font><font color='#ff2422'>" + distanceValue + distanceUnit + "</font>";
            }
        }


        mRunnerMarkerOptions.title(title).snippet(snippet);
        mRunnerMarker = aMap.addMarker(mRunnerMarkerOptions);
        mRunnerMarker.showInfoWindow();

        // Each poll recentres the camera on the rider at zoom 14.
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(ll, 14);
        aMap.animateCamera(cu);
    }

    /**
     * 定时获取最新的坐标及距离
     */
    private void getNewDistance() {
        // Disposing the old poll first keeps one poller per screen, since setData calls this on
        // every qualifying reload.
        if (getNewDistanceDisposable != null && !getNewDistanceDisposable.isDisposed()) {
            getNewDistanceDisposable.dispose();
        }

        // Without an order id or a current location in ContactUitls.baseLocation, no poll starts,
        // and this method does not try again later.
        if (logisticsId == null || ContactUitls.baseLocation == null) {
            return;
        }


        // Deferred, so every poll (each repeat and retry subscribes again) builds its request from
        // the rider's location at that moment.
        Observable<GeneralResultBean<OrderDetailDistance>> observable = Observable.defer(new Callable<ObservableSource<GeneralResultBean<OrderDetailDistance>>>() {
            @Override
            public ObservableSource<GeneralResultBean<OrderDetailDistance>> call() throws Exception {
                HashMap map = new HashMap<>(10);
                map.put("logisticsId", logisticsId);
                final double lat = ContactUitls.baseLocation.getLatitude();
                final double lon = ContactUitls.baseLocation.getLongitude();
                String point = new StringBuilder().append(String.valueOf(lon)).append(",").append(String.valueOf(lat)).toString();
                map.put("coordinate", point);
                pollLatLng = new LatLng(lat, lon);
                return Observable.create(new GeneralOnSubscribe<OrderDetailDistance>("https://read.example/read_interface/cmd/",
                        "dispatchdelivery", "detailDistance", map, OrderDetailDistance.class));
            }
        });
        // An error resubscribes after 5 seconds, and each completed request resubscribes after 30
        // seconds, so the poll runs until disposed. Retry sits before repeat, so a failing request
        // retries every 5 seconds rather than waiting 30.
        getNewDistanceDisposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(@NonNull Observable<Throwable> observable) throws Exception {
                        // 失败后5秒后重试
                        return observable.delay(5, TimeUnit.SECONDS);
                    }
                })
                .repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(@NonNull Observable<Object> observable) throws Exception {
                        return observable.delay(30, TimeUnit.SECONDS);
                    }
                })
                .subscribe(new Consumer<GeneralResultBean<OrderDetailDistance>>() {
                    @Override
                    public void accept(GeneralResultBean<OrderDetailDistance> result) throws Exception {
                        if (ContactUitls.SUCCESS_CODE.equals(result.getResultcode())) {
                            if (result.getResult() != null) {
                                // A successful reply starts the foreground service and redraws the
                                // rider at the location this poll sent.
                                startForegroundService();
                                refreshDistance(pollLatLng, result.getResult());
                            }
                        } else {
                            // A non-success code toasts the server message on each poll that
                            // returns it.
                            toast(result.getResultdesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        disposables.add(getNewDistanceDisposable);
    }

    private void refreshDistance(@NonNull LatLng curLatLong, @NonNull OrderDetailDistance detailDistance) {
        // While waiting for pickup, the marker shows the distance value. While waiting for
        // delivery, it uses the distance to target, which also replaces the card's distance text
        // using the grey-prefix, red-value spans of setPartialContent.
        if (LogisticsStatus.WAIT_PICK.getType().equals(orderDetailBean.getLogisticsInfo().getLogisticsStatus())) {
            // 待取货
            String distance = Tools.makeDistance(detailDistance.getDistance());

            addPsyMarker(curLatLong, detailDistance.getDistance());
        } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderDetailBean.getLogisticsInfo().getLogisticsStatus())) {
            // 待送达
            String text = String.format("离你%sKm", Tools.makeDistanceLimited(detailDistance.getToTargetDistance()));
            SpannableString ss = new SpannableString(text);
            ss.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (holder != null) {
                holder.distanceTv.setText(ss);
            }
            addPsyMarker(curLatLong, detailDistance.getToTargetDistance());

        }
    }

    // 到店
    private void onArriveShop(@NonNull OrderDetailBean.LogisticsInfoBean bean) {
        // Reports arrival at the shop with only the order id. On success it sets RESULT_OK and
        // reloads, and the reload's handover time switches the operate button to pickup. A
        // non-success code only toasts the server message.
        HashMap map = new HashMap<>(15);
        map.put("logisticsId", bean.getLogisticsId());

        Observable<GeneralResultBean<Object>> observable = Observable.create(new GeneralOnSubscribe<Object>("https://write.example/write_interface/cmd/",
                "dispatchdelivery", "changeLogisticsStatus", map, Object.class));
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GeneralResultBean result) {
                        if (ContactUitls.SUCCESS_CODE.equals(result.getResultcode())) {
                            setResult(RESULT_OK);
                            getData(bean.getLogisticsId());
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

    }

    // 取货
    public void onPickGoodsClick(OrderDetailBean.LogisticsInfoBean bean) {
        // Pickup and delivery both confirm through an action sheet. Both then call onOrderFlow
        // with isErrorReport false, which takes the next step from the current status.
        ActionSheetDialog dialog = new ActionSheetDialog(OrderDetailAct.this);
        dialog.setTitle(getString(R.string.get_goods_warning));
        dialog.addSheetItem(
                "确认已取货",
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        onOrderFlow(bean, false, null);
                    }
                });
        dialog.show();
    }

    // 送达
    public void onSendFinishClick(OrderDetailBean.LogisticsInfoBean bean) {
        ActionSheetDialog dialog = new ActionSheetDialog(OrderDetailAct.this);
        dialog.setTitle(getString(R.string.send_goods_warning));
        dialog.addSheetItem("确认已送达", new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                onOrderFlow(bean, false, null);
            }
        });
        dialog.show();
    }

    // 通话
    public void onCallClick(final String phone) {
        // Each call first notifies the server through riderTalk. The string may hold one or two
        // comma-separated numbers. One number asks for confirmation and dials it, and two become a
        // two-item sheet. Any other count shows nothing after the notice.
        riderTalk(logisticsId);
        String[] phones = phone.split(",");
        if (phones.length == 1) {
            showPhoneNoticeDialog(phone, new NoticeDialog.DialogBtnClickListener() {
                @Override
                public void cancelBtn() {

                }

                @Override
                public void sureBtn() {
                    Tools.callPhone(OrderDetailAct.this, phone);
                }
            });
        } else if (phones.length == 2) {
            ActionSheetDialog dialog = new ActionSheetDialog(OrderDetailAct.this);
            dialog.addSheetItem(
                    "取货用户：" + phones[0],
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(final int which) {
                            // which is treated as 1-based, so the first item dials phones[0] and
                            // the second phones[1].
                            showPhoneNoticeDialog(phones[which - 1], new NoticeDialog.DialogBtnClickListener() {
                                @Override
                                public void cancelBtn() {

                                }

                                @Override
                                public void sureBtn() {
                                    Tools.callPhone(OrderDetailAct.this, phones[which - 1]);
                                }
                            });

                        }
                    }
            );
            dialog.addSheetItem(
                    "送货用户：" + phones[1],
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(final int which) {
                            showPhoneNoticeDialog(phones[which - 1], new NoticeDialog.DialogBtnClickListener() {
                                @Override
                                public void cancelBtn() {

                                }

                                @Override
                                public void sureBtn() {
                                    Tools.callPhone(OrderDetailAct.this, phones[which - 1]);
                                }
                            });

                        }
                    }
            );
            dialog.show();
        }
    }

    /**
     * Posts the order id to the riderTalk command. Only a network failure or a non-successful
     * response reaches the user, as an INFO_FAIL toast through mHandler.
     */
    private void riderTalk(String logisticsId) {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("logisticsId", logisticsId);
        OkHttpUtils.getInstance().doPost("https://write.example/write_interface/cmd/", "dispatchdelivery", "riderTalk", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        ResultBean resultBean = JSON.parseObject(response.body().string(), ResultBean.class);

                    } else {
                        mHandler.sendEmptyMessage(INFO_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 上报异常订单
    public void onErrorClick(OrderDetailBean.LogisticsInfoBean bean) {
        getErrorList(bean);
    }

    /**
     * 订单流转
     *
     * @param bean
     * @param isErrorReport
     * @param description
     */
    private void onOrderFlow(OrderDetailBean.LogisticsInfoBean bean, boolean isErrorReport, String description) {
        HashMap map = new HashMap<>(15);
        map.put("logisticsId", bean.getLogisticsId());
        int opeType;
        // A normal step sends the current status plus one as the operation type; status "2" sends
        // 3. A report sends the fixed error-report type with the chosen description. A status that
        // is not an integer throws NumberFormatException here.
        if (!isErrorReport) {
            // 订单状态流转
            opeType = Integer.valueOf(bean.getLogisticsStatus()) + 1;
        } else {
            // 上报异常订单
            map.put("description", description);
            opeType = ContactUitls.OPETYPE_ERROR_REPORT;
        }

        map.put("opeType", opeType);
        // The rider's location is sent as "longitude,latitude" when known and left out otherwise.
        if (ContactUitls.baseLocation != null) {
            String point = String.valueOf(ContactUitls.baseLocation.getLongitude())
                    .concat(",").concat(String.valueOf(ContactUitls.baseLocation.getLatitude()));
            map.put("point", point);

        }
        Observable<GeneralResultBean<Object>> observable = Observable.create(new GeneralOnSubscribe<Object>("https://write.example/write_interface/cmd/", "logistics", "logisticsOpe", map, Object.class));

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GeneralResultBean result) {
                        if (ContactUitls.SUCCESS_CODE.equals(result.getResultcode())) {
                            setResult(RESULT_OK);
                            // After a report or a delivery confirmation the screen closes with
                            // RESULT_OK. After pickup confirmation it reloads, so the card moves
                            // to the delivery stage. The status tested is the one captured before
                            // the request.
                            if (isErrorReport) {
                                finish();
                            } else {
                                if (LogisticsStatus.WAIT_PICK.getType().equals(bean.getLogisticsStatus())) {
                                    getData(bean.getLogisticsId());
                                } else if (LogisticsStatus.WAIT_SEND.getType().equals(bean.getLogisticsStatus())) {
                                    finish();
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
    }


    /**
     * 获取申诉上报列表
     *
     * @param bean
     */
    private void getErrorList(OrderDetailBean.LogisticsInfoBean bean) {
        // Loading is shown before subscribing. Both the success and the error consumer hide it.
        // The reason list is requested with an empty parameter map.
        showLoading();
        HashMap map = new HashMap<>(10);
        Observable<GeneralResultBean<ErrorListBean>> observable = Observable.create(new GeneralOnSubscribe<ErrorListBean>("https://read.example/read_interface/cmd/",
                "dispatchdelivery", "queryErrorList", map, ErrorListBean.class));

        Disposable disposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GeneralResultBean>() {
                    @Override
                    public void accept(GeneralResultBean result) throws Exception {
                        hideLoading();
                        if (ContactUitls.SUCCESS_CODE.equals(result.getResultcode())) {
                            showErrorActionSheet(bean, (ErrorListBean) result.getResult());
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
                        }
                    }
                });

        disposables.add(disposable);
    }

    /**
     * 显示申诉上报列表
     *
     * @param bean
     * @param errorListBean
     */
    private void showErrorActionSheet(OrderDetailBean.LogisticsInfoBean bean, ErrorListBean errorListBean) {
        if (errorListBean == null) {
            return;
        }
        final List<String> list = errorListBean.getList();
        if (list != null && list.size() > 0) {
            ActionSheetDialog dialog = new ActionSheetDialog(OrderDetailAct.this);
            dialog.setTitle(getString(R.string.error_report_title));
            for (final String s : list) {
                dialog.addSheetItem(s, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // One reason, matched by exact text, opens the free-text sheet instead of
                        // reporting directly. Every other reason is sent as the description.
                        if (TextUtils.equals("其它原因", s)) {
                            showBottomSheetDialog(bean);
                        } else {
                            onOrderFlow(bean, true, s);
                        }
                    }
                });
            }
            dialog.show();
        }
    }

    // 页面消息
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the main thread for messages posted from the OkHttp callbacks.
            // CAN_CHANGE_ORDER with a success code opens the transfer dialog, and INFO_SUCCESS
            // with a success code toasts and reloads the order.
            switch (msg.what) {
                case INFO_FAIL: {
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                }
                case CAN_CHANGE_ORDER: {
                    hideLoading();
                    ResultBean bean = (ResultBean) msg.obj;
                    if (ContactUitls.SUCCESS_CODE.equals(bean.getResultcode())) {
                        ChangeOrderNoticeDialog dialog = new ChangeOrderNoticeDialog(OrderDetailAct.this, R.style.MyDialogStyle);
                        dialog.setTitleStr(R.string.exchange_order, 0);
                        dialog.setContentStr("");
                        dialog.setBtnTv(R.string.cancel_str, R.string.sure_str);
                        dialog.setDialogBtnClick(new ChangeOrderNoticeDialog.DialogBtnClickListener() {


                            @Override
                            public void surePhone(String phone) {

                            }

                            @Override
                            public void cancelBtn() {

                            }

                            @Override
                            public void sureBtn(String number) {
                                // The account must be exactly 11 characters. A current location is
                                // required because changeOrder reads baseLocation without checking
                                // it.
                                if (!TextUtils.isEmpty(number) && number.length() == 11) {
                                    if (ContactUitls.baseLocation != null) {
                                        changeOrder(number);
                                    } else {
                                        toast("正在获取定位");
                                    }

                                } else {
                                    toast("请输入11位正确的手机账号");
                                }

                            }
                        });
                        dialog.show();
                    } else {
                        toast(bean.getResultdesc());
                    }

                    break;
                }
                case INFO_SUCCESS: {
                    hideLoading();
                    ResultBean bean = (ResultBean) msg.obj;
                    if (ContactUitls.SUCCESS_CODE.equals(bean.getResultcode())) {
                        toast("已发送请求");
                        getData(logisticsId);
                    } else {
                        toast(bean.getResultdesc());
                    }

                    break;
                }
                default: {
                    break;
                }
            }
        }

    };

    // 填写其它原因
    private void showBottomSheetDialog(final OrderDetailBean.LogisticsInfoBean bean) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_reason, null);
        TextView cancleTv = view.findViewById(R.id.cancel_tv);
        final TextView commitTv = view.findViewById(R.id.commit_tv);
        final EditText reasonEt = view.findViewById(R.id.reason_et);


        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = reasonEt.getText().toString();
                // Sends the typed reason as the error description through onOrderFlow, then closes
                // the sheet.
                onOrderFlow(bean, true, reason);
                dialog.dismiss();
            }
        });

        reasonEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The commit view is enabled while the reason has text and disabled with a dark
                // colour when the text becomes empty.
                if (charSequence.length() == 0) {
                    commitTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                    commitTv.setEnabled(false);
                } else {
                    commitTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_34aeff));
                    commitTv.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Touching outside does not close the sheet; only cancel or commit does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }


    //外卖
    class WaimaiOrderHolder extends DispatchOrderHolder {
        /**
         * ButterKnife.bind in the base constructor receives this subclass instance, so these
         * takeaway fields are bound too. changeTv is the same view as the base holder's
         * changeOrder.
         */
        @BindView(R.id.change_order)
        TextView changeTv;
        @BindView(R.id.first_img)
        ImageView first_img;
        @BindView(R.id.receive_address_tv)
        TextView receiveAddressTv;
        @BindView(R.id.shop_address_tv)
        TextView shopAddressTv;
        @BindView(R.id.shop_name_tv)
        TextView shopNameTv;
        @BindView(R.id.receive_lbs_tv)
        TextView receiveLbsTv;
        @BindView(R.id.rev_name_tv)
        TextView revNameTv;
        @BindView(R.id.check_number_tv)
        TextView checkNumberTv;
        @BindView(R.id.remarks_tv)
        TextView remarksTv;
        @BindView(R.id.remarks_layout)
        FrameLayout remarksLayout;
        @BindView(R.id.report_tv)
        TextView report_tv;
        @BindView(R.id.report_ll)
        LinearLayout reportLl;
        WaimaiOrderHolder(View view) {
            super(view);
        }
    }

    // 拼团
    class PinTuanOrderHolder extends DispatchOrderHolder {
        /**
         * Same binding as the takeaway holder, for the group-buy card layout.
         */
        @BindView(R.id.change_order)
        TextView changeTv;
        @BindView(R.id.receive_address_tv)
        TextView receiveAddressTv;
        @BindView(R.id.shop_address_tv)
        TextView shopAddressTv;
        @BindView(R.id.shop_name_tv)
        TextView shopNameTv;
        @BindView(R.id.receive_lbs_tv)
        TextView receiveLbsTv;
        @BindView(R.id.rev_name_tv)
        TextView revNameTv;
        @BindView(R.id.check_number_tv)
        TextView checkNumberTv;
        @BindView(R.id.remarks_tv)
        TextView remarksTv;
        @BindView(R.id.remarks_layout)
        FrameLayout remarksLayout;
        @BindView(R.id.report_tv)
        TextView report_tv;
        @BindView(R.id.report_ll)
        LinearLayout reportLl;
        @BindView(R.id.first_img)
        ImageView first_img;

        PinTuanOrderHolder(View view) {
            super(view);
        }

    }

    // 跑腿（取送件、代购）
    class PaotuiOrderHolder extends DispatchOrderHolder {
        /**
         * Errand card views, bound through the base constructor like the other holders.
         */
        @BindView(R.id.change_order)
        TextView changeTv;
        @BindView(R.id.delayTv)
        TextView delayTv;
        @BindView(R.id.senderTv)
        TextView senderTv;
        @BindView(R.id.sendAddressTv)
        TextView sendAddressTv;
        @BindView(R.id.paotuiTv)
        TextView paotuiTv;
        @BindView(R.id.receiveAddressTv)
        TextView recerveAddressTv;
        @BindView(R.id.receiverTv)
        TextView recerverTv;
        @BindView(R.id.remarks_tv)
        TextView remarksTv;
        @BindView(R.id.remarks_layout)
        FrameLayout remarksLayout;
        @BindView(R.id.report_tv)
        TextView report_tv;
        @BindView(R.id.report_ll)
        LinearLayout reportLl;
        @BindView(R.id.first_img)
        ImageView first_img;
        public PaotuiOrderHolder(View view) {
            super(view);
        }
    }

    /**
     * Views shared by every card layout, bound in the constructor. Each card layout needs every id
     * bound here plus its subclass ids.
     */
    class DispatchOrderHolder {
        @BindView(R.id.order_receive_type)
        TextView orderReceiveType;
        @BindView(R.id.report_tv)
        TextView reportTv;
        @BindView(R.id.time_tick_tv)
        Chronometer timeTickTv;
        @BindView(R.id.promise_time_tv)
        public TextView promiseTimeTv;
        @BindView(R.id.get_goods_tv)
        TextView getGoodsTv;
        @BindView(R.id.send_goods_tv)
        TextView sendGoodsTv;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.call_tv)
        TextView callTv;
        @BindView(R.id.operate_btn)
        TextView operateBtn;
        @BindView(R.id.arrow_iv)
        ImageView arrowIv;
        @BindView(R.id.content_layout)
        RelativeLayout contentLayout;

        //计时器
        @BindView(R.id.counttimer_pickorder_tv)
        public TextView countTimerPickOrderTv;
        @BindView(R.id.urged_type)
        public TextView urged_type;
        @BindView(R.id.over_time_type)
        public TextView over_time_type;
        //变更订单
        @BindView(R.id.change_order)
        TextView changeOrder;
        @BindView(R.id.user_apply_return)
        public TextView user_apply_return;

        /**
         * The running countdown for this card. onBindViewHolder cancels it before starting a new
         * one.
         */
        public CountDownTimer countDownTimer;

        public DispatchOrderHolder(View view) {
            ButterKnife.bind(this, view);
            initView();
        }

        private void initView() {
            arrowIv.setVisibility(View.INVISIBLE);

            // These listeners read orderDetailBean when clicked, so after a reload they act on the
            // latest data.
            operateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderDetailBean != null && orderDetailBean.getLogisticsInfo() != null) {
                        OrderDetailBean.LogisticsInfoBean bean = orderDetailBean.getLogisticsInfo();
                        if (LogisticsStatus.WAIT_PICK.getType().equals(bean.getLogisticsStatus())) {
                            // 待取货
                            if (TextUtils.isEmpty(bean.getShopHandoverTime())) {
                                // 已到店
                                onArriveShop(bean);
                            } else {
                                // 已取货
                                onPickGoodsClick(bean);
                            }
                        } else if (LogisticsStatus.WAIT_SEND.getType().equals(bean.getLogisticsStatus())) {
                            // 已送达
                            onSendFinishClick(bean);
                        }
                    }

                }
            });

            // 联系电话
            callTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderDetailBean != null && orderDetailBean.getLogisticsInfo() != null) {
                        final OrderDetailBean.LogisticsInfoBean bean = orderDetailBean.getLogisticsInfo();
                        List<SheetItemBean> dataList = new ArrayList<>();
                        final List<String> phoneList = new ArrayList<>();
                        String phoneStr = "";
                        // The receiver number is listed first, then each comma-separated sender
                        // number, numbered from 1. phoneList is filled in the same order as
                        // dataList, so which - 1 picks the matching number.
                        if (!TextUtils.isEmpty(bean.getRevPhoneNum())) {
                            SheetItemBean sheetItemBean = new SheetItemBean("用户:" + bean.getRevPhoneNum(), R.color.color_34AEFF);
                            dataList.add(sheetItemBean);
                            phoneList.add(bean.getRevPhoneNum());
                        }
                        if (!TextUtils.isEmpty(bean.getSendPhoneNum())) {
                            phoneStr = bean.getSendPhoneNum();
                            if (phoneStr.indexOf(",") != -1) {
                                String[] split = phoneStr.split(",");
                                for(int i=0;i<split.length;i++){
                                    SheetItemBean sheetItemBean = new SheetItemBean("商家"+(i+1)+":" + split[i], R.color.color_34AEFF);
                                    dataList.add(sheetItemBean);
                                    phoneList.add(split[i]);
                                }
                            }else{
                                SheetItemBean sheetItemBean = new SheetItemBean("商家:" + bean.getSendPhoneNum(), R.color.color_34AEFF);
                                dataList.add(sheetItemBean);
                                phoneList.add(bean.getSendPhoneNum());
                            }
                        }
                        Tools.showActionAccountSheet(OrderDetailAct.this, "", new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                String phone = phoneList.get(which - 1);
                                onCallClick(phone);
                            }
                        }, dataList);

                    }
                }
            });

            // 申诉上报
            reportTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderDetailBean != null && orderDetailBean.getLogisticsInfo() != null) {
                        OrderDetailBean.LogisticsInfoBean bean = orderDetailBean.getLogisticsInfo();
                        onErrorClick(bean);
                    }
                }
            });

            // A transfer starts with an ability check. The account dialog opens only if the server
            // answers with a success code.
            changeOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isCanChangeOrder(logisticsId);
                }
            });
        }
    }

    //订单变更
    private void isCanChangeOrder(String logisticsId) {
        // Asks whether this order can be transferred. The parsed ResultBean goes to mHandler as
        // CAN_CHANGE_ORDER, and failures go as INFO_FAIL.
        showLoading();
        final HashMap<String, String> params = new HashMap<String, String>(15);
        params.put("logisticsId", logisticsId);
        OkHttpUtils.getInstance().doPost("https://read.example/read_interface/cmd/", "deliverystaff", "queryTurnAbility", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        ResultBean resultBean = JSON.parseObject(response.body().string(), ResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = CAN_CHANGE_ORDER;
                        msg.obj = resultBean;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(INFO_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void changeOrder(String riderAccount) {
        showLoading();
        // Sends operation type "10" with the new rider's account and the current location as
        // "longitude,latitude". baseLocation must be non-null, which the account dialog checks
        // before calling here.
        String coord = String.valueOf(ContactUitls.baseLocation.getLongitude())
                .concat(",").concat(String.valueOf(ContactUitls.baseLocation.getLatitude()));

        final HashMap<String, String> params = new HashMap<String, String>(15);
        params.put("logisticsId", logisticsId);
        params.put("opeType", "10");
        params.put("riderAccount", riderAccount);
        params.put("point", coord);
        OkHttpUtils.getInstance().doPost("https://write.example/write_interface/cmd/", "logistics", "logisticsOpe", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        ResultBean resultBean = JSON.parseObject(response.body().string(), ResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = INFO_SUCCESS;
                        msg.obj = resultBean;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(INFO_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    private void startForegroundService() {
        Intent foregroundService = new Intent(this, ForeGroundService.class);
        // Called after each successful poll. Starting a service that is already running just
        // delivers another start command.
        startService(foregroundService);
    }


}
