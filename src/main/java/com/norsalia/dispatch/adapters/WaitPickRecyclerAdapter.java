/*
 * Binds grab-able orders to rows and runs a CountDownTimer on each row that has grab time left.
 * Each holder owns at most one running timer, which is cancelled whenever the holder is rebound.
 * countDownMap also keeps the latest timer per countdown view, so cancelAllTimers can stop them
 * all together. When a timer ends, it hides its countdown and posts REFRESH_LIST to the handler so
 * the owner can reload. Button taps go through PickerOrderListener, which is read only at tap
 * time.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.WaitPickBean;
import com.norsalia.dispatch.fragments.OrderFragment;
import com.norsalia.dispatch.tools.TimeTools;
import com.norsalia.dispatch.tools.Tools;

import java.util.List;

/**
 * 待抢单列表
 * <p>
 * Each row shows the order's type, the time the user asked for, the shop and the receiver with
 * the rider's distance to each, and the time left to grab it. An order another rider hands over
 * (isTurn "1") shows who sends it and the agree and refuse buttons; any other order shows the
 * grab button. The buttons report to the PickerOrderListener. When a row's grab time runs out the
 * adapter sends OrderFragment.REFRESH_LIST to the handler it was given, so the list is reloaded
 * without that order.
 */
public class WaitPickRecyclerAdapter extends RecyclerView.Adapter<WaitPickRecyclerAdapter.WaitPickHolder> {

    private Context context;
    private List<WaitPickBean> list;
    /**
     * Receives OrderFragment.REFRESH_LIST when a countdown ends. It may be null, and then nothing
     * is sent.
     */
    private Handler handler;
    private PickerOrderListener pickerOrderListener;
    /**
     * One timer per countdown view, keyed by the view's hashCode, so cancelAllTimers reaches the
     * timer each row runs now.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    public WaitPickRecyclerAdapter(Context context, List<WaitPickBean> list, Handler handler) {
        this.context = context;
        this.list = list;
        this.handler = handler;
    }

    /**
     * 刷新：用新的第一页替换列表
     */
    public void setData(List<WaitPickBean> list) {
        // Swaps the list reference, so a later loadMore appends to this new list rather than the
        // one from the constructor.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 加载更多：追加到列表后面
     */
    public void loadMore(List<WaitPickBean> list) {
        // Appends into whatever list is current, which must be non-null.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setPickerOrderListener(PickerOrderListener pickerOrderListener) {
        this.pickerOrderListener = pickerOrderListener;
    }

    /**
     * 停止所有倒计时
     */
    public void cancelAllTimers() {
        // Cancels every tracked timer and then empties the map. Holders still point at their
        // cancelled timers until they are rebound, and a rebind starts new ones.
        for (int i = 0; i < countDownMap.size(); i++) {
            CountDownTimer timer = countDownMap.valueAt(i);
            if (timer != null) {
                timer.cancel();
            }
        }
        countDownMap.clear();
    }

    @NonNull
    @Override
    public WaitPickHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wait_pick, parent, false);
        return new WaitPickHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final WaitPickHolder holder, int position) {
        final WaitPickBean bean = list.get(position);

        holder.typeTv.setText(OneDayHistoryListAdapter.getTypeName(bean.getOrderType()));
        // The first-order tag is shown only when isFirstOrder is exactly "1".
        holder.firstTv.setVisibility("1".equals(bean.getIsFirstOrder()) ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(bean.getUserSelectTime())) {
            holder.promiseTimeTv.setText("");
        } else {
            holder.promiseTimeTv.setText(String.format("要求%s送达", bean.getUserSelectTime()));
        }

        // Each distance text comes from Tools.makeDistance with "Km" added after it.
        holder.toShopDistanceTv.setText(String.format("%sKm", Tools.makeDistance(bean.getToShopDistance())));
        holder.shopNameTv.setText(bean.getShopName());
        holder.shopAddressTv.setText(bean.getShopAddress());
        holder.toUserDistanceTv.setText(String.format("%sKm", Tools.makeDistance(bean.getToUserDistance())));
        holder.revNameTv.setText(bean.getRevName());
        // The business district goes before the street address when there is one.
        if (TextUtils.isEmpty(bean.getLbsName())) {
            holder.revAddressTv.setText(bean.getRevAddress());
        } else {
            // A null street address becomes "", so the text is never "null". For example, lbsName
            // "A" with no address gives "A ".
            holder.revAddressTv.setText(bean.getLbsName() + " " + (bean.getRevAddress() == null ? "" : bean.getRevAddress()));
        }

        // Invisible rather than gone, so the buttons keep their place at the right.
        if (TextUtils.isEmpty(bean.getGrapEndTime())) {
            holder.grapEndTimeTv.setVisibility(View.INVISIBLE);
        } else {
            holder.grapEndTimeTv.setVisibility(View.VISIBLE);
            holder.grapEndTimeTv.setText(String.format("%s前可抢", bean.getGrapEndTime()));
        }

        // Both branches set all three views, so a recycled row never keeps the buttons or text of
        // the other kind of order.
        if ("1".equals(bean.getIsTurn())) {
            holder.turnTv.setVisibility(View.VISIBLE);
            holder.turnTv.setText(String.format("骑手%s向您转单", bean.getRiderName() == null ? "" : bean.getRiderName()));
            holder.turnLl.setVisibility(View.VISIBLE);
            holder.grabBtn.setVisibility(View.GONE);
        } else {
            holder.turnTv.setVisibility(View.GONE);
            holder.turnLl.setVisibility(View.GONE);
            holder.grabBtn.setVisibility(View.VISIBLE);
        }

        // Runs on every bind, so each rebind replaces the holder's timer with one for the new
        // bean.
        startCountDown(holder, bean);

        // All three listeners are set on every bind, whichever buttons are visible. A hidden
        // button receives no taps.
        holder.grabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickerOrderListener != null) {
                    pickerOrderListener.pickOrderResult(bean);
                }
            }
        });
        holder.agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickerOrderListener != null) {
                    pickerOrderListener.agree(bean);
                }
            }
        });
        holder.refuseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickerOrderListener != null) {
                    pickerOrderListener.refuse(bean);
                }
            }
        });
    }

    /**
     * remainGrapTime is the number of seconds left to grab the order. Without a positive number
     * the countdown is hidden and nothing is sent when it ends.
     */
    private void startCountDown(final WaitPickHolder holder, WaitPickBean bean) {
        // A recycled holder still runs the timer of the order it showed before.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        // Stays 0 if parsing fails, which hides the countdown.
        long millis = 0L;
        try {
            // Long.parseLong also throws NumberFormatException on null, so a missing value lands
            // here too. For example, "90" seconds gives 90000 ms.
            millis = Long.parseLong(bean.getRemainGrapTime()) * 1000;
        } catch (NumberFormatException ignore) {
        }
        // Zero, negative or unreadable time: no timer runs and onFinish never fires, so no refresh
        // is requested for this row.
        if (millis <= 0) {
            holder.countDownTimer = null;
            holder.countdownTv.setVisibility(View.GONE);
            return;
        }
        holder.countdownTv.setVisibility(View.VISIBLE);
        // Ticks once per second from millis down. Each tick reuses the holder captured here, so
        // the timer must be cancelled before the holder shows another order.
        holder.countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The time text is split on ":" and a leading "00" part is dropped. For example,
                // "00:05:30" shows as 05:30, while "01:05:30" keeps all three parts.
                String[] timeArr = TimeTools.getCountTimeByLong(millisUntilFinished).split(":");
                String time;
                if ("00".equals(timeArr[0])) {
                    time = timeArr[1] + ":" + timeArr[2];
                } else {
                    time = timeArr[0] + ":" + timeArr[1] + ":" + timeArr[2];
                }
                holder.countdownTv.setText(String.format("剩余%s", time));
            }

            @Override
            public void onFinish() {
                // Hides the finished countdown, then asks the owner through the handler to reload
                // the list.
                holder.countdownTv.setVisibility(View.GONE);
                if (handler != null) {
                    handler.sendEmptyMessage(OrderFragment.REFRESH_LIST);
                }
            }
        }.start();
        // The key is the countdown view's hashCode, so rebinding the same holder overwrites its
        // entry. The map then holds only the latest timer per view.
        countDownMap.put(holder.countdownTv.hashCode(), holder.countDownTimer);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class WaitPickHolder extends RecyclerView.ViewHolder {
        TextView typeTv;
        TextView firstTv;
        TextView promiseTimeTv;
        TextView countdownTv;
        TextView turnTv;
        TextView toShopDistanceTv;
        TextView shopNameTv;
        TextView shopAddressTv;
        TextView toUserDistanceTv;
        TextView revNameTv;
        TextView revAddressTv;
        TextView grapEndTimeTv;
        TextView grabBtn;
        LinearLayout turnLl;
        TextView refuseBtn;
        TextView agreeBtn;
        /**
         * The timer now driving this row's countdown, or null when the row has none.
         * startCountDown cancels it before starting the next one.
         */
        CountDownTimer countDownTimer;

        WaitPickHolder(View itemView) {
            super(itemView);
            typeTv = itemView.findViewById(R.id.type_tv);
            firstTv = itemView.findViewById(R.id.first_tv);
            promiseTimeTv = itemView.findViewById(R.id.promise_time_tv);
            countdownTv = itemView.findViewById(R.id.countdown_tv);
            turnTv = itemView.findViewById(R.id.turn_tv);
            toShopDistanceTv = itemView.findViewById(R.id.to_shop_distance_tv);
            shopNameTv = itemView.findViewById(R.id.shop_name_tv);
            shopAddressTv = itemView.findViewById(R.id.shop_address_tv);
            toUserDistanceTv = itemView.findViewById(R.id.to_user_distance_tv);
            revNameTv = itemView.findViewById(R.id.rev_name_tv);
            revAddressTv = itemView.findViewById(R.id.rev_address_tv);
            grapEndTimeTv = itemView.findViewById(R.id.grap_end_time_tv);
            grabBtn = itemView.findViewById(R.id.grab_btn);
            turnLl = itemView.findViewById(R.id.turn_ll);
            refuseBtn = itemView.findViewById(R.id.refuse_btn);
            agreeBtn = itemView.findViewById(R.id.agree_btn);
        }
    }

    /**
     * Each method receives the bean of the row whose button was tapped. agree and refuse come only
     * from hand-over rows, and pickOrderResult comes from any other row.
     */
    public interface PickerOrderListener {
        /**
         * 同意别的骑手转来的订单
         */
        void agree(WaitPickBean orderBean);

        /**
         * 拒绝别的骑手转来的订单
         */
        void refuse(WaitPickBean orderBean);

        /**
         * 抢单
         */
        void pickOrderResult(WaitPickBean orderBean);
    }
}
