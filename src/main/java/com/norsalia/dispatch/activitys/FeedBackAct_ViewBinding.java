/*
 * Butter Knife view binding for FeedBackAct. The constructor fills the activity's seven view
 * fields by looking up required, type-checked views by id in the source view. unbind() nulls each
 * of those fields and then releases the activity reference.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class FeedBackAct_ViewBinding<T extends FeedBackAct> implements Unbinder {
  /**
   * Holds the activity until unbind(). Null afterwards means this binding has been cleared.
   */
  protected T target;

  @UiThread
  public FeedBackAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.feedEt = Utils.findRequiredViewAsType(source, R.id.feed_et, "field 'feedEt'", EditText.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind() twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.feedEt = null;
    target.numTv = null;

    // Dropping the activity here is what makes a later unbind() hit the check above.
    this.target = null;
  }
}
