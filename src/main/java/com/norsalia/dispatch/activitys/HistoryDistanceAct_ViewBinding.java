/*
 * Butter Knife view binding for HistoryDistanceAct. The constructor assigns the title-bar views,
 * the recycler list, the SpringView container, the content layout and the custom error layout.
 * Each is found by id in the source view and checked against its field's class. unbind() clears
 * all of these fields and then the activity reference, so after that the binding cannot be reused.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.ui.DefineErrorLayout;

public class HistoryDistanceAct_ViewBinding<T extends HistoryDistanceAct> implements Unbinder {
  /**
   * Holds the activity until unbind(). Null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public HistoryDistanceAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // springView is looked up and type-checked like the others, even though the activity code here
    // does not use it afterwards.
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    // The custom error layout must be found with this exact type, or binding fails.
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind() throws instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.recyclerView = null;
    target.springView = null;
    target.contentLl = null;
    target.errorLayout = null;

    // Releasing the activity here lets it be garbage-collected and makes any further unbind() fail
    // the check above.
    this.target = null;
  }
}
