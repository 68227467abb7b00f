/*
 * Binds the views of one month row to the holder's fields by resource id and later releases them.
 * The constructor looks up each view under source and stores it in target. unbind nulls the same
 * seven fields and drops target, so each binding can be unbound once.
 */
package com.norsalia.dispatch.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.ui.ExpandLinearLayout;

public class HistoryListRecyclerAdapter$MyViewHolder_ViewBinding<T extends HistoryListRecyclerAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HistoryListRecyclerAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id, or if the view is not of the given
    // class; the quoted field name goes into the error message.
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'monthTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreLayout'", LinearLayout.class);
    target.activityContentLl = Utils.findRequiredViewAsType(source, R.id.activity_content_ll, "field 'activityContentLl'", ExpandLinearLayout.class);
    target.openTv = Utils.findRequiredViewAsType(source, R.id.open_tv, "field 'openTv'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_img, "field 'arrowIv'", ImageView.class);
    target.activityLl = Utils.findRequiredViewAsType(source, R.id.activity_ll, "field 'activityLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.monthTv = null;
    target.recyclerView = null;
    target.moreLayout = null;
    target.activityContentLl = null;
    target.openTv = null;
    target.arrowIv = null;
    target.activityLl = null;

    this.target = null;
  }
}
