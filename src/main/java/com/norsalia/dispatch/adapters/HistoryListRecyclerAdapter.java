/*
 * Shows history grouped by month: each row has a month label and that month's day entries,
 * inflated as child views into activityLl. A month with more than three days shows only its first
 * three while its bean is not open, and the more bar flips that flag, rotates the arrow and
 * rebuilds the day views. Binding and clicks copy the row's day list into the shared dayList field
 * before calling setData, which reads that field, so setData must run only after dayList is set
 * for the same position. Tapping a day passes the month and date strings to the registered
 * OnDateClickListener.
 */
package com.norsalia.dispatch.adapters;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.HistoryItemBean;
import com.norsalia.dispatch.beans.HistoryListBean;
import com.norsalia.dispatch.ui.ExpandLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class HistoryListRecyclerAdapter extends RecyclerView.Adapter<HistoryListRecyclerAdapter.MyViewHolder> {

    /**
     * Receives the bean's raw historyMonth and historyDate strings, not the formatted labels.
     */
    public interface OnDateClickListener {
        public void onDateClick(String historyMonth, String historyDate);
    }
    private OnDateClickListener mListener = null;

    private LayoutInflater mInflater;
    private Context context;
    private List<HistoryListBean> historyMonthList;
    /**
     * Holds the day list of whichever row was bound or clicked last; setData reads it instead of
     * taking the list as an argument.
     */
    private List<HistoryItemBean> dayList = new ArrayList<>();
    private boolean isExpand = false;

    public HistoryListRecyclerAdapter(Context context, List<HistoryListBean> historyMonthList) {
        super();
        this.context = context;
        this.historyMonthList = historyMonthList;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Appends to the list given to the constructor, so that list must be mutable; the full refresh
     * redraws every row.
     */
    public void loadMore(List<HistoryListBean> list) {
        this.historyMonthList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Replaces the constructor's context with the parent's; init() in MyViewHolder reads this
        // field for its layout manager.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_history_list, viewGroup, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {

        // A value "x-y" splits into two parts and shows as x年y月; any other shape leaves the
        // TextView with the text it already had.
        String historyMonth = historyMonthList.get(position).getHistoryMonth();
        if (historyMonth != null) {
            String[] historyArray = historyMonth.split("-");
            if (historyArray.length == 2) {
                myViewHolder.monthTv.setText(historyArray[0] + "年" + historyArray[1] + "月");
            }
        }

        // Rows with a null or empty list get no day views and no expand bar; a recycled row's are
        // cleared.
        dayList = historyMonthList.get(position).getList();
        if (dayList != null && dayList.size() > 0) {
            // With more than three days, the bean's open flag chooses the full or trimmed list,
            // and the arrow is set without animation so a rebound row matches the saved state.
            if (dayList.size() > 3) {
                //显示隐藏的布局
                myViewHolder.moreLayout.setVisibility(View.VISIBLE);
                if (historyMonthList.get(position).isOpen()) {
                    //展开
                    myViewHolder.openTv.setText("收起");
                    myViewHolder.arrowIv.setRotation(180f);
                    setData(myViewHolder.activityLl, position, true);
                } else {
                    //收起
                    myViewHolder.openTv.setText("全部展开");
                    myViewHolder.arrowIv.setRotation(0f);
                    setData(myViewHolder.activityLl, position, false);
                }

            } else {
                // Three or fewer days always show in full, so the open flag is not read and the
                // bar is hidden.
                setData(myViewHolder.activityLl, position, true);

                //隐藏隐藏的布局
                myViewHolder.moreLayout.setVisibility(View.GONE);
            }

            //点击更多按钮
            myViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read again because dayList may hold another row's list by the time of the
                    // click.
                    dayList = historyMonthList.get(position).getList();
                    // The flag is stored on the bean so the choice survives scrolling and
                    // rebinding; each animation ends at the angle the bind code would set for the
                    // new state (0 closed, 180 open).
                    if (historyMonthList.get(position).isOpen()) {
                        //手动收起
                        ObjectAnimator.ofFloat(myViewHolder.arrowIv, "rotation", -180f, 0f).start();
                        myViewHolder.openTv.setText("全部展开");
                        historyMonthList.get(position).setOpen(false);
                        setData(myViewHolder.activityLl, position, false);
                        
                    } else {
                        //手动展开全部
                        ObjectAnimator.ofFloat(myViewHolder.arrowIv, "rotation", 0f, 180f).start();
                        myViewHolder.openTv.setText("收起");
                        historyMonthList.get(position).setOpen(true);
                        setData(myViewHolder.activityLl, position, true);
                    }
                }
            });
        } else {
            myViewHolder.activityLl.removeAllViews();
            myViewHolder.moreLayout.setVisibility(View.GONE);
        }





    }

    /**
     * 设置展开后的数据
     *
     * @param lineLayout
     * @param position
     * @param isOpen
     */
    private void setData(LinearLayout lineLayout, final int position, final boolean isOpen) {

        // Old child views are removed first so a rebind or toggle never stacks day views.
        lineLayout.removeAllViews();

        List<HistoryItemBean> itemList = new ArrayList<>();

        // Example: with 5 days and isOpen false, itemList gets indices 0, 1 and 2; with isOpen
        // true, or with 3 days or fewer, itemList is dayList itself.
        if (dayList.size() > 3) {
            if (isOpen) {
                itemList = dayList;
            } else {
                for (int i = 0; i < 3; i++) {
                    itemList.add(dayList.get(i));
                }
            }
        } else {
            itemList = dayList;
        }


        for (final HistoryItemBean dayBean : itemList) {

            // Inflated with a null parent, so the layout params on the child's root element are
            // not applied when it is added to lineLayout.
            View dayView = mInflater.inflate(R.layout.item_history_child, null);
            TextView mmont_tv = dayView.findViewById(R.id.month_tv);
            TextView num_tv = dayView.findViewById(R.id.num_tv);
            String historyDate = dayBean.getHistoryDate();
            if (historyDate != null) {
                String[] historyArray = historyDate.split("-");
                // A value "a-b" shows as a月b日; other shapes leave the new view's default text.
                if (historyArray.length == 2) {
                    mmont_tv.setText(historyArray[0] + "月" + historyArray[1] + "日");
                }
            }


            num_tv.setText("完成"+dayBean.getOrderCount() + "单");
            dayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the month up by the bind-time position at tap time, so it reports
                    // whichever bean sits at that index then.
                    HistoryListBean bean = historyMonthList.get(position);
                    if (mListener != null) {
                        mListener.onDateClick(bean.getHistoryMonth(), dayBean.getHistoryDate());
                    }
                }
            });
            lineLayout.addView(dayView);

        }
    }

    /**
     * Registers the day-tap callback; passing null stops the reporting.
     */
    public void setOnItemClickListener(HistoryListRecyclerAdapter.OnDateClickListener listener) {
        mListener = listener;
    }


    @Override
    public int getItemCount() {
        // The list from the constructor is used without a null check, so it must not be null.
        return historyMonthList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.month_tv)
        TextView monthTv;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.activity_content_ll)
        ExpandLinearLayout activityContentLl;
        @BindView(R.id.more_layout)
        LinearLayout moreLayout;
        @BindView(R.id.open_tv)
        TextView openTv;
        @BindView(R.id.arrow_img)
        ImageView arrowIv;
        @BindView(R.id.activity_ll)
        LinearLayout activityLl;

        /**
         * Fields are filled with findViewById here, with no binding call; init() must come after
         * these lookups because it uses recyclerView.
         */
        private MyViewHolder(View itemView) {
            super(itemView);
            monthTv = itemView.findViewById(R.id.month_tv);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            activityContentLl = itemView.findViewById(R.id.activity_content_ll);
            moreLayout = itemView.findViewById(R.id.more_layout);
            openTv = itemView.findViewById(R.id.open_tv);
            arrowIv = itemView.findViewById(R.id.arrow_img);
            activityLl = itemView.findViewById(R.id.activity_ll);
            init();
        }

        private void init() {
            // Uses the adapter's context field, which onCreateViewHolder has just set to the
            // parent's context.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setHasFixedSize(true);
        }
    }
}
