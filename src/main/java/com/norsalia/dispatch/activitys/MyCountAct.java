/*
 * Shows order statistics as two tabs over one container. doBusiness builds two CountFragment
 * instances through newCountFragment with type 1 (yesterday) and type 2 (last month), keeps them
 * in fragments and adds both to count_fl. A tab click recolours the labels with selectTab, then
 * hands the chosen fragment and the list to BaseActivity's showOrHideFragment. The labels must be
 * found in initView before selectTab first reads them.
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
import com.norsalia.dispatch.fragments.CountFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单统计: two tabs, each a CountFragment, with Bundle "type" 1 (yesterday) and 2 (last month).
 */
public class MyCountAct extends BaseActivity {
    private TextView yesterdayTv;
    private TextView monthTv;

    /**
     * Both statistics fragments, in the order added; every tab switch passes this full list with
     * the one to show.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private CountFragment yesterdayFragment;
    private CountFragment monthFragment;

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.act_my_count;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        yesterdayTv = findViewById(R.id.yesterday_tv);
        monthTv = findViewById(R.id.month_tv);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.back_tv).setOnClickListener(this);
        yesterdayTv.setOnClickListener(this);
        monthTv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The type number is the only thing that tells the two fragments apart: 1 for yesterday
        // and 2 for last month.
        yesterdayFragment = newCountFragment(1);
        monthFragment = newCountFragment(2);
        fragments.add(yesterdayFragment);
        fragments.add(monthFragment);
        // Both are added at once, the second hidden; a tab then only shows one and hides the other.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.count_fl, yesterdayFragment)
                .add(R.id.count_fl, monthFragment)
                .hide(monthFragment)
                .commit();
        // Only the labels need setting here, since the transaction already hid monthFragment.
        selectTab(yesterdayTv);
    }

    /**
     * Passes type in the arguments Bundle under "type" rather than through a constructor, so it
     * stays with the fragment's arguments.
     */
    private CountFragment newCountFragment(int type) {
        CountFragment fragment = new CountFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Compares references: the passed label turns color_34AEFF and the other color_333333. Passing
     * any other view greys both labels.
     */
    private void selectTab(TextView tab) {
        yesterdayTv.setTextColor(ContextCompat.getColor(mContext, tab == yesterdayTv ? R.color.color_34AEFF : R.color.color_333333));
        monthTv.setTextColor(ContextCompat.getColor(mContext, tab == monthTv ? R.color.color_34AEFF : R.color.color_333333));
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
            case R.id.yesterday_tv:
                selectTab(yesterdayTv);
                showOrHideFragment(yesterdayFragment, fragments);
                break;
            case R.id.month_tv:
                selectTab(monthTv);
                showOrHideFragment(monthFragment, fragments);
                break;
        }
    }
}
