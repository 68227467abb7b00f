/*
 * Binds XieyiAct's back icon, title text and web view from a root View, and nulls them on unbind.
 * Each lookup is required and typed, so a missing or mismatched view fails at construction.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.ui.X5WebView;

public class XieyiAct_ViewBinding<T extends XieyiAct> implements Unbinder {
  protected T target;

  @UiThread
  public XieyiAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The web view's id must resolve to an X5WebView, because XieyiAct calls `loadUrl` on this
    // field.
    target.xieyiWv = Utils.findRequiredViewAsType(source, R.id.tencet_tbs_webview, "field 'xieyiWv'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling `unbind` twice throws here, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.titleTv = null;
    target.xieyiWv = null;

    // Dropping the target last frees the activity and arms the guard above.
    this.target = null;
  }
}
