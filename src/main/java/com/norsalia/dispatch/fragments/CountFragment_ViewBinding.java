/*
 * Connects CountFragment's annotated TextView fields to the views in its inflated layout and later
 * clears them. The constructor looks up each view by id under source and assigns it to target.
 * unbind sets every field back to null and then drops target, so a second unbind call throws
 * IllegalStateException.
 */
package com.norsalia.dispatch.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class CountFragment_ViewBinding<T extends CountFragment> implements Unbinder {
  /**
   * Holds the fragment between binding and unbind, and is null once unbind has run.
   */
  protected T target;

  @UiThread
  public CountFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not a TextView; the quoted
    // field name goes into that error message.
    target.tv_finish_number = Utils.findRequiredViewAsType(source, R.id.tv_finish_number, "field 'tv_finish_number'", TextView.class);
    target.tv_number_ranking = Utils.findRequiredViewAsType(source, R.id.tv_number_ranking, "field 'tv_number_ranking'", TextView.class);
    target.tv_punctuality_rank = Utils.findRequiredViewAsType(source, R.id.tv_punctuality_rank, "field 'tv_punctuality_rank'", TextView.class);
    target.tv_w_number = Utils.findRequiredViewAsType(source, R.id.tv_w_number, "field 'tv_w_number'", TextView.class);
    target.tv_r_number = Utils.findRequiredViewAsType(source, R.id.tv_r_number, "field 'tv_r_number'", TextView.class);
    target.tv_error_number = Utils.findRequiredViewAsType(source, R.id.tv_error_number, "field 'tv_error_number'", TextView.class);
    target.tv_grab_number = Utils.findRequiredViewAsType(source, R.id.tv_grab_number, "field 'tv_grab_number'", TextView.class);
    target.tv_dispatch_number = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_number, "field 'tv_dispatch_number'", TextView.class);
    target.tv_punctuality_ratio = Utils.findRequiredViewAsType(source, R.id.tv_punctuality_ratio, "field 'tv_punctuality_ratio'", TextView.class);
    target.tv_p_number = Utils.findRequiredViewAsType(source, R.id.tv_p_number, "field 'tv_p_number'", TextView.class);
    target.tv_z_number = Utils.findRequiredViewAsType(source, R.id.tv_z_number, "field 'tv_z_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise act on a binding that is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_finish_number = null;
    target.tv_number_ranking = null;
    target.tv_punctuality_rank = null;
    target.tv_w_number = null;
    target.tv_r_number = null;
    target.tv_error_number = null;
    target.tv_grab_number = null;
    target.tv_dispatch_number = null;
    target.tv_punctuality_ratio = null;
    target.tv_p_number = null;
    target.tv_z_number = null;

    // Clearing target also ends the binding's reference to the fragment.
    this.target = null;
  }
}
