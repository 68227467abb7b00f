/*
 * Shows a paged list of ratings and an average score for the rider in ContactUitls.USERKEY,
 * fetched with a POST and rendered on the handler's thread. getAppriseList builds the request from
 * type and page. Its OkHttp callback parses the body with fastjson and posts either APPRISE_LIST
 * or ContactUitls.ON_FAIL to mHandler. mHandler fills in the score, creates or extends the
 * adapter, and switches errorLayout between content, empty and error. page and
 * appriseRecyclerAdapter are shared by both sides: a refresh resets both, and each non-empty page
 * advances page by one.
 */
package com.norsalia.dispatch.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.AppriseRecyclerAdapter;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.AppriseBean;
import com.norsalia.dispatch.beans.AppriseListBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.ui.DefineErrorLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AppriseFragment extends BaseFragment {

    /**
     * Message code for a parsed list result. It shares a switch with ContactUitls.ON_FAIL, so the
     * two constants must differ or the switch will not compile.
     */
    private static final int APPRISE_LIST = 0;
    @BindView(R.id.message_recyclerView)
    RecyclerView messageRecyclerView;
    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.shop_score_tv)
    TextView shopScoreTv;
    @BindView(R.id.grade_tv)
    TextView gradeTv;
    /**
     * Null until the first non-empty page arrives. A refresh sets it back to null so the next
     * result builds a new adapter instead of appending.
     */
    private AppriseRecyclerAdapter appriseRecyclerAdapter = null;
    private int type;
    /**
     * Replaced, not appended to, by each response's list, which is then handed to the adapter.
     */
    private List<AppriseBean> userAppriseBean = new ArrayList<>();
    /**
     * The next page to request, starting at 1. It advances only after a non-empty page. For
     * example, if pages 1 and 2 return rows, page becomes 3, and an empty or failed page 3 leaves
     * it at 3 so the next load-more asks for page 3 again.
     */
    private int page = 1;

    /**
     * Stores type in the arguments Bundle so that onCreate can read it back, including when the
     * fragment is recreated.
     */
    public static AppriseFragment newInstance(int type) {
        AppriseFragment appriseFragment = new AppriseFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        appriseFragment.setArguments(args);
        return appriseFragment;
    }

    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that constructs the
     * fragment. The network callbacks post here so that views are touched only on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A result that lands after the view is destroyed has no views left to fill.
            if (getView() == null) {
                return;
            }
            switch (msg.what) {
                case APPRISE_LIST:
                    hideLoading();
                    springView.onFinishFreshAndLoad();
                    errorLayout.showSuccess();
                    AppriseListBean appriseListBean = (AppriseListBean) msg.obj;
                    // The score and rows are read only when resultcode equals SUCCESS_CODE.
                    // Otherwise resultdesc is shown as a toast and the list and page are left
                    // unchanged.
                    if (ContactUitls.SUCCESS_CODE.equals(appriseListBean.getResultcode())) {
                        userAppriseBean = appriseListBean.getResult().getList();
                        String score = null;
                        // type 1 shows avgUserScore. Any other type, including 2, shows
                        // avgShopScore.
                        if (type == 1) {
                            score = appriseListBean.getResult().getAvgUserScore();
                        } else {
                            score = appriseListBean.getResult().getAvgShopScore();
                        }
                        // An empty or null score leaves the previous text and rating in place. A
                        // score of "4.5" sets the text to "4.5" and the bar to 4.5.
                        if (score != null && !TextUtils.isEmpty(score)) {
                            shopScoreTv.setText(score);
                            ratingBar.setRating(Float.valueOf(score));
                        }
                        if (userAppriseBean.size() != 0) {
                            page++;
                            // The first non-empty page after a refresh builds the adapter and
                            // attaches a vertical layout manager. Later pages go to loadMore.
                            if (appriseRecyclerAdapter == null) {
                                appriseRecyclerAdapter = new AppriseRecyclerAdapter(mContext, R.layout.item_user_apprise, userAppriseBean, mHandler, type);
                                messageRecyclerView.setAdapter(appriseRecyclerAdapter);
                                messageRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                            } else {
                                appriseRecyclerAdapter.loadMore(userAppriseBean);
                            }
                        } else {
                            // An empty page after the first keeps the rows already shown. Only an
                            // empty first page switches to the empty state.
                            if (page == 1) {
                                errorLayout.showEmpty();
                            }
                        }

                    } else {
                        toast(appriseListBean.getResultdesc());
                    }
                    break;
                // Sent for a network failure, a non-2xx response and a body that could not be read.
                case ContactUitls.ON_FAIL: // request failed
                    hideLoading();
                    springView.onFinishFreshAndLoad();
                    toast(R.string.bad_network);
                    // As with the empty state, a failed load-more keeps the rows already shown.
                    if (page == 1) {
                        errorLayout.showError();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // type must be read here, before initData uses it. The fragment must therefore be built
        // with newInstance, or getArguments() returns null.
        type = arguments.getInt("type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_apprise;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void initData() {
        // type 2 gets the merchant-score label and every other type gets the user-score label.
        if (type == 2) {
            gradeTv.setText("商家评分");
        } else {
            gradeTv.setText("用户评分");
        }
        errorLayout.bindView(contentLl);
        // The retry button and a pull-down both reload from page 1. A pull-up at the footer loads
        // the next page.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAppriseList(true);
            }

        });

        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getAppriseList(true);
            }

            @Override
            public void onLoadmore() {
                getAppriseList(false);
            }
        });
        springView.setHeader(new DefaultHeader(mContext));
        springView.setFooter(new DefaultFooter(mContext));

        messageRecyclerView.setHasFixedSize(true);
        // The first load runs as a refresh, so it requests page 1 and builds a fresh adapter.
        getAppriseList(true);

    }

    private void getAppriseList(boolean isRefresh) {
        // Resetting page and dropping the adapter before the params are built makes the request
        // ask for page 1 and the reply rebuild the list.
        if (isRefresh) {
            page = 1;
            appriseRecyclerAdapter = null;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("riderId", ContactUitls.USERKEY);
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        // Every path of the callback ends in a message whose handler branch calls hideLoading,
        // which balances this call.
        showLoading();
        OkHttpUtils.getInstance().doPost("https://read.example/read_interface/cmd/", "commect",
                "queryAllDispatchCommect", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(ContactUitls.ON_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // The body is read only on a 2xx response. Any other response is
                            // closed here and reported as ON_FAIL.
                            if (response.isSuccessful()) {
                                String json = response.body().string();
                                AppriseListBean appriseListBean = JSON.parseObject(json, AppriseListBean.class);
                                // obtainMessage takes a pooled Message, and sending it moves the
                                // parsed bean from the OkHttp worker thread to mHandler's thread.
                                Message message = mHandler.obtainMessage();
                                message.what = APPRISE_LIST;
                                message.obj = appriseListBean;
                                mHandler.sendMessage(message);
                            } else {
                                response.close();
                                mHandler.sendEmptyMessage(ContactUitls.ON_FAIL);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(ContactUitls.ON_FAIL);
                        }
                    }
                });
    }
}
