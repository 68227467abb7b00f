/*
 * Binds the views of a PaotuiHolder, one of HistoryOrderDetailAct's order header holders, to that
 * holder's fields, and clears them again on unbind. The constructor lets the base binder set the
 * arrow and target, then looks up each id under source. A missing id, or a view of another class,
 * makes construction throw. unbind first lets the base check and release the target, then nulls
 * the fields bound here.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

/**
 * Binder for HistoryOrderDetailAct.PaotuiHolder (item_paotui_history_order). super binds the arrow
 * first.
 */
public class HistoryOrderDetailAct$PaotuiHolder_ViewBinding<T extends HistoryOrderDetailAct.PaotuiHolder> extends HistoryOrderDetailAct$IncludeHolder_ViewBinding<T> {
  /**
   * Reads a live view tree, so it is meant to be called on the UI thread that owns source.
   */
  @UiThread
  public HistoryOrderDetailAct$PaotuiHolder_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup fails fast. If the id is absent or the view has another class, the string names
    // the field in the exception.
    target.senderTv = Utils.findRequiredViewAsType(source, R.id.senderTv, "field 'senderTv'", TextView.class);
    target.sendAddressTv = Utils.findRequiredViewAsType(source, R.id.sendAddressTv, "field 'sendAddressTv'", TextView.class);
    target.receiverTv = Utils.findRequiredViewAsType(source, R.id.receiverTv, "field 'receiverTv'", TextView.class);
    target.receiveAddressTv = Utils.findRequiredViewAsType(source, R.id.receiveAddressTv, "field 'receiveAddressTv'", TextView.class);
    target.orderFinishTimeTv = Utils.findRequiredViewAsType(source, R.id.orderFinishTimeTv, "field 'orderFinishTimeTv'", TextView.class);
    target.userClaimPickUpTimeTv = Utils.findRequiredViewAsType(source, R.id.userClaimPickUpTimeTv, "field 'userClaimPickUpTimeTv'", TextView.class);
    // disdistance, distance_tv and, further down, distance are three separate ids, bound to
    // disDistance, distanceTv and distance respectively.
    target.disDistance = Utils.findRequiredViewAsType(source, R.id.disdistance, "field 'disDistance'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.historyStatus = Utils.findRequiredViewAsType(source, R.id.history_status, "field 'historyStatus'", TextView.class);
    // send_tv and get_tv are bound here to sendTv and getTv, which the other two history holders
    // do not have.
    target.sendTv = Utils.findRequiredViewAsType(source, R.id.send_tv, "field 'sendTv'", TextView.class);
    target.remarksTv = Utils.findRequiredViewAsType(source, R.id.remarks_tv, "field 'remarksTv'", TextView.class);
    target.remarkLl = Utils.findRequiredViewAsType(source, R.id.remark_ll, "field 'remarkLl'", LinearLayout.class);
    target.getTv = Utils.findRequiredViewAsType(source, R.id.get_tv, "field 'getTv'", TextView.class);
    target.call_tv = Utils.findRequiredViewAsType(source, R.id.call_tv, "field 'call_tv'", TextView.class);
    // line is bound without a class check, so any view under that id is accepted and the field
    // must be a plain View.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.yuji = Utils.findRequiredViewAsType(source, R.id.yuji, "field 'yuji'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    // dispatch_type goes to dispatchType here, while the other history holders name the same id
    // dispatch_type.
    target.dispatchType = Utils.findRequiredViewAsType(source, R.id.dispatch_type, "field 'dispatchType'", TextView.class);
    target.order_type = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'order_type'", TextView.class);
  }

  /**
   * Any subclass that binds more fields has to follow the same pattern: keep its own cast copy of
   * target and call super.unbind before clearing.
   */
  @Override
  public void unbind() {
    // target is read before super.unbind, because that call nulls this.target.
    HistoryOrderDetailAct.PaotuiHolder target = (HistoryOrderDetailAct.PaotuiHolder) this.target;

    // Throws if the binding is already cleared, so a repeat unbind never reaches the field clears
    // below.
    super.unbind();

    // Nulls the same nineteen fields the constructor set, so the holder keeps no references to the
    // detached views. A field added above needs a matching line here.
    target.senderTv = null;
    target.sendAddressTv = null;
    target.receiverTv = null;
    target.receiveAddressTv = null;
    target.orderFinishTimeTv = null;
    target.userClaimPickUpTimeTv = null;
    target.disDistance = null;
    target.distanceTv = null;
    target.historyStatus = null;
    target.sendTv = null;
    target.remarksTv = null;
    target.remarkLl = null;
    target.getTv = null;
    target.call_tv = null;
    target.line = null;
    target.yuji = null;
    target.distance = null;
    target.dispatchType = null;
    target.order_type = null;
  }
}
