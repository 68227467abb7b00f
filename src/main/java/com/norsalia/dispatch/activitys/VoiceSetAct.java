/*
 * Shows six Switches, and each one mirrors a boolean preference kept by SPreUtils under its own
 * key. Every key defaults to true when nothing is stored. `initView` sets up the title bar and
 * loads each switch from its key. `doBusiness` then attaches listeners that write each toggle
 * straight back to the same key. The code relies on `initView` running before `doBusiness`. If
 * listeners existed first, the unconditional `setChecked(true)` calls would store true over any
 * saved false before the saved value was read.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.tools.SPreUtils;

public class VoiceSetAct extends BaseActivity{
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    /**
     * Each switch's key string appears twice, once in `initView` and once in `doBusiness`;
     * changing it in only one place splits reading from writing.
     */
    @BindView(R.id.rengong_switch)
    Switch rengong_switch;
    @BindView(R.id.gaipai_switch)
    Switch gaipai_switch;
    @BindView(R.id.dating_switch)
    Switch dating_switch;
    @BindView(R.id.tuikuan_switch)
    Switch tuikuan_switch;
    @BindView(R.id.close_switch)
    Switch close_switch;
    @BindView(R.id.xitong_switch)
    Switch xitong_switch;

    /**
     * The screen takes no incoming arguments, so the Bundle is ignored.
     */
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        titleTv.setText("语音通知设置");
        backIv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        backTv.setText(R.string.set);
        // The right-hand title-bar icon and text are hidden because this screen has no action
        // there.
        rightIv.setVisibility(View.GONE);
        rightTv.setVisibility(View.GONE);
        // These true values are replaced by the stored values read just below, so the saved
        // preference always wins once no listener is attached yet.
        rengong_switch.setChecked(true);
        gaipai_switch.setChecked(true);
        xitong_switch.setChecked(true);
        dating_switch.setChecked(true);
        close_switch.setChecked(true);
        tuikuan_switch.setChecked(true);
        // `getParam` returns an Object that is cast to boolean, so the key must hold a Boolean.
        // The default of true means a fresh install shows every switch on, e.g. no stored "close"
        // gives checked.
        close_switch.setChecked((boolean) SPreUtils.getParam(mContext,"close",true));
        dating_switch.setChecked((boolean) SPreUtils.getParam(mContext,"dating",true));
        gaipai_switch.setChecked((boolean) SPreUtils.getParam(mContext,"gaipai",true));
        rengong_switch.setChecked((boolean) SPreUtils.getParam(mContext,"rengong",true));
        tuikuan_switch.setChecked((boolean) SPreUtils.getParam(mContext,"tuikuan",true));
        xitong_switch.setChecked((boolean) SPreUtils.getParam(mContext,"xitong",true));
    }

    @Override
    public void doBusiness(Context mContext) {
        // Each listener saves on every toggle with no separate save step. The `mContext` used here
        // is this method's parameter, which shadows the field.
        close_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPreUtils.setParam(mContext,"close",isChecked);
            }
        });
        dating_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPreUtils.setParam(mContext,"dating",isChecked);
            }
        });
        gaipai_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPreUtils.setParam(mContext,"gaipai",isChecked);
            }
        });
        rengong_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPreUtils.setParam(mContext,"rengong",isChecked);
            }
        });
        tuikuan_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPreUtils.setParam(mContext,"tuikuan",isChecked);
            }
        });
        xitong_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPreUtils.setParam(mContext,"xitong",isChecked);
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // Both back controls close the screen; any other clicked id does nothing.
        switch (v.getId()){
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.act_voice_set;
    }

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }
}
