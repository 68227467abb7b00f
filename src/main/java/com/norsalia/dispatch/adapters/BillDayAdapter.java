/*
 * Each ListBean is bound to an item_bill_day row: the day, the count as 完成N单, and the income
 * passed through MoneyUtils.formatMoney behind a ¥ sign. A null list gives no rows.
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
import com.norsalia.dispatch.beans.BillDayBean;
import com.norsalia.dispatch.tools.MoneyUtils;

import java.util.List;

/**
 * 账单每日明细
 * <p>
 * One row per day: "MM月dd日" from the "yyyy-MM-dd" day, the orders finished and the income.
 */
public class BillDayAdapter extends RecyclerView.Adapter<BillDayAdapter.DayHolder> {

    private Context context;
    /**
     * Held by reference, so changes the caller makes show after a notify call.
     */
    private List<BillDayBean.ResultBean.ListBean> list;

    public BillDayAdapter(Context context, List<BillDayBean.ResultBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bill_day, parent, false);
        return new DayHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        BillDayBean.ResultBean.ListBean bean = list.get(position);
        // "2018-06-05" is shown as 06月05日; a day in another form is shown as it is.
        String day = bean.getDay();
        // A null day gives an empty array, so the else branch sets null text, which TextView shows
        // as empty.
        String[] days = day == null ? new String[0] : day.split("-");
        // Parts are used as they come, unpadded: "2018-6-5" shows as 6月5日, while "2018-06" has
        // only two parts and is shown whole.
        if (days.length == 3) {
            holder.dayTv.setText(String.format("%s月%s日", days[1], days[2]));
        } else {
            holder.dayTv.setText(day);
        }
        holder.countTv.setText(String.format("完成%s单", bean.getOrderCount()));
        holder.incomeTv.setText(String.format("¥%s", MoneyUtils.formatMoney(bean.getIncome())));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class DayHolder extends RecyclerView.ViewHolder {
        TextView dayTv;
        TextView countTv;
        TextView incomeTv;

        DayHolder(View itemView) {
            super(itemView);
            // item_bill_day must hold day_tv, count_tv and income_tv.
            dayTv = itemView.findViewById(R.id.day_tv);
            countTv = itemView.findViewById(R.id.count_tv);
            incomeTv = itemView.findViewById(R.id.income_tv);
        }
    }
}
