/*
 * Shows the user's profile screen. It loads the profile from a read endpoint with OkHttp, passes
 * the parsed result to a main-thread Handler, and fills in the name, account, area, job number,
 * certification badge and three job-status buttons. Tapping a status button posts the new status
 * to a write endpoint through an RxJava observable. On success, setJobStatus redraws the buttons,
 * may show a notice dialog, updates the JPush alias and tags, and posts an UpdateJobStatusEvent.
 * The status lives in the shared static ContactUitls.JOB_STATUS, which both setJobStatus and
 * setUserInfo overwrite.
 */
package com.norsalia.dispatch.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.activitys.AppriseAct;
import com.norsalia.dispatch.activitys.BillAllAct;
import com.norsalia.dispatch.activitys.HistoryOrderAct;
import com.norsalia.dispatch.activitys.MessageAct;
import com.norsalia.dispatch.activitys.MyCountAct;
import com.norsalia.dispatch.activitys.NewGuideAct;
import com.norsalia.dispatch.activitys.SettingAct;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.beans.StateResultBean;
import com.norsalia.dispatch.beans.UserInfoBean;
import com.norsalia.dispatch.events.UpdateJobStatusEvent;
import com.norsalia.dispatch.net.GeneralOnSubscribe;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.services.GetOrderCountService;
import com.norsalia.dispatch.ui.NoticeDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MineFragment extends BaseFragment {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.nickname_tv)
    TextView nickname;
    @BindView(R.id.phone_tv)
    TextView phone;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.number_tv)
    TextView numberTv;
    @BindView(R.id.work_on_img)
    ImageView workOnImg;
    @BindView(R.id.work_on_txt)
    TextView workOnTxt;
    @BindView(R.id.work_on_ll)
    LinearLayout workOnLl;
    @BindView(R.id.busy_img)
    ImageView busyImg;
    @BindView(R.id.busy_tv)
    TextView busyTv;
    @BindView(R.id.busy_ll)
    LinearLayout busyLl;
    @BindView(R.id.work_out_img)
    ImageView workOutImg;
    @BindView(R.id.work_out_tv)
    TextView workOutTv;
    @BindView(R.id.work_out_ll)
    LinearLayout workOutLl;
    @BindView(R.id.history_ll)
    LinearLayout historyLl;
    @BindView(R.id.total_ll)
    LinearLayout totalLl;
    @BindView(R.id.new_user_ll)
    LinearLayout newUserLl;
    @BindView(R.id.setting_ll)
    LinearLayout settingLl;
    @BindView(R.id.ren_zheng_tv)
    TextView renZhengTv;
    @BindView(R.id.bill_ll)
    LinearLayout billLl;
    @BindView(R.id.apprise_num_iv)
    ImageView appriseNumIv;
    @BindView(R.id.apprise_ll)
    LinearLayout appriseLl;
    @BindView(R.id.msg_ll)
    RelativeLayout msgLl;
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it only after it
     * has cleared the pending Rx subscriptions.
     */
    Unbinder unbinder;

    /**
     * Message codes handled by mHandler; the OkHttp callback in getUserInfo sends the two INFO
     * codes from a background thread.
     */
    private static final int INFO_SUCCESS = 1;
    private static final int INFO_FAIL = 2;
    private static final int UPDATE_STATUS_SUCCESS = 3;
    private static final int UPDATE_STATUS_FAIL = 4;

    /**
     * Collects the subscription of each status update, so onDestroyView can dispose requests still
     * in flight before the views are unbound.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Copy of the count value from the last profile; a non-zero value shows the right-hand title
     * text that opens the message screen.
     */
    private int count = 0;

    /**
     * Request code for the message screen; onActivityResult matches it to restart
     * GetOrderCountService and reload the profile.
     */
    private final int REQUEST_READ_MESSAGE = 5;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields onto the view the base class returns, and keeps the unbinder
        // for onDestroyView.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_mine;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        //设置任务状态
        setJobStatus(ContactUitls.JOB_STATUS, false, 0);

        backIv.setVisibility(View.GONE);
        // Every listener is this fragment; widgetClick switches on these same view ids.
        settingLl.setOnClickListener(this);
        historyLl.setOnClickListener(this);
        totalLl.setOnClickListener(this);
        newUserLl.setOnClickListener(this);
        workOnLl.setOnClickListener(this);
        busyLl.setOnClickListener(this);
        workOutLl.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        billLl.setOnClickListener(this);
        appriseLl.setOnClickListener(this);
        msgLl.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        getUserInfo();
    }


    @Override
    public void onDestroyView() {
        // Disposing first means a late onNext from a status update cannot reach view fields that
        // unbind is about to null.
        disposables.clear();
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The no-argument constructor ties the handler to the looper of the thread that builds the
     * fragment, normally the main thread; this is how results from the background OkHttp callback
     * reach the views.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Skips all view work once the fragment is being removed or its view is destroyed.
            if (MineFragment.this.isRemoving() || getView() == null) {
                return;
            }
            switch (msg.what) {

                case INFO_SUCCESS:
                    hideLoading();
                    // The obj here is the UserInfoBean that getUserInfo parsed and attached to the
                    // INFO_SUCCESS message.
                    UserInfoBean infoBean = (UserInfoBean) msg.obj;
                    String resultCode = infoBean.getResultcode();
                    // A success code with a null result leaves the screen unchanged; any other
                    // code shows the server's description as a toast.
                    if (ContactUitls.SUCCESS_CODE.equals(resultCode)) {
                        if (infoBean.getResult() != null) {
                            setUserInfo(infoBean.getResult());
                        }
                    } else {
                        toast(infoBean.getResultdesc());
                    }
                    break;

                case INFO_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case UPDATE_STATUS_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };


    /**
     * Sends the chosen status on an IO thread and handles the reply on the main thread. The screen
     * changes only after the server accepts. A success code stores the returned area id, then
     * calls setJobStatus with a dialog and isChange 1. Any other code only shows the description
     * and leaves JOB_STATUS as it was.
     */
    private void updateJobStatus(final int jobStatus) {
        Map<String, String> parms = new HashMap<>(10);
        parms.put("jobStatus", String.valueOf(jobStatus));
        Observable<GeneralResultBean<StateResultBean>> observable = Observable.create(new GeneralOnSubscribe<StateResultBean>("https://write.dispatch.example/write_interface/cmd/", "qsmessage", "upMyStatus", parms, StateResultBean.class));

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean<StateResultBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Called on the caller's main thread before the request runs, because
                        // subscribeOn moves only the work inside create.
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull GeneralResultBean<StateResultBean> stateResultBeanGeneralResultBean) {

                        if (ContactUitls.SUCCESS_CODE.equals(stateResultBeanGeneralResultBean.getResultcode())) {
                            if (stateResultBeanGeneralResultBean.getResult()!=null){
                                // Must be stored before setJobStatus, because its delayed push
                                // runnable reads areaid as the tag; a null result keeps the
                                // previous value.
                                areaid = stateResultBeanGeneralResultBean.getResult().getAreaId();
                            }
                            setJobStatus(jobStatus, true, 1);
                        } else {
                            toast(stateResultBeanGeneralResultBean.getResultdesc());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideLoading();
                        // Only an IOException produces a toast; any other error only hides the
                        // loader.
                        if (e instanceof IOException) {
                            toast(R.string.bad_network);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // onComplete follows onNext when the request succeeds, so the loader is
                        // hidden in both outcomes.
                        hideLoading();
                    }
                });
    }

    /**
     * Stores jobStatus in the shared ContactUitls.JOB_STATUS, sets the title, highlights the
     * matching button with its selected icon and red text, and greys the other two. isShowDialog
     * adds a notice dialog whose buttons do nothing, and isChange 1 updates push registration. A
     * value that matches none of ON_WORK, BUSY or OFF_WORK only sets the shared field and posts
     * the event. For example, initView passes (JOB_STATUS, false, 0) to redraw only, while
     * updateJobStatus passes (status, true, 1).
     */
    private void setJobStatus(int jobStatus, boolean isShowDialog, int isChange) {
        ContactUitls.JOB_STATUS = jobStatus;
        if (jobStatus == ContactUitls.ON_WORK) {
            titleTv.setText("上班中");
            workOnImg.setImageResource(R.drawable.sb_y);
            busyImg.setImageResource(R.drawable.ml);
            workOutImg.setImageResource(R.drawable.xb);
            workOnTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_f43031));
            busyTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            workOutTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            if (isShowDialog) {
                activityNoticeDialog("骑士，整装待发吧\n一天的工作开始了", new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {

                    }
                });
            }
            if (isChange == 1) {
                // Sets the alias to the user key and the tags to one tag holding areaid, one
                // second later on a handler of the current thread; the runnable reads areaid when
                // it runs, not when it is posted.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JPushInterface.setAlias(mActivity, 0, ContactUitls.USERKEY);
                        Set<String> tags = new HashSet<>();
                        tags.add(areaid);
                        JPushInterface.setTags(mActivity, 0, tags);
                    }
                }, 1000);
            }

        }
        if (jobStatus == ContactUitls.BUSY) {
            titleTv.setText("忙碌中");
            workOnImg.setImageResource(R.drawable.sb);
            busyImg.setImageResource(R.drawable.ml_y);
            workOutImg.setImageResource(R.drawable.xb);
            workOnTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            busyTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_f43031));
            workOutTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            if (isShowDialog) {
                activityNoticeDialog("忙碌状态可以抢单，但无法\n为您智能派单，不忙的时候\n记得切换为上班状态哦", new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {

                    }
                });
            }
            // Same delayed push registration as the on-work branch.
            if (isChange == 1) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JPushInterface.setAlias(mActivity, 0, ContactUitls.USERKEY);
                        Set<String> tags = new HashSet<>();
                        tags.add(areaid);
                        JPushInterface.setTags(mActivity, 0, tags);
                    }
                }, 1000);
            }
        }
        if (jobStatus == ContactUitls.OFF_WORK) {
            titleTv.setText("下班中");
            workOnImg.setImageResource(R.drawable.sb);
            busyImg.setImageResource(R.drawable.ml);
            workOutImg.setImageResource(R.drawable.xb_y);
            workOnTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            busyTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            workOutTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_f43031));
            if (isShowDialog) {
                activityNoticeDialog("下班咯，下班状态时您不会\n收到任何订单信息", new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {

                    }
                });
            }
            // Off-work replaces the alias and tags at once, with no delay, using fixed values
            // instead of the user key and areaid.
            if (isChange == 1) {
                JPushInterface.setAlias(mActivity, 0, "-999");
                Set<String> tags = new HashSet<>();
                tags.add("0");
                JPushInterface.setTags(mActivity, 0, tags);
            }
        }
        // Posted on every call, including the redraw from initView with isChange 0.
        EventBus.getDefault().post(new UpdateJobStatusEvent(jobStatus));
    }

    /**
     * 获取骑士个人信息
     */
    private void getUserInfo() {
        // Posts an empty parameter map; the callback runs on an OkHttp thread, so results go
        // through mHandler. A transport failure, a response that is not successful, or a failed
        // body read all become INFO_FAIL, while a successful body is parsed with fastjson and sent
        // as INFO_SUCCESS.
        showLoading();
        Map<String, String> parms = new HashMap<>();
        OkHttpUtils.getInstance().doPost("https://read.dispatch.example/read_interface/cmd/", "readqsmessage", "queryMyMessage", parms, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        // string() reads the whole body; an IOException thrown while reading is
                        // caught below.
                        UserInfoBean infoBean = JSON.parseObject(response.body().string(), UserInfoBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = INFO_SUCCESS;
                        msg.obj = infoBean;
                        mHandler.sendMessage(msg);
                    } else {
                        // Closes the unread body so the connection is released.
                        response.close();
                        mHandler.sendEmptyMessage(INFO_FAIL);
                    }
                } catch (IOException e) {
                    // A body-read failure is handled the same way as a transport failure.
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(INFO_FAIL);

                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the profile each time the fragment is shown again after being hidden.
        if (!hidden)
            getUserInfo();
    }

    /**
     * Fills the profile texts and resolves the job status. When isForceJobstatus is "1", the
     * shared status becomes OFF_WORK whatever jobStatus says; otherwise the server's jobStatus is
     * used. Unlike setJobStatus, this only recolours the buttons, with no title change, dialog,
     * push update or event. For example, isForceJobstatus "1" with jobStatus ON_WORK highlights
     * the off-work button.
     */
    private void setUserInfo(UserInfoBean.ResultBean info) {
        renZhengTv.setText("已认证");
        nickname.setText(info.getName());
        phone.setText(info.getAccount());
        addressTv.setText(info.getAreaName());
        numberTv.setText("工号：" + info.getJobNum());
        if (TextUtils.equals("1", info.getIsForceJobstatus())) {
            ContactUitls.JOB_STATUS = ContactUitls.OFF_WORK;
        } else {
            ContactUitls.JOB_STATUS = info.getJobStatus();
        }
        ContactUitls.areaName = info.getAreaName();
        count = info.getCount();
        if (ContactUitls.JOB_STATUS == ContactUitls.ON_WORK) {
            workOnImg.setImageResource(R.drawable.sb_y);
            busyImg.setImageResource(R.drawable.ml);
            workOutImg.setImageResource(R.drawable.xb);
            workOnTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_f43031));
            busyTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            workOutTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }
        if (ContactUitls.JOB_STATUS == ContactUitls.BUSY) {
            workOnImg.setImageResource(R.drawable.sb);
            busyImg.setImageResource(R.drawable.ml_y);
            workOutImg.setImageResource(R.drawable.xb);
            workOnTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            busyTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_f43031));
            workOutTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }
        if (ContactUitls.JOB_STATUS == ContactUitls.OFF_WORK) {
            workOnImg.setImageResource(R.drawable.sb);
            busyImg.setImageResource(R.drawable.ml);
            workOutImg.setImageResource(R.drawable.xb_y);
            workOnTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            busyTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            workOutTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_f43031));
        }
        // A count of 0 hides the right-hand title text; any other value, negative ones included,
        // shows it.
        if (count != 0) {
            rightTv.setVisibility(View.VISIBLE);
        } else {
            rightTv.setVisibility(View.GONE);
        }
        // isHealthy 1 shows the certified text; any other value sets the other text but then hides
        // it with INVISIBLE, which keeps its space in the layout.
        if (1 == info.getIsHealthy()) {
            renZhengTv.setText("已认证");
        } else {
            renZhengTv.setText("未认证");
        }
        renZhengTv.setVisibility(1 == info.getIsHealthy() ? View.VISIBLE : View.INVISIBLE);
        // The mark on the rating row is visible only when isRead is 1.
        appriseNumIv.setVisibility(1 == info.getIsRead() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void widgetClick(View v) {
        // The three status rows go through updateJobStatus, so nothing changes on screen until the
        // server replies; both the right title text and the message row open MessageAct for a
        // result.
        switch (v.getId()) {
            case R.id.work_on_ll:
                updateJobStatus(ContactUitls.ON_WORK);
                break;
            case R.id.busy_ll:
                updateJobStatus(ContactUitls.BUSY);
                break;
            case R.id.work_out_ll:
                updateJobStatus(ContactUitls.OFF_WORK);
                break;
            case R.id.history_ll://骑士历史订单
                startActivity(HistoryOrderAct.class);
                break;
            case R.id.total_ll://订单统计
                startActivity(MyCountAct.class);
                break;
            case R.id.new_user_ll://新手指导
                startActivity(NewGuideAct.class);
                break;
            case R.id.setting_ll://设置
                startActivity(SettingAct.class);
                break;
            case R.id.right_tv:
                startActivityForResult(MessageAct.class, REQUEST_READ_MESSAGE);
                break;
            case R.id.bill_ll:
                startActivity(BillAllAct.class);
                break;
            case R.id.apprise_ll:
                startActivity(AppriseAct.class);
                break;
            case R.id.msg_ll:
                startActivityForResult(MessageAct.class, REQUEST_READ_MESSAGE);
                break;
        }
    }

    /**
     * Area id from the latest successful status update; it keeps its initial value until one
     * succeeds, and the delayed push runnables in setJobStatus read it.
     */
    private String areaid = "";

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from any screen this fragment starts reloads the
        // profile.
        getUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any resultCode, including a cancelled message screen; the profile reload
        // redraws count and the rating mark.
        if (requestCode == REQUEST_READ_MESSAGE) {
            getContext().startService(new Intent(getContext(), GetOrderCountService.class));
            getUserInfo();
        }
    }
}
