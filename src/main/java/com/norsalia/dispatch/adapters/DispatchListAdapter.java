/*
 * Feeds a RecyclerView list of delivery orders, choosing one of three row layouts per order and
 * filling shared and type-specific views. getItemViewType maps each OrderBean's order type to an
 * OrderType ordinal, onCreateViewHolder inflates the matching layout into a WaimaiOrderHolder,
 * PinTuanOrderHolder or PaotuiOrderHolder, and onBindViewHolder fills the common views, calls
 * setPartialContent for status-dependent text, then fills the subclass views. Each holder wires
 * its click handlers once at creation; they read the current order from the shared list by adapter
 * position and forward to the listener set through setListener. Countdown timers started while
 * binding are kept on the holder and in countDownMap so cancelAllTimers can stop them.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.DispatchType;
import com.norsalia.dispatch.beans.LogisticsStatus;
import com.norsalia.dispatch.beans.OrderBean;
import com.norsalia.dispatch.beans.OrderListType;
import com.norsalia.dispatch.beans.OrderType;
import com.norsalia.dispatch.beans.SheetItemBean;
import com.norsalia.dispatch.beans.WaitPickBean;
import com.norsalia.dispatch.tools.TimeTools;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed on the base holder so one bind method serves all three row kinds; the subclass work is
 * chosen with instanceof checks.
 */
public class DispatchListAdapter extends RecyclerView.Adapter<DispatchListAdapter.DispatchOrderHolder> {

    private Context context;
    /**
     * The caller's list is held by reference, not copied here; binding and every click handler
     * index into it, so after changing it the caller has to call setData or a notify method.
     */
    private List<OrderBean> list;
    private OrderListType orderListType;
    /**
     * Resolved once in the constructor and used by setPartialContent to tint label prefixes grey
     * and values red.
     */
    private final int COLOR_999999;
    private final int COLOR_FF2422;
    /**
     * Keyed by the hash code of the countdown TextView; a recycled holder keeps its view, so a
     * rebind puts its new timer under the same key and replaces the old entry.
     */
    private SparseArray<CountDownTimer> countDownMap;



    /**
     * The context is needed right away to resolve the two colors.
     */
    public DispatchListAdapter(Context paramContext, OrderListType listType, List<OrderBean> orders) {
        context = paramContext;
        list = orders;
        orderListType = listType;
        countDownMap = new SparseArray<>();
        COLOR_999999 = ContextCompat.getColor(context, R.color.color_999999);
        COLOR_FF2422 = ContextCompat.getColor(context, R.color.color_ff2422);

    }

    /**
     * Replaces both the list type and the list and redraws all rows; each row that is rebound
     * cancels its holder's previous timer before starting a new one.
     */
    public void setData(OrderListType listType, List<OrderBean> orders) {
        orderListType = listType;
        list = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only WAIMAI and PinTuan types are matched; every other order type, including a missing
        // one, falls to the PAOTUI layout. onCreateViewHolder compares against these same
        // ordinals, so the two methods must stay in step.
        int viewType;
        OrderBean logisticsBean = list.get(position);
        if (OrderType.WAIMAI.getType().equals(logisticsBean.getOrderType())) {
            viewType = OrderType.WAIMAI.ordinal();
        } else if (OrderType.PinTuan.getType().equals(logisticsBean.getOrderType())) {
            viewType = OrderType.PinTuan.ordinal();
        } else {
            viewType = OrderType.PAOTUI.ordinal();
        }
        return viewType;
    }

    @Override
    public DispatchOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        // Each view type inflates its own layout; that layout must contain every id the matching
        // holder's binding requires, or holder construction throws.
        if (viewType == OrderType.WAIMAI.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dispatch, parent, false);
            return new WaimaiOrderHolder(view);
        } else if (viewType == OrderType.PinTuan.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pintuan_dispatch, parent, false);
            return new PinTuanOrderHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paotui_dispatch, parent, false);
            return new PaotuiOrderHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(DispatchOrderHolder holder, int position) {
        OrderBean data = list.get(position);


        //倒计时
        String countdown = data.getCountdown();
        // Stops the timer of the order this recycled holder showed before; without it the old
        // timer would keep writing its time into this row's label.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        // Made visible first and then possibly hidden by the countdown checks below, by
        // setPartialContent in WAIT_SEND, and by the PinTuan branch; whichever of these runs last
        // decides.
        holder.countTimerPickOrderTv.setVisibility(View.VISIBLE);
        //购买备注 显示
        if (!TextUtils.isEmpty(data.getBuyerRemark())) {
            holder.remarksLayout.setVisibility(View.VISIBLE);
            holder.remarksTv.setText(data.getBuyerRemark());
        } else {
            holder.remarksLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(countdown)) {
            // The countdown is in seconds and is scaled to milliseconds; a non-numeric value
            // leaves millis at 0, which, like zero or a negative value, hides the label. Example:
            // "90" gives 90000 ms, counted down in one-second ticks.
            long millis = 0L;
            try {
                millis = Long.parseLong(countdown) * 1000;
            } catch (NumberFormatException ignore) {
            }

            if (millis > 0) {

                // The anonymous timer captures this holder, so each tick writes into whatever
                // order the holder shows at that moment; the cancel at the top of this method is
                // what keeps a timer tied to one order.
                holder.countDownTimer = new CountDownTimer(millis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The formatted text is expected to split into at least three
                        // colon-separated fields; when the first is 0 or 00 only the last two are
                        // shown, so a value of 00:05:09 appears as 05:09.
                        String[] timeArr = TimeTools.getCountTimeByLong(millisUntilFinished).split(":");
                        String time;
                        if ("0".equals(timeArr[0]) || "00".equals(timeArr[0])) {
                            time = timeArr[1] + ":" + timeArr[2];
                        } else {
                            time = timeArr[0] + ":" + timeArr[1] + ":" + timeArr[2];
                        }
                        holder.countTimerPickOrderTv.setText(time);
                    }

                    @Override
                    public void onFinish() {
                        // At the end the label hides itself instead of showing a zero time.
                        holder.countTimerPickOrderTv.setVisibility(View.GONE);
                    }
                }.start();
                // Recorded so cancelAllTimers can stop it when the list goes away.
                countDownMap.put(holder.countTimerPickOrderTv.hashCode(), holder.countDownTimer);
            } else {
                holder.countTimerPickOrderTv.setVisibility(View.GONE);
            }

        } else {
            holder.countTimerPickOrderTv.setVisibility(View.GONE);
        }


        //催单

        if ("1".equals(data.getIsUrged()) && !"1".equals(data.getIsOverTime())) {

            // The urged badge shows only when the order is not also overtime, so at most one of
            // the two badges is visible.
            holder.urged_type.setVisibility(View.VISIBLE);
        } else {
            holder.urged_type.setVisibility(View.GONE);
        }

        //超时
        if ("1".equals(data.getIsOverTime())) {

            holder.over_time_type.setVisibility(View.VISIBLE);
        } else {
            holder.over_time_type.setVisibility(View.GONE);
        }




        // Runs before the type-specific branches, so those branches can still override what it
        // sets, such as the countdown label's visibility.
        setPartialContent(data, holder);

        if (holder instanceof WaimaiOrderHolder) {
            WaimaiOrderHolder vh = (WaimaiOrderHolder) holder;
            // The first-order badge shows only for the value "1"; the same rule is used for all
            // three row kinds.
            vh.first_img.setVisibility("1".equals(data.getIsFirstOrder()) ? View.VISIBLE : View.GONE);
            // The three branches repeat the report styling: when the order allows an error report
            // the button is enabled with red text and border and reportLl is hidden; otherwise it
            // is disabled in grey and reportLl is shown.
            if ("1".equals(data.getIsCanError())) {
                vh.reportTv.setEnabled(true);
                vh.reportTv.setTextColor(ContextCompat.getColor(context, R.color.color_ff2422));
                vh.reportTv.setBackgroundResource(R.drawable.shape_red_stroke_radius_5);
                vh.reportLl.setVisibility(View.GONE);
            } else {
                vh.reportTv.setEnabled(false);
                vh.reportTv.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                vh.reportTv.setBackgroundResource(R.drawable.shape_grey_stroke_radius_5);
                vh.reportLl.setVisibility(View.VISIBLE);
            }
            if (data.getIsRefunding() != null && "1".equals(data.getIsRefunding())) {
                vh.userApplyReturn.setVisibility(View.VISIBLE);
            } else {
                vh.userApplyReturn.setVisibility(View.GONE);
            }
            // The check code is placed after a fixed label; a missing code still leaves the label
            // visible.
            vh.checkNumberTv.setText(String.format("核对编号：%s", data.getCheckCode()));

            // Shop address visibility is set only for WAIT_PICK and WAIT_SEND; for any other
            // status the row keeps whatever visibility and text an earlier bind left on this
            // recycled view.
            if (LogisticsStatus.WAIT_PICK.getType().equals(data.getLogisticsStatus())) {
                //店家位置信息 显示
                vh.shopAddressTv.setVisibility(View.VISIBLE);
                vh.shopAddressTv.setText(data.getShopAddress());
            } else if (LogisticsStatus.WAIT_SEND.getType().equals(data.getLogisticsStatus())) {
                //店家位置信息 显示
                vh.shopAddressTv.setVisibility(View.VISIBLE);
                vh.shopAddressTv.setText(data.getShopAddress());
            }

            //顾客名字
            if (!TextUtils.isEmpty(data.getRevName())) {
                vh.revNameTv.setVisibility(View.VISIBLE);
                vh.revNameTv.setText(data.getRevName());
            } else {
                vh.revNameTv.setVisibility(View.GONE);
            }
            vh.shopNameTv.setText(data.getShopName());
            vh.receiveLbsTv.setText(data.getLbsName());
            vh.receiveAddressTv.setText(data.getRevAddress());

        }
        else if (holder instanceof PinTuanOrderHolder) {
            //拼团
            PinTuanOrderHolder vh = (PinTuanOrderHolder) holder;


            vh.first_img.setVisibility("1".equals(data.getIsFirstOrder()) ? View.VISIBLE : View.GONE);
            if ("1".equals(data.getIsCanError())) {
                vh.reportTv.setEnabled(true);
                vh.reportTv.setTextColor(ContextCompat.getColor(context, R.color.color_ff2422));
                vh.reportTv.setBackgroundResource(R.drawable.shape_red_stroke_radius_5);
                vh.reportLl.setVisibility(View.GONE);
            } else {
                vh.reportTv.setEnabled(false);
                vh.reportTv.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                vh.reportTv.setBackgroundResource(R.drawable.shape_grey_stroke_radius_5);
                vh.reportLl.setVisibility(View.VISIBLE);
            }
            if (data.getIsRefunding() != null && "1".equals(data.getIsRefunding())) {
                vh.userApplyReturn.setVisibility(View.VISIBLE);
            } else {
                vh.userApplyReturn.setVisibility(View.GONE);
            }
            // PinTuan rows always hide the countdown label, overriding both the countdown setup
            // above and setPartialContent; a timer started above still runs but writes into a
            // hidden view.
            vh.countTimerPickOrderTv.setVisibility(View.GONE);

            vh.checkNumberTv.setText(String.format("核对编号：%s", data.getCheckCode()));

            if (LogisticsStatus.WAIT_PICK.getType().equals(data.getLogisticsStatus())) {
                //店家位置信息 显示
                vh.shopAddressTv.setVisibility(View.VISIBLE);
                vh.shopAddressTv.setText(data.getShopAddress());
            } else if (LogisticsStatus.WAIT_SEND.getType().equals(data.getLogisticsStatus())) {
                //店家位置信息 显示
                vh.shopAddressTv.setVisibility(View.VISIBLE);
                vh.shopAddressTv.setText(data.getShopAddress());
            }

            //顾客名字
            if (!TextUtils.isEmpty(data.getRevName())) {
                vh.revNameTv.setVisibility(View.VISIBLE);
                vh.revNameTv.setText(data.getRevName());
            } else {
                vh.revNameTv.setVisibility(View.GONE);
            }
            vh.shopNameTv.setText(data.getShopName());
            vh.receiveLbsTv.setText(data.getLbsName());
            vh.receiveAddressTv.setText(data.getRevAddress());


        } else {
            //跑腿
            PaotuiOrderHolder vh = (PaotuiOrderHolder) holder;

            vh.first_img.setVisibility("1".equals(data.getIsFirstOrder()) ? View.VISIBLE : View.GONE);

            // INVISIBLE rather than GONE, so the delay label keeps its space in the row when
            // hidden.
            vh.delayTv.setVisibility("1".equals(data.getIsAcceptTimeOut()) ? View.VISIBLE : View.INVISIBLE);
            // Paotui rows show the shop address as the send address, with no status condition.
            vh.sendAddressTv.setText(data.getShopAddress());
            vh.recerveAddressTv.setText(data.getRevAddress());
            if ("1".equals(data.getIsCanError())) {
                vh.reportTv.setEnabled(true);
                vh.reportTv.setTextColor(ContextCompat.getColor(context, R.color.color_ff2422));
                vh.reportTv.setBackgroundResource(R.drawable.shape_red_stroke_radius_5);
                vh.reportLl.setVisibility(View.GONE);
            } else {
                vh.reportTv.setEnabled(false);
                vh.reportTv.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                vh.reportTv.setBackgroundResource(R.drawable.shape_grey_stroke_radius_5);
                vh.reportLl.setVisibility(View.VISIBLE);
            }

            // The literal text "null" is treated the same as an empty name and hides the sender.
            if (TextUtils.isEmpty(data.getShopName()) || "null".equals(data.getShopName())) {
                //发货人为空的时候不显示
                vh.senderTv.setVisibility(View.GONE);
            } else {
                //发货人
                vh.senderTv.setVisibility(View.VISIBLE);
                vh.senderTv.setText(data.getShopName());
            }

            // Order type "3" gets the 代购 label and every other type 取送件; setPartialContent uses
            // the same "3" test to pick its deadline wording.
            if ("3".equals(data.getOrderType())) {
                vh.paotuiTv.setText("代购");
            } else {
                vh.paotuiTv.setText("取送件");
            }
            //收件人
            vh.recerverTv.setText(data.getRevName());
        }

    }

    /**
     * Fills the views all three layouts share whose text depends on dispatch type, row kind and
     * logistics status. Besides the views it also writes to the OrderBean, caching the distance
     * text there.
     */
    private void setPartialContent(final OrderBean data, final DispatchOrderHolder holder) {

        //分配方式
        if (DispatchType.TYPE_GRAB.getType().equals(data.getDispatchType())) {
            // A dispatch type matching none of the three leaves orderReceiveType with the text
            // from the holder's previous order.
            holder.orderReceiveType.setText(DispatchType.TYPE_GRAB.getTypeName());
        } else if (DispatchType.TYPE_MANUALLY.getType().equals(data.getDispatchType())) {
            holder.orderReceiveType.setText(DispatchType.TYPE_MANUALLY.getTypeName());
        } else if (DispatchType.TYPE_INTELLI.getType().equals(data.getDispatchType())) {
            holder.orderReceiveType.setText(DispatchType.TYPE_INTELLI.getTypeName());
        }

        //骑手要求时间文本
        if (holder instanceof WaimaiOrderHolder || holder instanceof PinTuanOrderHolder) {
            //外卖、拼团
            if (TextUtils.isEmpty(data.getUserSelectTime())) {
                // Cleared explicitly because the holder is recycled and would otherwise keep the
                // previous order's deadline.
                holder.promiseTimeTv.setText("");
            } else {
                // Prefix grey, time red, suffix grey. Example: "12:30" makes 要求12:30送达 of length
                // 9, giving grey over 0 to 2, red over 2 to 7 and grey over 7 to 9. The offsets
                // assume a two-character prefix, so new wording needs new offsets.
                String promiseTime = String.format("要求%s送达", data.getUserSelectTime());
                SpannableString spannableString = new SpannableString(promiseTime);
                spannableString.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, 2 +
                        data.getUserSelectTime().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(COLOR_999999),
                        2 + data.getUserSelectTime().length(), promiseTime.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.promiseTimeTv.setText(spannableString);
            }
        } else {
            //跑腿
            if (LogisticsStatus.WAIT_PICK.getType().equals(data.getLogisticsStatus())) {
                // For paotui rows only WAIT_PICK and WAIT_SEND set deadline text; any other status
                // keeps what the view already held.
                if (TextUtils.isEmpty(data.getPickUpTime())) {
                    holder.promiseTimeTv.setText("");
                } else {
                    // Type "3" orders show a delivery deadline and others a pickup deadline; both
                    // prefixes are two characters, so the same span offsets fit either.
                    String promiseTime = String.format("3".equals(data.getOrderType()) ? "要求%s送达" : "要求%s取货", data.getPickUpTime());
                    SpannableString spannableString = new SpannableString(promiseTime);
                    spannableString.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, 2 +
                            data.getPickUpTime().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(COLOR_999999),
                            2 + data.getPickUpTime().length(), promiseTime.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.promiseTimeTv.setText(spannableString);
                }
            } else if (LogisticsStatus.WAIT_SEND.getType().equals(data.getLogisticsStatus())) {
                if (TextUtils.isEmpty(data.getEstimateTime())) {
                    holder.promiseTimeTv.setText("");
                } else {
                    // In WAIT_SEND the estimated time is shown instead of a requested one,
                    // coloured with the same three spans.
                    String promiseTime = String.format("预计%s送达", data.getEstimateTime());
                    SpannableString spannableString = new SpannableString(promiseTime);
                    spannableString.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, 2 +
                            data.getEstimateTime().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(COLOR_999999),
                            2 + data.getEstimateTime().length(), promiseTime.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.promiseTimeTv.setText(spannableString);
                }
            }
        }



        // WAIT_PICK highlights the pick step in red and the send step in grey; WAIT_SEND reverses
        // them. Other statuses leave both colors, the button text and the distance untouched.
        if (LogisticsStatus.WAIT_PICK.getType().equals(data.getLogisticsStatus())) {
            holder.callTv.setText("联系方式");
            holder.getGoodsTv.setTextColor(COLOR_FF2422);
            holder.sendGoodsTv.setTextColor(COLOR_999999);
            // Built once and cached on the bean, so later binds of the same bean, including ones
            // after its status changes, reuse the first text built.
            if (data.getDistanceSpan() == null) {
                // The two-character prefix is grey and everything from index 2, including the Km
                // unit, is red.
                String distance = String.format("相距%sKm", Tools.makeDistance(data.getDistance()));
                SpannableString spannableString = new SpannableString(distance);
                spannableString.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, distance.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                data.setDistanceSpan(spannableString);
            }
            holder.distanceTv.setText(data.getDistanceSpan());
            String arrivalTime = data.getShopHandoverTime();
            // An empty handover time means the courier has not yet reached the shop: waimai rows
            // say 已到店 and the others 已到达. Any handover time, including the "0" written by
            // setArriveShop, switches the button to 已取货, matching the click handler's choice
            // between onArriveShopClick and onPickGoodsClick.
            if (TextUtils.isEmpty(arrivalTime)) {
                if (holder instanceof WaimaiOrderHolder) {
                    holder.operateBtn.setText("已到店");
                } else {
                    holder.operateBtn.setText("已到达");
                }
            } else {
                holder.operateBtn.setText("已取货");
                long aLong = Long.valueOf(arrivalTime);
            }

        } else if (LogisticsStatus.WAIT_SEND.getType().equals(data.getLogisticsStatus())) {
            holder.callTv.setText("联系方式");
            holder.getGoodsTv.setTextColor(COLOR_999999);
            holder.sendGoodsTv.setTextColor(COLOR_FF2422);
            if (data.getDistanceSpan() == null) {
                String distance = String.format("离你%sKm", Tools.makeDistanceLimited(data.getDistance()));
                SpannableString spannableString = new SpannableString(distance);
                spannableString.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, distance.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                data.setDistanceSpan(spannableString);
            }
            holder.distanceTv.setText(data.getDistanceSpan());
            // In WAIT_SEND, order type "2" hides the countdown label and every other type shows
            // it, even when no countdown was started for this order.
            if ("2".equals(data.getOrderType())) {
                holder.countTimerPickOrderTv.setVisibility(View.GONE);
            } else {
                holder.countTimerPickOrderTv.setVisibility(View.VISIBLE);
            }
            holder.operateBtn.setText("已送达");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view can be attached before data arrives.
        return list == null ? 0 : list.size();
    }

    /**
     * Sets the order's handover time to "0" and redraws that row, but only when the list still
     * holds the same instance at that position, so a stale position after the list changed does
     * nothing. Afterwards the row's button reads 已取货 and tapping it goes to onPickGoodsClick. A
     * position outside the list throws from list.get.
     */
    public void setArriveShop(int position, OrderBean data) {
        if (list != null) {
            OrderBean bean = list.get(position);
            if (bean != null && bean == data) {
                bean.setShopHandoverTime("0");
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Holds the views every row layout shares; its constructor binds them and then wires the click
     * handlers, so the views are set before any handler is attached.
     */
    class DispatchOrderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.time_tick_tv)
        Chronometer timeTickTv;
        @BindView(R.id.get_goods_tv)
        TextView getGoodsTv;
        @BindView(R.id.send_goods_tv)
        TextView sendGoodsTv;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.call_tv)
        TextView callTv;
        @BindView(R.id.report_tv)
        TextView reportTv;
        @BindView(R.id.content_layout)
        RelativeLayout contentLayout;
        @BindView(R.id.counttimer_pickorder_tv)
        TextView countTimerPickOrderTv;
        @BindView(R.id.change_order)
        TextView changeOrder;


        @BindView(R.id.remarks_tv)
        TextView remarksTv;
        @BindView(R.id.remarks_layout)
        FrameLayout remarksLayout;


        @BindView(R.id.user_apply_return)
        TextView userApplyReturn;


        @BindView(R.id.operate_btn)
        TextView operateBtn;
        @BindView(R.id.order_receive_type)
        TextView orderReceiveType;
        @BindView(R.id.promise_time_tv)
        TextView promiseTimeTv;

        //超时
        @BindView(R.id.over_time_type)
        TextView over_time_type;
        //催单
        @BindView(R.id.urged_type)
        TextView urged_type;


        /**
         * Timer of the order last bound to this holder; onBindViewHolder cancels it before binding
         * another order.
         */
        public CountDownTimer countDownTimer;

        public DispatchOrderHolder(View itemView) {
            super(itemView);
            // bind picks the binding class from the runtime class, so a subclass holder has its
            // own fields filled here too, while its constructor is still inside super.
            ButterKnife.bind(this, itemView);
            initView();
        }

        /**
         * Handlers are set once per holder and fetch the order at click time by adapter position,
         * so they stay correct when the holder is reused for other orders.
         */
        private void initView() {
            operateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is returned while the row is being removed or the data change is
                    // not yet laid out; the click is ignored rather than indexing the list with
                    // -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    OrderBean data = list.get(getAdapterPosition());
                    // Mirrors the button text set in setPartialContent: in WAIT_PICK an empty
                    // handover time means arrival at the shop and any other value means pickup; in
                    // WAIT_SEND the tap completes delivery; other statuses do nothing.
                    if (LogisticsStatus.WAIT_PICK.getType().equals(data.getLogisticsStatus())) {
                        if (TextUtils.isEmpty(data.getShopHandoverTime())) {
                            if (listener != null) {
                                //到达商家点击事件
                                listener.onArriveShopClick(getAdapterPosition(), data);
                            }
                        } else {
                            if (listener != null) {
                                //取件点击事件
                                listener.onPickGoodsClick(getAdapterPosition(), data);
                            }
                        }
                    } else if (LogisticsStatus.WAIT_SEND.getType().equals(data.getLogisticsStatus())) {
                        if (listener != null) {
                            //完成点击事件
                            listener.onSendFinishClick(getAdapterPosition(), data);
                        }
                    }
                }
            });

            callTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Filled in the same order as sheetItems, so an item's place in the sheet maps
                    // to the number at the same place here.
                    final ArrayList<String> phoneNums = new ArrayList<String>();

                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final OrderBean data = list.get(getAdapterPosition());
                    List<SheetItemBean> sheetItems = new ArrayList<SheetItemBean>();
                    // The receiver's number, when present, is the first entry.
                    if (!TextUtils.isEmpty(data.getRevPhoneNum())) {
                        sheetItems.add(new SheetItemBean("用户:" + data.getRevPhoneNum(), R.color.color_34AEFF));
                        phoneNums.add(data.getRevPhoneNum());

                    }
                    if (!TextUtils.isEmpty(data.getSendPhoneNum())) {
                        String sendPhoneNum = data.getSendPhoneNum();
                        // 判断商家号码是否含有逗号分开 有的化进入循环填入到Item中
                        if (sendPhoneNum.indexOf(",") != -1) {
                            // Each piece becomes its own numbered entry. Example: "111,222" adds
                            // 商家1:111 and 商家2:222, in that order.
                            String[] split = sendPhoneNum.split(",");
                            for (int i = 0; i < split.length; i++) {
                                int itemNub = i + 1;
                                sheetItems.add(new SheetItemBean("商家" + itemNub + ":" + split[i], R.color.color_34AEFF));
                                phoneNums.add(split[i]);
                            }
                        } else {
                            sheetItems.add(new SheetItemBean("商家:" + data.getSendPhoneNum(), R.color.color_34AEFF));
                            phoneNums.add(data.getSendPhoneNum());
                        }
                    }



                    // With neither number present, the sheet is given an empty item list.
                    Tools.showActionAccountSheet(context, "", new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The sheet index is treated as 1-based, so the first item maps to
                            // phoneNums index 0.
                            String phoneNum = phoneNums.get(which - 1);
                            if (listener != null) {
                                // The logistics id of the order read at tap time is passed along
                                // with the chosen number.
                                listener.onCallClick(phoneNum, data.getLogisticsId());

                            }
                        }
                    }, sheetItems);
                }
            });

            // Taps reach this handler only while the bind code leaves reportTv enabled; the
            // subclass field it styles and this base field are the same view.
            reportTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    OrderBean data = list.get(getAdapterPosition());
                    if (listener != null) {
                        listener.onErrorClick(getAdapterPosition(), data);
                    }
                }
            });
            // Tapping the row's main content area opens the order through onItemClick.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    OrderBean data = list.get(getAdapterPosition());
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition(), data);
                    }

                }
            });


            // Attached through the base changeOrder field; each subclass holder's own changeOrder
            // field is bound to the same view.
            changeOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    OrderBean data = list.get(getAdapterPosition());
                    if (listener != null) {
                        listener.onChangeClick(getAdapterPosition(), data);
                    }
                }
            });
        }
    }

    /**
     * reportTv, changeOrder and userApplyReturn repeat base field names; they hide the base fields
     * but are bound to the same ids, so onBindViewHolder's vh.reportTv and the base handler's
     * reportTv are one view.
     */
    class WaimaiOrderHolder extends DispatchOrderHolder {
        @BindView(R.id.shop_name_tv)
        TextView shopNameTv;
        @BindView(R.id.shop_address_tv)
        TextView shopAddressTv;
        @BindView(R.id.receive_lbs_tv)
        TextView receiveLbsTv;
        @BindView(R.id.receive_address_tv)
        TextView receiveAddressTv;
        @BindView(R.id.report_ll)
        LinearLayout reportLl;
        @BindView(R.id.report_tv)
        TextView reportTv;
        //检查编号
        @BindView(R.id.check_number_tv)
        TextView checkNumberTv;
        //顾客名字
        @BindView(R.id.rev_name_tv)
        TextView revNameTv;
        @BindView(R.id.rev_name_lin)
        LinearLayout rev_name_lin;
        @BindView(R.id.change_order)
        TextView changeOrder;
        @BindView(R.id.user_apply_return)
        TextView userApplyReturn;
        //首次
        @BindView(R.id.first_img)
        ImageView first_img;

        /**
         * These fields have no initializers because they are filled during the super constructor's
         * bind; an initializer would run afterwards and overwrite them.
         */
        WaimaiOrderHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Same extra views as WaimaiOrderHolder except userApplyReturn, which this holder takes from
     * the base class.
     */
    class PinTuanOrderHolder extends DispatchOrderHolder {
        @BindView(R.id.shop_name_tv)
        TextView shopNameTv;
        @BindView(R.id.shop_address_tv)
        TextView shopAddressTv;
        @BindView(R.id.receive_lbs_tv)
        TextView receiveLbsTv;
        @BindView(R.id.receive_address_tv)
        TextView receiveAddressTv;
        @BindView(R.id.report_ll)
        LinearLayout reportLl;
        @BindView(R.id.report_tv)
        TextView reportTv;
        //检查编号
        @BindView(R.id.check_number_tv)
        TextView checkNumberTv;
        //顾客名字
        @BindView(R.id.rev_name_tv)
        TextView revNameTv;
        @BindView(R.id.rev_name_lin)
        LinearLayout rev_name_lin;
        @BindView(R.id.change_order)
        TextView changeOrder;
        //首次
        @BindView(R.id.first_img)
        ImageView first_img;

        PinTuanOrderHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * delayTv is shown when the order's accept-timeout flag is "1", and senderTv is hidden when
     * the shop name is empty or "null".
     */
    class PaotuiOrderHolder extends DispatchOrderHolder {
        @BindView(R.id.senderTv)
        TextView senderTv;
        @BindView(R.id.receiverTv)
        TextView recerverTv;
        @BindView(R.id.sendAddressTv)
        TextView sendAddressTv;
        @BindView(R.id.receiveAddressTv)
        TextView recerveAddressTv;
        @BindView(R.id.delayTv)
        TextView delayTv;
        @BindView(R.id.paotuiTv)
        TextView paotuiTv;//配送类型
        @BindView(R.id.change_order)
        TextView changeOrder;

        //首次
        @BindView(R.id.first_img)
        ImageView first_img;

        @BindView(R.id.report_tv)
        TextView reportTv;

        @BindView(R.id.report_ll)
        LinearLayout reportLl;

        public PaotuiOrderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Each callback receives the adapter position at click time and the order from the list,
     * except onCallClick, which gets the chosen number and the order's logistics id.
     */
    public interface OnClickListener {
        void onErrorClick(int position, OrderBean data);

        void onCallClick(String phoneNum, String logisticsId);

        void onArriveShopClick(int position, OrderBean data);

        void onPickGoodsClick(int position, OrderBean data);

        void onSendFinishClick(int position, OrderBean data);

        void onItemClick(int position, OrderBean data);

        void onChangeClick(int position, OrderBean data);
    }

    /**
     * Null until setListener is called; every handler checks it, so clicks before then are
     * dropped.
     */
    private OnClickListener listener;

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Cancels every timer recorded in countDownMap; the entries stay in the map, and rows bound
     * after this call start new timers as usual.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        int size = countDownMap.size();
        for (int i = 0; i < size; i++) {

            CountDownTimer timer = countDownMap.valueAt(i);
            if (timer != null) {
                timer.cancel();
            }
        }
    }


    public interface PickerOrderListener {
        void agree(WaitPickBean orderBean);

        void refuse(WaitPickBean orderBean);

        void pickOrderResult(WaitPickBean orderBean);

    }

}
