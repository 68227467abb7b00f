// Stand-in for SpringView's container.DefaultHeader (com.liaoinstan.springview, not served by any
// registry): a line of text, with a spinner while busy, shown above the content while it is pulled down and
// while it refreshes.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DefaultHeader extends LinearLayout {

    private ProgressBar progressBar;
    private TextView titleText;
    private final String pullText, releaseText, busyText;

    public DefaultHeader(Context context) {
        this(context, "下拉刷新", "松开刷新", "正在刷新...");
    }

    /** The footer is the same band with its own texts. */
    protected DefaultHeader(Context context, String pullText, String releaseText, String busyText) {
        super(context);
        this.pullText = pullText;
        this.releaseText = releaseText;
        this.busyText = busyText;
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
        titleText.setText(pullText);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The content is being pulled; release is true once letting go would start. */
    public void onPull(boolean release) {
        progressBar.setVisibility(GONE);
        titleText.setText(release ? releaseText : pullText);
    }

    public void onStart() {
        progressBar.setVisibility(VISIBLE);
        titleText.setText(busyText);
    }

    public void onFinish() {
        progressBar.setVisibility(GONE);
        titleText.setText(pullText);
    }
}
