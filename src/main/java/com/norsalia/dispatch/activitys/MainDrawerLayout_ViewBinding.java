package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.ui.DefineErrorLayout;

/**
 * Binds every drawer, toolbar, tab and list view of a MainDrawerLayout. A layout lacking any of
 * these ids fails at construction, so all of them must exist in the inflated source.
 */
public class MainDrawerLayout_ViewBinding<T extends MainDrawerLayout> implements Unbinder {
  protected T target;

  @UiThread
  public MainDrawerLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'userHeadIv'", RoundedImageView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.shopinfoLl = Utils.findRequiredViewAsType(source, R.id.shopinfo_ll, "field 'shopinfoLl'", LinearLayout.class);
    target.billLayout = Utils.findRequiredViewAsType(source, R.id.bill_layout, "field 'billLayout'", LinearLayout.class);
    target.replyLayout = Utils.findRequiredViewAsType(source, R.id.reply_layout, "field 'replyLayout'", LinearLayout.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'historyLayout'", LinearLayout.class);
    target.orderLayout = Utils.findRequiredViewAsType(source, R.id.order_layout, "field 'orderLayout'", LinearLayout.class);
    target.newLayout = Utils.findRequiredViewAsType(source, R.id.new_layout, "field 'newLayout'", LinearLayout.class);
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'settingLayout'", LinearLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.renZhengTv = Utils.findRequiredViewAsType(source, R.id.ren_zheng_tv, "field 'renZhengTv'", TextView.class);
    target.ddImg = Utils.findRequiredViewAsType(source, R.id.dd_img, "field 'ddImg'", ImageView.class);
    target.msgImg = Utils.findRequiredViewAsType(source, R.id.msg_img, "field 'msgImg'", ImageView.class);
    target.main_layout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'main_layout'", LinearLayout.class);
    target.bill_tv = Utils.findRequiredViewAsType(source, R.id.bill_tv, "field 'bill_tv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // titleFg is looked up without a type check, so any View class satisfies it.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
    // The field name and the layout id differ here; the list is the view with id order_list_rv.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.order_list_rv, "field 'recyclerView'", RecyclerView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SmartRefreshLayout.class);
    target.stateErrorLayout = Utils.findRequiredViewAsType(source, R.id.state_error_layout, "field 'stateErrorLayout'", FrameLayout.class);
    target.stateErrorTitle = Utils.findRequiredViewAsType(source, R.id.state_error_title, "field 'stateErrorTitle'", TextView.class);
    target.stateErrorTip = Utils.findRequiredViewAsType(source, R.id.state_error_tip, "field 'stateErrorTip'", TextView.class);
    target.timeLl = Utils.findRequiredViewAsType(source, R.id.time_ll, "field 'timeLl'", LinearLayout.class);
    target.dispatchTimeTv = Utils.findRequiredViewAsType(source, R.id.dispatch_time_tv, "field 'dispatchTimeTv'", TextView.class);
    target.standardTimeTv = Utils.findRequiredViewAsType(source, R.id.standard_time_tv, "field 'standardTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field drops the target's references to the views, so they are not held after
    // unbind. Every field set in the constructor needs a matching line here.
    target.userHeadIv = null;
    target.shopNameTv = null;
    target.phoneTv = null;
    target.addressTv = null;
    target.shopinfoLl = null;
    target.billLayout = null;
    target.replyLayout = null;
    target.historyLayout = null;
    target.orderLayout = null;
    target.newLayout = null;
    target.settingLayout = null;
    target.drawerLayout = null;
    target.renZhengTv = null;
    target.ddImg = null;
    target.msgImg = null;
    target.main_layout = null;
    target.bill_tv = null;
    target.titleTv = null;
    target.titleFg = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.recyclerView = null;
    target.errorLayout = null;
    target.springView = null;
    target.stateErrorLayout = null;
    target.stateErrorTitle = null;
    target.stateErrorTip = null;
    target.timeLl = null;
    target.dispatchTimeTv = null;
    target.standardTimeTv = null;

    this.target = null;
  }
}
