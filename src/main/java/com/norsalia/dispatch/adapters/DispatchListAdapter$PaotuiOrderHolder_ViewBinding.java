/*
 * Binding for PaotuiOrderHolder: the parent constructor fills the shared holder fields, then this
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

public class DispatchListAdapter$PaotuiOrderHolder_ViewBinding<T extends DispatchListAdapter.PaotuiOrderHolder> extends DispatchListAdapter$DispatchOrderHolder_ViewBinding<T> {
  @UiThread
  public DispatchListAdapter$PaotuiOrderHolder_ViewBinding(T target, View source) {
    super(target, source);

    target.delayTv = Utils.findRequiredViewAsType(source, R.id.delayTv, "field 'delayTv'", TextView.class);
    target.senderTv = Utils.findRequiredViewAsType(source, R.id.senderTv, "field 'senderTv'", TextView.class);
    target.recerverTv = Utils.findRequiredViewAsType(source, R.id.receiverTv, "field 'recerverTv'", TextView.class);
    target.sendAddressTv = Utils.findRequiredViewAsType(source, R.id.sendAddressTv, "field 'sendAddressTv'", TextView.class);
    target.recerveAddressTv = Utils.findRequiredViewAsType(source, R.id.receiveAddressTv, "field 'recerveAddressTv'", TextView.class);
    target.paotuiTv = Utils.findRequiredViewAsType(source, R.id.paotuiTv, "field 'paotuiTv'", TextView.class);
    // changeOrder and reportTv are looked up again because PaotuiOrderHolder declares its own
    // fields with those names, which hide the base fields; the base field and the subclass field
    // end up holding the same view.
    target.changeOrder = Utils.findRequiredViewAsType(source, R.id.change_order, "field 'changeOrder'", TextView.class);
    target.first_img = Utils.findRequiredViewAsType(source, R.id.first_img, "field 'first_img'", ImageView.class);
    target.reportTv = Utils.findRequiredViewAsType(source, R.id.report_tv, "field 'reportTv'", TextView.class);
    target.reportLl = Utils.findRequiredViewAsType(source, R.id.report_ll, "field 'reportLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Kept in a local before super.unbind() sets this.target to null, so the fields below can
    // still be reached; a repeat unbind throws inside super before any of them is touched.
    DispatchListAdapter.PaotuiOrderHolder target = this.target;
    super.unbind();

    target.delayTv = null;
    target.senderTv = null;
    target.recerverTv = null;
    target.sendAddressTv = null;
    target.recerveAddressTv = null;
    target.paotuiTv = null;
    target.changeOrder = null;
    target.first_img = null;
    target.reportTv = null;
    target.reportLl = null;
  }
}
