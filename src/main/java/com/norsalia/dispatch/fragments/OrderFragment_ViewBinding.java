/*
 * Wires OrderFragment's view fields to views in its inflated layout and later clears them. The
 * constructor looks up each view by id inside source and stores it on the target, and unbind nulls
 * the same fields. The two must run in that order, and unbind only once, since a second call finds
 * target already null and throws.
 */
package com.norsalia.dispatch.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.ui.DefineErrorLayout;

public class OrderFragment_ViewBinding<T extends OrderFragment> implements Unbinder {
  /**
   * Holds the fragment between construction and unbind and is null afterwards, which is how unbind
   * detects a repeated call.
   */
  protected T target;

  @UiThread
  public OrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name in its message if the id is absent from source
    // or the view is not of the given class, so a layout change that removes or retypes one of
    // these views surfaces at bind time.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // Fetched as a plain View with no class check, so titleFg can be any view type in the layout.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SmartRefreshLayout.class);
    target.stateErrorTitle = Utils.findRequiredViewAsType(source, R.id.state_error_title, "field 'stateErrorTitle'", TextView.class);
    target.stateErrorTip = Utils.findRequiredViewAsType(source, R.id.state_error_tip, "field 'stateErrorTip'", TextView.class);
    target.stateErrorLayout = Utils.findRequiredViewAsType(source, R.id.state_error_layout, "field 'stateErrorLayout'", FrameLayout.class);
    target.pop_tv = Utils.findRequiredViewAsType(source, R.id.pop_tv, "field 'pop_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field stops the fragment from holding views of a torn-down layout; any field
    // added to the constructor needs a matching line here.
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.recyclerView = null;
    target.errorLayout = null;
    target.springView = null;
    target.stateErrorTitle = null;
    target.stateErrorTip = null;
    target.stateErrorLayout = null;
    target.pop_tv = null;

    this.target = null;
  }
}
