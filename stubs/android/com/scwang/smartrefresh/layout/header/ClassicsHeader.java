// Stand-in for SmartRefreshLayout 1.0.x's header.ClassicsHeader (not served by any registry):
// a line of text, with a spinner while refreshing, telling the state of a pull down.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private static final String REFRESH_HEADER_PULLDOWN = "下拉可以刷新";
    private static final String REFRESH_HEADER_RELEASE = "释放立即刷新";
    private static final String REFRESH_HEADER_REFRESHING = "正在刷新...";
    private static final String REFRESH_HEADER_FINISH = "刷新完成";
    private static final String REFRESH_HEADER_FAILED = "刷新失败";

    private ProgressBar progressBar;
    private TextView titleText;

    /**
     * Only a Context constructor exists here, so this header cannot be inflated from XML. It shows
     * no arrow and no last-update time, unlike the library's ClassicsHeader, which shows both.
     */
    public ClassicsHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = size / 2;
        addView(progressBar, progressParams);
        titleText = new TextView(context);
        titleText.setTextSize(14);
        titleText.setTextColor(0xff666666);
        titleText.setText(REFRESH_HEADER_PULLDOWN);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            titleText.setTextColor(colors[1]);
        }
    }

    @Override
    public void onPull(boolean release) {
        progressBar.setVisibility(GONE);
        titleText.setText(release ? REFRESH_HEADER_RELEASE : REFRESH_HEADER_PULLDOWN);
    }

    @Override
    public void onRefresh() {
        progressBar.setVisibility(VISIBLE);
        titleText.setText(REFRESH_HEADER_REFRESHING);
    }

    @Override
    public void onFinish(boolean success) {
        progressBar.setVisibility(GONE);
        titleText.setText(success ? REFRESH_HEADER_FINISH : REFRESH_HEADER_FAILED);
    }
}
