// Stand-in for SmartRefreshLayout 1.0.x's api.RefreshFooter (not served by any registry):
// the view shown below the content while it is pulled up and while more is loading.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    void setPrimaryColors(int... colors);

    /** The content is being pulled; release is true once letting go would load more. */
    void onPull(boolean release);

    void onLoad();

    void onFinish(boolean success);

    /** True when everything is loaded: the footer says so instead of offering more. */
    void setNoMoreData(boolean noMoreData);
}
