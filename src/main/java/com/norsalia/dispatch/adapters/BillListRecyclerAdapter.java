/*
 * Each BillBean becomes an item_bill_month row, and loadMore appends a page to the held list. A
 * row click goes to the listener from setOnItemClickListener with the bean's own year and month
 * strings; with no listener set, it does nothing.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.BillBean;
import com.norsalia.dispatch.tools.MoneyUtils;

import java.util.List;

/**
 * 账单月份列表
 * <p>
 * One row per month: "yyyy年MM月", the orders finished and the income. Tapping a row reports the
 * month's year and month as the bean holds them.
 */
public class BillListRecyclerAdapter extends RecyclerView.Adapter<BillListRecyclerAdapter.BillHolder> {

    public interface OnDateClickListener {
        /**
         * @param year  年，如 "2018"
         * @param month 月，如 "06"
         */
        void onDateClick(String year, String month);
    }

    private Context context;
    private List<BillBean> list;
    /**
     * One listener at a time: setOnItemClickListener replaces any earlier one, and null turns
     * clicks off.
     */
    private OnDateClickListener mListener;

    public BillListRecyclerAdapter(Context context, List<BillBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 加载更多：追加到列表后面
     */
    public void loadMore(List<BillBean> list) {
        // addAll works on the list from the constructor, so that list must be mutable and not
        // null; notifyDataSetChanged then rebinds every row, not only the new ones.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnDateClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public BillHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bill_month, parent, false);
        return new BillHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BillHolder holder, int position) {
        final BillBean bean = list.get(position);
        // Parts are printed as given: year "2018" and month "06" show 2018年06月, and month "6"
        // would show 2018年6月.
        holder.monthTv.setText(String.format("%s年%s月", bean.getYear(), bean.getMonth()));
        holder.countTv.setText(String.format("完成%s单", bean.getOrderCount()));
        holder.incomeTv.setText(String.format("¥%s", MoneyUtils.formatMoney(bean.getIncome())));
        // Each bind makes a new listener that captures this row's bean; mListener is read at click
        // time, so a listener set after binding still gets the click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDateClick(bean.getYear(), bean.getMonth());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class BillHolder extends RecyclerView.ViewHolder {
        TextView monthTv;
        TextView countTv;
        TextView incomeTv;

        BillHolder(View itemView) {
            super(itemView);
            monthTv = itemView.findViewById(R.id.month_tv);
            countTv = itemView.findViewById(R.id.count_tv);
            incomeTv = itemView.findViewById(R.id.income_tv);
        }
    }
}
