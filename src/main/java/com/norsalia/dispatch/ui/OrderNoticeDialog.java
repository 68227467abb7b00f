/*
 * Shows a centered dialog that displays a message or, when it has no message, asks for a phone
 * number in an edit field. Construction inflates the layout, binds the views and sizes the window.
 * setContentStr chooses between message and phone entry and records the message, which
 * onViewClicked reads later. In entry mode confirm calls surePhone with the typed text, otherwise
 * sureBtn. The dialog dismisses itself after a click only when no message was set; otherwise the
 * listener must dismiss it.
 */
package com.norsalia.dispatch.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsalia.dispatch.R;

public class OrderNoticeDialog extends Dialog {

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
    @BindView(R.id.phone_et)
    EditText phoneEt;
    private DialogBtnClickListener dialogBtnClick;
    /**
     * Holds the last message passed to setContentStr. It is null until then, and onViewClicked
     * treats null like empty, so clicks dismiss the dialog.
     */
    private String content;


    public OrderNoticeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    public OrderNoticeDialog(@NonNull Context context) {
        this(context, R.style.MyDialogStyle);
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View inflate = mInflater.inflate(R.layout.notice_change_order, null);
        ButterKnife.bind(this, inflate);
        setContentView(inflate);
        //dialog对话框大小设定
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        //获取屏幕尺寸
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // 80% of the display width: a 720-pixel-wide display gives a 576-pixel-wide dialog.
        p.width = (int) (d.getWidth() * 0.8);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        //设置点击周围区域dialog不消失
        setCanceledOnTouchOutside(false);


    }



    /**
     * Chainable; an id of 0 hides the title, and a colour of 0 keeps the current one.
     */
    public OrderNoticeDialog setTitleStr(@StringRes int title, @ColorRes int titleColor) {

        if (title != 0) {
            dialogTitleTv.setVisibility(View.VISIBLE);
            dialogTitleTv.setText(getContext().getString(title));
            if (titleColor != 0) {
                dialogTitleTv.setTextColor(ContextCompat.getColor(getContext(), titleColor));
            }
        } else {
            dialogTitleTv.setVisibility(View.GONE);
        }
        return OrderNoticeDialog.this;
    }

    /**
     * The message and the phone field are mutually exclusive. Non-empty text shows the message and
     * hides the field; null or empty text hides the message and shows the field for input.
     */
    public OrderNoticeDialog setContentStr(@NonNull String content) {
        this.content = content;
        if (!TextUtils.isEmpty(content)) {
            dialogContentTv.setVisibility(View.VISIBLE);
            phoneEt.setVisibility(View.GONE);
            dialogContentTv.setText(content);
        } else {
            phoneEt.setVisibility(View.VISIBLE);
            dialogContentTv.setVisibility(View.GONE);
        }
        return OrderNoticeDialog.this;
    }

    @Override
    public void show() {
        // After showing, the divider is recomputed with the same both-buttons-visible rule used by
        // setBtnTv and setBtnVisiable.
        super.show();
        if (sureTv.getVisibility() == View.VISIBLE && cancelTv.getVisibility() == View.VISIBLE) {
            dialogBtnFg.setVisibility(View.VISIBLE);
        } else {
            dialogBtnFg.setVisibility(View.GONE);
        }
    }

    public void setBtnTv(@StringRes int cancel, @StringRes int sure) {
        setBtnTv(cancel, 0, sure, 0);
    }

    /**
     * An id of 0 hides that button. Any resource lookup exception is printed and swallowed,
     * leaving earlier changes in place.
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
     * Replaces any earlier listener; with null, a click only dismisses the dialog, and only when
     * no message is set.
     */
    public void setDialogBtnClick(DialogBtnClickListener dialogBtnClick) {
        this.dialogBtnClick = dialogBtnClick;
    }


    /**
     * Whether the dialog closes depends on content. With no message, either button dismisses it
     * after the callback; with a message, the dialog stays open until the listener dismisses it.
     * For example, setContentStr("") followed by a confirm click calls surePhone with the typed
     * text and then dismisses.
     */
    @OnClick({R.id.cancel_tv, R.id.sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                if (dialogBtnClick != null)
                    dialogBtnClick.cancelBtn();
                if (TextUtils.isEmpty(content)) {
                    OrderNoticeDialog.this.dismiss();
                }
                break;
            case R.id.sure_tv:
                if (dialogBtnClick != null) {
                    // The field's visibility, set by setContentStr, decides which callback confirm
                    // fires. The typed text is passed as is and may be empty.
                    if (phoneEt.getVisibility() == View.GONE) {
                        dialogBtnClick.sureBtn();
                    } else {
                        dialogBtnClick.surePhone(phoneEt.getText().toString());
                    }


                }
                if (TextUtils.isEmpty(content)) {
                    OrderNoticeDialog.this.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toggles button visibility without touching the labels, then recomputes the divider.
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
     * Adds surePhone for phone-entry mode; only one of sureBtn and surePhone fires per confirm
     * click.
     */
    public interface DialogBtnClickListener {
        /**
         * 确认按钮点击
         */
        void sureBtn();

        /**
         * 手机号码确认
         */

        void surePhone(String phone);

        /**
         * 取消按钮点击
         */
        void cancelBtn();
    }

    /**
     * Aligns only the message text, using Gravity constants.
     */
    public void setGravity(int gravity) {
        dialogContentTv.setGravity(gravity);


    }

}
