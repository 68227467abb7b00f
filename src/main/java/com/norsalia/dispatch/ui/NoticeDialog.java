/*
 * Shows a centered notice dialog with an optional title, a message and up to two buttons, cancel
 * and confirm. The constructor inflates the layout, binds the views through ButterKnife and sizes
 * the window. Callers then fill in text with setTitleContent, setContentStr, setBtnTv or the
 * chainable setters, register a DialogBtnClickListener and call show. A divider image between the
 * buttons is visible only when both buttons are visible, and setBtnTv, setBtnVisiable and show
 * each recompute it. A click on either button notifies the listener, if one is set, and then
 * dismisses the dialog.
 */
package com.norsalia.dispatch.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsalia.dispatch.R;

public class NoticeDialog extends Dialog {

    private LayoutInflater mInflater;
    @BindView(R.id.dialog_title_tv)
    TextView dialogTitleTv;
    @BindView(R.id.dialog_content_tv)
    TextView dialogContentTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.dialog_btn_fg)
    ImageView dialogBtnFg;
    /**
     * Receives button clicks. It stays null until setDialogBtnClick is called, and while it is
     * null a click only dismisses the dialog.
     */
    private DialogBtnClickListener dialogBtnClick;


    /**
     * Both constructors end here, so the views are bound and the window is sized before any setter
     * runs. Every setter dereferences the bound fields.
     */
    public NoticeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    public NoticeDialog(@NonNull Context context) {
        // Uses the default dialog theme for callers that pass none.
        this(context, R.style.MyDialogStyle);
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View inflate = mInflater.inflate(R.layout.view_notice_dialog_view, null);
        // Binds against the inflated tree rather than the window, which works before
        // setContentView because every bound view lives inside that tree.
        ButterKnife.bind(this, inflate);
        setContentView(inflate);
        //dialog对话框大小设定
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        //获取屏幕尺寸
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The width is 80% of the default display width, truncated to int: on a 1080-pixel-wide
        // display the dialog is 864 pixels wide. The height follows the content.
        p.width = (int) (d.getWidth() * 0.8);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The attributes must be written back for the new width and height to take effect.
        dialogWindow.setAttributes(p);
        //设置点击周围区域dialog不消失
        setCanceledOnTouchOutside(false);


    }


    /**
     * Shows only the message, because a title id of 0 hides the title view.
     */
    public void setContent(@StringRes int content) {
        setTitleContent(0, content);

    }

    public void setTitleContent(@StringRes int title, @StringRes int content) {
        setTitleContent(title, 0, content, 0);
    }

    /**
     * A resource id of 0 means absent: a 0 title or content hides that view, and a 0 colour keeps
     * the current text colour. Any exception, such as a lookup of an unknown resource, is printed
     * and swallowed. Views updated before the failure keep their new state.
     */
    public void setTitleContent(@StringRes int title, @ColorRes int titleColor, @StringRes int content, @ColorRes int contentColor) {
        try {
            if (title != 0) {
                dialogTitleTv.setVisibility(View.VISIBLE);
                dialogTitleTv.setText(title);
                if (titleColor != 0) {
                    dialogTitleTv.setTextColor(ContextCompat.getColor(getContext(), titleColor));
                }
            } else {
                dialogTitleTv.setVisibility(View.GONE);
            }
            if (content != 0) {
                dialogContentTv.setVisibility(View.VISIBLE);
                dialogContentTv.setText(content);
                if (contentColor != 0) {
                    dialogContentTv.setTextColor(ContextCompat.getColor(getContext(), contentColor));
                }
            } else {
                dialogContentTv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Passes an empty title, which the four-argument overload treats as no title and hides.
     */
    public void setContent(@NonNull String content) {
        setTitleContent("", content);
    }

    public void setTitleContent(@NonNull String title, @NonNull String content) {
        setTitleContent(title, 0, content, 0);
    }

    /**
     * Works like the integer overload, but an empty string rather than 0 hides a view. A null
     * title throws on equals and is caught, so neither view changes. A null content leaves the
     * title already updated.
     */
    public void setTitleContent(@NonNull String title, @ColorRes int titleColor, @NonNull String content, @ColorRes int contentColor) {
        try {
            if (!title.equals("")) {
                dialogTitleTv.setVisibility(View.VISIBLE);
                dialogTitleTv.setText(title);
                if (titleColor != 0) {
                    dialogTitleTv.setTextColor(ContextCompat.getColor(getContext(), titleColor));
                }
            } else {
                dialogTitleTv.setVisibility(View.GONE);
            }
            if (!content.equals("")) {
                dialogContentTv.setVisibility(View.VISIBLE);
                dialogContentTv.setText(content);
                if (contentColor != 0) {
                    dialogContentTv.setTextColor(ContextCompat.getColor(getContext(), contentColor));
                }
            } else {
                dialogContentTv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets the cancel label and colour and returns this for chaining; an id of 0 hides the button.
     * Unlike setBtnTv, it leaves the divider alone, and show recalculates it later.
     */
    public NoticeDialog setCancelTxtColor(@StringRes int cancel, @ColorRes int cancelColor) {

        if (cancel != 0) {
            cancelTv.setVisibility(View.VISIBLE);
            cancelTv.setText(getContext().getString(cancel));
            if (cancelColor != 0) {
                cancelTv.setTextColor(ContextCompat.getColor(getContext(), cancelColor));
            }
        } else {
            cancelTv.setVisibility(View.GONE);
        }
        return NoticeDialog.this;

    }

    /**
     * Follows the same rules as setCancelTxtColor, for the confirm button.
     */
    public NoticeDialog setSureTxtColor(@StringRes int sure, @ColorRes int sureColor) {

        if (sure != 0) {
            sureTv.setVisibility(View.VISIBLE);
            sureTv.setText(getContext().getString(sure));
            if (sureColor != 0) {
                sureTv.setTextColor(ContextCompat.getColor(getContext(), sureColor));
            }
        } else {
            sureTv.setVisibility(View.GONE);
        }
        return NoticeDialog.this;
    }

    /**
     * Chainable title setter with the same id-0 rules. Unlike setTitleContent, it lets resource
     * lookup exceptions reach the caller.
     */
    public NoticeDialog setTitleStr(@StringRes int title, @ColorRes int titleColor) {

        if (title != 0) {
            dialogTitleTv.setVisibility(View.VISIBLE);
            dialogTitleTv.setText(getContext().getString(title));
            if (titleColor != 0) {
                dialogTitleTv.setTextColor(ContextCompat.getColor(getContext(), titleColor));
            }
        } else {
            dialogTitleTv.setVisibility(View.GONE);
        }
        return NoticeDialog.this;
    }

    /**
     * Chainable message setter; an id of 0 hides the message.
     */
    public NoticeDialog setContentStr(@StringRes int content, @ColorRes int contentColor) {

        if (content != 0) {
            dialogContentTv.setVisibility(View.VISIBLE);
            dialogContentTv.setText(getContext().getString(content));
            if (contentColor != 0) {
                dialogContentTv.setTextColor(ContextCompat.getColor(getContext(), contentColor));
            }
        } else {
            dialogContentTv.setVisibility(View.GONE);
        }
        return NoticeDialog.this;
    }

    /**
     * Always makes the message visible, even for an empty string, unlike the other content
     * setters.
     */
    public NoticeDialog setContentStr(String content ) {

        dialogContentTv.setVisibility(View.VISIBLE);
        dialogContentTv.setText(content);
        return NoticeDialog.this;
    }

    @Override
    public void show() {
        // The divider is recomputed after super.show so it matches the final button visibility,
        // including changes from the chainable setters that don't update it. For example, a hidden
        // cancel button and a visible confirm button leave the divider gone.
        super.show();
        if (sureTv.getVisibility() == View.VISIBLE && cancelTv.getVisibility() == View.VISIBLE) {
            dialogBtnFg.setVisibility(View.VISIBLE);
        } else {
            dialogBtnFg.setVisibility(View.GONE);
        }
    }

    /**
     * Sets both button labels without changing their colours.
     */
    public void setBtnTv(@StringRes int cancel, @StringRes int sure) {
        setBtnTv(cancel, 0, sure, 0);
    }

    /**
     * Each label follows the id-0 rule, and then the divider is shown only if both buttons ended
     * up visible. For example, a cancel id of 0 with a real confirm id hides both the cancel
     * button and the divider.
     */
    public void setBtnTv(@StringRes int cancel, @ColorRes int cancelColor, @StringRes int sure, @ColorRes int sureColor) {
        try {
            if (cancel != 0) {
                cancelTv.setVisibility(View.VISIBLE);
                cancelTv.setText(getContext().getString(cancel));
                if (cancelColor != 0) {
                    cancelTv.setTextColor(ContextCompat.getColor(getContext(), cancelColor));
                }
            } else {
                cancelTv.setVisibility(View.GONE);
            }
            if (sure != 0) {
                sureTv.setVisibility(View.VISIBLE);
                sureTv.setText(sure);
                if (sureColor != 0) {
                    sureTv.setTextColor(ContextCompat.getColor(getContext(), sureColor));
                }
            } else {
                sureTv.setVisibility(View.GONE);
            }
            if (sureTv.getVisibility() == View.VISIBLE && cancelTv.getVisibility() == View.VISIBLE) {
                dialogBtnFg.setVisibility(View.VISIBLE);
            } else {
                dialogBtnFg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces any earlier listener. Passing null makes the buttons only dismiss the dialog.
     */
    public void setDialogBtnClick(DialogBtnClickListener dialogBtnClick) {
        this.dialogBtnClick = dialogBtnClick;
    }


    /**
     * Both buttons reach this method through the binding class. The listener runs first, and the
     * dialog dismisses whether or not a listener is set.
     */
    @OnClick({R.id.cancel_tv, R.id.sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                if (dialogBtnClick != null)
                    dialogBtnClick.cancelBtn();
                NoticeDialog.this.dismiss();
                break;
            case R.id.sure_tv:
                if (dialogBtnClick != null)
                    dialogBtnClick.sureBtn();
                NoticeDialog.this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Toggles button visibility without touching the labels, then applies the same divider rule.
     */
    public void setBtnVisiable(boolean cancelVisiable, boolean sureVisiable) {
        if (cancelVisiable) {
            cancelTv.setVisibility(View.VISIBLE);
        } else {
            cancelTv.setVisibility(View.GONE);
        }

        if (sureVisiable) {
            sureTv.setVisibility(View.VISIBLE);
        } else {
            sureTv.setVisibility(View.GONE);
        }

        if (sureTv.getVisibility() == View.VISIBLE && cancelTv.getVisibility() == View.VISIBLE) {
            dialogBtnFg.setVisibility(View.VISIBLE);
        } else {
            dialogBtnFg.setVisibility(View.GONE);
        }

    }

    /**
     * Callback for the two buttons. Each method runs just before the dialog dismisses.
     */
    public interface DialogBtnClickListener {
        /**
         * 确认按钮点击
         */
        void sureBtn();

        /**
         * 取消按钮点击
         */
        void cancelBtn();
    }

    /**
     * Aligns only the message text, using Gravity constants; the title keeps its layout alignment.
     */
    public void setGravity(int gravity) {
        dialogContentTv.setGravity(gravity);


    }

}
