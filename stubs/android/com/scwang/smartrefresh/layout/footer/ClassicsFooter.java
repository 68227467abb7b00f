// Stand-in for SmartRefreshLayout 1.0.x's footer.ClassicsFooter (not served by any registry):
// a line of text, with a spinner while loading, telling the state of a pull up; once all is
// loaded it shows REFRESH_FOOTER_ALLLOADED, which the app may replace.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    public static String REFRESH_FOOTER_ALLLOADED = "全部加载完成";

    private static final String REFRESH_FOOTER_PULLUP = "上拉加载更多";
    private static final String REFRESH_FOOTER_RELEASE = "释放立即加载";
    private static final String REFRESH_FOOTER_LOADING = "正在加载...";
    private static final String REFRESH_FOOTER_FINISH = "加载完成";
    private static final String REFRESH_FOOTER_FAILED = "加载失败";

    private ProgressBar progressBar;
    private TextView titleText;
    private boolean noMoreData;

    /**
     * Only a Context constructor exists here, so this footer cannot be inflated from a layout
     * file. It also shows no arrow, unlike the library's ClassicsFooter, which has both.
     */
    public ClassicsFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar);
        setDrawableSize(20);
        titleText = new TextView(context);
        titleText.setTextSize(14);
        titleText.setTextColor(0xff666666);
        titleText.setText(REFRESH_FOOTER_PULLUP);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Size in dp of the spinner beside the text. */
    public ClassicsFooter setDrawableSize(float sizeDp) {
        int size = (int) (sizeDp * getResources().getDisplayMetrics().density);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = size / 2;
        progressBar.setLayoutParams(progressParams);
        return this;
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
        if (noMoreData) {
            titleText.setText(REFRESH_FOOTER_ALLLOADED);
        } else {
            titleText.setText(release ? REFRESH_FOOTER_RELEASE : REFRESH_FOOTER_PULLUP);
        }
    }

    @Override
    public void onLoad() {
        progressBar.setVisibility(VISIBLE);
        titleText.setText(REFRESH_FOOTER_LOADING);
    }

    @Override
    public void onFinish(boolean success) {
        progressBar.setVisibility(GONE);
        titleText.setText(success ? REFRESH_FOOTER_FINISH : REFRESH_FOOTER_FAILED);
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        progressBar.setVisibility(GONE);
        titleText.setText(noMoreData ? REFRESH_FOOTER_ALLLOADED : REFRESH_FOOTER_PULLUP);
    }
}
