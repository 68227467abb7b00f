/*
 * Supplies the shared base for the app's fragments. onAttach keeps the application context and the
 * host activity, and picks up the host as a FragemtsClickListener when it implements one.
 * onCreateView inflates and binds the layout, then calls initView before initParms, and
 * onActivityCreated calls initData. The class mirrors BaseActivity's helpers for launching
 * activities, toasts, loading and notice dialogs. Permissions are requested through RxPermissions,
 * and onDestroyView dismisses the loading dialog and unbinds the views.
 */
package com.norsalia.dispatch.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.interfaces.FragemtsClickListener;
import com.norsalia.dispatch.interfaces.PermissionListener;
import com.norsalia.dispatch.tools.ToastUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.ChangeOrderNoticeDialog;
import com.norsalia.dispatch.ui.LoadingUtils;
import com.norsalia.dispatch.ui.NoticeDialog;
import com.norsalia.dispatch.ui.OrderNoticeDialog;

import io.reactivex.functions.Consumer;

/**
 * 基础fragement
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	protected abstract int getLayoutId();
	protected abstract void initView(View view, Bundle savedInstanceState);
	protected abstract void initData();

	/**
	 * 点击事件回调，用于子类重写
	 * @param v
	 */
	public abstract void widgetClick(View v);

	/**
	 * 用于初始化数据
	 * @param parms
	 */
	public abstract void initParms(Bundle parms);
	/**
	 * Assigned in onCreateView and released in onDestroyView.
	 */
	Unbinder unbinder;

	/**
	 * 点击索引发送
	 */
	public FragemtsClickListener fragemtsClickListener;
	/**
	 * Holds the application context, not the activity, so the toasts and mInflater do not keep the
	 * host alive.
	 */
	public Context mContext;
	public Activity mActivity;
	public LayoutInflater mInflater;
	private Dialog loadingDialog;
	private NoticeDialog nd;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context.getApplicationContext();
		// The cast assumes the host is an Activity; mActivity then serves for dialogs, inflation
		// and launching intents.
		this.mActivity = (Activity) context;
		if (mActivity instanceof FragemtsClickListener) {
			fragemtsClickListener = (FragemtsClickListener) mActivity;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated through the activity so its theme applies; attachToRoot is false because the
		// fragment manager adds the view to the container itself.
		View view = LayoutInflater.from(mActivity).inflate(
				getLayoutId(), container, false);
		unbinder = ButterKnife.bind(this,view);
		mInflater = LayoutInflater.from(mContext);
		// initView runs before initParms, the reverse of BaseActivity, so views exist when
		// parameters arrive.
		initView(view,savedInstanceState);
		// Saved state wins over the fragment arguments; initParms is not called when neither is
		// present.
		if (savedInstanceState != null) {
			// 优先从自己的 saveInstanceState 中获取参数
			initParms(savedInstanceState);
		} else if (getArguments() != null && getArguments() != null) {
			// 再从前一个 intent 中获得参数
			initParms(getArguments());
		}

		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs once the view is built and the host's onCreate has finished.
		initData();
	}

	@Override
	public void onClick(View v) {
		// widgetClick runs only when Tools.isClickAllowed() returns true.
		if (Tools.isClickAllowed()) {
			widgetClick(v);
		}
	}

	/**
	 * 发送点击索引
	 * @param index
	 */
	public void sendClick(int index, Bundle bundle){
		// Does nothing when the host does not implement FragemtsClickListener.
		if(fragemtsClickListener != null){
			fragemtsClickListener.sendOnClick(index, bundle);
		}
	}

	/**
	 * 通过类名启动Activity
	 * 
	 */
	public void startActivity(Class<?> pClass) {
		startActivity(pClass, null);
	}

	/**
	 * 通过类名启动Activity，并且含有Bundle数据
	 * 
	 */
	public void startActivity(Class<?> pClass, Bundle pBundle) {
		// Uses mActivity from onAttach, and goes through Fragment.startActivity, so the fragment
		// must be attached.
		Intent intent = new Intent();
		intent.setClass(mActivity, pClass);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
	}

	/**
	 * 通过类名启动Activity，并且含有requestCode数据
	 *
	 */
	public void startActivityForResult(Class<?> pClass, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(mActivity, pClass);
		// Going through the fragment routes the result to this fragment's onActivityResult.
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 通过类名启动Activity，并且含有Bundle和requestCode数据
	 *
	 */
	public void startActivityForResult(Class<?> pClass, Bundle pBundle, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(mActivity, pClass);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 提示信息到toast中
	 * @param message
	 */
	public void toast(String message) {
		ToastUtils.getInstance(mContext).showMessage(message);
	}
	
	/**
	 * 提示信息到toast中
	 * @param stringResourceId
	 */
	public void toast(int stringResourceId) {
		ToastUtils.getInstance(mContext).showMessage(stringResourceId);
	}

	/**
	 * 显示进度条
	 */
	public void showLoading(){
		if (loadingDialog == null) {
			// Built lazily with the host activity and then reused.
			loadingDialog = LoadingUtils.LoadingDialog(mActivity);
		}

		if (!mActivity.isFinishing() && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/**
	 * 显示进度条
	 */
	public void showLoading(Activity activity){
		// The activity argument is used only when the dialog is first created; later calls reuse
		// the existing dialog, and the finishing check always uses mActivity.
		if (loadingDialog == null) {
			loadingDialog = LoadingUtils.LoadingDialog(activity);
		}

		if (!mActivity.isFinishing() && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/**
	 * 关闭进度条
	 */
	public void hideLoading(){
		// Does nothing once the host is finishing; onDestroyView dismisses the dialog in that
		// case.
		if (!mActivity.isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 显示自定义Dialog
	 * @param cancelTxt 取消按钮字符内容
	 * @param cancelColor 取消按钮颜色
	 * @param sureTxt 确定按钮字符内容
	 * @param sureColor 确定按钮颜色
	 * @param title 头部标题内容
	 * @param titleColor 头部标题颜色
	 * @param content 内容
	 * @param contentColor 内容颜色
	 * @param listener 点击确认取消事件监听器
	 */
	public void showNoticeDialog(final @StringRes int cancelTxt, final @ColorRes int cancelColor,
								 final @StringRes int sureTxt, final @ColorRes int sureColor,
								 final @NonNull String title, final @ColorRes int titleColor, final @NonNull String content,
								 final @ColorRes int contentColor, final @NonNull NoticeDialog.DialogBtnClickListener listener){
		// nd is built once per fragment, and the first overload to create it fixes its style; each
		// overload sets its buttons.
		if (nd == null) {
			nd = new NoticeDialog(mActivity, R.style.ActionSheetDialogStyle);
		}
		nd.setBtnTv(cancelTxt, cancelColor, sureTxt,sureColor);
		nd.setTitleContent(title, titleColor, content, contentColor);
		nd.setDialogBtnClick(listener);
		nd.show();
	}

	/**
	 * 显示自定义Dialog
	 * @param content 标题内容
	 * @param l
	 */
	public void showNoticeDialog(final String content, final boolean cancelVisiable,
			final NoticeDialog.DialogBtnClickListener l){
		if(nd == null){
			nd = new NoticeDialog(mActivity, R.style.ActionSheetDialogStyle);
		}
		// Cancel visibility follows the flag while confirm is always shown, and the title is
		// cleared.
		nd.setBtnTv(R.string.cancel_str, R.color.color_999999, R.string.sure_str, R.color.color_34AEFF);
		nd.setBtnVisiable(cancelVisiable, true);
		nd.setTitleContent("", 0,content, 0);
		nd.setDialogBtnClick(l);
		nd.show();
	}

	/**
	 * 显示自定义Dialog
	 * @param content 标题内容
	 * @param l
	 */
	public void showNoticeDialog(final @NonNull String content, final @NonNull NoticeDialog.DialogBtnClickListener l){
		if(nd == null){
			nd = new NoticeDialog(mActivity, R.style.MyDialogStyle);
		}
		// Sets no button visibility, so the shared dialog keeps the visibility from the previous
		// helper.
		nd.setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF)
				.setSureTxtColor(R.string.sure_str, R.color.color_34AEFF);
		nd.setTitleContent("", 0, content, 0);
		nd.setDialogBtnClick(l);
		nd.show();
	}

	/**
	 * 显示自定义Dialog
	 * @param content 标题内容
	 * @param l
	 */
	public void showPhoneNoticeDialog(final @NonNull String content, final @NonNull NoticeDialog.DialogBtnClickListener l){
		if(nd == null){
			nd = new NoticeDialog(mActivity, R.style.MyDialogStyle);
		}
		nd.setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF)
				.setSureTxtColor(R.string.call, R.color.color_34AEFF);
		nd.setTitleContent("", 0, content, 0);
		nd.setDialogBtnClick(l);
		nd.show();
	}

	/**
	 * 显示自定义Dialog
	 * @param content 标题内容
	 * @param l
	 */
	public void activityNoticeDialog(final @NonNull String content, final @NonNull NoticeDialog.DialogBtnClickListener l){
		if(nd == null){
			nd = new NoticeDialog(mActivity, R.style.MyDialogStyle);
		}
		// Only the left button is shown, labelled with R.string.good.
		nd.setCancelTxtColor(R.string.good, R.color.color_34AEFF);
		nd.setTitleContent("", 0, content, 0);
		nd.setDialogBtnClick(l);
		nd.setBtnVisiable(true, false);
		nd.show();
	}

	/**
	 * 显示订单界面自定义Dialog
	 * @param content 标题内容
	 * @param l
	 */
	public void orderNoticeDialog(final @NonNull String content, final @StringRes int titleRes, final @StringRes int cancelTxtRes,
								  final @StringRes int sureTxtRes, final @NonNull OrderNoticeDialog.DialogBtnClickListener l){

		// A fresh dialog is built on every call, independent of the shared nd.
		OrderNoticeDialog ond = new OrderNoticeDialog(mActivity, R.style.MyDialogStyle);
		ond.setTitleStr(titleRes, 0);
		ond.setContentStr(content);
		ond.setBtnTv(cancelTxtRes, sureTxtRes);
		ond.setDialogBtnClick(l);
		ond.show();
	}

	/**
	 * 显示更改订单界面自定义Dialog
	 * @param content 标题内容
	 * @param l
	 */
	public void changeOrderNoticeDialog(final @NonNull String content, final @StringRes int titleRes, final @StringRes int cancelTxtRes,
								  final @StringRes int sureTxtRes, final @NonNull ChangeOrderNoticeDialog.DialogBtnClickListener l){

		// Built anew on every call, like orderNoticeDialog, with the same setup sequence.
		ChangeOrderNoticeDialog ond = new ChangeOrderNoticeDialog(mActivity, R.style.MyDialogStyle);
		ond.setTitleStr(titleRes, 0);
		ond.setContentStr(content);
		ond.setBtnTv(cancelTxtRes, sureTxtRes);
		ond.setDialogBtnClick(l);
		ond.show();
	}

	@Override
	public void onDestroyView() {
		// The dialog is dismissed first, then the views are unbound; bound views must not be used
		// after this.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroyView();
		unbinder.unbind();
	}

	/**
	 * 请求权限
	 * @param permissions 权限值数组
	 * @param permissionListener 权限监听器
	 */
	public void requestPermissions(final PermissionListener permissionListener, String... permissions){
		// When the fragment is detached nothing is requested and the listener is never called.
		if(getActivity() != null) {
			RxPermissions rxPermissions = new RxPermissions(getActivity());
			// RxPermissions emits one Boolean, which is true only if every requested permission
			// was granted; a single denial routes to onDenied.
			rxPermissions.request(permissions)
					.subscribe(new Consumer<Boolean>() {
						@Override
						public void accept(Boolean granted) throws Exception {
							if (granted) {

								// 已经获取权限
								permissionListener.onGranted();

							} else {
								// 未获取权限
								permissionListener.onDenied();

							}

						}
					});
		}
	}

}
