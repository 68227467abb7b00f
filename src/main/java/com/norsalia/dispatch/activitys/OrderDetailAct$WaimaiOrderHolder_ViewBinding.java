/*
 * Extends the dispatch-holder binding with the fields of OrderDetailAct.WaimaiOrderHolder. The
 * base constructor first binds and checks the shared fields, then this one binds twelve more ids
 * from the same source view. unbind clears the shared fields through super.unbind and then the
 * holder's own. Each lookup throws IllegalStateException naming the field if its id is missing.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class OrderDetailAct$WaimaiOrderHolder_ViewBinding<T extends OrderDetailAct.WaimaiOrderHolder> extends OrderDetailAct$DispatchOrderHolder_ViewBinding<T> {
  @UiThread
  public OrderDetailAct$WaimaiOrderHolder_ViewBinding(T target, View source) {
    // Shared lookups happen first, so a layout lacking any base view fails here before the
    // holder-specific ids are looked up.
    super(target, source);

    target.checkNumberTv = Utils.findRequiredViewAsType(source, R.id.check_number_tv, "field 'checkNumberTv'", TextView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'shopAddressTv'", TextView.class);
    target.receiveLbsTv = Utils.findRequiredViewAsType(source, R.id.receive_lbs_tv, "field 'receiveLbsTv'", TextView.class);
    target.receiveAddressTv = Utils.findRequiredViewAsType(source, R.id.receive_address_tv, "field 'receiveAddressTv'", TextView.class);
    target.revNameTv = Utils.findRequiredViewAsType(source, R.id.rev_name_tv, "field 'revNameTv'", TextView.class);
    // changeTv reuses R.id.change_order, which the base class binds into changeOrder. report_tv
    // below also reuses the id behind the base field reportTv, so both pairs share one view each.
    target.changeTv = Utils.findRequiredViewAsType(source, R.id.change_order, "field 'changeTv'", TextView.class);
    target.remarksTv = Utils.findRequiredViewAsType(source, R.id.remarks_tv, "field 'remarksTv'", TextView.class);
    target.remarksLayout = Utils.findRequiredViewAsType(source, R.id.remarks_layout, "field 'remarksLayout'", FrameLayout.class);
    target.first_img = Utils.findRequiredViewAsType(source, R.id.first_img, "field 'first_img'", ImageView.class);
    target.report_tv = Utils.findRequiredViewAsType(source, R.id.report_tv, "field 'report_tv'", TextView.class);
    target.reportLl = Utils.findRequiredViewAsType(source, R.id.report_ll, "field 'reportLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Must be taken before super.unbind nulls this.target, or the holder fields below could not be
    // reached.
    OrderDetailAct.WaimaiOrderHolder target = (OrderDetailAct.WaimaiOrderHolder) this.target;

    // A second unbind throws from here, before the holder-specific fields are touched.
    super.unbind();

    target.checkNumberTv = null;
    target.shopNameTv = null;
    target.shopAddressTv = null;
    target.receiveLbsTv = null;
    target.receiveAddressTv = null;
    target.revNameTv = null;
    target.changeTv = null;
    target.remarksTv = null;
    target.remarksLayout = null;
    target.first_img = null;
    target.report_tv = null;
    target.reportLl = null;
  }
}
