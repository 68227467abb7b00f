/*
 * Connects the six views of a guide row to the holder's fields and lets them be released. The
 * constructor fills each field from source by id and type. unbind sets them back to null and
 * clears target, so a second call throws.
 */
package com.norsalia.dispatch.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.ui.ExpandLinearLayout;
import com.norsalia.dispatch.R;

public class NewGuideAdapter$ShopListViewHolder_ViewBinding<T extends NewGuideAdapter.ShopListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewGuideAdapter$ShopListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // An id missing from source, or a view of the wrong class, throws with the quoted field name
    // in the message, so the row layout must contain all six views.
    target.activityContentLl = Utils.findRequiredViewAsType(source, R.id.activity_content_ll, "field 'activityContentLl'", ExpandLinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.arrowImg = Utils.findRequiredViewAsType(source, R.id.arrow_img, "field 'arrowImg'", ImageView.class);
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreLayout'", LinearLayout.class);
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'titleLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityContentLl = null;
    target.titleTv = null;
    target.contentTv = null;
    target.arrowImg = null;
    target.moreLayout = null;
    target.titleLl = null;

    this.target = null;
  }
}
