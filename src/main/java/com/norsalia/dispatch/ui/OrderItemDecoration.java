package com.norsalia.dispatch.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.tools.Tools;

/**
 * 配送订单列表的间隔
 * <p>
 * Leaves a 10 dp band of color_f2f2f2 above every order card, the first one included, so the
 * cards stand apart from each other and from the tabs above the list.
 */
public class OrderItemDecoration extends RecyclerView.ItemDecoration {

    private static final int SPACE_DP = 10;

    private Paint paint;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, Tools.dip2px(parent.getContext(), SPACE_DP), 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint == null) {
            paint = new Paint();
            paint.setColor(ContextCompat.getColor(parent.getContext(), R.color.color_f2f2f2));
        }
        int space = Tools.dip2px(parent.getContext(), SPACE_DP);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int bottom = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
            c.drawRect(parent.getPaddingLeft(), bottom - space, parent.getWidth() - parent.getPaddingRight(), bottom, paint);
        }
    }
}
