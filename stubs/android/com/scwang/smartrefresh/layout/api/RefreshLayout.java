// Stand-in for SmartRefreshLayout 1.0.x's api.RefreshLayout (not served by any registry):
// what the default header and footer creators set on the layout they are made for.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Header height in dp; a pull down this far starts a refresh. */
    void setHeaderHeight(float heightDp);

    /** Footer height in dp; a pull up this far starts a load-more. */
    void setFooterHeight(float heightDp);

    /** Colour resources: the first is the header/footer background, the second their text. */
    void setPrimaryColorsId(int... colorIds);
}
