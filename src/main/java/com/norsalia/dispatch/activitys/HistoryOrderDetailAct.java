/*
 * Shows the details of one finished delivery order. It reads a logisticsId from the launching
 * intent, requests the order from the backend through GeneralOnSubscribe on an IO thread, and
 * fills the screen on the main thread. setDetail does most of the work: it sets the shared
 * sections (pictures, totals, reward, shop accept time), then inflates one of three header layouts
 * chosen by the order type and inserts it at the top of contentLl. The chosen holder is kept in
 * the holder field, and the remark field carries the buyer remark from the top of setDetail down
 * to the branch that shows it. call builds a phone picker for the order, and setOrderInfo fills
 * the order numbers and adds one row per goods item.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.ApprisePicAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.beans.GoodsBean;
import com.norsalia.dispatch.beans.HistoryOrderDetailResult;
import com.norsalia.dispatch.beans.OrderInfoBean;
import com.norsalia.dispatch.beans.OrderType;
import com.norsalia.dispatch.beans.SheetItemBean;
import com.norsalia.dispatch.beans.DispatchType;
import com.norsalia.dispatch.net.GeneralOnSubscribe;
import com.norsalia.dispatch.tools.MoneyUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.ActionSheetDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class HistoryOrderDetailAct extends BaseActivity {

    @BindView(R.id.main_sv)
    NestedScrollView mainSv;
    @BindView(R.id.total_price_ll)
    LinearLayout totalPriceLl;
    @BindView(R.id.order_number_tv)
    TextView orderNumberTv;
    @BindView(R.id.goods_layout)
    LinearLayout goodsLayout;
    @BindView(R.id.title_fg)
    View titleFg;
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
    /**
     * Header holder for the shown order; null until the first setDetail call, which picks
     * WaimaiHolder, PintuanHolder or PaotuiHolder by order type. Later calls keep that first
     * choice even if the order type differs.
     */
    IncludeHolder holder;
    @BindView(R.id.logistic_number_tv)
    TextView logisticNumberTv;
    @BindView(R.id.dashang_amount)
    TextView dashangAmount;
    @BindView(R.id.dashang_ll)
    LinearLayout dashangLl;
    @BindView(R.id.paotuiGoodsLayout)
    LinearLayout paotuiGoodsLayout;
    @BindView(R.id.paotui_goods_name)
    TextView paotuiGoodsName;
    @BindView(R.id.paotui_pick_goods_time)
    TextView paotuiPickGoodsTime;
    @BindView(R.id.order_dispatch_amount)
    TextView orderDispatchAmount;
    @BindView(R.id.reward_ll)
    LinearLayout rewardLl;
    @BindView(R.id.order_reward_amount)
    TextView orderRewardAmount;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.lin_shopAcceptTime)
    LinearLayout lin_shopAcceptTime;
    @BindView(R.id.tv_shopAcceptTime)
    TextView tv_shopAcceptTime;
    @BindView(R.id.tv_totalAmount)
    TextView tv_totalAmount;
    @BindView(R.id.picture_recycler)
    RecyclerView pictureRecycler;
    @BindView(R.id.img_ll)
    LinearLayout img_ll;
    /**
     * Buyer remark copied from the order info in setDetail. It stays empty when the order info is
     * null, and each holder branch hides its remark row when it is empty.
     */
    private String remark = "";

    /**
     * Base of the three header holders. Binding happens in this constructor, but ButterKnife binds
     * against the runtime class of this, so the subclass fields are bound too, and subclasses only
     * need to call super(root).
     */
    class IncludeHolder {
        @BindView(R.id.arrow_iv)
        ImageView arrowIv;

        public IncludeHolder(View root) {
            ButterKnife.bind(this, root);
            //隐藏箭头
            arrowIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Views of the item_history_order layout, used for WAIMAI orders; its fields match
     * PintuanHolder's by id, but it binds a different layout.
     */
    class WaimaiHolder extends IncludeHolder {
        @BindView(R.id.more_time)
        TextView moreTv;
        @BindView(R.id.select_time)
        TextView selectTime;
        @BindView(R.id.use_time)
        TextView useTime;
        @BindView(R.id.disdistance)
        TextView disDistance;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.order_type)
        TextView order_type;
        @BindView(R.id.dispatch_type)
        TextView dispatch_type;
        @BindView(R.id.shop_name)
        TextView shopName;
        @BindView(R.id.shop_address)
        TextView shopAddress;
        @BindView(R.id.user_home)
        TextView userHome;
        @BindView(R.id.remarks_tv)
        TextView remarksTv;
        @BindView(R.id.remark_ll)
        LinearLayout remarkLl;
        @BindView(R.id.user_address)
        TextView userAddress;
        @BindView(R.id.yuji)
        TextView yuji;

        @BindView(R.id.distance)
        TextView distance;
        @BindView(R.id.call_tv)
        TextView call_tv;


        private WaimaiHolder(View root) {
            super(root);
        }
    }

    /**
     * Same fields as WaimaiHolder, bound to item_pintuan_history_order for PinTuan orders.
     */
    class PintuanHolder extends IncludeHolder {
        @BindView(R.id.more_time)
        TextView moreTv;
        @BindView(R.id.select_time)
        TextView selectTime;
        @BindView(R.id.use_time)
        TextView useTime;
        @BindView(R.id.disdistance)
        TextView disDistance;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.order_type)
        TextView order_type;
        @BindView(R.id.dispatch_type)
        TextView dispatch_type;
        @BindView(R.id.shop_name)
        TextView shopName;
        @BindView(R.id.shop_address)
        TextView shopAddress;
        @BindView(R.id.user_home)
        TextView userHome;
        @BindView(R.id.remarks_tv)
        TextView remarksTv;
        @BindView(R.id.remark_ll)
        LinearLayout remarkLl;
        @BindView(R.id.user_address)
        TextView userAddress;
        @BindView(R.id.yuji)
        TextView yuji;

        @BindView(R.id.distance)
        TextView distance;
        @BindView(R.id.call_tv)
        TextView call_tv;


        private PintuanHolder(View root) {
            super(root);
        }
    }

    /**
     * Holder for every order type other than WAIMAI and PinTuan, bound to
     * item_paotui_history_order. It has sender and receiver views, and historyStatus takes the
     * place of the time-out view the other two use.
     */
    class PaotuiHolder extends IncludeHolder {
        @BindView(R.id.senderTv)
        TextView senderTv;
        @BindView(R.id.sendAddressTv)
        TextView sendAddressTv;
        @BindView(R.id.receiverTv)
        TextView receiverTv;
        @BindView(R.id.receiveAddressTv)
        TextView receiveAddressTv;
        @BindView(R.id.orderFinishTimeTv)
        TextView orderFinishTimeTv;
        @BindView(R.id.userClaimPickUpTimeTv)
        TextView userClaimPickUpTimeTv;
        @BindView(R.id.disdistance)
        TextView disDistance;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.history_status)
        TextView historyStatus;
        @BindView(R.id.send_tv)
        TextView sendTv;
        @BindView(R.id.remarks_tv)
        TextView remarksTv;
        @BindView(R.id.remark_ll)
        LinearLayout remarkLl;
        @BindView(R.id.get_tv)
        TextView getTv;
        @BindView(R.id.call_tv)
        TextView call_tv;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.yuji)
        TextView yuji;

        @BindView(R.id.distance)
        TextView distance;
        @BindView(R.id.dispatch_type)
        TextView dispatchType;
        @BindView(R.id.order_type)
        TextView order_type;
        PaotuiHolder(View root) {
            super(root);
        }
    }

    /**
     * Holds the detail request's subscription so onDestroy can dispose it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field of the activity from its content view; these fields are null
        // before this call.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayout() {
        // Layout resource of the screen; its contentLl receives the header holder view at index 0.
        return R.layout.act_history_order_detail;
    }

    @Override
    public void initView(View contentView) {
        // Both back views pass their clicks to the activity, and widgetClick finishes the screen
        // for their ids.
        backIv.setOnClickListener(this);
        backTv.setOnClickListener(this);

        backTv.setVisibility(View.VISIBLE);
        backTv.setText("返回");
        titleTv.setText(R.string.order_detail);
        // Picture thumbnails fill a vertical grid three columns wide; for example, five URLs take
        // one row of three and one row of two.
        pictureRecycler.setLayoutManager(new GridLayoutManager(mContext,3,GridLayoutManager.VERTICAL,false));
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public void doBusiness(Context mContext) {

        // Without extras no request is made and the views keep their layout defaults. A missing
        // logisticsId key yields null, and that null still goes into the request.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String logisticsId = extras.getString("logisticsId");
            getOrderDetail(logisticsId);
        }
    }

    @Override
    public void widgetClick(View v) {
        // Only the two back view ids are handled; clicks on any other view fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // clear() disposes the request subscription, so a response that arrives after the activity
        // is gone no longer reaches setDetail or the loading views.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Sends a queryHistoryOrderDetail request for the given logisticsId. The work runs on the IO
     * scheduler and the observer runs on the main thread, so setDetail can touch views directly.
     * The loading indicator is shown in onSubscribe and hidden in onError or onComplete.
     */
    private void getOrderDetail(String logisticsId) {
        String url = "https://server.example/xtwl_read_interface/cmd/";
        String entity = "historyOrder";
        String queryHistoryOrderDetail = "queryHistoryOrderDetail";

        // The only parameter is logisticsId. The map goes to GeneralOnSubscribe together with the
        // entity name, the command name and the class used to parse the result.
        HashMap<String, Object> params = new HashMap<>(10);
        params.put("logisticsId", logisticsId);

        Observable.create(new GeneralOnSubscribe<>(url, entity, queryHistoryOrderDetail, params,
                HistoryOrderDetailResult.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean<HistoryOrderDetailResult>>() {

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Adding d lets onDestroy cancel a request that is still running.
                        showLoading();
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull GeneralResultBean<HistoryOrderDetailResult> result) {
                        // Only a result code equal to SUCCESS_CODE with a non-null result reaches
                        // setDetail. A success with no result changes nothing, and any other code
                        // shows the server's description as a toast.
                        if (ContactUitls.SUCCESS_CODE.equals(result.getResultcode())) {
                            if (result.getResult() != null) {
                                HistoryOrderDetailResult historyOrder = result.getResult();
                                setDetail(historyOrder);
                            }
                        } else {
                            toast(result.getResultdesc());
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Loading is hidden for every error, but only an IOException shows the
                        // bad-network toast; other errors just close the indicator.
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
     * Fills the screen from one order in a fixed sequence: shared sections first, then the header
     * holder if it does not exist yet, then the branch for that holder's type. The remark field
     * must be set before the branches read it. The paotui branch overrides some shared sections
     * set above it: it hides the goods list and total, and it decides picture visibility itself.
     */
    private void setDetail(@android.support.annotation.NonNull final HistoryOrderDetailResult historyOrder) {
        // goodsPic is a comma-separated URL list. A non-empty value shows the picture section with
        // one grid cell per entry, so "a.jpg,b.jpg" gives two cells; an empty or null value hides
        // the section.
        String goodsPic = historyOrder.getGoodsPic();
        List<String> pics = new ArrayList<>();
        /*添加图片*/

        if (!TextUtils.isEmpty(goodsPic)) {
            img_ll.setVisibility(View.VISIBLE);
            String[] split = goodsPic.split(",");
            List<String> imgUrls = Arrays.asList(split);

            ApprisePicAdapter apprisePicAdapter = new ApprisePicAdapter(HistoryOrderDetailAct.this,R.layout.item_picture,imgUrls , true);
            pictureRecycler.setAdapter(apprisePicAdapter);

        }else {
            img_ll.setVisibility(View.GONE);
        }



        // The accept time is always written, but its row is shown only for WAIMAI orders, further
        // down.
        tv_shopAcceptTime.setText(historyOrder.getShopAcceptTime());

        if (historyOrder.getOrderInfo()!=null){
            // Both amount fields need the order info; without it they keep their layout text.
            // Orders that are neither WAIMAI nor PinTuan show the order total in the
            // dispatch-amount field as well.
            tv_totalAmount.setText(historyOrder.getOrderInfo().getTotalAmount()+"元");
            if (OrderType.WAIMAI.getType().equals(historyOrder.getOrderType()) ||
                    OrderType.PinTuan.getType().equals(historyOrder.getOrderType())){
                //外卖和拼团显示配送费
                orderDispatchAmount.setText(historyOrder.getFreight() + "元");
            }else
                orderDispatchAmount.setText(historyOrder.getOrderInfo().getTotalAmount() + "元");
        }


        if (historyOrder.getOrderInfo() != null) {
            remark = historyOrder.getOrderInfo().getBuyerRemark();
        }

        // The shop accept time row belongs only to WAIMAI orders; PinTuan and all other types hide
        // it.
        if (OrderType.WAIMAI.getType().equals(historyOrder.getOrderType())) {
            lin_shopAcceptTime.setVisibility(View.VISIBLE);
        } else {
            lin_shopAcceptTime.setVisibility(View.GONE);
        }


        // Only an empty value or the exact string "0" hides the reward row; for example, "5" shows
        // as "5元".
        if (TextUtils.isEmpty(historyOrder.getRewardAmount())
                || TextUtils.equals("0", historyOrder.getRewardAmount())) {
            dashangLl.setVisibility(View.GONE);
        } else {
            dashangLl.setVisibility(View.VISIBLE);
            dashangAmount.setText(historyOrder.getRewardAmount() + "元");
        }


        // The header is created once, and later calls reuse the existing holder whatever the order
        // type. Inflating with attachToRoot false and then adding at index 0 places the header
        // above the other children of contentLl, using contentLl's layout params.
        if (holder == null) {
            View root;
            if (OrderType.WAIMAI.getType().equals(historyOrder.getOrderType())) {
                root = getLayoutInflater().inflate(R.layout.item_history_order, contentLl, false);
                holder = new WaimaiHolder(root);
                contentLl.addView(root, 0);
            } else if (OrderType.PinTuan.getType().equals(historyOrder.getOrderType())) {
                root = getLayoutInflater().inflate(R.layout.item_pintuan_history_order, contentLl, false);
                holder = new PintuanHolder(root);
                contentLl.addView(root, 0);
            } else {
                root = getLayoutInflater().inflate(R.layout.item_paotui_history_order, contentLl, false);
                holder = new PaotuiHolder(root);
                contentLl.addView(root, 0);
            }
        }

        if (holder instanceof WaimaiHolder) {
            WaimaiHolder waimaiHolder = (WaimaiHolder) holder;
            waimaiHolder.selectTime.setText("完成时间 " + historyOrder.getCompleteTime());
            waimaiHolder.useTime.setText("用时" + historyOrder.getUseTime() + "分钟");
             // The distance string is parsed by MoneyUtils.getBigDecimal, multiplied by 1000 and
             // passed as a string to Tools.makeDistanceLimited; for example, "1.5" becomes
             // "1500.0" before that call. Its result is shown with a km suffix.
             String convertedDistance = Tools.makeDistanceLimited(String.valueOf(MoneyUtils.getBigDecimal(historyOrder.getDisDistance()).doubleValue() * 1000));

            waimaiHolder.disDistance.setText("配送距离：" + convertedDistance + "km");
            // In this layout distanceTv holds the check code, not a distance.
            waimaiHolder.distanceTv.setText("核对编号：" + historyOrder.getCheckCode());

            String isTimeOut = historyOrder.getIsTimeOut();

            // Values 1, 0 and 2 map to timed out (red), on time (dark) and closed (red). Any other
            // value leaves moreTv with its current text and color.
            if (isTimeOut.equals("1")) {
                waimaiHolder.moreTv.setText("超时");
                waimaiHolder.moreTv.setTextColor(ContextCompat.getColor(this, R.color.color_ff2422));
            } else if (isTimeOut.equals("0")) {
                waimaiHolder.moreTv.setText("未超时");
                waimaiHolder.moreTv.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            } else if (isTimeOut.equals("2")) {
                waimaiHolder.moreTv.setText("订单已关闭");
                waimaiHolder.moreTv.setTextColor(ContextCompat.getColor(this, R.color.color_ff2422));
            }

            // The span is built once and cached on the order bean, so a bean that already carries
            // one keeps it. For "相距1.5Km" (length 7) the ranges are 0–2 dark for the prefix, 2–5
            // red for the number and 5–7 dark for the unit. The slicing depends on the
            // two-character prefix and the two-character unit.
            if (historyOrder.getDistanceSpan() == null) {
                String distanceStr = "相距" + historyOrder.getDisDistance() + "Km";
                SpannableString spanString = new SpannableString(distanceStr);
                ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_333333));
                spanString.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ff2422));
                spanString.setSpan(span, 2, distanceStr.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_333333));
                spanString.setSpan(span, distanceStr.length() - 2, distanceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                historyOrder.setDistanceSpan(spanString);
            }

            waimaiHolder.distance.setText(historyOrder.getDistanceSpan());

            String dispatchType = historyOrder.getDispatchType();

            // These are three separate checks, not an else chain. A dispatch type that matches
            // none of them leaves the label with its current text.
            if (dispatchType.equals(DispatchType.TYPE_GRAB.getType())) {
                waimaiHolder.dispatch_type.setText("抢单");
            }
            if (dispatchType.equals(DispatchType.TYPE_MANUALLY.getType())) {
                waimaiHolder.dispatch_type.setText("人工派单");
            }
            if (dispatchType.equals(DispatchType.TYPE_INTELLI.getType())) {
                waimaiHolder.dispatch_type.setText("智能派单");
            }
            // The label is set only when the current order is WAIMAI; a reused holder showing
            // another type keeps its previous text.
            if (OrderType.WAIMAI.getType().equals(historyOrder.getOrderType())) {
                waimaiHolder.order_type.setText("外卖");
            }


            // Sender fields hold the shop and receiver fields hold the customer; the shop address
            // row is explicitly made visible.
            waimaiHolder.shopName.setText(historyOrder.getSendName());
            waimaiHolder.shopAddress.setText(historyOrder.getSendAddress());
            waimaiHolder.shopAddress.setVisibility(View.VISIBLE);
            waimaiHolder.userHome.setText(historyOrder.getRevLbsAddress());
            waimaiHolder.userAddress.setText(historyOrder.getRevAddress());


            if (!TextUtils.isEmpty(remark)) {
                waimaiHolder.remarkLl.setVisibility(View.VISIBLE);
                waimaiHolder.remarksTv.setText("备注：" + remark);
            } else {
                waimaiHolder.remarkLl.setVisibility(View.GONE);
            }
            // The bounty is shown exactly as the server sends it, after the yuan sign.
            waimaiHolder.yuji.setText("预计收入：¥" + historyOrder.getBounty());

            // The order numbers and goods rows come only from the order info; without it those
            // views keep their layout text.
            if (historyOrder.getOrderInfo() != null) {
                setOrderInfo(historyOrder.getOrderInfo());
            }


            // The listener is replaced on each setDetail call and captures the current order, so
            // the phone picker lists that order's numbers.
            waimaiHolder.call_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    call(historyOrder);
                }
            });

        } else if (holder instanceof PintuanHolder) {
            // Mirrors the WAIMAI branch with one layout difference: disDistance shows the raw
            // distance, and distanceTv shows the converted distance instead of the check code.
            PintuanHolder pintuanHolder = (PintuanHolder) holder;
            pintuanHolder.selectTime.setText("完成时间 " + historyOrder.getCompleteTime());
            pintuanHolder.useTime.setText("用时" + historyOrder.getUseTime() + "分钟");
            pintuanHolder.disDistance.setText("配送距离：" + historyOrder.getDisDistance() + "km");
            String convertedDistance = Tools.makeDistanceLimited(String.valueOf(MoneyUtils.getBigDecimal(historyOrder.getDisDistance()).doubleValue() * 1000));


            pintuanHolder.distanceTv.setText("配送距离：" + convertedDistance + "km");

            // Same time-out mapping as the WAIMAI branch: 1, 0 and 2, with any other value leaving
            // the view unchanged.
            String isTimeOut = historyOrder.getIsTimeOut();

            if (isTimeOut.equals("1")) {
                pintuanHolder.moreTv.setText("超时");
                pintuanHolder.moreTv.setTextColor(ContextCompat.getColor(this, R.color.color_ff2422));
            } else if (isTimeOut.equals("0")) {
                pintuanHolder.moreTv.setText("未超时");
                pintuanHolder.moreTv.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            } else if (isTimeOut.equals("2")) {
                pintuanHolder.moreTv.setText("订单已关闭");
                pintuanHolder.moreTv.setTextColor(ContextCompat.getColor(this, R.color.color_ff2422));
            }

            // Same cached two-color distance span as in the WAIMAI branch, built only when the
            // bean has none yet.
            if (historyOrder.getDistanceSpan() == null) {
                String distanceStr = "相距" + historyOrder.getDisDistance() + "Km";
                SpannableString spanString = new SpannableString(distanceStr);
                ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_333333));
                spanString.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ff2422));
                spanString.setSpan(span, 2, distanceStr.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_333333));
                spanString.setSpan(span, distanceStr.length() - 2, distanceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                historyOrder.setDistanceSpan(spanString);
            }

            pintuanHolder.distance.setText(historyOrder.getDistanceSpan());

            String dispatchType = historyOrder.getDispatchType();

            if (dispatchType.equals(DispatchType.TYPE_GRAB.getType())) {
                pintuanHolder.dispatch_type.setText("抢单");
            }
            if (dispatchType.equals(DispatchType.TYPE_MANUALLY.getType())) {
                pintuanHolder.dispatch_type.setText("人工派单");
            }
            if (dispatchType.equals(DispatchType.TYPE_INTELLI.getType())) {
                pintuanHolder.dispatch_type.setText("智能派单");
            }
            // The label is set only when the current order is PinTuan; a reused holder showing
            // another type keeps its previous text.
            if (OrderType.PinTuan.getType().equals(historyOrder.getOrderType())) {
                pintuanHolder.order_type.setText("拼团");
            }

            pintuanHolder.shopName.setText(historyOrder.getSendName());
            pintuanHolder.shopAddress.setText(historyOrder.getSendAddress());
            pintuanHolder.shopAddress.setVisibility(View.VISIBLE);
            pintuanHolder.userHome.setText(historyOrder.getRevLbsAddress());
            pintuanHolder.userAddress.setText(historyOrder.getRevAddress());


            if (!TextUtils.isEmpty(remark)) {
                pintuanHolder.remarkLl.setVisibility(View.VISIBLE);
                pintuanHolder.remarksTv.setText("备注：" + remark);
            } else {
                pintuanHolder.remarkLl.setVisibility(View.GONE);
            }
            pintuanHolder.yuji.setText("预计收入：¥" + historyOrder.getBounty());

            if (historyOrder.getOrderInfo() != null) {
                setOrderInfo(historyOrder.getOrderInfo());
            }


            pintuanHolder.call_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    call(historyOrder);
                }
            });

        } else if (holder instanceof PaotuiHolder) {
            // Paotui orders replace the goods list and total block with a single goods name and
            // pickup time block.
            goodsLayout.setVisibility(View.GONE);
            totalPriceLl.setVisibility(View.GONE);
            paotuiGoodsLayout.setVisibility(View.VISIBLE);
            paotuiGoodsName.setText(historyOrder.getGoodsName());
            paotuiPickGoodsTime.setText(historyOrder.getAcceptTime());

            // setOrderInfo is not called here, so only the two codes are copied and no goods rows
            // are added. This second reward row, read from the order info, follows the same
            // empty-or-"0" rule as the reward row above.
            if (historyOrder.getOrderInfo() != null) {
                OrderInfoBean orderInfo = historyOrder.getOrderInfo();
                orderNumberTv.setText(orderInfo.getOrderCode());
                logisticNumberTv.setText(orderInfo.getLogisticsCode());

                if (TextUtils.isEmpty(orderInfo.getRewardAmount())
                        || orderInfo.getRewardAmount().equals("0")) {
                    rewardLl.setVisibility(View.GONE);
                } else {
                    rewardLl.setVisibility(View.VISIBLE);
                    orderRewardAmount.setText(orderInfo.getRewardAmount() + "元");
                }
            }

            PaotuiHolder paotui = (PaotuiHolder) holder;
            paotui.orderFinishTimeTv.setText("完成时间 " + historyOrder.getCompleteTime());
            paotui.userClaimPickUpTimeTv.setText("用时" + historyOrder.getUseTime() + "分钟");
            // As in the PinTuan branch, disDistance shows the raw value and distanceTv the
            // converted one.
            paotui.disDistance.setText("配送距离：" + historyOrder.getDisDistance() + "km");
            String  convertedDistance = Tools.makeDistanceLimited(String.valueOf(MoneyUtils.getBigDecimal(historyOrder.getDisDistance()).doubleValue() * 1000));
            paotui.distanceTv.setText("配送距离：" + convertedDistance + "km");

            // This status comes from the accept time-out flag, not the delivery flag: 1 means late
            // pickup, 0 on time, 2 closed, and any other value leaves historyStatus unchanged.
            String isTimeOut = historyOrder.getIsAcceptTimeOut();

            if (isTimeOut.equals("1")) {
                paotui.historyStatus.setText("取货超时");
                paotui.historyStatus.setTextColor(ContextCompat.getColor(this, R.color.color_ff2422));
            } else if (isTimeOut.equals("0")) {
                paotui.historyStatus.setText("未超时");
                paotui.historyStatus.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            } else if (isTimeOut.equals("2")) {
                paotui.historyStatus.setText("订单已关闭");
                paotui.historyStatus.setTextColor(ContextCompat.getColor(this, R.color.color_ff2422));
            }

            if (historyOrder.getDistanceSpan() == null) {
                String distanceStr = "相距" + historyOrder.getDisDistance() + "Km";
                SpannableString spanString = new SpannableString(distanceStr);
                ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_333333));
                spanString.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ff2422));
                spanString.setSpan(span, 2, distanceStr.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_333333));
                spanString.setSpan(span, distanceStr.length() - 2, distanceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                historyOrder.setDistanceSpan(spanString);
            }

            paotui.distance.setText(historyOrder.getDistanceSpan());

            String dispatchType = historyOrder.getDispatchType();

            if (dispatchType.equals(DispatchType.TYPE_GRAB.getType())) {
                paotui.dispatchType.setText("抢单");
            }
            if (dispatchType.equals(DispatchType.TYPE_MANUALLY.getType())) {
                paotui.dispatchType.setText("人工派单");
            }
            if (dispatchType.equals(DispatchType.TYPE_INTELLI.getType())) {
                paotui.dispatchType.setText("智能派单");
            }
            // Types "2" and "3" get their own labels. The picture section is shown only for "3",
            // overriding the goodsPic check at the top, so for any other type in this branch
            // pictures stay hidden even when goodsPic is set.
            if ("2".equals(historyOrder.getOrderType())) {
                paotui.order_type.setText("取送件");
            }
            if ("3".equals(historyOrder.getOrderType())) {
                paotui.order_type.setText("代购");
                img_ll.setVisibility(View.VISIBLE);
            }else {
                img_ll.setVisibility(View.GONE);
            }

            // A sender name that is empty or the literal text "null" hides the sender view instead
            // of showing it.
            if (TextUtils.isEmpty(historyOrder.getSendName()) || "null".equals(historyOrder.getSendName())) {
                paotui.senderTv.setVisibility(View.GONE);
            } else {
                paotui.senderTv.setText(historyOrder.getSendName());
                paotui.senderTv.setVisibility(View.VISIBLE);
            }

            paotui.yuji.setText("预计收入：¥" + historyOrder.getBounty());

            paotui.call_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    call(historyOrder);
                }
            });

            // Unlike the sender, the receiver name and both addresses are written without an empty
            // check.
            paotui.sendAddressTv.setText(historyOrder.getSendAddress());
            paotui.receiverTv.setText(historyOrder.getRevName());
            paotui.receiveAddressTv.setText(historyOrder.getRevAddress());

            // Same remark rule as the other branches: the row shows only when the remark is
            // non-empty.
            if (!TextUtils.isEmpty(remark)) {
            paotui.remarkLl.setVisibility(View.VISIBLE);
            paotui.remarksTv.setText("备注：" + remark);
        } else {
            paotui.remarkLl.setVisibility(View.GONE);
        }

        }
    }

    //拨打电话
    public void call(final HistoryOrderDetailResult historyOrder) {

        // Builds two parallel lists: list holds the sheet labels and phoneList the numbers at the
        // same positions. The customer number comes first if present, then the shop numbers. For
        // example, revPhone "A" and sendPhoneNum "B,C" give labels 用户:A, 商家1:B, 商家2:C and numbers
        // A, B, C.
        final List<String> phoneList = new ArrayList<>();
        List<SheetItemBean> list = new ArrayList<>();

        if (!TextUtils.isEmpty(historyOrder.getRevPhone())) {

            list.add(new SheetItemBean("用户:" + historyOrder.getRevPhone(),
                    R.color.color_34AEFF));
            phoneList.add(historyOrder.getRevPhone());
        }
        if (!TextUtils.isEmpty(historyOrder.getSendPhoneNum())) {
            String phoneStr = historyOrder.getSendPhoneNum();
            // A comma means several shop numbers, each labelled with its 1-based position; a
            // single number gets an unnumbered label.
            if (phoneStr.indexOf(",") != -1) {
                String[] split = phoneStr.split(",");
                for (int i = 0; i < split.length; i++) {
                    int j = i + 1;
                    list.add(new SheetItemBean("商家" + j + ":" + split[i],
                            R.color.color_34AEFF));
                    phoneList.add(split[i]);
                }
            } else {
                list.add(new SheetItemBean("商家:" + historyOrder.getSendPhoneNum(),
                        R.color.color_34AEFF));
                phoneList.add(historyOrder.getSendPhoneNum());
            }
        }

        // Tapping item number which (counted from 1) dials phoneList[which - 1]. In the example
        // above, tapping the second item dials B.
        Tools.showActionAccountSheet(HistoryOrderDetailAct.this, "", new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                //点击位置比列表下标大一
                String phone = phoneList.get(which - 1);
                Tools.callPhone(HistoryOrderDetailAct.this, phone);
            }
        }, list);
    }


    /**
     * Shows the total block, copies the order and logistics codes, then appends one row per goods
     * item after any rows goodsLayout already holds; a null goods list adds nothing. Each row
     * shows ×quantity and the goods name in dark gray, followed by the spec in light gray
     * full-width parentheses when the spec is non-empty. For example, name Tea, spec Large and
     * quantity 2 give Tea（Large） and ×2.
     */
    private void setOrderInfo(@NonNull OrderInfoBean orderInfo) {
        //订单商品
        totalPriceLl.setVisibility(View.VISIBLE);
        orderNumberTv.setText(orderInfo.getOrderCode());
        logisticNumberTv.setText(orderInfo.getLogisticsCode());
        List<GoodsBean> goodsList = orderInfo.getGoods();
        if (goodsList != null) {

            for (GoodsBean goods : goodsList) {
                View root = getLayoutInflater().inflate(R.layout.view_order_goods,
                        goodsLayout, false);
                TextView goodsNameTv = root.findViewById(R.id.goods_name_tv);
                TextView goodsNumberTv = root.findViewById(R.id.goods_number_tv);

                goodsNumberTv.setText("×" + goods.getQuantity());
                if (!TextUtils.isEmpty(goods.getSpec())) {
                    goodsNameTv.setText(Tools.getHtmlStr("<font color=#333333>"
                            + goods.getGoodsName() + "</font>" +
                            "<font color=#999999>（" + goods.getSpec() + "）</font>"));
                } else {
                    goodsNameTv.setText(Tools.getHtmlStr("<font color=#333333>" + goods.getGoodsName() + "</font>"));
                }
                goodsLayout.addView(root);
            }
        }
    }
}
