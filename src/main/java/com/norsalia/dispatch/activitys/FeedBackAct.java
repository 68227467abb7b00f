/*
 * Feedback screen that shows a live character count beside the text field and sends the entered
 * text to a remote write endpoint when the right-hand title text is tapped. The HTTP callback does
 * not touch views. It posts ADD_SUCCESS, carrying the parsed ResultBean, or ADD_FAIL to mHandler.
 * The handler hides the loading indicator and then either confirms and closes the screen, shows
 * the server's description, or shows a network error. The view fields are filled by
 * ButterKnife.bind in onCreate.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.ResultBean;
import com.norsalia.dispatch.net.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FeedBackAct extends BaseActivity {
    /**
     * Message codes that carry the outcome from the network callback to mHandler. Any other code
     * is ignored by the switch.
     */
    private static final int ADD_SUCCESS = 1;
    private static final int ADD_FAIL = 2;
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
    @BindView(R.id.feed_et)
    EditText feedEt;
    @BindView(R.id.num_tv)
    TextView numTv;

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * The no-argument Handler is tied to the looper of the thread that creates the activity, so
     * handleMessage can update views and toasts there.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ADD_SUCCESS:
                    hideLoading();
                    ResultBean resultBean = (ResultBean) msg.obj;
                    // Success is decided by the server's result code, not by the HTTP status.
                    // Calling equals on the constant keeps a null result code from throwing and
                    // treats it as a failure.
                    if (ContactUitls.SUCCESS_CODE.equals(resultBean.getResultcode())) {
                        toast(R.string.add_feed_success);
                        finish();
                    } else {
                        // For a non-success code the server's own description text is shown as-is,
                        // and the screen stays open so the user can retry.
                        toast(resultBean.getResultdesc());
                    }
                    break;
                case ADD_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.feed_back);
        rightTv.setText("提交");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this);
        rightIv.setVisibility(View.GONE);
        backTv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        backTv.setText(R.string.set);

        feedEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count is recomputed from the whole text on every change, deletions included.
                // For example, typing "hello" shows "5/500".
                numTv.setText(s.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // The back icon and back text both close the screen. The right-hand text is the submit
        // action.
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
            case R.id.right_tv:
                submitFeedBack();
                break;
        }
    }

    private void submitFeedBack() {
        // Only an empty string is rejected. TextUtils.isEmpty checks for zero length, so text made
        // only of spaces is still sent.
        if (TextUtils.isEmpty(feedEt.getText().toString())) {
            toast(R.string.input_feed_back_content);
        } else {
            // The loading indicator shown here is hidden by the handler on both the success and
            // the failure path.
            showLoading();
            HashMap<String, String> params = new HashMap<>();
            // The full field text is sent under the single "content" key.
            params.put("content", feedEt.getText().toString());
            OkHttpUtils.getInstance().doPost("https://write.dispatch.example/write_interface/cmd/", "feed",
                    "addFeedBack", params, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // An I/O failure produces the same ADD_FAIL message, and the same
                            // network toast, as a non-2xx reply.
                            mHandler.sendEmptyMessage(ADD_FAIL);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // If reading the body throws, the handler gets the same failure
                            // message as a network failure.
                            try {
                                if (response.isSuccessful()) {
                                    hideLoading();
                                    // The body is read once and parsed straight into a ResultBean,
                                    // which travels to the handler as message.obj.
                                    ResultBean bean = JSON.parseObject(response.body().string(), ResultBean.class);
                                    Message message = mHandler.obtainMessage();
                                    message.what = ADD_SUCCESS;
                                    message.obj = bean;
                                    mHandler.sendMessage(message);
                                } else {
                                    // A non-2xx reply's body is never read, so the response is
                                    // closed here to release its connection.
                                    response.close();
                                    mHandler.sendEmptyMessage(ADD_FAIL);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                mHandler.sendEmptyMessage(ADD_FAIL);
                            }
                        }
                    });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this call fills them from the activity's content
        // view.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayout() {
        return R.layout.act_feed_back;
    }

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }
}
