// Stand-in for SpringView's container.DefaultFooter (com.liaoinstan.springview, not served by any
// registry): a line of text, with a spinner while busy, shown below the content while it is pulled up and
// while more loads.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DefaultFooter extends LinearLayout {

    private ProgressBar progressBar;
    private TextView titleText;

    public DefaultFooter(Context context) {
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
        titleText.setText("上拉加载");
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The content is being pulled; release is true once letting go would start. */
    public void onPull(boolean release) {
        progressBar.setVisibility(GONE);
        titleText.setText(release ? "松开加载" : "上拉加载");
    }

    public void onStart() {
        progressBar.setVisibility(VISIBLE);
        titleText.setText("正在加载...");
    }

    public void onFinish() {
        progressBar.setVisibility(GONE);
        titleText.setText("上拉加载");
    }
}
