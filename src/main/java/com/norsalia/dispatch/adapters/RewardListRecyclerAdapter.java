/*
 * Lists rewards, one row per RewardBean.Reward, showing user name, pay time, formatted amount and
 * an order type label. Rows come from the list given to the constructor; loadMore appends to that
 * same list and redraws every row. Tapping a row passes the reward's id and order type to the
 * registered listener.
 */
package com.norsalia.dispatch.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.RewardBean;
import com.norsalia.dispatch.beans.OrderType;
import com.norsalia.dispatch.tools.MoneyUtils;

import java.util.List;

public class RewardListRecyclerAdapter extends RecyclerView.Adapter<RewardListRecyclerAdapter.ViewHolder> {

    /**
     * Reports a tapped reward row with its rewardId and raw orderType string.
     */
    public interface OnDateClickListener {
        public void onDateClick(String rewardId, String orderType);
    }
    private OnDateClickListener mListener = null;

    private Context mContext;
    private List<RewardBean.Reward> rewards;

    public RewardListRecyclerAdapter(Context context, List<RewardBean.Reward> rewards) {
        super();
        this.mContext = context;
        this.rewards = rewards;
    }

    /**
     * addAll works on the constructor's list, so that list must be non-null and mutable.
     */
    public void loadMore(List<RewardBean.Reward> list) {
        this.rewards.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the adapter's own context, not the parent's; the RecyclerView attaches the
        // view later.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_reward_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final RewardBean.Reward reward = rewards.get(position);

        // Null or empty fields show as blank text, and the amount goes through
        // MoneyUtils.formatMoney only when it is non-empty.
        holder.nameTv.setText(TextUtils.isEmpty(reward.getUserName())?"":reward.getUserName());
        holder.timeTv.setText(TextUtils.isEmpty(reward.getPayTime())?"":reward.getPayTime());
        holder.moneyTv.setText(TextUtils.isEmpty(reward.getAmount())?"": MoneyUtils.formatMoney(reward.getAmount()));
        // Order type "1" shows 外卖 and any other non-empty value shows 跑腿. An empty type shows
        // blank.
        if (!TextUtils.isEmpty(reward.getOrderType())) {
            holder.typeTv.setText(OrderType.WAIMAI.getType().equals(reward.getOrderType())?"外卖":"跑腿");
        } else {
            holder.typeTv.setText("");
        }

        // Reassigned on each bind, so the tap reports the reward this holder shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDateClick(reward.getRewardId(), reward.getOrderType());
                }
            }
        });



    }

    public void setOnItemClickListener(RewardListRecyclerAdapter.OnDateClickListener listener) {
        mListener = listener;
    }


    @Override
    public int getItemCount() {
        // The list is used without a null check, so a null list fails here.
        return rewards.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.money_tv)
        TextView moneyTv;
        @BindView(R.id.type_tv)
        TextView typeTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the annotated fields through
            // RewardListRecyclerAdapter$ViewHolder_ViewBinding, so a missing view throws when the
            // holder is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
