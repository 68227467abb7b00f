/*
 * Fills a RecyclerView with one day's finished orders, with an optional totals row on top. Whether
 * the totals row exists depends only on whether info is non-null, and getInfoCount turns that into
 * a row offset. getItemViewType, getItemCount and onBindViewHolder all use that offset. The order
 * list is shared with the caller and grows in place through loadMore. Taps on a row and on its
 * call button go to two listeners that are set separately and may stay null.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.OrderListBean;
import com.norsalia.dispatch.beans.OrderListResultBean;
import com.norsalia.dispatch.tools.MoneyUtils;

import java.util.List;

/**
 * 某一天的历史订单
 * <p>
 * When the day's totals are given, the first row shows them (orders finished, income) and the
 * orders follow; otherwise the list holds only the orders. An order row shows its type, finish
 * time, income, sender and receiver. Tapping an order reports its logisticsId to the
 * OnItemClickListener; its 联系用户 button reports the receiver's phone to Oncall.
 */
public class OneDayHistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds: TYPE_INFO is only ever position 0, and only when info is non-null. Every other
     * position is TYPE_ORDER.
     */
    private static final int TYPE_INFO = 0;
    private static final int TYPE_ORDER = 1;

    public interface OnItemClickListener {
        /**
         * @param logisticsId 订单的 logisticsId
         */
        void onItemClick(String logisticsId);
    }

    public interface Oncall {
        /**
         * @param phone 收货人电话
         */
        void click(String phone);
    }

    private Context context;
    private List<OrderListBean> list;
    /**
     * Null means there is no totals row, so the orders start at position 0 instead of 1.
     */
    private OrderListResultBean.InfoBean info;
    private OnItemClickListener onItemClickListener;
    private Oncall oncall;

    /**
     * The list may be null, which gives zero order rows, but loadMore then needs a non-null list
     * to append to.
     */
    public OneDayHistoryListAdapter(Context context, List<OrderListBean> list, OrderListResultBean.InfoBean info) {
        this.context = context;
        this.list = list;
        this.info = info;
    }

    /**
     * 加载更多：追加到列表后面
     */
    public void loadMore(List<OrderListBean> list) {
        // Appends into the same list object given to the constructor, so the caller's list grows
        // too. A full notifyDataSetChanged rebinds every row, the totals row included.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOncall(Oncall oncall) {
        this.oncall = oncall;
    }

    /**
     * 1 for the totals row when there is one, else 0: the number of rows before the first order.
     */
    private int getInfoCount() {
        return info == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With info, only position 0 is below 1 and becomes the totals row. Without info, the
        // count is 0, so no position is below it and every row is an order.
        return position < getInfoCount() ? TYPE_INFO : TYPE_ORDER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The two kinds use separate layouts, and the view type decides which holder class
        // onBindViewHolder receives.
        if (viewType == TYPE_INFO) {
            return new InfoHolder(LayoutInflater.from(context).inflate(R.layout.item_one_day_history_info, parent, false));
        }
        return new OrderHolder(LayoutInflater.from(context).inflate(R.layout.item_one_day_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InfoHolder) {
            InfoHolder infoHolder = (InfoHolder) holder;
            // A missing order count shows as "0". The income text goes through
            // MoneyUtils.formatMoney before the ¥ prefix is added.
            infoHolder.countTv.setText(String.format("完成%s单", info.getOrderCount() == null ? "0" : info.getOrderCount()));
            infoHolder.incomeTv.setText(String.format("收入¥%s", MoneyUtils.formatMoney(info.getIncome())));
            return;
        }
        OrderHolder orderHolder = (OrderHolder) holder;
        // Removes the totals-row offset. For example, with info present, position 3 reads list
        // index 2; without info, position 3 reads index 3.
        final OrderListBean bean = list.get(position - getInfoCount());
        orderHolder.typeTv.setText(getTypeName(bean.getOrderType()));
        // A null finish time gives an empty value after the label instead of the text "null".
        orderHolder.timeTv.setText(String.format("完成时间 %s", bean.getCompleteTime() == null ? "" : bean.getCompleteTime()));
        orderHolder.incomeTv.setText(String.format("收入¥%s", MoneyUtils.formatMoney(bean.getBounty())));
        orderHolder.sendNameTv.setText(bean.getSendName());
        orderHolder.sendAddressTv.setText(bean.getSendAddress());
        orderHolder.revNameTv.setText(bean.getRevName());
        orderHolder.revAddressTv.setText(bean.getRevAddress());
        // The call button is hidden when the receiver's phone is null or empty, so Oncall only
        // receives non-empty numbers from visible buttons.
        orderHolder.callTv.setVisibility(TextUtils.isEmpty(bean.getRevPhone()) ? View.GONE : View.VISIBLE);
        // Listeners are rebuilt on every bind and capture this row's bean, so a recycled holder
        // reports its current order. oncall is read at tap time, so a listener set after binding
        // still receives taps.
        orderHolder.callTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oncall != null) {
                    oncall.click(bean.getRevPhone());
                }
            }
        });
        orderHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Nothing happens on a tap when no OnItemClickListener has been set.
                    onItemClickListener.onItemClick(bean.getLogisticsId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Totals row plus orders. For example, with info and 5 orders this returns 6; with no info
        // and a null list it returns 0.
        return getInfoCount() + (list == null ? 0 : list.size());
    }

    /**
     * 订单类型名称："1" 外卖，"2" 取送件，"3" 代购，"4" 拼团
     */
    static String getTypeName(String orderType) {
        // Compares exact strings with the literal first, so a null code is safe. Null or any
        // unknown code gives "". WaitPickRecyclerAdapter uses the same mapping.
        if ("1".equals(orderType)) {
            return "外卖";
        } else if ("2".equals(orderType)) {
            return "取送件";
        } else if ("3".equals(orderType)) {
            return "代购";
        } else if ("4".equals(orderType)) {
            return "拼团";
        }
        return "";
    }

    /**
     * Holds the two text views of the totals row. They are looked up once when the holder is
     * created.
     */
    class InfoHolder extends RecyclerView.ViewHolder {
        TextView countTv;
        TextView incomeTv;

        InfoHolder(View itemView) {
            super(itemView);
            countTv = itemView.findViewById(R.id.count_tv);
            incomeTv = itemView.findViewById(R.id.income_tv);
        }
    }

    /**
     * Holds the views of an order row. They are found once at creation and reused every time the
     * holder is rebound to another order.
     */
    class OrderHolder extends RecyclerView.ViewHolder {
        TextView typeTv;
        TextView timeTv;
        TextView incomeTv;
        TextView sendNameTv;
        TextView sendAddressTv;
        TextView revNameTv;
        TextView revAddressTv;
        TextView callTv;

        OrderHolder(View itemView) {
            super(itemView);
            typeTv = itemView.findViewById(R.id.type_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
            incomeTv = itemView.findViewById(R.id.income_tv);
            sendNameTv = itemView.findViewById(R.id.send_name_tv);
            sendAddressTv = itemView.findViewById(R.id.send_address_tv);
            revNameTv = itemView.findViewById(R.id.rev_name_tv);
            revAddressTv = itemView.findViewById(R.id.rev_address_tv);
            callTv = itemView.findViewById(R.id.call_tv);
        }
    }
}
