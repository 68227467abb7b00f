/*
 * Connects a LoadingUtils instance to an inflated view: the constructor finds the loading
 * indicator by id and stores it in the target's field, and unbind clears that field and the target
 * reference.
 */
package com.norsalia.dispatch.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.norsalia.dispatch.R;

public class LoadingUtils_ViewBinding<T extends LoadingUtils> implements Unbinder {
  protected T target;

  @UiThread
  public LoadingUtils_ViewBinding(T target, View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadingView = null;

    this.target = null;
  }
}
