/*
 * Butter Knife view binding for ChangePassAct. The constructor looks up each view by resource id
 * inside the given source view and stores it in the matching package-visible field of the
 * activity. unbind() sets those same fields to null and drops the activity reference, so the
 * binding can be used only once. Utils.findRequiredView and findRequiredViewAsType fail when an id
 * is absent, and the quoted field description is used in that error message.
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

public class ChangePassAct_ViewBinding<T extends ChangePassAct> implements Unbinder {
  /**
   * The bound activity is held here until unbind(). A null value marks this binding as already
   * cleared.
   */
  protected T target;

  @UiThread
  public ChangePassAct_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg is fetched as a plain View with no type check, so any kind of view carrying title_fg
    // is accepted. The other fields must match their declared widget class.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.oldPassEt = Utils.findRequiredViewAsType(source, R.id.old_pass_et, "field 'oldPassEt'", EditText.class);
    target.newPassEt = Utils.findRequiredViewAsType(source, R.id.new_pass_et, "field 'newPassEt'", EditText.class);
    target.comfirmPassEt = Utils.findRequiredViewAsType(source, R.id.comfirm_pass_et, "field 'comfirmPassEt'", EditText.class);
    target.contactTv = Utils.findRequiredViewAsType(source, R.id.contact_tv, "field 'contactTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.oldPassEt = null;
    target.newPassEt = null;
    target.comfirmPassEt = null;
    target.contactTv = null;

    // Clearing the reference is what makes a repeated unbind() reach the exception above, and it
    // stops the binding from keeping the activity alive.
    this.target = null;
  }
}
