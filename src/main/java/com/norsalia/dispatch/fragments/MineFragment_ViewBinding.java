/*
 * Binds each view field of MineFragment by id from the inflated layout, and nulls those fields
 * again on unbind. ButterKnife.bind in MineFragment.onCreateView finds this class by its name
 * suffix and builds it with the fragment and its view. The constructor and unbind cover the same
 * set of fields, so a field added to MineFragment needs a line in both.
 */
package com.norsalia.dispatch.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

/**
 * Generic over T, so the same binder also serves subclasses of MineFragment.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * The bound fragment; it is null after unbind, and unbind's guard checks for that.
   */
  protected T target;

  @UiThread
  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each call throws if the id is missing from source or the view is not of the stated class,
    // and the quoted field name appears in that error, so a mismatch between layout and fields
    // fails as soon as the view is bound.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickname'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", TextView.class);
    target.workOnImg = Utils.findRequiredViewAsType(source, R.id.work_on_img, "field 'workOnImg'", ImageView.class);
    target.workOnTxt = Utils.findRequiredViewAsType(source, R.id.work_on_txt, "field 'workOnTxt'", TextView.class);
    target.workOnLl = Utils.findRequiredViewAsType(source, R.id.work_on_ll, "field 'workOnLl'", LinearLayout.class);
    target.busyImg = Utils.findRequiredViewAsType(source, R.id.busy_img, "field 'busyImg'", ImageView.class);
    target.busyTv = Utils.findRequiredViewAsType(source, R.id.busy_tv, "field 'busyTv'", TextView.class);
    target.busyLl = Utils.findRequiredViewAsType(source, R.id.busy_ll, "field 'busyLl'", LinearLayout.class);
    target.workOutImg = Utils.findRequiredViewAsType(source, R.id.work_out_img, "field 'workOutImg'", ImageView.class);
    target.workOutTv = Utils.findRequiredViewAsType(source, R.id.work_out_tv, "field 'workOutTv'", TextView.class);
    target.workOutLl = Utils.findRequiredViewAsType(source, R.id.work_out_ll, "field 'workOutLl'", LinearLayout.class);
    target.historyLl = Utils.findRequiredViewAsType(source, R.id.history_ll, "field 'historyLl'", LinearLayout.class);
    target.totalLl = Utils.findRequiredViewAsType(source, R.id.total_ll, "field 'totalLl'", LinearLayout.class);
    target.newUserLl = Utils.findRequiredViewAsType(source, R.id.new_user_ll, "field 'newUserLl'", LinearLayout.class);
    target.settingLl = Utils.findRequiredViewAsType(source, R.id.setting_ll, "field 'settingLl'", LinearLayout.class);
    target.renZhengTv = Utils.findRequiredViewAsType(source, R.id.ren_zheng_tv, "field 'renZhengTv'", TextView.class);
    target.billLl = Utils.findRequiredViewAsType(source, R.id.bill_ll, "field 'billLl'", LinearLayout.class);
    target.appriseNumIv = Utils.findRequiredViewAsType(source, R.id.apprise_num_iv, "field 'appriseNumIv'", ImageView.class);
    target.appriseLl = Utils.findRequiredViewAsType(source, R.id.apprise_ll, "field 'appriseLl'", LinearLayout.class);
    // msgLl is the only RelativeLayout here; if the layout uses another view class for that id,
    // this cast check throws.
    target.msgLl = Utils.findRequiredViewAsType(source, R.id.msg_ll, "field 'msgLl'", RelativeLayout.class);
  }

  /**
   * Any binder that extends this one and overrides unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field means the fragment holds no reference to the destroyed view
    // hierarchy.
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.nickname = null;
    target.phone = null;
    target.addressTv = null;
    target.numberTv = null;
    target.workOnImg = null;
    target.workOnTxt = null;
    target.workOnLl = null;
    target.busyImg = null;
    target.busyTv = null;
    target.busyLl = null;
    target.workOutImg = null;
    target.workOutTv = null;
    target.workOutLl = null;
    target.historyLl = null;
    target.totalLl = null;
    target.newUserLl = null;
    target.settingLl = null;
    target.renZhengTv = null;
    target.billLl = null;
    target.appriseNumIv = null;
    target.appriseLl = null;
    target.msgLl = null;

    // Cleared last, which is what makes a repeated unbind fail the null check above.
    this.target = null;
  }
}
