package com.norsalia.dispatch.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.tools.Tools;

/**
 * 页面状态布局：加载中、暂无数据、加载失败。
 * <p>
 * bindView names the content this layout stands in for. showLoading, showEmpty and showError hide
 * that content and show a centred panel in its place; showSuccess hides the panel and shows the
 * content again. The layout may wrap the content in XML or sit beside it, but must not be inside
 * it. Only the content and the panel change visibility, never this layout itself, so a caller may
 * hide the whole layout with setVisibility. A state shown before bindView is applied to the content
 * when it is bound. The panel's button appears in the empty and error states once
 * setOnButtonClick has given it a listener.
 */
public class DefineErrorLayout extends FrameLayout {

    private static final int STATE_SUCCESS = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_ERROR = 3;

    private View contentView;
    private int state = STATE_SUCCESS;

    private LinearLayout stateLl;
    private ProgressBar loadingPb;
    private TextView stateTv;
    private TextView stateBtn;
    private OnClickListener onButtonClick;

    public DefineErrorLayout(Context context) {
        super(context);
        init();
    }

    public DefineErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DefineErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        int padding = dp(40);
        stateLl = new LinearLayout(getContext());
        stateLl.setOrientation(LinearLayout.VERTICAL);
        stateLl.setGravity(Gravity.CENTER);
        stateLl.setPadding(padding, padding, padding, padding);
        // Clickable so touches on the panel do not reach views under it.
        stateLl.setClickable(true);
        stateLl.setVisibility(GONE);

        loadingPb = new ProgressBar(getContext());
        stateLl.addView(loadingPb, new LinearLayout.LayoutParams(dp(36), dp(36)));

        stateTv = new TextView(getContext());
        stateTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        stateTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        stateTv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvParams.topMargin = dp(12);
        stateLl.addView(stateTv, tvParams);

        stateBtn = new TextView(getContext());
        stateBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.color_34AEFF));
        stateBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        stateBtn.setGravity(Gravity.CENTER);
        stateBtn.setPadding(dp(24), dp(8), dp(24), dp(8));
        GradientDrawable btnBg = new GradientDrawable();
        btnBg.setCornerRadius(dp(5));
        btnBg.setStroke(dp(1), ContextCompat.getColor(getContext(), R.color.color_34AEFF));
        stateBtn.setBackground(btnBg);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnParams.topMargin = dp(16);
        stateLl.addView(stateBtn, btnParams);

        addView(stateLl, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from XML are added after init, so the panel is moved above them.
        bringChildToFront(stateLl);
    }

    /**
     * @param content 被状态页替换的内容
     */
    public void bindView(View content) {
        contentView = content;
        applyState();
    }

    /**
     * 重新加载按钮的点击
     */
    public void setOnButtonClick(OnClickListener listener) {
        onButtonClick = listener;
        stateBtn.setOnClickListener(listener);
        applyState();
    }

    public void showLoading() {
        state = STATE_LOADING;
        applyState();
    }

    public void showSuccess() {
        state = STATE_SUCCESS;
        applyState();
    }

    public void showEmpty() {
        state = STATE_EMPTY;
        applyState();
    }

    public void showError() {
        state = STATE_ERROR;
        applyState();
    }

    private void applyState() {
        if (state == STATE_SUCCESS) {
            stateLl.setVisibility(GONE);
            if (contentView != null) {
                contentView.setVisibility(VISIBLE);
            }
            return;
        }
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
        stateLl.setVisibility(VISIBLE);
        loadingPb.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        if (state == STATE_LOADING) {
            stateTv.setText("加载中...");
            stateBtn.setVisibility(GONE);
        } else if (state == STATE_EMPTY) {
            stateTv.setText("暂无数据");
            stateBtn.setText("刷新");
            stateBtn.setVisibility(onButtonClick != null ? VISIBLE : GONE);
        } else {
            stateTv.setText("加载失败");
            stateBtn.setText("重新加载");
            stateBtn.setVisibility(onButtonClick != null ? VISIBLE : GONE);
        }
    }

    private int dp(float dp) {
        return Tools.dip2px(getContext(), dp);
    }
}
