/*
 * Assigns each @BindView field of an AppriseFragment from the view found by its ID under the given
 * root, and clears those fields on unbind. The constructor fails if any ID is absent or the view
 * has another type, so the layout must contain all of them. unbind nulls the fields and may run
 * only once per binding.
 */
package com.norsalia.dispatch.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.ui.DefineErrorLayout;

/**
 * Writes the fragment's package-private fields directly, which works because this class is in the
 * same package.
 */
public class AppriseFragment_ViewBinding<T extends AppriseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AppriseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or of the wrong type, and the quoted
    // field name is used in that error message.
    target.messageRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_recyclerView, "field 'messageRecyclerView'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.shopScoreTv = Utils.findRequiredViewAsType(source, R.id.shop_score_tv, "field 'shopScoreTv'", TextView.class);
    target.gradeTv = Utils.findRequiredViewAsType(source, R.id.grade_tv, "field 'gradeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageRecyclerView = null;
    target.springView = null;
    target.contentLl = null;
    target.errorLayout = null;
    target.ratingBar = null;
    target.shopScoreTv = null;
    target.gradeTv = null;

    // Clearing target last drops this binding's reference to the fragment and enables the check
    // above.
    this.target = null;
  }
}
