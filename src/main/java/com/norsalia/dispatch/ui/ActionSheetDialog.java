/*
 * Builds a bottom-anchored, full-width option sheet around a plain Dialog. The constructor
 * inflates the layout and wires the cancel row. The setters and addSheetItem only record state or
 * adjust views, and show() turns the recorded items into rows just before the dialog appears.
 * Items stay in sheetItemList in the order they were added, and whether a title was set decides
 * which rounded background each row gets, so setTitle must be called before show(). Most setters
 * return this so calls can be chained.
 */
package com.norsalia.dispatch.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项框，通过自定义Dialog实现
 */
public class ActionSheetDialog {

    /**
     * Used for getSystemService here and to resolve every color resource id into a color value.
     */
    private Context context;
    /**
     * Screen display, used for the sheet's minimum width and for the height cap applied when there
     * are many items.
     */
    private Display display;

    private static final int COLOR_BLUE = R.color.color_34AEFF;
    private static final int COLOR_RED = R.color.color_ff2422;
    private static final int COLOR_GREY =  R.color.color_999999;

    /**
     * 顶部是否有标题
     */
    private boolean showTitle = false;
    /**
     * Created by the first addSheetItem call and null until then; setSheetItems treats null the
     * same as an empty list.
     */
    private List<SheetItem> sheetItemList;

    private Dialog dialog;
    private TextView titleTv;
    private TextView cancelTv;
    private LinearLayout contentLl;
    /**
     * Scroll container around contentLl; its height is capped in setSheetItems when there are many
     * rows.
     */
    private ScrollView sLayout_content;
    private LayoutInflater mInflater;
    private View line;

    public ActionSheetDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        mInflater = LayoutInflater.from(context);

        // Inflated with no parent, so the root only gets window-level sizing once setContentView
        // is called below.
        View view = mInflater.inflate(R.layout.view_actionsheet, null);

        // The minimum width is the full display width, so the sheet spans the screen even when the
        // row text is short.
        view.setMinimumWidth(display.getWidth());

        // 获取自定义Dialog布局中的控件
        sLayout_content = view.findViewById(R.id.sLayout_content);
        contentLl = view.findViewById(R.id.content_ll);
        titleTv = view.findViewById(R.id.title_tv);
        cancelTv = view.findViewById(R.id.cancel_tv);
        line = view.findViewById(R.id.line);
        //取消按钮的监听事件
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel row only closes the dialog; no item listener is called.
                dialog.dismiss();
            }
        });

        // 定义自定义对话框
        dialog= new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Anchors the window to the bottom edge, which gives the sheet its slide-up position.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        WindowManager wm = dialogWindow.getWindowManager();
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The window width equals the display width and the height wraps the content, so a short
        // list produces a short sheet.
        lp.width = d.getWidth(); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
    }

    public ActionSheetDialog setCancelTxtColor(@ColorRes int colorRes){
        cancelTv.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        // With no color given, the title uses the red color resource.
        setTitle(title, COLOR_RED);
        return this;
    }

    public ActionSheetDialog setTitle(String title, @ColorRes int colorRes) {
        // showTitle is read only in setSheetItems, so it changes row backgrounds at the next
        // show(), not at once.
        showTitle = true;
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(title);
        line.setVisibility(View.VISIBLE);
        titleTv.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 添加条目，
     */
    public ActionSheetDialog addSheetItem(String strItem,
                                          OnSheetItemClickListener listener) {
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<SheetItem>();
        }
        // With no color given, items use the blue color resource.
        sheetItemList.add(new SheetItem(strItem, COLOR_BLUE, listener));
        return this;
    }

    /**
     * 添加条目
     */
    public ActionSheetDialog addSheetItem(String strItem, int color,
                                          OnSheetItemClickListener listener) {
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<SheetItem>();
        }
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    /**
     * Only empties the list; rows already built stay in contentLl until setSheetItems rebuilds
     * them.
     */
    public ActionSheetDialog clearSheetItem(){
        if (sheetItemList != null && sheetItemList.size() > 0){
            sheetItemList.clear();
        }
        return this;
    }

    /**
     * 设置条目布局
     */
    private void setSheetItems() {
        // With no items this returns before touching contentLl or the scroll height.
        if (sheetItemList == null || sheetItemList.size() <= 0) {
            return;
        }

        // Old rows are removed first so a second show() call does not stack a duplicate set of
        // rows.
        contentLl.removeAllViews();

        int size = sheetItemList.size();

        // 添加条目过多的时候控制高度
        if (size >= 7) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sLayout_content
                    .getLayoutParams();
            params.height = display.getHeight() / 2;

            sLayout_content.setLayoutParams(params);
        }

        // 循环添加条目
        for (int i = 1; i <= size; i++) {
            final int index = i;
            SheetItem sheetItem = sheetItemList.get(i - 1);
            String strItem = sheetItem.name;
            int color = sheetItem.color;
            final OnSheetItemClickListener listener = sheetItem.itemClickListener;

            View v = mInflater.inflate(R.layout.view_actionsheet_item, null);
            TextView textView = v.findViewById(R.id.actionsheet_item_tv);
            textView.setText(strItem);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
            // Backgrounds follow each row's position so the stack reads as one rounded block. With
            // a title above, every row is middle except the last, which is bottom. Without a
            // title, the first row is top and the last is bottom. For example, three rows with no
            // title give top, middle, bottom. A single row gets bottom with a title and single
            // without one.
            if (size == 1) {
                if (showTitle) {
                    textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                } else {
                    textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
                }
            } else {
                if (showTitle) {
                    // 有标题
                    if (i == size) {
                        // 最后一个应该是底部
                        textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                    }
                } else {
                    // 无标题，第一个就是顶部
                    if (i == 1) {
                        textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
                    } else if (i < size) {
                        textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    }
                }
            }
            // The stored color is a resource id resolved here, so addSheetItem's color argument
            // has to be a color resource, not an ARGB value.
            textView.setTextColor(ContextCompat.getColor(context, color));

            // Each row gets the fixed height Tools.dip2px(context, 55) and the full content width.
            int height = Tools.dip2px(context,55);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            textView.setLayoutParams(params);
            // 点击事件
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item listener runs before the dialog closes, using the index captured
                    // for this row.
                    listener.onClick(index);
                    dialog.dismiss();
                }
            });

            contentLl.addView(textView);
        }
    }

    /**
     * 显示对话框
     */
    public void show() {
        // Rows are rebuilt from the current list on each show(), so items added or cleared before
        // this call are reflected.
        setSheetItems();
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * Holds one row's text, color resource and click listener until show() turns it into a view.
     */
    public class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        int color;

        public SheetItem(String name, int color,
                         OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

}
