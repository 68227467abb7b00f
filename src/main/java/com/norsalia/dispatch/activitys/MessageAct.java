/*
 * Loads the message list with one POST and shows it in a RecyclerView, with a DefineErrorLayout
 * switching between loading, error, empty and content states. getData runs its callback on an
 * OkHttp thread, parses the body with fastjson and hands the result to mHandler. mHandler updates
 * the views on the thread that created the activity. The same request runs on first start, on the
 * state layout's button and on every restart. setResult(RESULT_OK) is set once in initView.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.MessageBean;
import com.norsalia.dispatch.beans.MessageResultBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.ItemDecoration;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 消息列表. A row opens MessageDetailAct; coming back reloads the list, so a message read there
 * loses its unread mark. MineFragment starts this screen for a result and reloads when it closes.
 */
public class MessageAct extends BaseActivity {
    /**
     * Message codes for mHandler: GET_DATA_SUCCESS carries the parsed MessageResultBean in obj,
     * and GET_DATA_FAIL carries nothing.
     */
    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;

    private RecyclerView recyclerView;
    private LinearLayout contentLl;
    private DefineErrorLayout errorLayout;

    @Override
    protected boolean onBeforeSetContent() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.act_message;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        recyclerView = findViewById(R.id.recyclerView);
        contentLl = findViewById(R.id.content_ll);
        errorLayout = findViewById(R.id.error_layout);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.back_tv).setOnClickListener(this);
        // Links contentLl to errorLayout, so the show calls in mHandler act on this content area.
        errorLayout.bindView(contentLl);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the same request but without showLoading, so the state layout keeps
                // its current view until the reply arrives.
                getData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL,
                ContextCompat.getColor(mContext, R.color.color_f2f2f2), Tools.dip2px(mContext, 1)));
        // Set before any load, so any way of leaving this screen, the back key included, returns
        // RESULT_OK to the caller.
        setResult(RESULT_OK);
    }

    @Override
    public void doBusiness(Context mContext) {
        errorLayout.showLoading();
        getData();
    }

    /**
     * Runs when the user comes back from a stopped state, such as from MessageDetailAct. This
     * refetches the list so read flags update; the old rows stay until the new adapter is set.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getData();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
        }
    }

    private void getData() {
        // Sends an empty parameter map; the module and command constants select the list call.
        OkHttpUtils.getInstance().doPost("https://read.example/read_interface/cmd/", ContactUitls.MESSAGE_MODULAR, ContactUitls.MESSAGE_LIST, new HashMap<String, String>(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_DATA_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx status is treated like a network failure, and the body is read
                    // only for a successful status.
                    if (response.isSuccessful()) {
                        // string() can throw IOException while reading the body; that is caught
                        // below and reported as GET_DATA_FAIL.
                        MessageResultBean resultBean = JSON.parseObject(response.body().string(), MessageResultBean.class);
                        Message message = mHandler.obtainMessage();
                        message.what = GET_DATA_SUCCESS;
                        message.obj = resultBean;
                        message.sendToTarget();
                    } else {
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
     * A no-argument Handler uses the looper of the thread that creates the activity, so
     * handleMessage may touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    MessageResultBean resultBean = (MessageResultBean) msg.obj;
                    // A result code other than SUCCESS_CODE shows the server's description and the
                    // error state, even if a list came back.
                    if (!ContactUitls.SUCCESS_CODE.equals(resultBean.getResultcode())) {
                        toast(resultBean.getResultdesc());
                        errorLayout.showError();
                    } else if (resultBean.getResult() == null || resultBean.getResult().getList() == null
                            || resultBean.getResult().getList().isEmpty()) {
                        errorLayout.showEmpty();
                    } else {
                        errorLayout.showSuccess();
                        // Each successful load sets a new adapter, so a reload replaces the whole
                        // list.
                        recyclerView.setAdapter(new MessageAdapter(resultBean.getResult().getList()));
                    }
                    break;
                case GET_DATA_FAIL:
                    errorLayout.showError();
                    break;
            }
        }
    };

    /**
     * One row per message: title, time and the start of the text, with a dot while unread.
     */
    class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
        private final List<MessageBean> list;

        MessageAdapter(List<MessageBean> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final MessageBean bean = list.get(position);
            holder.titleTv.setText(bean.getTitle());
            holder.timeTv.setText(bean.getCreateTime());
            holder.contentTv.setText(bean.getContent());
            // Only an isRead of exactly "1" hides the dot; null, "0" or any other value shows it.
            // INVISIBLE keeps the dot's space, so rows keep the same layout either way.
            holder.unreadView.setVisibility("1".equals(bean.getIsRead()) ? View.INVISIBLE : View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The key "messageId" is the one MessageDetailAct reads in initParms. bean is
                    // final so each listener keeps its own row's message.
                    bundle.putString("messageId", bean.getId());
                    startActivity(MessageDetailAct.class, bundle);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView titleTv;
            TextView timeTv;
            TextView contentTv;
            View unreadView;

            ViewHolder(View itemView) {
                super(itemView);
                titleTv = itemView.findViewById(R.id.title_tv);
                timeTv = itemView.findViewById(R.id.time_tv);
                contentTv = itemView.findViewById(R.id.content_tv);
                unreadView = itemView.findViewById(R.id.unread_view);
            }
        }
    }
}
