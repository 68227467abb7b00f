/*
 * Shows a list of guide entries for new users, or an empty or error state when there are none.
 * doBusiness calls getData, which shows loading and sends the request. The OkHttp callback parses
 * the body with fastjson into a NewGuideResultBean and posts it, or a failure code, to mHandler.
 * handleMessage then hides loading and updates errorLayout and the RecyclerView. The error
 * layout's button calls getData again, so a retry follows the same path. The @BindView fields stay
 * null until onCreate runs ButterKnife.bind.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.NewGuideAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.NewGuideBean;
import com.norsalia.dispatch.beans.NewGuideResultBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.ui.DefineErrorLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NewGuideAct extends BaseActivity {
    /**
     * Message codes that the OkHttp callback posts to mHandler. GET_DATA_FAIL covers a failed call,
     * a response that is not successful and a body that cannot be read.
     */
    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;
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
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    /**
     * Replaced, not appended, by each successful response, and it can become null when the
     * response list is null.
     */
    private List<NewGuideBean> guideBeans = new ArrayList<>();

    /**
     * Created on the first non-empty successful load and then kept, so later loads do not replace
     * it.
     */
    private NewGuideAdapter guideAdapter;


    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.new_user);
        backTv.setText(R.string.me);
        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        //给错误布局传入内容布局和定义按钮的点击事件
        errorLayout.bindView(contentLl);
        // A retry goes back through getData, so it shows loading again and uses the same callback
        // and handler path.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        // RecyclerView lays out nothing without a layout manager, so this is set here, before any
        // adapter arrives from the handler.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //设置item固定大小
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void doBusiness(Context mContext) {
        getData();
    }

    private void getData(){
        // Both branches of handleMessage call hideLoading, and that is the only way this loading
        // state ends.
        showLoading();
        HashMap<String,String> map = new HashMap<>();
        OkHttpUtils.getInstance().doPost("https://service.example/api/cmd/","readqsmessage","queryNewBieguide",map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No view is touched in this callback. Every outcome is posted to mHandler, so UI
                // changes happen in handleMessage.
                mHandler.sendEmptyMessage(GET_DATA_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // isSuccessful means an HTTP status from 200 to 299. Any other status is
                    // handled the same way as a network failure.
                    if(response.isSuccessful()){
                        // string() reads the whole body and can throw IOException, which is caught
                        // below. The parsed bean travels to the handler as message.obj.
                        NewGuideResultBean resultBean = JSON.parseObject(response.body().string(), NewGuideResultBean.class);
                        // obtainMessage returns a pooled Message whose target is already mHandler,
                        // so sendToTarget delivers it there.
                        Message message = mHandler.obtainMessage();
                        message.what=GET_DATA_SUCCESS;
                        message.obj=resultBean;
                        message.sendToTarget();
                    }else{
                        // The body is closed here because this branch never reads it.
                        response.close();
                        mHandler.sendEmptyMessage(GET_DATA_FAIL);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(GET_DATA_FAIL);
                }
            }
        });

    }

    /**
     * backIv and backTv set this activity as their click listener in initView. Either id finishes
     * the activity, and any other id does nothing.
     */
    @Override
    public void widgetClick(View view) {
        switch (view.getId() ){
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's views. They are null before this call,
        // so nothing here may use them earlier.
        ButterKnife.bind(this);
    }

    /**
     * Built without a Looper argument, so it binds to the thread that constructs the activity, and
     * handleMessage runs there, where views may be changed.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case GET_DATA_SUCCESS:
                        hideLoading();
                    NewGuideResultBean newGuideResultBean = (NewGuideResultBean) msg.obj;
                        // Only a result code equal to SUCCESS_CODE changes the screen. Any other
                        // code just ends loading and leaves errorLayout as it was.
                        if (ContactUitls.SUCCESS_CODE.equals(newGuideResultBean.getResultcode())){
                            guideBeans=newGuideResultBean.getResult().getList();
                            // For example, a list of 3 entries shows the content and sets the
                            // adapter, while a null or empty list shows the empty state.
                            if(guideBeans!=null&&guideBeans.size()>0){
                                errorLayout.showSuccess();
                                // The adapter is built only on the first non-empty load and keeps
                                // the list it was given then.
                                if (guideAdapter == null) {
                                    guideAdapter = new NewGuideAdapter(mContext, guideBeans);
                                    recyclerView.setAdapter(guideAdapter);
                                }
                            }else{
                                errorLayout.showEmpty();
                            }
                        }

                    break;
                case GET_DATA_FAIL:
                        hideLoading();
                        errorLayout.showError();
                    break;
            }
        }
    };

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.act_new_guide;
    }
}
