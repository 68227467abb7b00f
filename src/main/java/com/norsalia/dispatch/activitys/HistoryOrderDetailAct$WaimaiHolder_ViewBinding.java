/*
 * Binds the views of a WaimaiHolder, one of HistoryOrderDetailAct's order header holders, to its
 * fields, and clears them on unbind. Its sixteen lookups use the same ids and field names as the
 * PintuanHolder binder. The base constructor runs first for target and the arrow. Every id must
 * exist under source with the stated class, or construction throws.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

/**
 * Binder for HistoryOrderDetailAct.WaimaiHolder (item_history_order). super binds the arrow first.
 */
public class HistoryOrderDetailAct$WaimaiHolder_ViewBinding<T extends HistoryOrderDetailAct.WaimaiHolder> extends HistoryOrderDetailAct$IncludeHolder_ViewBinding<T> {
  /**
   * Must be called on the UI thread that owns source, after the header layout is inflated.
   */
  @UiThread
  public HistoryOrderDetailAct$WaimaiHolder_ViewBinding(T target, View source) {
    super(target, source);

    // more_time is bound to moreTv; the id and field names differ, so a layout rename means
    // updating this id only.
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_time, "field 'moreTv'", TextView.class);
    target.selectTime = Utils.findRequiredViewAsType(source, R.id.select_time, "field 'selectTime'", TextView.class);
    target.useTime = Utils.findRequiredViewAsType(source, R.id.use_time, "field 'useTime'", TextView.class);
    // disDistance, distanceTv and distance come from three distinct ids, disdistance, distance_tv
    // and distance.
    target.disDistance = Utils.findRequiredViewAsType(source, R.id.disdistance, "field 'disDistance'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.order_type = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'order_type'", TextView.class);
    target.dispatch_type = Utils.findRequiredViewAsType(source, R.id.dispatch_type, "field 'dispatch_type'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.shopAddress = Utils.findRequiredViewAsType(source, R.id.shop_address, "field 'shopAddress'", TextView.class);
    target.userHome = Utils.findRequiredViewAsType(source, R.id.user_home, "field 'userHome'", TextView.class);
    target.remarksTv = Utils.findRequiredViewAsType(source, R.id.remarks_tv, "field 'remarksTv'", TextView.class);
    // remark_ll must stay a LinearLayout in the layout, since the lookup checks that class.
    target.remarkLl = Utils.findRequiredViewAsType(source, R.id.remark_ll, "field 'remarkLl'", LinearLayout.class);
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", TextView.class);
    target.yuji = Utils.findRequiredViewAsType(source, R.id.yuji, "field 'yuji'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.call_tv = Utils.findRequiredViewAsType(source, R.id.call_tv, "field 'call_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is read before super.unbind, because that call nulls this.target.
    HistoryOrderDetailAct.WaimaiHolder target = (HistoryOrderDetailAct.WaimaiHolder) this.target;

    // Throws if the binding is already cleared, so a repeat unbind never reaches the field clears
    // below.
    super.unbind();

    // Nulls the sixteen fields the constructor set, one for one. An unmatched field would keep
    // holding a view after unbind.
    target.moreTv = null;
    target.selectTime = null;
    target.useTime = null;
    target.disDistance = null;
    target.distanceTv = null;
    target.order_type = null;
    target.dispatch_type = null;
    target.shopName = null;
    target.shopAddress = null;
    target.userHome = null;
    target.remarksTv = null;
    target.remarkLl = null;
    target.userAddress = null;
    target.yuji = null;
    target.distance = null;
    target.call_tv = null;
  }
}
