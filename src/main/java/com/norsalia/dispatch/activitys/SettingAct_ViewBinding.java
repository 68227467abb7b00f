/*
 * Fills SettingAct's view fields from a root View and clears them again later. The constructor
 * looks up each id in `source` and stores the view on the target; each lookup fails at once if the
 * id is missing. `unbind` nulls every field it set and then drops the target, so the activity is
 * no longer referenced through this object. `unbind` may run only once, because the second call
 * finds the target already cleared and throws.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class SettingAct_ViewBinding<T extends SettingAct> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of `unbind`; a null value is what marks the
   * bindings as cleared.
   */
  protected T target;

  @UiThread
  public SettingAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // `titleFg` uses the untyped lookup, so it is stored as a plain View with no type check.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.versionCode = Utils.findRequiredViewAsType(source, R.id.version_code, "field 'versionCode'", TextView.class);
    target.changePassLl = Utils.findRequiredViewAsType(source, R.id.change_pass_ll, "field 'changePassLl'", LinearLayout.class);
    target.feedbackLl = Utils.findRequiredViewAsType(source, R.id.feedback_ll, "field 'feedbackLl'", LinearLayout.class);
    target.clearSize = Utils.findRequiredViewAsType(source, R.id.clear_size, "field 'clearSize'", TextView.class);
    target.clearLl = Utils.findRequiredViewAsType(source, R.id.clear_ll, "field 'clearLl'", LinearLayout.class);
    target.logoutBtn = Utils.findRequiredViewAsType(source, R.id.logout_btn, "field 'logoutBtn'", Button.class);
    target.voiceLl = Utils.findRequiredViewAsType(source, R.id.voice_ll, "field 'voiceLl'", LinearLayout.class);
    target.protocol_ll = Utils.findRequiredViewAsType(source, R.id.protocol_ll, "field 'protocol_ll'", LinearLayout.class);
    target.privacy_ll = Utils.findRequiredViewAsType(source, R.id.privacy_ll, "field 'privacy_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes a repeated `unbind` fail loudly instead of quietly nulling fields on an
    // activity that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.versionCode = null;
    target.changePassLl = null;
    target.feedbackLl = null;
    target.clearSize = null;
    target.clearLl = null;
    target.logoutBtn = null;
    target.voiceLl = null;
    target.protocol_ll = null;
    target.privacy_ll = null;

    // Clearing the reference last both releases the activity and arms the guard above for any
    // later call.
    this.target = null;
  }
}
