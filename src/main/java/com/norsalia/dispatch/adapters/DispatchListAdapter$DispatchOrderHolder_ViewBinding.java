/*
 * Links each view field of a DispatchListAdapter.DispatchOrderHolder to the view with the matching
 * id in an inflated row, and undoes those links. The constructor looks up every view in the row
 * and stores it into the holder; unbind nulls the same fields and then drops the holder reference.
 * The binding classes for the three holder subclasses extend this one, run this constructor first
 * and call this unbind before clearing their own fields.
 */
package com.norsalia.dispatch.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

/**
 * The type parameter lets subclass bindings keep a target typed as their own holder and reach its
 * extra fields.
 */
public class DispatchListAdapter$DispatchOrderHolder_ViewBinding<T extends DispatchListAdapter.DispatchOrderHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DispatchListAdapter$DispatchOrderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs the id in the source row, holding a view of the given class; if either
    // check fails the call throws with the quoted field name, so every row layout must contain all
    // of these ids.
    target.over_time_type = Utils.findRequiredViewAsType(source, R.id.over_time_type, "field 'over_time_type'", TextView.class);
    target.urged_type = Utils.findRequiredViewAsType(source, R.id.urged_type, "field 'urged_type'", TextView.class);
    target.promiseTimeTv = Utils.findRequiredViewAsType(source, R.id.promise_time_tv, "field 'promiseTimeTv'", TextView.class);
    target.orderReceiveType = Utils.findRequiredViewAsType(source, R.id.order_receive_type, "field 'orderReceiveType'", TextView.class);
    target.operateBtn = Utils.findRequiredViewAsType(source, R.id.operate_btn, "field 'operateBtn'", TextView.class);
    target.timeTickTv = Utils.findRequiredViewAsType(source, R.id.time_tick_tv, "field 'timeTickTv'", Chronometer.class);
    target.getGoodsTv = Utils.findRequiredViewAsType(source, R.id.get_goods_tv, "field 'getGoodsTv'", TextView.class);
    target.sendGoodsTv = Utils.findRequiredViewAsType(source, R.id.send_goods_tv, "field 'sendGoodsTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.callTv = Utils.findRequiredViewAsType(source, R.id.call_tv, "field 'callTv'", TextView.class);
    target.reportTv = Utils.findRequiredViewAsType(source, R.id.report_tv, "field 'reportTv'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.countTimerPickOrderTv = Utils.findRequiredViewAsType(source, R.id.counttimer_pickorder_tv, "field 'countTimerPickOrderTv'", TextView.class);
    target.changeOrder = Utils.findRequiredViewAsType(source, R.id.change_order, "field 'changeOrder'", TextView.class);
    target.remarksTv = Utils.findRequiredViewAsType(source, R.id.remarks_tv, "field 'remarksTv'", TextView.class);
    target.remarksLayout = Utils.findRequiredViewAsType(source, R.id.remarks_layout, "field 'remarksLayout'", FrameLayout.class);
    target.userApplyReturn = Utils.findRequiredViewAsType(source, R.id.user_apply_return, "field 'userApplyReturn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, also when reached through a subclass's super.unbind(), before
    // any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.over_time_type = null;
    target.urged_type = null;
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
    target.countTimerPickOrderTv = null;
    target.changeOrder = null;
    target.remarksTv = null;
    target.remarksLayout = null;
    target.userApplyReturn = null;

    // Cleared last; the null check above depends on it, and subclasses read this.target before
    // calling super for the same reason.
    this.target = null;
  }
}
