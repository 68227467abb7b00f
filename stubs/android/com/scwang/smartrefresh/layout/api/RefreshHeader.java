// Stand-in for SmartRefreshLayout 1.0.x's api.RefreshHeader (not served by any registry):
// the view shown above the content while it is pulled down and while it refreshes.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    void setPrimaryColors(int... colors);

    /** The content is being pulled; release is true once letting go would refresh. */
    void onPull(boolean release);

    void onRefresh();

    void onFinish(boolean success);
}
