/*
 * Each DistanceBean becomes an item_distance row in list order, and its rank comes from the
 * position alone. The type label comes from OneDayHistoryListAdapter.getTypeName, and a null
 * distance or finish time gets fallback text. loadMore appends to the held list, so the ranks of a
 * new page go on from the last one.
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
import com.norsalia.dispatch.beans.DistanceBean;

import java.util.List;

/**
 * 一天的订单按配送距离排列
 * <p>
 * Rows keep the server's order (longest first) and are numbered from 1. Each shows the order
 * type, the sender, the delivery address, the distance in km and the finish time.
 */
public class DistanceRecyclerAdapter extends RecyclerView.Adapter<DistanceRecyclerAdapter.DistanceHolder> {

    private Context context;
    private List<DistanceBean> list;

    public DistanceRecyclerAdapter(Context context, List<DistanceBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 加载更多：追加到列表后面，序号接着往下排
     */
    public void loadMore(List<DistanceBean> list) {
        // Rank depends only on position, so appending keeps the numbering continuous; the held
        // list must accept addAll.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DistanceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_distance, parent, false);
        return new DistanceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DistanceHolder holder, int position) {
        DistanceBean bean = list.get(position);
        // Example: with 20 rows loaded and 20 more appended, the first new row is at position 20
        // and shows rank 21.
        holder.rankTv.setText(String.valueOf(position + 1));
        holder.typeTv.setText(OneDayHistoryListAdapter.getTypeName(bean.getOrderType()));
        holder.sendNameTv.setText(bean.getSendName());
        holder.revAddressTv.setText(bean.getRevAddress());
        // A null distance shows 0km; any other value is printed as given, so "3.25" shows as
        // 3.25km with no rounding.
        holder.distanceTv.setText(String.format("%skm", bean.getDisDistance() == null ? "0" : bean.getDisDistance()));
        // A null finish time leaves just the label.
        holder.timeTv.setText(String.format("完成时间 %s", bean.getCompleteTime() == null ? "" : bean.getCompleteTime()));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class DistanceHolder extends RecyclerView.ViewHolder {
        TextView rankTv;
        TextView typeTv;
        TextView sendNameTv;
        TextView revAddressTv;
        TextView distanceTv;
        TextView timeTv;

        DistanceHolder(View itemView) {
            super(itemView);
            rankTv = itemView.findViewById(R.id.rank_tv);
            typeTv = itemView.findViewById(R.id.type_tv);
            sendNameTv = itemView.findViewById(R.id.send_name_tv);
            revAddressTv = itemView.findViewById(R.id.rev_address_tv);
            distanceTv = itemView.findViewById(R.id.distance_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
        }
    }
}
