/*
 * Binds HistoryOrderDetailAct's twenty-five view fields to views in a layout root and clears them
 * later. The constructor finds each required id in source and assigns it, casting to the field's
 * type. titleFg is the exception and is taken as a plain View. unbind nulls the same fields and
 * then the target, so the constructor must run first and unbind only once.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class HistoryOrderDetailAct_ViewBinding<T extends HistoryOrderDetailAct> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; the null value is how a repeat unbind
   * is detected.
   */
  protected T target;

  @UiThread
  public HistoryOrderDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    // Every view here is required: a missing id or a view of the wrong class throws, with the
    // quoted field name in the message. The layout must therefore contain all of them, including
    // dashangLl, rewardLl, img_ll and pictureRecycler.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // findRequiredView does no class check, so titleFg accepts any kind of view under that id.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.goodsLayout = Utils.findRequiredViewAsType(source, R.id.goods_layout, "field 'goodsLayout'", LinearLayout.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    target.logisticNumberTv = Utils.findRequiredViewAsType(source, R.id.logistic_number_tv, "field 'logisticNumberTv'", TextView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    // The view under main_sv must be a support-library NestedScrollView, or the cast fails.
    target.mainSv = Utils.findRequiredViewAsType(source, R.id.main_sv, "field 'mainSv'", NestedScrollView.class);
    target.paotuiPickGoodsTime = Utils.findRequiredViewAsType(source, R.id.paotui_pick_goods_time, "field 'paotuiPickGoodsTime'", TextView.class);
    target.paotuiGoodsName = Utils.findRequiredViewAsType(source, R.id.paotui_goods_name, "field 'paotuiGoodsName'", TextView.class);
    target.paotuiGoodsLayout = Utils.findRequiredViewAsType(source, R.id.paotuiGoodsLayout, "field 'paotuiGoodsLayout'", LinearLayout.class);
    target.tv_shopAcceptTime = Utils.findRequiredViewAsType(source, R.id.tv_shopAcceptTime, "field 'tv_shopAcceptTime'", TextView.class);
    target.tv_totalAmount = Utils.findRequiredViewAsType(source, R.id.tv_totalAmount, "field 'tv_totalAmount'", TextView.class);
    target.lin_shopAcceptTime = Utils.findRequiredViewAsType(source, R.id.lin_shopAcceptTime, "field 'lin_shopAcceptTime'", LinearLayout.class);
    target.orderDispatchAmount = Utils.findRequiredViewAsType(source, R.id.order_dispatch_amount, "field 'orderDispatchAmount'", TextView.class);
    target.dashangAmount = Utils.findRequiredViewAsType(source, R.id.dashang_amount, "field 'dashangAmount'", TextView.class);
    target.dashangLl = Utils.findRequiredViewAsType(source, R.id.dashang_ll, "field 'dashangLl'", LinearLayout.class);
    // Only the lookup happens here; pictureRecycler's layout manager and adapter are not set in
    // this class.
    target.pictureRecycler = Utils.findRequiredViewAsType(source, R.id.picture_recycler, "field 'pictureRecycler'", RecyclerView.class);
    target.orderRewardAmount = Utils.findRequiredViewAsType(source, R.id.order_reward_amount, "field 'orderRewardAmount'", TextView.class);
    target.rewardLl = Utils.findRequiredViewAsType(source, R.id.reward_ll, "field 'rewardLl'", LinearLayout.class);
    target.img_ll = Utils.findRequiredViewAsType(source, R.id.img_ll, "field 'img_ll'", LinearLayout.class);
    target.totalPriceLl = Utils.findRequiredViewAsType(source, R.id.total_price_ll, "field 'totalPriceLl'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments, any code in the activity that reads these fields gets null, so view
    // access must stop once unbind has run.
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.goodsLayout = null;
    target.orderNumberTv = null;
    target.logisticNumberTv = null;
    target.contentLl = null;
    target.mainSv = null;
    target.paotuiPickGoodsTime = null;
    target.paotuiGoodsName = null;
    target.paotuiGoodsLayout = null;
    target.tv_shopAcceptTime = null;
    target.tv_totalAmount = null;
    target.lin_shopAcceptTime = null;
    target.orderDispatchAmount = null;
    target.dashangAmount = null;
    target.dashangLl = null;
    target.pictureRecycler = null;
    target.orderRewardAmount = null;
    target.rewardLl = null;
    target.img_ll = null;
    target.totalPriceLl = null;

    // Cleared last so the guard above catches any later call.
    this.target = null;
  }
}
