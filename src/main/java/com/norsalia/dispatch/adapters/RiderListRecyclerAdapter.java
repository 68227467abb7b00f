/*
 * Shows the riders an order can be handed to and reports the one that is tapped. The list given to
 * the constructor is kept by reference, and loadMore appends to it in place. Each bind sets a
 * click listener that captures that row's rider bean, and the listener field is read only at tap
 * time.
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
import com.norsalia.dispatch.beans.ChangeRiderBean;

import java.util.List;

/**
 * 转单时可选的骑手列表
 * <p>
 * Each row shows a rider's name and account. Tapping a row chooses that rider: its account and
 * name go to the RiderClickListener.
 */
public class RiderListRecyclerAdapter extends RecyclerView.Adapter<RiderListRecyclerAdapter.RiderHolder> {

    private Context context;
    private List<ChangeRiderBean.ResultBean.ListBean> list;
    private RiderClickListener riderClickListener;

    public RiderListRecyclerAdapter(Context context, List<ChangeRiderBean.ResultBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 加载更多：追加到列表后面
     */
    public void loadMore(List<ChangeRiderBean.ResultBean.ListBean> list) {
        // Appends into the list passed to the constructor, which must be non-null here. Every row
        // is then rebound.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setRiderClickListener(RiderClickListener riderClickListener) {
        this.riderClickListener = riderClickListener;
    }

    @NonNull
    @Override
    public RiderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rider_list, parent, false);
        return new RiderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RiderHolder holder, int position) {
        // The bean is captured as final, so the tap reports the rider this holder shows now, even
        // after recycling.
        final ChangeRiderBean.ResultBean.ListBean bean = list.get(position);
        holder.riderNameTv.setText(bean.getRiderName());
        holder.phoneTv.setText(bean.getPhone());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (riderClickListener != null) {
                    // The phone value is passed as the rider's account, first, followed by the
                    // name. Nothing happens if no RiderClickListener has been set.
                    riderClickListener.riderClick(bean.getPhone(), bean.getRiderName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    class RiderHolder extends RecyclerView.ViewHolder {
        TextView riderNameTv;
        TextView phoneTv;

        RiderHolder(View itemView) {
            super(itemView);
            riderNameTv = itemView.findViewById(R.id.rider_name_tv);
            phoneTv = itemView.findViewById(R.id.phone_tv);
        }
    }

    public interface RiderClickListener {
        /**
         * @param phone     骑手账号（手机号）
         * @param riderName 骑手姓名
         */
        void riderClick(String phone, String riderName);
    }
}
