/*
 * Links LoginAct's view fields to the views in a layout by id and clears those links again. The
 * constructor looks up the seven views under source and stores them in the target's fields. unbind
 * nulls the same fields so the activity stops referring to them. unbind may run only once per
 * binding.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

/**
 * Holds the activity whose fields are filled; it stays set from construction until unbind.
 */
public class LoginAct_ViewBinding<T extends LoginAct> implements Unbinder {
    protected T target;

    /**
     * Must run on the UI thread, after the layout holding every listed id has been set on source.
     */
    @UiThread
    public LoginAct_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is absent under source or the view is not
        // of the given class; the quoted field name goes into that error message.
        target.accountEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'accountEt'", EditText.class);
        target.passEt = Utils.findRequiredViewAsType(source, R.id.pass_et, "field 'passEt'", EditText.class);
        target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", Button.class);
        target.registerTv = Utils.findRequiredViewAsType(source, R.id.registerTv, "field 'registerTv'", TextView.class);
        target.code_tv = Utils.findRequiredViewAsType(source, R.id.code_tv,"field 'code_tv'" ,TextView.class);
        target.clear_tv = Utils.findRequiredViewAsType(source, R.id.clear_tv,"field 'clear_tv'" ,TextView.class);
        target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et,"field 'code_et'" ,EditText.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind meets a null target here and throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.accountEt = null;
        target.passEt = null;
        target.loginBtn = null;
        target.registerTv = null;
        target.code_tv = null;
        target.clear_tv = null;
        target.code_et = null;

        // Dropping the target marks this binding as spent, so a repeat unbind call is caught
        // above.
        this.target = null;
    }
}
