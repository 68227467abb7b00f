/*
 * Fills the four text views of a reward row into the holder's fields by id and clears them on
 * unbind. Each lookup fails with the field's name if the layout lacks that id or holds another
 * view type. Calling unbind twice throws, because the first call nulls target.
 */
package com.norsalia.dispatch.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class RewardListRecyclerAdapter$ViewHolder_ViewBinding<T extends RewardListRecyclerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RewardListRecyclerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTv = null;
    target.timeTv = null;
    target.moneyTv = null;
    target.typeTv = null;

    this.target = null;
  }
}
