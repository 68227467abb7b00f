// Stand-in for pager-bottom-tab-strip's item.BaseTabItem (me.majiajie.pagerbottomtabstrip, not
// served by any registry): one tab of the bottom bar, which the controller checks and badges.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseTabItem extends FrameLayout {

    public BaseTabItem(Context context) {
        super(context);
    }

    public abstract void setChecked(boolean checked);

    /** Shows the number in a badge; 0 hides it. */
    public abstract void setMessageNumber(int number);

    /** Shows or hides a dot. */
    public abstract void setHasMessage(boolean hasMessage);

    public abstract String getTitle();
}
