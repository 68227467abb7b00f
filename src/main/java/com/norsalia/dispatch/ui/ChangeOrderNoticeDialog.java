/*
 * Shows a centred dialog that either displays a message or, when its content is empty, lets the
 * user type a phone number and pick a rider from a searchable, paged list. Each text change,
 * pull-to-refresh or load-more calls searchRider, which posts the page number and search text
 * through OkHttpUtils. The OkHttp callback hands each result to mHandler, which updates the list
 * on the thread that created the dialog. page and riderListRecyclerAdapter are shared between the
 * two sides: a refresh resets both, and each non-empty reply advances page and either creates the
 * adapter or appends to it. Button clicks are passed to a DialogBtnClickListener supplied by the
 * caller.
 */
package com.norsalia.dispatch.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.RiderListRecyclerAdapter;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.ChangeRiderBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ChangeOrderNoticeDialog extends Dialog {

    private LayoutInflater mInflater;

    /**
     * These view fields are filled by ButterKnife.bind in init and are null until then.
     */
    @BindView(R.id.dialog_title_tv)
    TextView dialogTitleTv;
    @BindView(R.id.dialog_content_tv)
    TextView dialogContentTv;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.spring_view)
    SmartRefreshLayout springView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Empty or null means phone-input mode, in which both buttons also close the dialog after
     * calling the listener.
     */
    private String content;

    private DialogBtnClickListener dialogBtnClick;

    /**
     * sureBtn receives whatever text is in the phone field at click time; cancelBtn takes no
     * arguments.
     */
    public interface DialogBtnClickListener {
        void sureBtn(String phone);
        void surePhone(String phone);

        void cancelBtn();
    }

    /**
     * The page number to request next. It starts at 1, is reset to 1 by every refresh, and is
     * advanced only by a reply that contains rows.
     */
    private int page = 1;
    /**
     * Message.what codes that searchRider's callback sends to mHandler.
     */
    private static final int GET_CHANGE_ORDER_SUCCESS = 0;
    private static final int GET_CHANGE_ORDER_FAIL = 1;
    //改派骑手列表
    private List<ChangeRiderBean.ResultBean.ListBean> riderList = new ArrayList<>();
    //骑手adapter
    private RiderListRecyclerAdapter riderListRecyclerAdapter;

    public ChangeOrderNoticeDialog(@NonNull Context context) {
        // Uses MyDialogStyle as the default theme.
        this(context, R.style.MyDialogStyle);
    }

    public ChangeOrderNoticeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());

        View view = mInflater.inflate(R.layout.notice_change_order_rider, null);

        // Binding has to come before any view access; init and initData use the bound fields right
        // after this.
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager wm = dialogWindow.getWindowManager();
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The dialog takes 80% of the display width. For example, a 1080 px wide display gives 864
        // px.
        lp.width = (int) (d.getWidth() * 0.8); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);

        // Touches outside the dialog do not close it, so it closes only through the buttons or the
        // caller.
        setCanceledOnTouchOutside(false);

        initData();
    }

    private void initData() {
        // The empty state shows until the first reply that contains rows.
        errorLayout.showEmpty();
        springView.setEnableLoadmore(true);
        springView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more keeps page and the adapter, so the reply is appended to the list.
                searchRider(false);
            }
        });
        springView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts again from page 1.
                searchRider(true);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        // Vertical dividers use the f2f2f2 color with a thickness of Tools.dip2px(getContext(),
        // 1).
        recyclerView.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(getContext(),R.color.color_f2f2f2), Tools.dip2px(getContext(), 1)));

        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke starts a new first-page search. Several requests can be in
                // flight at once, and mHandler drops the replies whose search text no longer
                // matches.
                searchRider(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public ChangeOrderNoticeDialog setTitleStr(@StringRes int titleStrId, @ColorRes int color) {
        // An id of 0 hides the title. A color of 0 keeps the title's current text color.
        if (titleStrId != 0) {
            dialogTitleTv.setVisibility(View.VISIBLE);
            dialogTitleTv.setText(getContext().getString(titleStrId));
            if (color != 0) {
                dialogTitleTv.setTextColor(ContextCompat.getColor(getContext(), color));
            }
        } else {
            dialogTitleTv.setVisibility(View.GONE);
        }
        return this;
    }

    public ChangeOrderNoticeDialog setContentStr(@NonNull String contentStr) {
        this.content = contentStr;
        // TextUtils.isEmpty also treats null as empty. Message mode hides the phone input; empty
        // content shows the input and hides the message.
        if (!TextUtils.isEmpty(contentStr)) {
            dialogContentTv.setVisibility(View.VISIBLE);
            phoneEt.setVisibility(View.GONE);
            dialogContentTv.setText(contentStr);
        }else {
            phoneEt.setVisibility(View.VISIBLE);
            dialogContentTv.setVisibility(View.GONE);
        }

        return this;
    }

    @Override
    public void show() {
        super.show();
    }

    public void setBtnTv(@StringRes int cancelTvStrId, @StringRes int suerTvStrId) {
        // Passing 0 for both colors keeps the buttons' current text colors.
        setBtnTv(cancelTvStrId, 0, suerTvStrId, 0);
    }

    public void setBtnTv(@StringRes int cancelTvStrId, @ColorRes int cancelColor, @StringRes int sureTvStrId, @ColorRes int sureColor) {
        // If setting a text or color throws, the error is printed and the rest of this call's
        // settings are skipped.
        try {
            if (cancelTvStrId != 0) {
                cancelTv.setVisibility(View.VISIBLE);
                cancelTv.setText(cancelTvStrId);
                if (cancelColor != 0) {
                    cancelTv.setTextColor(ContextCompat.getColor(getContext(), cancelColor));
                }
            } else {
                cancelTv.setVisibility(View.GONE);
            }
            if (sureTvStrId != 0) {
                sureTv.setVisibility(View.VISIBLE);
                sureTv.setText(sureTvStrId);
                if (sureColor != 0) {
                    sureTv.setTextColor(ContextCompat.getColor(getContext(), sureColor));
                }
            } else {
                sureTv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDialogBtnClick(DialogBtnClickListener dialogBtnClick) {
        this.dialogBtnClick = dialogBtnClick;
    }

    /**
     * Changes only visibility; the button text and color stay as they are.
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
    }

    public void setGravity(int gravity) {
        // Aligns only the message text, not the title or the phone input.
        dialogContentTv.setGravity(gravity);
    }

    @OnClick({R.id.cancel_tv, R.id.sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                if (dialogBtnClick != null) {
                    dialogBtnClick.cancelBtn();
                }
                // In message mode the dialog stays open, and closing it is left to the caller's
                // listener.
                if (TextUtils.isEmpty(content)){
                    dismiss();
                }
                break;
            case R.id.sure_tv:
                if (dialogBtnClick != null) {
                    // Passes the raw field text, which may be empty.
                    dialogBtnClick.sureBtn(phoneEt.getText().toString());
                }
                if (TextUtils.isEmpty(content)){
                    dismiss();
                }
                break;
        }

    }

    /**
     * 查询/刷新骑手数据
     */
    private void searchRider(boolean refresh) {
        if (refresh) {
            // A refresh also drops the adapter, so the next successful reply builds a new adapter
            // and replaces the list instead of appending to it.
            page = 1;
            riderListRecyclerAdapter = null;
        }

        // The search text is captured here so the reply can be matched against the field's text
        // when it arrives.
        final String search = phoneEt.getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("logisticsId", "0");
        map.put("page", String.valueOf(page));
        map.put("search", search);
        // The request sends logisticsId fixed to "0", the page number and the search text.
        OkHttpUtils.getInstance().doPost("https://dispatch.example/interface/cmd/", "deliverystaff", "turnRiderList", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only stops the refresh and load-more indicators; the list
                // stays as it was.
                mHandler.sendEmptyMessage(GET_CHANGE_ORDER_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // The body can be read only once, so the raw result is kept in this string
                        // for logging and parsing.
                        String result = response.body().string();
                        Log.i("test2", "login=" + result);
                        ChangeRiderBean riderBean = JSON.parseObject(result, ChangeRiderBean.class);

                        Message message = mHandler.obtainMessage();
                        message.what = GET_CHANGE_ORDER_SUCCESS;
                        message.obj = riderBean;
                        // The search text travels with the parsed result so the handler can tell
                        // whether the reply is stale.
                        message.getData().putString("search", search);
                        message.sendToTarget();

                    } else {
                        // For a non-2xx reply the body is closed unread and the failure path runs.
                        response.close();
                        mHandler.sendEmptyMessage(GET_CHANGE_ORDER_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(GET_CHANGE_ORDER_FAIL);
                }
            }
        });
    }

    /**
     * Created with the thread that constructs the dialog, so handleMessage runs there and can
     * touch views. The request callbacks only send messages to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_CHANGE_ORDER_SUCCESS://骑手信息返回

                    // A reply to an earlier text is dropped; the search for the current text
                    // brings its own.
                    if (!phoneEt.getText().toString().equals(msg.getData().getString("search"))) {
                        break;
                    }
                    ChangeRiderBean changeRiderBean = (ChangeRiderBean) msg.obj;
                    // Both indicators are finished because the reply may answer either a refresh
                    // or a load-more.
                    springView.finishRefresh();
                    springView.finishLoadmore();
                    // Only a result code equal to ContactUitls.SUCCESS_CODE counts as success; any
                    // other code shows the error state.
                    if (ContactUitls.SUCCESS_CODE.equals(changeRiderBean.getResultcode())) {
                        riderList = changeRiderBean.getResult().getList();
                        if (riderList != null && riderList.size() > 0) {
                            errorLayout.showSuccess();
                            // For example, a refresh asks for page 1, a reply with rows moves page
                            // to 2, and the next load-more requests page 2.
                            page++;
                            if (riderListRecyclerAdapter == null) {
                                riderListRecyclerAdapter = new RiderListRecyclerAdapter(getContext(), riderList);
                                riderListRecyclerAdapter.setRiderClickListener(new RiderListRecyclerAdapter.RiderClickListener() {
                                    @Override
                                    public void riderClick(String phone, String riderName) {
                                        // Setting the text fires the TextWatcher, which starts a
                                        // fresh page-1 search for that phone number.
                                        phoneEt.setText(phone);
                                    }
                                });
                                recyclerView.setAdapter(riderListRecyclerAdapter);
                            } else {
                                // Appends this page's rows to the existing adapter.
                                riderListRecyclerAdapter.loadMore(riderList);
                            }
                        } else {
                            // An empty page after earlier rows leaves the list in place; the empty
                            // state shows only when nothing has loaded yet.
                            if (riderListRecyclerAdapter == null) {
                                errorLayout.showEmpty();
                            }
                        }
                    } else {
                        errorLayout.showError();
                    }
                    break;
                case GET_CHANGE_ORDER_FAIL://骑手信息返回失败
                    // On failure the list and the page number stay unchanged.
                    springView.finishRefresh();
                    springView.finishLoadmore();
                    break;
            }
        }
    };
}
