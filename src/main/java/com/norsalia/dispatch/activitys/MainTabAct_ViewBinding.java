/*
 * Looks up MainTabAct's fragment container and bottom tab bar in the source view on construction
 * and stores them on the activity. unbind nulls both fields so the activity stops holding the
 * views. unbind must run only once, because it clears target and a repeat call throws.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

/**
 * Binds MainTabAct's fragment container and bottom tab bar. If either id is missing or has another
 * type, construction throws.
 */
public class MainTabAct_ViewBinding<T extends MainTabAct> implements Unbinder {
  /**
   * Set in the constructor and null after unbind.
   */
  protected T target;

  @UiThread
  public MainTabAct_ViewBinding(T target, View source) {
    this.target = target;

    target.mainContentLl = Utils.findRequiredViewAsType(source, R.id.main_content_ll, "field 'mainContentLl'", LinearLayout.class);
    target.tabPnv = Utils.findRequiredViewAsType(source, R.id.tab_pnv, "field 'tabPnv'", PageNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainContentLl = null;
    target.tabPnv = null;

    this.target = null;
  }
}
