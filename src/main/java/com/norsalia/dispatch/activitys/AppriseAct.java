/*
 * Shows the ratings screen as two tabs over one container. doBusiness creates both AppriseFragment
 * instances (types 1 and 2), keeps them in fragments and adds them to apprise_fl in one
 * transaction, then marks the user tab. Each tab click recolours both labels through selectTab and
 * passes the chosen fragment, with the whole list, to showOrHideFragment from BaseActivity.
 * selectTab reads both label fields, so initView must have set them before selectTab is first
 * called.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.fragments.AppriseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价: two tabs, each an AppriseFragment, type 1 the users' ratings and type 2 the shops'.
 */
public class AppriseAct extends BaseActivity {
    private TextView userTv;
    private TextView shopTv;

    /**
     * Both tab fragments, in the order they were added; every tab click passes this same list
     * along with the fragment to show.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private AppriseFragment userFragment;
    private AppriseFragment shopFragment;

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.act_apprise;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        userTv = findViewById(R.id.user_apprise_tv);
        shopTv = findViewById(R.id.shop_apprise_tv);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.back_tv).setOnClickListener(this);
        userTv.setOnClickListener(this);
        shopTv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        userFragment = AppriseFragment.newInstance(1);
        shopFragment = AppriseFragment.newInstance(2);
        fragments.add(userFragment);
        fragments.add(shopFragment);
        // Both are added at once, the second hidden; a tab then only shows one and hides the other.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.apprise_fl, userFragment)
                .add(R.id.apprise_fl, shopFragment)
                .hide(shopFragment)
                .commit();
        // Only the labels change here, because the transaction above already left the user
        // fragment visible and the shop one hidden.
        selectTab(userTv);
    }

    /**
     * Compares by reference: the tab passed in turns color_34AEFF and the other turns
     * color_333333. A view that is neither label turns both grey.
     */
    private void selectTab(TextView tab) {
        userTv.setTextColor(ContextCompat.getColor(mContext, tab == userTv ? R.color.color_34AEFF : R.color.color_333333));
        shopTv.setTextColor(ContextCompat.getColor(mContext, tab == shopTv ? R.color.color_34AEFF : R.color.color_333333));
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
            // Both tab cases recolour first and then switch fragments, so the label and the
            // content change together on one click.
            case R.id.user_apprise_tv:
                selectTab(userTv);
                showOrHideFragment(userFragment, fragments);
                break;
            case R.id.shop_apprise_tv:
                selectTab(shopTv);
                showOrHideFragment(shopFragment, fragments);
                break;
        }
    }
}
