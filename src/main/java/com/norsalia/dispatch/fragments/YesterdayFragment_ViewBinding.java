/*
 * Binds the twelve view fields declared with @BindView in YesterdayFragment and releases them. The
 * constructor resolves each id inside source, so source must already hold the fragment's inflated
 * layout. unbind sets every field back to null and can run once; a second call throws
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

public class YesterdayFragment_ViewBinding<T extends YesterdayFragment> implements Unbinder {
  protected T target;

  @UiThread
  public YesterdayFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Every id must exist in source and resolve to a TextView, or the lookup throws with the
    // quoted field name in its message.
    target.finishNum = Utils.findRequiredViewAsType(source, R.id.finish_num, "field 'finishNum'", TextView.class);
    target.finishRank = Utils.findRequiredViewAsType(source, R.id.finish_rank, "field 'finishRank'", TextView.class);
    target.onTime = Utils.findRequiredViewAsType(source, R.id.on_time, "field 'onTime'", TextView.class);
    target.onTimeRank = Utils.findRequiredViewAsType(source, R.id.on_time_rank, "field 'onTimeRank'", TextView.class);
    target.zhinengNum = Utils.findRequiredViewAsType(source, R.id.zhineng_num, "field 'zhinengNum'", TextView.class);
    target.newsNumber = Utils.findRequiredViewAsType(source, R.id.news_number, "field 'newsNumber'", TextView.class);
    target.pickNum = Utils.findRequiredViewAsType(source, R.id.pick_num, "field 'pickNum'", TextView.class);
    target.newsNumber5 = Utils.findRequiredViewAsType(source, R.id.news_number5, "field 'newsNumber5'", TextView.class);
    target.peopleNum = Utils.findRequiredViewAsType(source, R.id.people_num, "field 'peopleNum'", TextView.class);
    target.waimaiNumTv = Utils.findRequiredViewAsType(source, R.id.waimaiNumTv, "field 'waimaiNumTv'", TextView.class);
    target.paotuiNumTv = Utils.findRequiredViewAsType(source, R.id.paotuiNumTv, "field 'paotuiNumTv'", TextView.class);
    target.errorOrderTv = Utils.findRequiredViewAsType(source, R.id.errorOrderTv, "field 'errorOrderTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local first, so the null check and the clearing below act on the same
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.finishNum = null;
    target.finishRank = null;
    target.onTime = null;
    target.onTimeRank = null;
    target.zhinengNum = null;
    target.newsNumber = null;
    target.pickNum = null;
    target.newsNumber5 = null;
    target.peopleNum = null;
    target.waimaiNumTv = null;
    target.paotuiNumTv = null;
    target.errorOrderTv = null;

    // Dropping the target reference marks the binding as released and leaves this object holding
    // nothing of the fragment.
    this.target = null;
  }
}
