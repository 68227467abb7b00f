/*
 * Builds a loading dialog on demand: a static factory inflates a fixed layout into a Dialog with a
 * dedicated style and returns it unshown, so the caller decides when to show and dismiss it.
 */
package com.norsalia.dispatch.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.wang.avi.AVLoadingIndicatorView;
import com.norsalia.dispatch.R;

/**
 * 加载框
 */
public class LoadingUtils {

	@BindView(R.id.loading_view)
	AVLoadingIndicatorView loadingView;

	@SuppressLint("InflateParams")
	public static Dialog LoadingDialog(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);

		Dialog loadingDialog = new Dialog(context, R.style.loadingDialogStyle);
		// The back key may close the dialog, but taps outside it may not.
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setContentView(inflater.inflate(
				R.layout.loadingdialog_layout, null));
		return loadingDialog;
	}


}
