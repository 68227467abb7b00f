package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.AppriseBean;
import com.norsalia.dispatch.tools.MoneyUtils;
import com.norsalia.dispatch.tools.Tools;

import java.util.List;

/**
 * 评价列表
 * <p>
 * Each row shows who rated the rider (head picture and name), the score as stars, the text and
 * the time. type 1 lists users' ratings and type 2 shops' ratings; a rating without a name is
 * shown as 匿名用户 or 商家 accordingly. The rows have no actions, so nothing is sent to the
 * fragment's handler.
 */
public class AppriseRecyclerAdapter extends RecyclerView.Adapter<AppriseRecyclerAdapter.AppriseHolder> {

    private Context context;
    private int layoutResId;
    private List<AppriseBean> list;
    private int type;

    /**
     * @param layoutResId 条目布局（item_user_apprise）
     * @param handler     评价页的 Handler，条目没有要通知的事
     * @param type        1 用户评价，2 商家评价
     */
    public AppriseRecyclerAdapter(Context context, @LayoutRes int layoutResId, List<AppriseBean> list, Handler handler, int type) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.list = list;
        this.type = type;
    }

    /**
     * 加载更多：追加到列表后面
     */
    public void loadMore(List<AppriseBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AppriseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new AppriseHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppriseHolder holder, int position) {
        AppriseBean bean = list.get(position);
        Tools.loadRoundImg(context, bean.getHeadPortrait(), holder.headIv);
        if (TextUtils.isEmpty(bean.getName())) {
            holder.nameTv.setText(type == 2 ? "商家" : "匿名用户");
        } else {
            holder.nameTv.setText(bean.getName());
        }
        holder.ratingBar.setRating(MoneyUtils.getBigDecimal(bean.getScore()).floatValue());
        holder.contentTv.setText(bean.getContent());
        holder.timeTv.setText(bean.getCreateTime());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class AppriseHolder extends RecyclerView.ViewHolder {
        ImageView headIv;
        TextView nameTv;
        RatingBar ratingBar;
        TextView contentTv;
        TextView timeTv;

        AppriseHolder(View itemView) {
            super(itemView);
            headIv = itemView.findViewById(R.id.head_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
            ratingBar = itemView.findViewById(R.id.rating_bar);
            contentTv = itemView.findViewById(R.id.content_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
        }
    }
}
