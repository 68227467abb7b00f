/*
 * Lists guide entries, each with a title and HTML content inside an ExpandLinearLayout that opens
 * or closes when the title bar is tapped. The layout reports each state change back, and the
 * listener rotates the arrow and shows or hides the more bar to match. A tap elsewhere on the row
 * passes the whole NewGuideBean to the ShopItemClickListener, if one is set. Every position uses
 * one view type and one holder class.
 */
package com.norsalia.dispatch.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.dispatch.ui.ExpandLinearLayout;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.NewGuideBean;
import com.norsalia.dispatch.tools.Tools;

import java.util.List;

public class NewGuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * The only value getItemViewType returns; onCreateViewHolder ignores viewType and inflates the
     * same layout each time.
     */
    private static final int NORMAL_SHOP = 2;
    private ShopItemClickListener shopItemClickListener;

    private Context mContext;
    private List<NewGuideBean> mGuideList;
    private LayoutInflater mInflater;

    public NewGuideAdapter(Context context, List<NewGuideBean> guideList) {
        mContext = context;
        mGuideList = guideList;
        mInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Not attached here: the parent only supplies layout params, and the RecyclerView adds
            // the view itself.
            View view = mInflater.inflate(R.layout.item_new_guide, parent, false);
            //这个view会通过参数传到ShopListViewHolder 的构造方法里面
            return new ShopListViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Always true, because onCreateViewHolder only creates ShopListViewHolder; the check
        // guards the cast.
        if (holder instanceof ShopListViewHolder) {
            ShopListViewHolder shopListViewHolder = (ShopListViewHolder) holder;
            final NewGuideBean guideBean = mGuideList.get(position);
            shopListViewHolder.titleTv.setText(guideBean.getTitle());
            shopListViewHolder.contentTv.setText(Tools.getHtmlStr(guideBean.getContent()));


            // Listeners are set again on every bind, so a recycled holder's callbacks refer to the
            // bean it now shows.
            shopListViewHolder.titleLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shopListViewHolder.activityContentLl.toggle();
                }
            });

            // The open state lives in the ExpandLinearLayout, not in the bean; arrow angle and bar
            // visibility change only here, in reply to a state change, and binding does not touch
            // them.
            shopListViewHolder.activityContentLl.setOnStateChangeListener(new ExpandLinearLayout.OnStateChangeListener() {
                @Override
                public void onStateChanged(boolean isOpened) {
                    if (isOpened) {
                        // Opening animates from -90 to 0 degrees and closing does the reverse, so
                        // the arrow rests at 0 when open and -90 when closed.
                        ObjectAnimator.ofFloat(shopListViewHolder.arrowImg, "rotation", -90f, 0f).start();
                        shopListViewHolder.moreLayout.setVisibility(View.VISIBLE);
                    } else {
                        ObjectAnimator.ofFloat(shopListViewHolder.arrowImg, "rotation", 0f, -90f).start();
                        shopListViewHolder.moreLayout.setVisibility(View.GONE);
                    }

                }
            });



            // Taps on titleLl are taken by its own toggle listener; taps on other parts of the row
            // reach this one.
            shopListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getShopItemClickListener() != null) {
                        getShopItemClickListener().onClick(guideBean);
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list and does not throw.
        return mGuideList != null ? mGuideList.size() : 0;
    }

    public ShopItemClickListener getShopItemClickListener() {
        return shopItemClickListener;
    }

    public void setShopItemClickListener(ShopItemClickListener shopItemClickListener) {
        this.shopItemClickListener = shopItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {

            return NORMAL_SHOP;

    }

    @Override
    public void onClick(View v) {

    }

    class ShopListViewHolder extends RecyclerView.ViewHolder  {

        @BindView(R.id.activity_content_ll)
        ExpandLinearLayout activityContentLl;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.arrow_img)
        ImageView arrowImg;
        @BindView(R.id.more_layout)
        LinearLayout moreLayout;
        @BindView(R.id.title_ll)
        LinearLayout titleLl;

        ShopListViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the annotated fields through
            // NewGuideAdapter$ShopListViewHolder_ViewBinding, so a missing or mistyped view throws
            // when the holder is created.
            ButterKnife.bind(this , itemView);
        }

    }

    public interface ShopItemClickListener {
        void onClick(NewGuideBean shopActivityBean);
    }
}
