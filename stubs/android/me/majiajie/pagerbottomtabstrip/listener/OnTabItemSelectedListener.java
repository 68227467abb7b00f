// Stand-in for pager-bottom-tab-strip's listener.OnTabItemSelectedListener
// (me.majiajie.pagerbottomtabstrip, not served by any registry).
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {

    /** A tab other than the selected one was chosen. */
    void onSelected(int index, int old);

    /** The selected tab was chosen again. */
    void onRepeat(int index);
}
