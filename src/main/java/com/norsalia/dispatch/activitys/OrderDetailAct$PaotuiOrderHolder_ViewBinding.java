/*
 * Extends the dispatch-holder binding with the fields of OrderDetailAct.PaotuiOrderHolder. The
 * constructor first lets the base class bind and check the shared fields, then looks up twelve
 * more ids in the same source view. unbind works in reverse, clearing the base fields through
 * super.unbind and then its own.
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

public class OrderDetailAct$PaotuiOrderHolder_ViewBinding<T extends OrderDetailAct.PaotuiOrderHolder> extends OrderDetailAct$DispatchOrderHolder_ViewBinding<T> {
  @UiThread
  public OrderDetailAct$PaotuiOrderHolder_ViewBinding(T target, View source) {
    // Must come first: if any shared view is missing, this throws before the holder-specific
    // lookups run.
    super(target, source);

    target.delayTv = Utils.findRequiredViewAsType(source, R.id.delayTv, "field 'delayTv'", TextView.class);
    target.senderTv = Utils.findRequiredViewAsType(source, R.id.senderTv, "field 'senderTv'", TextView.class);
    // The field recerverTv is bound to R.id.receiverTv, and the two spellings differ, so a search
    // for one will not find the other.
    target.recerverTv = Utils.findRequiredViewAsType(source, R.id.receiverTv, "field 'recerverTv'", TextView.class);
    target.sendAddressTv = Utils.findRequiredViewAsType(source, R.id.sendAddressTv, "field 'sendAddressTv'", TextView.class);
    target.recerveAddressTv = Utils.findRequiredViewAsType(source, R.id.receiveAddressTv, "field 'recerveAddressTv'", TextView.class);
    target.paotuiTv = Utils.findRequiredViewAsType(source, R.id.paotuiTv, "field 'paotuiTv'", TextView.class);
    // The base class also binds R.id.change_order into changeOrder, so changeTv and changeOrder
    // reference one view. report_tv below likewise shares its view with the base field reportTv.
    target.changeTv = Utils.findRequiredViewAsType(source, R.id.change_order, "field 'changeTv'", TextView.class);
    target.remarksTv = Utils.findRequiredViewAsType(source, R.id.remarks_tv, "field 'remarksTv'", TextView.class);
    target.remarksLayout = Utils.findRequiredViewAsType(source, R.id.remarks_layout, "field 'remarksLayout'", FrameLayout.class);
    target.first_img = Utils.findRequiredViewAsType(source, R.id.first_img, "field 'first_img'", ImageView.class);
    target.report_tv = Utils.findRequiredViewAsType(source, R.id.report_tv, "field 'report_tv'", TextView.class);
    target.reportLl = Utils.findRequiredViewAsType(source, R.id.report_ll, "field 'reportLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind, which sets this.target to null. The cast gives access to the
    // holder's own fields.
    OrderDetailAct.PaotuiOrderHolder target = (OrderDetailAct.PaotuiOrderHolder) this.target;

    // On an already cleared binding this throws, and the lines below do not run.
    super.unbind();

    target.delayTv = null;
    target.senderTv = null;
    target.recerverTv = null;
    target.sendAddressTv = null;
    target.recerveAddressTv = null;
    target.paotuiTv = null;
    target.changeTv = null;
    target.remarksTv = null;
    target.remarksLayout = null;
    target.first_img = null;
    target.report_tv = null;
    target.reportLl = null;
  }
}
