// Stand-in for SpringView (com.liaoinstan.springview.widget), which no registry serves: a layout
// around one content view. Pulling the content down at its top fires OnFreshListener.onRefresh,
// pulling it up at its bottom fires onLoadmore (each past a 60dp band, where the header or footer
// shows); onFinishFreshAndLoad ends either and slides the content back.
package com.liaoinstan.springview.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

public class SpringView extends ViewGroup {

    /** How header and footer move: FOLLOW, they travel with the content (the only way here). */
    public enum Type {
        FOLLOW
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private OnFreshListener listener;
    private DefaultHeader header;
    private DefaultFooter footer;
    private View content;
    private int bandHeight;

    private int touchSlop;
    private float downY;
    private boolean dragging;
    private boolean draggingDown;
    private boolean refreshing;
    private boolean loading;
    private int offset;
    private ValueAnimator animator;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        bandHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    /** Nothing to switch: FOLLOW is the only movement here. */
    public void setType(Type type) {
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(DefaultHeader header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        addView(header);
    }

    public void setFooter(DefaultFooter footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        addView(footer);
    }

    /** Ends a refresh or a load-more, whichever runs. */
    public void onFinishFreshAndLoad() {
        if (refreshing && header != null) {
            header.onFinish();
        }
        if (loading && footer != null) {
            footer.onFinish();
        }
        refreshing = false;
        loading = false;
        animateTo(0);
    }

    /** Shows the header as refreshing and calls onRefresh, as a full pull down would. */
    public void callFresh() {
        if (listener != null && !refreshing && !loading) {
            startRefresh();
        }
    }

    /** Shows the footer as loading and calls onLoadmore, as a full pull up would. */
    public void callLoadmore() {
        if (listener != null && !refreshing && !loading) {
            startLoadmore();
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content is the child that is neither header nor footer (from the layout XML).
        content = null;
        for (int i = 0; i < getChildCount() && content == null; i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                content = child;
            }
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        int bandWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int band = MeasureSpec.makeMeasureSpec(bandHeight, MeasureSpec.EXACTLY);
        if (header != null) {
            header.measure(bandWidth, band);
        }
        if (footer != null) {
            footer.measure(bandWidth, band);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (content != null) {
            content.layout(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
        }
        // Header just above the top edge, footer just below the bottom; they follow the content in.
        if (header != null) {
            header.layout(0, -bandHeight, width, 0);
        }
        if (footer != null) {
            footer.layout(0, height, width, height + bandHeight);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDrag(ev.getY());
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached here when nothing below took the touch (e.g. an empty list area).
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDrag(ev.getY());
                }
                if (dragging) {
                    // The content follows half the finger's travel, never past its start.
                    float pulled = (ev.getY() - downY) / 2;
                    moveTo(draggingDown ? (int) Math.max(0, pulled) : (int) Math.min(0, pulled));
                    if (offset > 0 && header != null) {
                        header.onPull(offset >= bandHeight);
                    } else if (offset < 0 && footer != null) {
                        footer.onPull(-offset >= bandHeight);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= bandHeight) {
                        startRefresh();
                    } else if (-offset >= bandHeight) {
                        startLoadmore();
                    } else {
                        animateTo(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        refreshing = true;
        if (header != null) {
            header.onStart();
        }
        animateTo(bandHeight);
        listener.onRefresh();
    }

    private void startLoadmore() {
        loading = true;
        if (footer != null) {
            footer.onStart();
        }
        animateTo(-bandHeight);
        listener.onLoadmore();
    }

    /** Begins a drag once the finger has moved past the slop toward an edge the content is at. */
    private void startDrag(float y) {
        float dy = y - downY;
        if (listener == null || refreshing || loading || content == null || Math.abs(dy) <= touchSlop) {
            return;
        }
        if (dy > 0 && !content.canScrollVertically(-1)) {
            draggingDown = true;
        } else if (dy < 0 && !content.canScrollVertically(1)) {
            draggingDown = false;
        } else {
            return;
        }
        dragging = true;
        downY = y;
        if (animator != null) {
            animator.cancel();
        }
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.setTranslationY(offset);
        }
        if (footer != null) {
            footer.setTranslationY(offset);
        }
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
