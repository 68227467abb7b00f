// Stand-in for SpringView's container.DefaultFooter (com.liaoinstan.springview, not served by any
// registry): a line of text, with a spinner while busy, shown below the content while it is pulled up and
// while more loads.
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultFooter extends DefaultHeader {

    public DefaultFooter(Context context) {
        super(context, "上拉加载", "松开加载", "正在加载...");
    }
}
