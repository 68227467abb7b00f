/*
 * Settings screen that routes taps on its rows to other screens, clears the app cache and shows
 * its size, and logs the user out. doBusiness sets the title texts and makes this activity the
 * click listener for each row and button, and widgetClick then dispatches on the view id. Logging
 * out goes through an action sheet with a single item. That item stores a logout flag, resets the
 * push alias and tags, sets ContactUitls.USERKEY to "0" and posts a LogoutEvent on the default
 * EventBus for its subscribers.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.events.LogoutEvent;
import com.norsalia.dispatch.tools.DataCleanManager;
import com.norsalia.dispatch.tools.SPreUtils;
import com.norsalia.dispatch.ui.ActionSheetDialog;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SettingAct extends BaseActivity {
	@BindView(R.id.back_iv)
	ImageView backIv;
    @BindView(R.id.title_fg)
    View titleFg;
	@BindView(R.id.back_tv)
	TextView backTv;
	@BindView(R.id.title_tv)
	TextView titleTv;
	@BindView(R.id.right_iv)
	ImageView rightIv;
	@BindView(R.id.right_tv)
	TextView rightTv;
	@BindView(R.id.version_code)
	TextView versionCode;
	@BindView(R.id.change_pass_ll)
	LinearLayout changePassLl;
    @BindView(R.id.feedback_ll)
    LinearLayout feedbackLl;
	@BindView(R.id.clear_ll)
	LinearLayout clearLl;
	@BindView(R.id.clear_size)
	TextView clearSize;
	@BindView(R.id.logout_btn)
	Button logoutBtn;
	@BindView(R.id.voice_ll)
	LinearLayout voiceLl;

    @BindView(R.id.privacy_ll)
    LinearLayout privacy_ll;

    @BindView(R.id.protocol_ll)
    LinearLayout protocol_ll;

	@Override
	public void initParms(Bundle parms) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	protected boolean onBeforeSetContent() {
		return false;
	}

	@Override
	public int getLayout() {
		return R.layout.act_setting;
	}

	@Override
	public void initView(View view) {

	}

	@Override
	public void doBusiness(Context mContext) {
        // Texts and listeners are set up here because initView does nothing in this class.
        versionCode.setText(String.format("V%s", "5.2.1"));
        titleTv.setText(R.string.set);
        backTv.setText(R.string.me);
        backIv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        changePassLl.setOnClickListener(this);
         feedbackLl.setOnClickListener(this);
        clearLl.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
        voiceLl.setOnClickListener(this);
        privacy_ll.setOnClickListener(this);
        protocol_ll.setOnClickListener(this);
        // If measuring the cache fails, the size text stays as the layout defines it.
        try {
            clearSize.setText(getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }

	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()){
			case R.id.back_iv:
			case R.id.back_tv:
				finish();
				break;

			case R.id.change_pass_ll:
					startActivity(ChangePassAct.class);
				break;

             case R.id.feedback_ll:
                 startActivity(FeedBackAct.class);
                 break;

			case R.id.clear_ll:
				// The size is read again after clearing, so the row shows what remains instead of
				// the old total.
				DataCleanManager.clearAllCache(SettingAct.this);
				toast(R.string.clear_success);
				try {
					clearSize.setText(getTotalCacheSize(this));
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
				break;


			case R.id.logout_btn:
			final ActionSheetDialog dialog = new ActionSheetDialog(this);
			dialog.addSheetItem("退出登录", new ActionSheetDialog.OnSheetItemClickListener() {

				@Override
                 public void onClick(int position) {
					// Each step changes shared state that other code may read: the stored
					// IS_LOGOUT flag, the JPush alias, the tag set {"0"} (both JPush calls use
					// sequence 0) and the static user key.
					SPreUtils.setParam(getApplicationContext(), "IS_LOGOUT", "1");
					JPushInterface.setAlias(getApplicationContext(), 0, "0");
					Set<String> set = new HashSet<String>();
					set.add("0");
					JPushInterface.setTags(getApplicationContext(), 0, set);
					ContactUitls.USERKEY = "0";
					// Posted last, after the stored and static state already describe a logged-out
					// user.
					EventBus.getDefault().post(new LogoutEvent());
				}
			});
			dialog.show();
				break;
			case R.id.voice_ll:
				startActivity(VoiceSetAct.class);
				break;


            case R.id.protocol_ll:
                // Both document rows open XieyiAct with the same bundle keys; only the title and
                // page address differ, sharing is turned off and sharePic is empty.
                Bundle protocol_bundle=new Bundle();
                protocol_bundle.putString("title", "用户协议");
                protocol_bundle.putString("sharePic", "");
                protocol_bundle.putString("url", "https://wap.app.example/riderprotocol?appType=1");
                protocol_bundle.putBoolean("isShowShare",false);
                startActivity(XieyiAct.class,protocol_bundle);
                break;
            case R.id.privacy_ll:
                Bundle privacy_bundle=new Bundle();
                privacy_bundle.putString("title", "隐私政策");
                privacy_bundle.putString("sharePic", "");
                privacy_bundle.putString("url", "https://wap.app.example/riderprivacy?appType=1");
                privacy_bundle.putBoolean("isShowShare",false);
                startActivity(XieyiAct.class,privacy_bundle);
                break;
		}
	}

	// 内部缓存目录大小，存储已挂载时再加上外部缓存目录
    public String getTotalCacheSize(Context context) throws Exception {
        // Example: 3 MB in the internal cache and 2 MB in the external cache with storage mounted
        // pass a total of 5 MB to getFormatSizeInMB; with storage not mounted, only the 3 MB is
        // counted.
        long cacheSize = DataCleanManager.getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += DataCleanManager.getFolderSize(context.getExternalCacheDir());
        }
        return DataCleanManager.getFormatSizeInMB(cacheSize);
	}
}
