/*
 * Fills the view fields of OrderDetailAct.DispatchOrderHolder from a holder's root view and clears
 * them on unbind. It is the base binding for the Paotui, PinTuan and Waimai holder bindings. Those
 * call this constructor first and then bind their own fields, so every lookup here must also
 * succeed for their layouts. Each lookup throws IllegalStateException when the id is absent from
 * the source view, and casts the view to the field's type.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class OrderDetailAct$DispatchOrderHolder_ViewBinding<T extends OrderDetailAct.DispatchOrderHolder> implements Unbinder {
  /**
   * Set to null by unbind. Subclass bindings read it before calling super.unbind for this reason.
   */
  protected T target;

  @UiThread
  public OrderDetailAct$DispatchOrderHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.urged_type = Utils.findRequiredViewAsType(source, R.id.urged_type, "field 'urged_type'", TextView.class);
    target.over_time_type = Utils.findRequiredViewAsType(source, R.id.over_time_type, "field 'over_time_type'", TextView.class);
    target.promiseTimeTv = Utils.findRequiredViewAsType(source, R.id.promise_time_tv, "field 'promiseTimeTv'", TextView.class);
    target.orderReceiveType = Utils.findRequiredViewAsType(source, R.id.order_receive_type, "field 'orderReceiveType'", TextView.class);
    target.operateBtn = Utils.findRequiredViewAsType(source, R.id.operate_btn, "field 'operateBtn'", TextView.class);
    // timeTickTv is cast to Chronometer, so the view with this id in the holder's layout must be
    // one.
    target.timeTickTv = Utils.findRequiredViewAsType(source, R.id.time_tick_tv, "field 'timeTickTv'", Chronometer.class);
    target.getGoodsTv = Utils.findRequiredViewAsType(source, R.id.get_goods_tv, "field 'getGoodsTv'", TextView.class);
    target.sendGoodsTv = Utils.findRequiredViewAsType(source, R.id.send_goods_tv, "field 'sendGoodsTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.callTv = Utils.findRequiredViewAsType(source, R.id.call_tv, "field 'callTv'", TextView.class);
    target.reportTv = Utils.findRequiredViewAsType(source, R.id.report_tv, "field 'reportTv'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
    // The subclass bindings look up change_order again into changeTv, and report_tv again into
    // report_tv, so each of those pairs of fields points at the same view.
    target.changeOrder = Utils.findRequiredViewAsType(source, R.id.change_order, "field 'changeOrder'", TextView.class);
    target.countTimerPickOrderTv = Utils.findRequiredViewAsType(source, R.id.counttimer_pickorder_tv, "field 'countTimerPickOrderTv'", TextView.class);
    target.user_apply_return = Utils.findRequiredViewAsType(source, R.id.user_apply_return, "field 'user_apply_return'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Subclasses call this before nulling their own fields, so a repeated unbind fails before
    // touching them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.urged_type = null;
    target.over_time_type = null;
    target.promiseTimeTv = null;
    target.orderReceiveType = null;
    target.operateBtn = null;
    target.timeTickTv = null;
    target.getGoodsTv = null;
    target.sendGoodsTv = null;
    target.distanceTv = null;
    target.callTv = null;
    target.reportTv = null;
    target.contentLayout = null;
    target.arrowIv = null;
    target.changeOrder = null;
    target.countTimerPickOrderTv = null;
    target.user_apply_return = null;

    // Cleared last, so the check above throws on any later call.
    this.target = null;
  }
}
