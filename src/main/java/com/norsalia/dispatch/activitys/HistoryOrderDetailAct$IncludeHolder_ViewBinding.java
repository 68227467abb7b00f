/*
 * Looks up the holder's arrow ImageView in the source view on construction and clears it in
 * unbind; unbind may run only once, because it nulls target and a second call throws.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

/**
 * Binder for HistoryOrderDetailAct.IncludeHolder, the arrow shared by every detail header. The
 * header holders' binders extend this one.
 */
public class HistoryOrderDetailAct$IncludeHolder_ViewBinding<T extends HistoryOrderDetailAct.IncludeHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HistoryOrderDetailAct$IncludeHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when arrow_iv is absent from source or is not an ImageView.
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
  }

  /**
   * Subclass overrides must call super, so the arrow field and target are cleared as well.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.arrowIv = null;

    this.target = null;
  }
}
