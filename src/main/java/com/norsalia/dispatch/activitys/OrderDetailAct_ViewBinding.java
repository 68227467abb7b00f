/*
 * Binds every view that OrderDetailAct's own layout supplies to the activity's fields in the
 * constructor, and clears them in unbind. The lookups cover the title bar, the paotui goods block,
 * the order numbers, the amount rows with their containers, the shop accept time, the images, the
 * scroll view, the map container and the state layout. unbind needs a target that is still bound.
 * A field added to OrderDetailAct needs a line in both methods.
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
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.MapContainer;

/**
 * Binds OrderDetailAct's own views: the title bar, the amounts and goods sections, the map
 * container and the state layout. The order card holders have their own bindings. Every id is
 * required; a missing id or another view type makes construction throw.
 */
public class OrderDetailAct_ViewBinding<T extends OrderDetailAct> implements Unbinder {
  protected T target;

  /**
   * source is the root searched for each id. If a lookup fails, the exception message names the
   * field.
   */
  @UiThread
  public OrderDetailAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    // Bound without a type check, so the titleFg field must accept a plain View.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    // The paotui goods views are bound for every order, so the layout must contain them even when
    // an order does not use them.
    target.paotuiGoodsLayout = Utils.findRequiredViewAsType(source, R.id.paotuiGoodsLayout, "field 'paotuiGoodsLayout'", LinearLayout.class);
    target.paotuiGoodsName = Utils.findRequiredViewAsType(source, R.id.paotui_goods_name, "field 'paotuiGoodsName'", TextView.class);
    target.paotuiPickGoodsTime = Utils.findRequiredViewAsType(source, R.id.paotui_pick_goods_time, "field 'paotuiPickGoodsTime'", TextView.class);
    target.goodsLayout = Utils.findRequiredViewAsType(source, R.id.goods_layout, "field 'goodsLayout'", LinearLayout.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    target.logisticNumberTv = Utils.findRequiredViewAsType(source, R.id.logistic_number_tv, "field 'logisticNumberTv'", TextView.class);
    // Amount rows are bound as container plus value: rewardLl with order_reward_amount, dispatchLl
    // with orderDispatchAmount, and dashangLl with dashangAmount.
    target.totalPriceLl = Utils.findRequiredViewAsType(source, R.id.total_price_ll, "field 'totalPriceLl'", LinearLayout.class);
    target.rewardLl = Utils.findRequiredViewAsType(source, R.id.reward_ll, "field 'rewardLl'", LinearLayout.class);
    target.order_reward_amount = Utils.findRequiredViewAsType(source, R.id.order_reward_amount, "field 'order_reward_amount'", TextView.class);
    target.dispatchLl = Utils.findRequiredViewAsType(source, R.id.dispatch_ll, "field 'dispatchLl'", LinearLayout.class);
    target.orderDispatchAmount = Utils.findRequiredViewAsType(source, R.id.order_dispatch_amount, "field 'orderDispatchAmount'", TextView.class);
    target.dashangLl = Utils.findRequiredViewAsType(source, R.id.dashang_ll, "field 'dashangLl'", LinearLayout.class);
    target.dashangAmount = Utils.findRequiredViewAsType(source, R.id.dashang_amount, "field 'dashangAmount'", TextView.class);
    // tv_shopAcceptTime is the value and lin_shopAcceptTime, bound below, is its row container.
    target.tv_shopAcceptTime = Utils.findRequiredViewAsType(source, R.id.tv_shopAcceptTime, "field 'tv_shopAcceptTime'", TextView.class);
    target.tv_totalAmount = Utils.findRequiredViewAsType(source, R.id.tv_totalAmount, "field 'tv_totalAmount'", TextView.class);
    target.lin_shopAcceptTime = Utils.findRequiredViewAsType(source, R.id.lin_shopAcceptTime, "field 'lin_shopAcceptTime'", LinearLayout.class);
    target.img_ll = Utils.findRequiredViewAsType(source, R.id.img_ll, "field 'img_ll'", LinearLayout.class);
    // The class check is a cast, so a subclass of NestedScrollView in the layout is also accepted.
    target.mainSv = Utils.findRequiredViewAsType(source, R.id.main_sv, "field 'mainSv'", NestedScrollView.class);
    // stateLayout and mapContainer use the app's own view classes, so the layout must declare
    // those classes, or subclasses of them.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DefineErrorLayout.class);
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", MapContainer.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.pictureRecycler = Utils.findRequiredViewAsType(source, R.id.picture_recycler, "field 'pictureRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read once into a local so the null check and the clears below all use the same
    // reference.
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all twenty-eight fields set in the constructor, so the activity holds no views after
    // unbind.
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightTv = null;
    target.rightIv = null;
    target.titleFg = null;
    target.paotuiGoodsLayout = null;
    target.paotuiGoodsName = null;
    target.paotuiPickGoodsTime = null;
    target.goodsLayout = null;
    target.orderNumberTv = null;
    target.logisticNumberTv = null;
    target.totalPriceLl = null;
    target.rewardLl = null;
    target.order_reward_amount = null;
    target.dispatchLl = null;
    target.orderDispatchAmount = null;
    target.dashangLl = null;
    target.dashangAmount = null;
    target.tv_shopAcceptTime = null;
    target.tv_totalAmount = null;
    target.lin_shopAcceptTime = null;
    target.img_ll = null;
    target.mainSv = null;
    target.stateLayout = null;
    target.mapContainer = null;
    target.contentLl = null;
    target.pictureRecycler = null;

    // Dropping target also releases the activity if this binder object is kept alive after unbind.
    this.target = null;
  }
}
