package com.norsalia.dispatch.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可展开收起的LinearLayout
 * <p>
 * A vertical LinearLayout whose first child is the header that always shows; the other children
 * are the body. It starts closed and leaves the children as the layout declares them, so a body
 * meant to start hidden is declared gone in XML. toggle() opens or closes it: the body children
 * are shown or hidden and the listener hears the new state.
 */
public class ExpandLinearLayout extends LinearLayout {

    private boolean isOpened = false;
    private OnStateChangeListener onStateChangeListener;

    public ExpandLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ExpandLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * 展开或收起
     */
    public void toggle() {
        isOpened = !isOpened;
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(isOpened ? View.VISIBLE : View.GONE);
        }
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChanged(isOpened);
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    public interface OnStateChangeListener {
        /**
         * @param isOpened true 展开，false 收起
         */
        void onStateChanged(boolean isOpened);
    }
}
