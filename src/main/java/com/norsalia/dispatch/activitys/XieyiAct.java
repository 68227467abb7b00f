/*
 * Shows a web page in an X5WebView, with its title and URL taken from the caller's Bundle.
 * `initParms` copies the Bundle values into fields. `initView` puts the title on screen, and
 * `doBusiness` loads the URL. The back icon closes the screen.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.ui.X5WebView;

/**
 * @Description 网页通用界面
 */
public class XieyiAct extends BaseActivity {
    @BindView(R.id.tencet_tbs_webview)
    X5WebView xieyiWv;
    /**
     * Together with the fields below, filled only from the Bundle in `initParms`; nothing else in
     * this class writes them.
     */
    private String mTitle;
    private String mUrl;
    private String mSharePicture;
    private boolean isShowShare = true;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;


    @Override
    public void initParms(Bundle parms) {
        // The Bundle must be non-null. A missing key gives null for the strings, and true for
        // isShowShare.
        isShowShare = parms.getBoolean("isShowShare", true);
        mTitle = parms.getString("title");
        mUrl = parms.getString("url");
        mSharePicture = parms.getString("sharePic");
    }

    @Override
    public void initView(View view) {
        backIv.setOnClickListener(this);
        // A null title leaves the title view empty, since TextView treats null text as empty.
        titleTv.setText(mTitle);
    }

    @Override
    public void doBusiness(Context mContext) {
        backIv.setOnClickListener(this);
        // Loads whatever URL the caller passed, unchanged.
        xieyiWv.loadUrl(mUrl);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.act_xieyi;
    }

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's content view, so it must come after the
        // layout is in place.
        ButterKnife.bind(this);
    }

}
