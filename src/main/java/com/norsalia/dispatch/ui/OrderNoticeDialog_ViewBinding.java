/*
 * Wires an OrderNoticeDialog to its inflated layout. The constructor finds each required view by
 * id, including the phone field, stores it in the dialog's fields, and attaches debounced click
 * listeners to cancel and confirm that forward to onViewClicked. unbind nulls every field,
 * detaches both listeners and drops the target, and it throws if called twice.
 */
package com.norsalia.dispatch.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class OrderNoticeDialog_ViewBinding<T extends OrderNoticeDialog> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can detach this listener; the target's matching field is nulled
   * separately.
   */
  private View cancelClickView;

  private View sureClickView;

  @UiThread
  public OrderNoticeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.dialogTitleTv = Utils.findRequiredViewAsType(source, R.id.dialog_title_tv, "field 'dialogTitleTv'", TextView.class);
    target.dialogContentTv = Utils.findRequiredViewAsType(source, R.id.dialog_content_tv, "field 'dialogContentTv'", TextView.class);
    View view;
    // Looked up once as a View so it can serve as both the field and the click source. A missing
    // id fails with a message naming the field and the method.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelClickView = view;
    // Debounced, so a burst of taps reaches onViewClicked as one click.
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
    target.dialogBtnFg = Utils.findRequiredViewAsType(source, R.id.dialog_btn_fg, "field 'dialogBtnFg'", ImageView.class);
    // The phone field gets no listener; its text is read only when confirm is clicked.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogTitleTv = null;
    target.dialogContentTv = null;
    target.cancelTv = null;
    target.sureTv = null;
    target.dialogBtnFg = null;
    target.phoneEt = null;

    // Removing the listeners stops the buttons from keeping the dialog reachable after unbinding.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    sureClickView.setOnClickListener(null);
    sureClickView = null;

    this.target = null;
  }
}
