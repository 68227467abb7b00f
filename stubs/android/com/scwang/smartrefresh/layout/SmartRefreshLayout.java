// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry
// serves: a layout around one content view (a list). Pulling the content down at its top past
// the header height fires the refresh listener; pulling it up at its bottom past the footer
// height, or scrolling it to its end when auto load-more is on, fires the load-more listener.
// finishRefresh/finishLoadmore end those states and slide the content back.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreater headerCreater;
    private static DefaultRefreshFooterCreater footerCreater;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private int headerHeight;
    private int footerHeight;
    private int[] primaryColors;

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private boolean enableAutoLoadmore = true;
    private boolean enableOverScrollDrag = true;
    private boolean loadmoreFinished;
    private boolean refreshing;
    private boolean loading;

    private int touchSlop;
    private float downY;
    private boolean dragging;
    private boolean draggingDown;
    private int offset;
    private ValueAnimator animator;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // Auto load-more: the content was scrolled (it can go back up) to its very end.
            if (enableAutoLoadmore && canLoadmore() && !refreshing && !loading && !dragging && content != null
                    && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
                startLoadmore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setHeaderHeight(60);
        setFooterHeight(60);
        header = headerCreater != null ? headerCreater.createRefreshHeader(context, this) : new ClassicsHeader(context);
        footer = footerCreater != null ? footerCreater.createRefreshFooter(context, this) : new ClassicsFooter(context);
        if (primaryColors != null) {
            header.setPrimaryColors(primaryColors);
            footer.setPrimaryColors(primaryColors);
        }
        addView(header.getView());
        addView(footer.getView());
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        headerCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        footerCreater = creater;
    }

    @Override
    public void setHeaderHeight(float heightDp) {
        headerHeight = (int) (heightDp * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    @Override
    public void setFooterHeight(float heightDp) {
        footerHeight = (int) (heightDp * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    @Override
    public void setPrimaryColorsId(int... colorIds) {
        primaryColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            primaryColors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        if (header != null) {
            header.setPrimaryColors(primaryColors);
        }
        if (footer != null) {
            footer.setPrimaryColors(primaryColors);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
    }

    /** Whether the content may be dragged past an edge that has nothing to fire (it springs back). */
    public void setEnableOverScrollDrag(boolean enable) {
        enableOverScrollDrag = enable;
    }

    /** Does nothing: this layout has no fling bounce to switch. */
    public void setEnableOverScrollBounce(boolean enable) {
    }

    /** True: everything is loaded; the footer says so and a pull up fires nothing. */
    public void setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        footer.setNoMoreData(finished);
    }

    public void resetNoMoreData() {
        setLoadmoreFinished(false);
    }

    /** Shows the header as refreshing and calls the refresh listener, as a full pull would. */
    public void autoRefresh() {
        if (!refreshing && !loading) {
            startRefresh();
        }
    }

    /** Shows the footer as loading and calls the load-more listener, as a full pull up would. */
    public void autoLoadmore() {
        if (!refreshing && !loading && canLoadmore()) {
            startLoadmore();
        }
    }

    public void finishRefresh() {
        finishRefresh(true);
    }

    public void finishRefresh(boolean success) {
        if (refreshing) {
            refreshing = false;
            header.onFinish(success);
            animateTo(0);
        }
    }

    public void finishLoadmore() {
        finishLoadmore(true);
    }

    public void finishLoadmore(boolean success) {
        finishLoadmore(0, success, false);
    }

    /** Ends loading after delayed ms; noMoreData also marks everything loaded. */
    public void finishLoadmore(int delayed, final boolean success, final boolean noMoreData) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    loading = false;
                    footer.onFinish(success);
                    animateTo(0);
                }
                if (noMoreData) {
                    setLoadmoreFinished(true);
                }
            }
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoadmoreFinished() {
        return loadmoreFinished;
    }

    private boolean canRefresh() {
        return refreshListener != null;
    }

    private boolean canLoadmore() {
        return enableLoadmore && loadmoreListener != null && !loadmoreFinished;
    }

    private void startRefresh() {
        refreshing = true;
        header.getView().setVisibility(VISIBLE);
        header.onRefresh();
        animateTo(headerHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        loading = true;
        footer.getView().setVisibility(VISIBLE);
        footer.onLoad();
        animateTo(-footerHeight);
        loadmoreListener.onLoadmore(this);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content is the child that is neither header nor footer (from the layout XML).
        content = null;
        for (int i = 0; i < getChildCount() && content == null; i++) {
            View child = getChildAt(i);
            if (child != header.getView() && child != footer.getView()) {
                content = child;
            }
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        header.getView().measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        footer.getView().measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (content != null) {
            content.layout(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
        }
        // Header just above the top edge, footer just below the bottom; moving all three by the
        // pull offset brings one of them in.
        header.getView().layout(0, -headerHeight, width, 0);
        footer.getView().layout(0, height, width, height + footerHeight);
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
                    if (offset > 0) {
                        header.onPull(canRefresh() && offset >= headerHeight);
                    } else if (offset < 0) {
                        footer.onPull(canLoadmore() && -offset >= footerHeight);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset > 0 && canRefresh() && offset >= headerHeight) {
                        startRefresh();
                    } else if (offset < 0 && canLoadmore() && -offset >= footerHeight) {
                        startLoadmore();
                    } else {
                        animateTo(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Begins a drag once the finger has moved past the slop toward an edge the content is at. */
    private void startDrag(float y) {
        float dy = y - downY;
        if (refreshing || loading || content == null || Math.abs(dy) <= touchSlop) {
            return;
        }
        if (dy > 0 && !content.canScrollVertically(-1) && (canRefresh() || enableOverScrollDrag)) {
            draggingDown = true;
        } else if (dy < 0 && !content.canScrollVertically(1)
                && ((enableLoadmore && loadmoreListener != null) || enableOverScrollDrag)) {
            draggingDown = false;
        } else {
            return;
        }
        dragging = true;
        downY = y;
        if (animator != null) {
            animator.cancel();
        }
        // An edge with nothing to fire only lets the content move; its header or footer stays hidden.
        header.getView().setVisibility(draggingDown && canRefresh() ? VISIBLE : INVISIBLE);
        footer.getView().setVisibility(!draggingDown && enableLoadmore && loadmoreListener != null ? VISIBLE : INVISIBLE);
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        if (content != null) {
            content.setTranslationY(offset);
        }
        header.getView().setTranslationY(offset);
        footer.getView().setTranslationY(offset);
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
