/*
 * Shows short toasts through one process-wide instance. It remembers the last toast so each new
 * message cancels it first.
 */
package com.norsalia.dispatch.tools;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Toast 工具：新的提示替换还在显示的上一条
 */
public class ToastUtils {

    private static ToastUtils instance;

    private Context context;
    private Toast toast;

    /**
     * Only the application context is stored, so the singleton holds no Activity; the first caller
     * fixes it for the whole process.
     */
    private ToastUtils(Context context) {
        this.context = context;
    }

    public static ToastUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ToastUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Toast.makeText needs a thread with a Looper, normally the main thread.
     */
    public void showMessage(String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showMessage(@StringRes int resId) {
        showMessage(context.getString(resId));
    }
}
