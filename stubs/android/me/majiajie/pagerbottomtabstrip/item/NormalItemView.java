// Stand-in for pager-bottom-tab-strip's item.NormalItemView (me.majiajie.pagerbottomtabstrip, not
// served by any registry): an icon over a title, the checked icon and colour when selected, a red
// badge with the message number (hidden at 0) and a red dot for "has message". Built in code.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NormalItemView extends BaseTabItem {

    private ImageView iconView;
    private TextView titleView;
    private TextView badgeView;
    private View dotView;

    private int defaultDrawable;
    private int checkedDrawable;
    private int defaultTextColor = 0xff565656;
    private int checkedTextColor = 0xff009688;
    private boolean checked;
    private int messageNumber;
    private boolean hasMessage;

    public NormalItemView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        iconView = new ImageView(context);
        column.addView(iconView, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
        titleView = new TextView(context);
        titleView.setTextSize(12);
        titleView.setTextColor(defaultTextColor);
        column.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        badgeView = new TextView(context);
        badgeView.setTextSize(10);
        badgeView.setTextColor(0xffffffff);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setMinWidth((int) (16 * density));
        badgeView.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        GradientDrawable badgeBackground = new GradientDrawable();
        badgeBackground.setColor(0xfff44336);
        badgeBackground.setCornerRadius(8 * density);
        badgeView.setBackground(badgeBackground);
        badgeView.setVisibility(GONE);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (16 * density),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.leftMargin = (int) (20 * density);
        badgeParams.topMargin = (int) (2 * density);
        addView(badgeView, badgeParams);

        dotView = new View(context);
        GradientDrawable dotBackground = new GradientDrawable();
        dotBackground.setShape(GradientDrawable.OVAL);
        dotBackground.setColor(0xfff44336);
        dotView.setBackground(dotBackground);
        dotView.setVisibility(GONE);
        LayoutParams dotParams = new LayoutParams((int) (8 * density), (int) (8 * density),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dotParams.leftMargin = (int) (14 * density);
        dotParams.topMargin = (int) (4 * density);
        addView(dotView, dotParams);
    }

    public void initialize(int drawableRes, int checkedDrawableRes, String title) {
        defaultDrawable = drawableRes;
        checkedDrawable = checkedDrawableRes;
        titleView.setText(title);
        iconView.setImageResource(checked ? checkedDrawable : defaultDrawable);
    }

    public void setTextCheckedColor(int color) {
        checkedTextColor = color;
        if (checked) {
            titleView.setTextColor(color);
        }
    }

    public void setTextDefaultColor(int color) {
        defaultTextColor = color;
        if (!checked) {
            titleView.setTextColor(color);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        iconView.setImageResource(checked ? checkedDrawable : defaultDrawable);
        titleView.setTextColor(checked ? checkedTextColor : defaultTextColor);
    }

    @Override
    public void setMessageNumber(int number) {
        messageNumber = number;
        badgeView.setText(String.valueOf(number));
        badgeView.setVisibility(number > 0 ? VISIBLE : GONE);
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        this.hasMessage = hasMessage;
        dotView.setVisibility(hasMessage ? VISIBLE : GONE);
    }

    @Override
    public String getTitle() {
        return titleView.getText().toString();
    }

    public boolean isChecked() {
        return checked;
    }

    public int getMessageNumber() {
        return messageNumber;
    }

    public boolean getHasMessage() {
        return hasMessage;
    }
}
