/*
 * Provides the shared base for the app's screens. onCreate runs a fixed sequence, calling the
 * subclass hooks initParms, getLayout, initView and doBusiness in that order. Around that sequence
 * the class offers helpers for status-bar colouring, launching activities, swapping fragments,
 * toasts, a loading dialog, permission requests and a family of notice dialogs. Every NoticeDialog
 * helper configures and reuses one cached dialog. The static event field and the application's
 * activity list both track live instances, and onDestroy releases both. Clicks reach subclasses
 * only through onClick's Tools.isClickAllowed() gate.
 */
package com.norsalia.dispatch.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.activitys.WelcomeAct;
import com.norsalia.dispatch.interfaces.PermissionListener;
import com.norsalia.dispatch.receivers.NetBroadcastReceiver;
import com.norsalia.dispatch.tools.ToastUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.LoadingUtils;
import com.norsalia.dispatch.ui.NoticeDialog;
import com.norsalia.dispatch.ui.OrderNoticeDialog;

import java.util.List;

import qiu.niorgai.StatusBarCompat;

/**
 * Implements NetEvent with an empty onNetChange, so subclasses override it only when they react to
 * network changes.
 */
public abstract class BaseActivity extends AppCompatActivity implements
		View.OnClickListener , NetBroadcastReceiver.NetEvent {

	/**
	 * Assigned in onCreate only after the early returns, so it stays null for an instance that
	 * returned early; the status-bar helpers read it.
	 */
	public Context mContext;
	public LayoutInflater mInflater;
	private Toast toast;
	private NoticeDialog nd;
	/**
	 * Static, so it holds whichever BaseActivity last got past onBeforeSetContent in onCreate, not
	 * necessarily the one in front, until that one is destroyed.
	 */
	public static NetBroadcastReceiver.NetEvent event;
	/**
	 * Cached in onCreate and used by addActivity, removeActivity and removeALLActivity, so those
	 * helpers need onCreate to have reached that point.
	 */
	private CommonApplication application;

	private View mContextView;
	private Dialog loadingDialog;

	private final String TAG = "BaseActivity";
	/**
	 * Read only once, in onCreate, so setScreenRoate must be called before that step (for example
	 * inside onBeforeSetContent) to take effect.
	 */
	private boolean isAllowScreenRoate = true;//true时强制竖屏，false时强制横屏
	public static long lastClickTime;

	public BaseActivity(){

	}

	/**
	 * Called before any field or layout setup; returning true finishes the activity and skips the
	 * rest of onCreate.
	 */
	protected abstract boolean onBeforeSetContent();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, getClass().getSimpleName());
		// A non-null state bundle means the system is recreating this activity; instead of
		// restoring, the app restarts at WelcomeAct in a cleared new task, and this instance never
		// sets a layout or calls the subclass hooks.
		if (savedInstanceState != null) {
			// 应用被系统结掉后重新启动
			Intent intent = new Intent(this, WelcomeAct.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			return;
		}
		if (onBeforeSetContent()) {
			finish();
			return;
		}
		mContext = this;
		mInflater = LayoutInflater.from(mContext);

		// Assigned only after onBeforeSetContent returns false, so an activity that finishes there
		// never becomes the static event.
		event = this;
		if (savedInstanceState != null) {
			// 优先从自己的 saveInstanceState 中获取参数
			initParms(savedInstanceState);
		} else if (getIntent() != null && getIntent().getExtras() != null) {
			// 再从前一个 intent 中获得参数
			initParms(this.getIntent().getExtras());
		}

        if(application == null){
            // 得到CommonApplication对象
            application = (CommonApplication) getApplication();
        }
		// Inflated with no parent, so the root's layout_ attributes are not resolved against a
		// container; the root is kept and passed to initView.
		mContextView = LayoutInflater.from(this).inflate(getLayout(), null);
		setContentView(mContextView);
		// Binding must follow setContentView so annotated views can be found; initView then
		// receives views that are already bound.
		ButterKnife.bind(this);
		if (!isAllowScreenRoate) {
			//强制为横屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else {
			//强制为竖屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// initParms ran before the layout existed, so it may only read data; initView and then
		// doBusiness run with the views in place.
		initView(mContextView);
		doBusiness(this);
	}

	/**
	 * 设置状态栏颜色
	 */
	public void setSheetStatusBar(){
		// Applies only on API 23 and up, where the light-status-bar flag makes icons dark on the
		// white bar; below that nothing changes. setSystemUiVisibility replaces the decor view's
		// previous flags rather than adding to them.
		if(Build.VERSION.SDK_INT>=23){
			StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(mContext, R.color.color_ffffff));
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			View decor = getWindow().getDecorView();
			decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	/**
	 * 设置状态栏颜色
	 */
	public void setSheetStatusBar(@ColorRes int res){
		// Same as the white variant, but with a caller-chosen colour, which should be light
		// because the icons are switched to dark.
		if(Build.VERSION.SDK_INT>=23){
			StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(mContext, res));
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			View decor = getWindow().getDecorView();
			decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	/**
	 * 设置状态栏颜色
	 */
	public void setStatusBarColor(@ColorRes int res){
		// Has no API check, unlike the sheet variants, and needs mContext, so it must run after
		// onCreate.
		StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(mContext, res));
	}

	/**
	 * 给带有CollapsingToolbarLayout的界面设置状态栏
	 * @param mAppBarLayout
	 * @param mCollapsingToolbarLayout
	 * @param mToolbar
	 */
	public void setCollapsingStatusBar(AppBarLayout mAppBarLayout, CollapsingToolbarLayout mCollapsingToolbarLayout, Toolbar mToolbar) {
		// Build.VERSION_CODES.M is API 23, the same threshold as setSheetStatusBar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			StatusBarCompat.setStatusBarColorForCollapsingToolbar(this, mAppBarLayout, mCollapsingToolbarLayout, mToolbar, ContextCompat.getColor(mContext, R.color.color_ffffff));
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			View decor = getWindow().getDecorView();
			decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	/**
	 * 设置屏幕方向（true为竖屏，false为横屏）
	 * @param isAllow
	 */
	public void setScreenRoate(boolean isAllow){
		// Calls made after onCreate has passed the orientation step do nothing until the activity
		// is created again.
		isAllowScreenRoate = isAllow;
	}

	@Override
	public void onClick(View v) {
		// widgetClick runs only when Tools.isClickAllowed() returns true. Subclasses should route
		// clicks through here rather than call widgetClick directly.
		if (Tools.isClickAllowed()) {
			widgetClick(v);
		}
	}

	public abstract int getLayout();

	/**
	 * 在initView之前执行的业务操作，如：从Intent中获得数据
	 * 
	 */
	public abstract void initParms(Bundle parms);

	/**
	 * 在initView之后执行的业务操作，如：发送获得数据的请求 
	 * 
	 */
	public abstract void doBusiness(Context mContext);

	/**
	 * 初始化boye界面控件
	 * 
	 */
	public abstract void initView(View view);
	
	/**
	 * 控件点击操作事件
	 * 
	 */
	public abstract void widgetClick(View v);

	/**
	 * 通过类名启动Activity
	 * 
	 */
	public void startActivity(Class<?> pClass) {
		startActivity(pClass, null);
	}

	/**
	 * 进行页面跳转与关闭当前页面
	 * @param pClass
	 */
	public void startActivityFinishThis(Class<?> pClass){
		// The next activity is launched first and then this one finishes, so it leaves the back
		// stack.
		startActivity(pClass, null);
		finish();
	}

	/**
	 * 通过类名启动Activity，并且含有Bundle数据
	 * 
	 */
	public void startActivity(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent();
		intent.setClass(this, pClass);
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
		intent.setClass(this, pClass);
		// The result arrives in this activity's onActivityResult carrying the same requestCode.
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 通过类名启动Activity，并且含有Bundle和requestCode数据
	 *
	 */
	public void startActivityForResult(Class<?> pClass, Bundle pBundle, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(this, pClass);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 显示Fragment
	 * 
	 */
	public void showFragment(int containerViewId,
			BaseFragment fragment) {
		// Any exception is printed and swallowed, so callers get no signal that the swap failed.
		try {
			FragmentTransaction transaction = this.getSupportFragmentManager()
					.beginTransaction();
			// A null fragment leaves the transaction uncommitted, so nothing changes. Otherwise
			// the tag and the back-stack name are both the fragment's simple class name.
			if(fragment != null) {
				// replace removes whatever fragments are in the container, and
				// commitAllowingStateLoss lets this run after state is saved, at the cost of the
				// change possibly not surviving a restore.
				transaction.replace(containerViewId, fragment, fragment.getClass().getSimpleName())
						.addToBackStack(fragment.getClass().getSimpleName()).commitAllowingStateLoss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示或隐藏Fragment
	 */
	public void showOrHideFragment(Fragment mBaseFragment, List<BaseFragment> baseFrag) {
		try {
			FragmentTransaction transaction = this.getSupportFragmentManager()
					.beginTransaction();
			// Every added fragment in the list is hidden, then the target is shown within the same
			// transaction. If the target is not added, the container is left with everything
			// hidden.
			for (Fragment fragment : baseFrag) {
				if (fragment.isAdded()) {
					transaction.hide(fragment);
				}
			}
			if (mBaseFragment.isAdded()) {
				transaction.show(mBaseFragment);
			}
			// A plain commit throws after state is saved; the catch below prints and drops that
			// exception.
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示Fragment并予以传值参数（bundle）
	 * @param containerViewId
	 * @param fragment
	 * @param bundle
	 */
	public void showFragment(int containerViewId,
							 BaseFragment fragment, Bundle bundle) {
		try {
			if(fragment != null) {
				// Arguments are attached before the transaction, so the fragment can read them
				// from its first lifecycle callback.
				fragment.setArguments(bundle);
				this.getSupportFragmentManager().beginTransaction()
						.replace(containerViewId, fragment, fragment.getClass().getSimpleName())
						.addToBackStack(fragment.getClass().getSimpleName()).commitAllowingStateLoss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭Fragment
	 * 
	 */
	public void removeFragment() {
		// For example, after two showFragment calls the count is 2 and this returns to the first
		// fragment; calling it again with a count of 1 finishes the activity instead of leaving an
		// empty container.
		if (this.getSupportFragmentManager()
				.getBackStackEntryCount() > 1) {
			this.getSupportFragmentManager().popBackStack();
		} else {
			this.finish();
		}
	}

	/**
	 * 状态栏的处理
	 */
	private void steepStatusBar() {
		// 4.4版本及以上
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		}
		// 5.0以上版本
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 这一点要单独设置，否则无法使用setStatusBarColor方法
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
	}
	public void TLog(String message) {
		// Logs only when CommonApplication.isDebug is set, under the APP_NAME tag instead of TAG.
		if (CommonApplication.isDebug)
			Log.d(CommonApplication.APP_NAME, message);
	}

	/**
	 * 添加Activity到栈中
	 */
	public void addActivity() {
		// Relies on application having been cached in onCreate.
		application.addOneActivity(this);
	}

	/**
	 * 从栈中删除Activity
	 */
	public void removeActivity() {
		application.removeOneActivity(this);
	}

	/**
	 * 从栈中删除所有的Activity
	 */
	public void removeALLActivity() {
		application.removeALLActivity();
	}

	
	/**
	 * 提示信息到toast中
	 *
	 */
	public void toast(String message) {
	    ToastUtils.getInstance(this).showMessage(message);
	}
	
	/**
	 * 提示信息到toast中
	 *
	 */
	public void toast(int stringResourceId) {
		ToastUtils.getInstance(this).showMessage(stringResourceId);
	}

	/**
	 * 显示进度条
	 */
	public void showLoading(){
		// Built lazily on first use and then reused for the activity's lifetime.
		if (loadingDialog == null) {
			loadingDialog = LoadingUtils.LoadingDialog(this);
		}

		// Skipped while finishing, and skipped when already visible so that repeated calls don't
		// stack dialogs.
		if (!this.isFinishing() && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/**
	 * 关闭进度条
	 */
	public void hideLoading(){
		// Does nothing while finishing; onDestroy dismisses the dialog in that case.
		if (!this.isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog closes while its activity window still
		// exists.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
		// Cleared only if it still points here, because a newer activity may already have replaced
		// it.
		if (event == this) {
			event = null;
		}
		// Runs for every destroyed subclass, whichever one started the countdown.
		Tools.cancelCountDown();
		// Re-reads the application instead of using the field, because the field is still null
		// when onCreate returned early.
		CommonApplication myApp = (CommonApplication) getApplication();
		if(myApp != null){
			myApp.removeOneActivity(this);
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

		// Shows nothing when the activity is finishing; the listener is then never attached.
		if(!this.isFinishing()){
			// nd is shared by every dialog helper here. The style applied when it is first built
			// stays for later calls; each call sets its buttons and overwrites the listener.
			if (nd == null) {
				nd = new NoticeDialog(this, R.style.MyDialogStyle);
			}
			nd.setBtnTv(cancelTxt, cancelColor, sureTxt,sureColor);
			nd.setTitleContent(title, titleColor, content, contentColor);
			nd.setDialogBtnClick(listener);
			nd.show();
		}
	}

	/**
	 * 显示自定义Dialog
	 * @param content 标题内容
	 * @param cancelVisiable 是否显示取消按钮
	 * @param l
	 */
	public void showNoticeDialog(final String content, final boolean cancelVisiable,
			final NoticeDialog.DialogBtnClickListener l){
		// The title is cleared (empty text, colour 0), and the confirm button is always visible
		// while cancel follows the flag.
		if(nd == null){
			nd = new NoticeDialog(this, R.style.ActionSheetDialogStyle);
		}
		nd.setBtnTv(R.string.cancel_str, R.color.color_999999, R.string.sure_str, R.color.color_34AEFF);
		nd.setBtnVisiable(cancelVisiable, true);
		nd.setTitleContent("", 0,content, 0);
		nd.setDialogBtnClick(l);
		nd.show();
	}

	/**
	 * 显示自定义Dialog
	 * @param content 标题内容
	 * @param cancel 是否显示取消按钮
	 * @param sure 是否显示确定按钮
	 * @param l
	 */
	public void showNoticeDialog(final String content, final boolean cancel, final boolean sure,
			final @NonNull NoticeDialog.DialogBtnClickListener l){
		if(nd == null){
			nd = new NoticeDialog(this, R.style.MyDialogStyle);
		}
		// Uses setContentStr rather than setTitleContent, so whatever title the shared dialog last
		// had is not reset here.
		nd.setContentStr(content);
		nd.setBtnTv(R.string.cancel_str, R.color.color_999999, R.string.sure_str, R.color.color_34AEFF);
		nd.setBtnVisiable(cancel, sure);
		nd.setDialogBtnClick(l);
		nd.show();
	}

	/**
	 * 显示自定义Dialog
	 * @param content 标题内容
	 * @param singleTxtRes 单个按钮文字
	 * @param singleTxtColor 单个按钮文字颜色
	 * @param l
	 */
	public void showNoticeDialog(final String content, final @StringRes int singleTxtRes, final @ColorRes int singleTxtColor,
								 final @NonNull NoticeDialog.DialogBtnClickListener l){
		if(nd == null){
			nd = new NoticeDialog(this, R.style.MyDialogStyle);
		}
		nd.setContentStr(content);
		// Hides cancel and shows a single confirm button with the caller's text and colour.
		nd.setBtnVisiable(false, true);
		nd.setSureTxtColor(singleTxtRes, singleTxtColor);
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
			nd = new NoticeDialog(this, R.style.MyDialogStyle);
		}
		// Sets no button visibility, so the dialog keeps whatever visibility the previous helper
		// applied to the shared dialog.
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
	public void activityNoticeDialog(final @NonNull String content, final @NonNull NoticeDialog.DialogBtnClickListener l){
		if(nd == null){
			nd = new NoticeDialog(this, R.style.MyDialogStyle);
		}
		// Shows only the left (cancel) button, labelled with R.string.good; the confirm button is
		// hidden.
		nd.setCancelTxtColor(R.string.good, R.color.color_34AEFF);
		nd.setTitleContent("", 0, content, 0);
		nd.setDialogBtnClick(l);
		nd.setBtnVisiable(true, false);
		nd.show();
	}

	/**
	 * 显示自定义Dialog
	 * @param content 标题内容
	 * @param cancelVisiable 取消按钮是否显示
	 * @param sureVisiable 确定按钮是否显示
	 * @param l
	 */
	public void showNoticeDialog(final String content, final boolean cancelVisiable, final boolean sureVisiable,
								 final int gravity, final @NonNull NoticeDialog.DialogBtnClickListener l){
		if(nd == null){
			nd = new NoticeDialog(this, R.style.MyDialogStyle);
		}

		nd.setContentStr(content);
		// The caller's gravity is passed straight to the dialog before the standard cancel and
		// confirm buttons are set.
		nd.setGravity(gravity);
		nd.setBtnTv(R.string.cancel_str, R.color.color_999999, R.string.sure_str, R.color.color_34AEFF);
		nd.setBtnVisiable(cancelVisiable, sureVisiable);
		nd.setDialogBtnClick(l);
		nd.show();
	}

	/**
	 * 显示订单界面自定义Dialog
	 * @param content 标题内容
	 * @param l
	 */
	public void orderNoticeDialog(final @NonNull String content, final @StringRes int titleRes, final @StringRes int cancelTxtRes,
			final @StringRes int sureTxtRes, final @NonNull OrderNoticeDialog.DialogBtnClickListener l){

		// A new OrderNoticeDialog is built on every call and not cached, so it carries no state
		// from earlier dialogs.
		OrderNoticeDialog ond = new OrderNoticeDialog(this, R.style.MyDialogStyle);
		ond.setTitleStr(titleRes, 0);
		ond.setContentStr(content);
		ond.setBtnTv(cancelTxtRes, sureTxtRes);
		ond.setDialogBtnClick(l);
		ond.show();
	}

	/**
	 * 请求权限
	 * @param permissionListener 权限监听器
	 * @param permissions 权限值数组
	 */
	public void requestPermissions(PermissionListener permissionListener, String... permissions){
		// Delegates to Tools.requestPermission with this activity as host; BaseFragment does the
		// same job through RxPermissions instead.
		Tools.requestPermission(this, permissionListener, permissions);
	}

	/**
	 * 显示拨打电话自定义Dialog
	 * @param content 标题内容
	 * @param listener
	 */
	public void showPhoneNoticeDialog(final @NonNull String content, final @NonNull NoticeDialog.DialogBtnClickListener listener){
		if(nd == null){
			nd = new NoticeDialog(this, R.style.MyDialogStyle);
		}
		nd.setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF)
				.setSureTxtColor(R.string.call, R.color.color_34AEFF);
		nd.setTitleContent("", 0, content, 0);
		nd.setDialogBtnClick(listener);
		nd.show();
	}

	/**
	 * Empty default so subclasses need not handle network changes.
	 */
	@Override
	public void onNetChange(int netMobile) {

	}
}
