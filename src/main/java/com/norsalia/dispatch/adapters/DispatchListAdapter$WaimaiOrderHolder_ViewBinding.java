/*
 * Binding for WaimaiOrderHolder: the parent constructor fills the shared holder fields, then this
 * one looks up the views only that holder declares, and unbind clears the parent's fields first
 * and then these.
 */
package com.norsalia.dispatch.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class DispatchListAdapter$WaimaiOrderHolder_ViewBinding<T extends DispatchListAdapter.WaimaiOrderHolder> extends DispatchListAdapter$DispatchOrderHolder_ViewBinding<T> {
  @UiThread
  public DispatchListAdapter$WaimaiOrderHolder_ViewBinding(T target,
      View source) {
    super(target, source);

    target.checkNumberTv = Utils.findRequiredViewAsType(source, R.id.check_number_tv, "field 'checkNumberTv'", TextView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'shopAddressTv'", TextView.class);
    target.receiveLbsTv = Utils.findRequiredViewAsType(source, R.id.receive_lbs_tv, "field 'receiveLbsTv'", TextView.class);
    target.receiveAddressTv = Utils.findRequiredViewAsType(source, R.id.receive_address_tv, "field 'receiveAddressTv'", TextView.class);
    target.revNameTv = Utils.findRequiredViewAsType(source, R.id.rev_name_tv, "field 'revNameTv'", TextView.class);
    target.rev_name_lin = Utils.findRequiredViewAsType(source, R.id.rev_name_lin, "field 'rev_name_lin'", LinearLayout.class);
    // changeOrder, userApplyReturn and reportTv repeat names from the base holder;
    // WaimaiOrderHolder declares its own fields with these names, which hide the base ones, so
    // they are looked up again and both copies hold the same views.
    target.changeOrder = Utils.findRequiredViewAsType(source, R.id.change_order, "field 'changeOrder'", TextView.class);
    target.userApplyReturn = Utils.findRequiredViewAsType(source, R.id.user_apply_return, "field 'userApplyReturn'", TextView.class);
    target.first_img = Utils.findRequiredViewAsType(source, R.id.first_img, "field 'first_img'", ImageView.class);
    target.reportTv = Utils.findRequiredViewAsType(source, R.id.report_tv, "field 'reportTv'", TextView.class);
    // reportLl is the view onBindViewHolder shows when error reporting is not allowed for the
    // order.
    target.reportLl = Utils.findRequiredViewAsType(source, R.id.report_ll, "field 'reportLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Kept in a local before super.unbind() sets this.target to null, so the fields below can
    // still be reached; a repeat unbind throws inside super before any of them is touched.
    DispatchListAdapter.WaimaiOrderHolder target = this.target;
    super.unbind();

    target.checkNumberTv = null;
    target.shopNameTv = null;
    target.shopAddressTv = null;
    target.receiveLbsTv = null;
    target.receiveAddressTv = null;
    target.revNameTv = null;
    target.rev_name_lin = null;
    target.changeOrder = null;
    target.userApplyReturn = null;
    target.first_img = null;
    target.reportTv = null;
    target.reportLl = null;
  }
}
