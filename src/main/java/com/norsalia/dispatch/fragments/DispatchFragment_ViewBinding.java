/*
 * Assigns DispatchFragment's view fields from its inflated layout and clears them again on unbind.
 * The constructor resolves each id under source and casts it to the field's type. These fields
 * cover a title bar, a tab layout, an order RecyclerView, count and time text views, and an error
 * layout. unbind nulls each of those fields and then target, after which another unbind throws
 * IllegalStateException. A field added to the fragment needs a matching line in both methods.
 */
package com.norsalia.dispatch.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.ui.DefineErrorLayout;

public class DispatchFragment_ViewBinding<T extends DispatchFragment> implements Unbinder {
  /**
   * Null after unbind; the null check in unbind relies on this.
   */
  protected T target;

  @UiThread
  public DispatchFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field from the quoted description.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg is looked up without a type check, so any View under that id is accepted.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    // These ids must hold a CommonTabLayout and a DefineErrorLayout rather than just any View, or
    // binding fails.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
    target.orderListRv = Utils.findRequiredViewAsType(source, R.id.order_list_rv, "field 'orderListRv'", RecyclerView.class);
    target.taskPlacesNumberTv = Utils.findRequiredViewAsType(source, R.id.task_places_number_tv, "field 'taskPlacesNumberTv'", TextView.class);
    target.waitPickNumberTv = Utils.findRequiredViewAsType(source, R.id.wait_pick_number_tv, "field 'waitPickNumberTv'", TextView.class);
    target.waitSendNumberTv = Utils.findRequiredViewAsType(source, R.id.wait_send_number_tv, "field 'waitSendNumberTv'", TextView.class);
    target.taskTv = Utils.findRequiredViewAsType(source, R.id.task_tv, "field 'taskTv'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.dispatchTimeTv = Utils.findRequiredViewAsType(source, R.id.dispatch_time_tv, "field 'dispatchTimeTv'", TextView.class);
    target.standardTimeTv = Utils.findRequiredViewAsType(source, R.id.standard_time_tv, "field 'standardTimeTv'", TextView.class);
    target.timeLl = Utils.findRequiredViewAsType(source, R.id.time_ll, "field 'timeLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.tabLayout = null;
    target.orderListRv = null;
    target.taskPlacesNumberTv = null;
    target.waitPickNumberTv = null;
    target.waitSendNumberTv = null;
    target.taskTv = null;
    target.errorLayout = null;
    target.dispatchTimeTv = null;
    target.standardTimeTv = null;
    target.timeLl = null;

    // Dropping target ends the binding's reference to the fragment.
    this.target = null;
  }
}
