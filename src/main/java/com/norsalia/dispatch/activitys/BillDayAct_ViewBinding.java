/*
 * Assigns BillDayAct's list, back button and title fields from views found by id under the given
 * root, and clears them on unbind. The constructor must run before the activity uses these fields.
 * A missing id or wrong view type makes the lookup fail, naming the field.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class BillDayAct_ViewBinding<T extends BillDayAct> implements Unbinder {
  protected T target;

  @UiThread
  public BillDayAct_ViewBinding(T target, View source) {
    this.target = target;

    target.billRv = Utils.findRequiredViewAsType(source, R.id.bill_rv, "field 'billRv'", RecyclerView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice: target is nulled at the end of the first call, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.billRv = null;
    target.backIv = null;
    target.titleTv = null;

    this.target = null;
  }
}
