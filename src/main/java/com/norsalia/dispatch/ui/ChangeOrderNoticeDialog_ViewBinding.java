/*
 * Connects ChangeOrderNoticeDialog's annotated view fields and its click method to views inside
 * the inflated layout, and can undo that later. The constructor looks up each id in source, casts
 * the view to the field's type and assigns it on target. The cancel and confirm views also get
 * click listeners that call onViewClicked. unbind nulls the same fields and listeners and marks
 * the binding as cleared.
 */
package com.norsalia.dispatch.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norsalia.dispatch.R;

public class ChangeOrderNoticeDialog_ViewBinding<T extends ChangeOrderNoticeDialog> implements Unbinder {
  protected T target;

  /**
   * The cancel and confirm views are kept here so unbind can remove their click listeners.
   */
  private View cancelClickView;

  private View sureClickView;

  @UiThread
  public ChangeOrderNoticeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with an exception when the id is missing from source or the view has the wrong type.
    // The quoted text names the field in that error message.
    target.dialogTitleTv = Utils.findRequiredViewAsType(source, R.id.dialog_title_tv, "field 'dialogTitleTv'", TextView.class);
    target.dialogContentTv = Utils.findRequiredViewAsType(source, R.id.dialog_content_tv, "field 'dialogContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelClickView = view;
    // DebouncingOnClickListener ignores a click that comes in quick succession after another, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onViewClicked'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    sureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SmartRefreshLayout.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogTitleTv = null;
    target.dialogContentTv = null;
    target.cancelTv = null;
    target.sureTv = null;
    target.phoneEt = null;
    target.springView = null;
    target.contentLl = null;
    target.errorLayout = null;
    target.recyclerView = null;

    // Removing the listeners ensures the views no longer call back into the dialog after
    // unbinding.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    sureClickView.setOnClickListener(null);
    sureClickView = null;

    this.target = null;
  }
}
