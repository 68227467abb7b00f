/*
 * Checks the lower layers that the job and push tests stand on, each test building what it needs:
 * the countdown and distance formats, typed preference storage, the HTTP helper and the RxJava
 * wrapper around it, the error/loading/empty layout, the reward list adapter, and the app's
 * dialogs hosted by a LoginAct. Network tests start a Capture, which points the dispatch.server
 * system property at a local HttpServer, then read back the path and JSON body it stored. View
 * tests find and click views by their visible texts through the texts and viewWithText helpers.
 */
package com.norsalia.dispatch;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.dispatch.activitys.LoginAct;
import com.norsalia.dispatch.adapters.RewardListRecyclerAdapter;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.beans.LoginResult;
import com.norsalia.dispatch.beans.RewardBean;
import com.norsalia.dispatch.beans.SheetItemBean;
import com.norsalia.dispatch.net.GeneralOnSubscribe;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.SPreUtils;
import com.norsalia.dispatch.tools.TimeTools;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.ChangeOrderNoticeDialog;
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.NoticeDialog;
import com.norsalia.dispatch.ui.OrderNoticeDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the jobs rest on: formats, preferences, the network layer, the state layout, a row, the dialogs. */
public class RulesTest extends AppTest {

    @Test
    public void countdownAndDistanceFormats() {
        // Callers split the countdown on ":" and drop a zero hour.
        assertEquals("00:01:30", TimeTools.getCountTimeByLong(90500));
        // 3723999 ms is 1 h 2 min 3.999 s; the fraction is cut, not rounded, giving 01:02:03.
        assertEquals("01:02:03", TimeTools.getCountTimeByLong(3723999));
        assertEquals("00:00:00", TimeTools.getCountTimeByLong(999));
        // Metres become kilometres with two decimals: 1234 gives 1.23, and null gives "0.00".
        assertEquals("1.23", Tools.makeDistance("1234"));
        assertEquals("0.00", Tools.makeDistance(null));
        // The limited form keeps one decimal and rounds: 1250 m gives 1.3, and 850.7 m gives 0.9.
        assertEquals("1.3", Tools.makeDistanceLimited("1250"));
        assertEquals("0.9", Tools.makeDistanceLimited("850.7"));
    }

    @Test
    public void preferencesKeepEachType() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        SPreUtils.setParam(app, "s", "0");
        SPreUtils.setParam(app, "b", false);
        SPreUtils.setParam(app, "i", 7);
        SPreUtils.setParam(app, "l", 8L);
        SPreUtils.setParam(app, "f", 1.5f);
        assertEquals("0", SPreUtils.getParam(app, "s", "1"));
        assertEquals(false, SPreUtils.getParam(app, "b", true));
        assertEquals(7, SPreUtils.getParam(app, "i", 0));
        assertEquals(8L, SPreUtils.getParam(app, "l", 0L));
        assertEquals(1.5f, SPreUtils.getParam(app, "f", 0f));
        // A key that was never set returns the given default.
        assertEquals(true, SPreUtils.getParam(app, "missing", true));
    }

    /** A server on this machine that keeps the last request and answers with the given status and body. */
    private static class Capture {
        /**
         * path and request are overwritten by each request; status and reply are read when a
         * request arrives, so a test can change them between calls.
         */
        final HttpServer http;
        String path;
        JSONObject request;
        int status = 200;
        String reply = "{}";

        Capture() throws IOException {
            // Port 0 lets the system choose a free port, which the property below then carries.
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", exchange -> {
                path = exchange.getRequestURI().getPath();
                // The "\A" delimiter makes the Scanner return the whole body as one token, which
                // fastjson then parses.
                request = JSON.parseObject(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
                byte[] body = reply.getBytes(StandardCharsets.UTF_8);
                // The content length is the byte length of the reply, so the client reads the
                // whole body.
                exchange.sendResponseHeaders(status, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            http.start();
            // The app's network layer is expected to send its requests to this address instead of
            // the URL's own host.
            System.setProperty("dispatch.server", "http://127.0.0.1:" + http.getAddress().getPort());
        }
    }

    @Test
    public void requestsCarryUserKeyToTheServerSetting() throws Exception {
        Capture capture = new Capture();
        ContactUitls.USERKEY = "k9";
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", 2);
        // The URL's host is replaced but its path is kept, as the path assert shows; close()
        // releases the response.
        OkHttpUtils.getInstance().doPostExcute("https://read.example/read_interface/cmd/", "historyOrder", "queryRewardList", params).close();
        // stop(0) ends the server at once.
        capture.http.stop(0);

        assertEquals("/read_interface/cmd/", capture.path);
        assertEquals("historyOrder", capture.request.getString("modular"));
        assertEquals("queryRewardList", capture.request.getString("requestname"));
        JSONObject param = capture.request.getJSONObject("param");
        // userKey comes from ContactUitls.USERKEY, set just above.
        assertEquals("k9", param.getString("userKey"));
        assertEquals("2", param.getString("page"));
        // The caller's map still holds only "page", so userKey is added to the request and not to
        // the map passed in.
        assertEquals(1, params.size());
    }

    @Test
    public void subscribeEmitsParsedResultOrIOException() throws Exception {
        Capture capture = new Capture();
        Map<String, String> params = new HashMap<>();
        capture.reply = "{\"resultcode\":\"0\",\"resultdesc\":\"登录成功\",\"result\":{\"userKey\":\"k1\",\"areaId\":\"101\"}}";
        // blockingFirst waits for the first emitted result, parsed into the bean type given as the
        // last argument.
        GeneralResultBean<LoginResult.LoginBean> result = Observable.create(new GeneralOnSubscribe<>(
                "https://write.example/write_interface/cmd/", "login", "dispatchLogin", params, LoginResult.LoginBean.class))
                .blockingFirst();
        assertEquals("0", result.getResultcode());
        assertEquals("k1", result.getResult().getUserKey());

        // A 500 reply and, after the server stops, a refused connection both come out as an
        // IOException error.
        capture.status = 500;
        Observable.create(new GeneralOnSubscribe<>("https://write.example/write_interface/cmd/", "login", "dispatchLogin",
                params, Object.class)).test().assertError(IOException.class);
        capture.http.stop(0);
        Observable.create(new GeneralOnSubscribe<>("https://write.example/write_interface/cmd/", "login", "dispatchLogin",
                params, Object.class)).test().assertError(IOException.class);
    }

    @Test
    public void errorLayoutSwapsContentForItsStates() {
        LoginAct host = Robolectric.buildActivity(LoginAct.class).setup().get();
        DefineErrorLayout layout = new DefineErrorLayout(host);
        View content = new View(host);
        // The error state is set before the content is bound, and binding still hides the content,
        // so bindView applies the current state.
        layout.showError();
        layout.bindView(content);
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(Arrays.asList("加载失败"), texts(layout));

        int[] retries = {0};
        // The retry button only appears once a click listener is set.
        layout.setOnButtonClick(v -> retries[0]++);
        assertEquals(Arrays.asList("加载失败", "重新加载"), texts(layout));
        viewWithText(layout, "重新加载").performClick();
        assertEquals(1, retries[0]);

        layout.showLoading();
        assertEquals(Arrays.asList("加载中..."), texts(layout));
        layout.showEmpty();
        assertEquals(Arrays.asList("暂无数据", "刷新"), texts(layout));
        // On success the content shows again and the layout shows no texts of its own.
        layout.showSuccess();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(0, texts(layout).size());
    }

    @Test
    public void rewardRowsNameTheOrderTypeAndPage() {
        LoginAct host = Robolectric.buildActivity(LoginAct.class).setup().get();
        // Copied into an ArrayList because Arrays.asList is fixed in size and loadMore adds to the
        // list.
        List<RewardBean.Reward> rewards = new ArrayList<>(Arrays.asList(reward("W1", "1", "12.5"), reward("P1", "2", null)));
        RewardListRecyclerAdapter adapter = new RewardListRecyclerAdapter(host, rewards);
        List<String> tapped = new ArrayList<>();
        adapter.setOnItemClickListener((rewardId, orderType) -> tapped.add(rewardId + "/" + orderType));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));

        // The holder is created and bound directly; no layout pass is needed to read its texts.
        RewardListRecyclerAdapter.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals("外卖", ((TextView) holder.itemView.findViewById(R.id.type_tv)).getText().toString());
        // The amount "12.5" is shown with two decimals, and a null amount shows empty text.
        assertEquals("12.50", ((TextView) holder.itemView.findViewById(R.id.money_tv)).getText().toString());
        adapter.bindViewHolder(holder, 1);
        assertEquals("跑腿", ((TextView) holder.itemView.findViewById(R.id.type_tv)).getText().toString());
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.money_tv)).getText().toString());
        // The holder was last bound to the second reward, so the click reports P1 and its type:
        // the listener uses the row bound at that moment.
        holder.itemView.performClick();
        assertEquals(Arrays.asList("P1/2"), tapped);

        adapter.loadMore(Arrays.asList(reward("W2", "1", "3")));
        // loadMore appends: 2 rewards plus 1 gives 3.
        assertEquals(3, adapter.getItemCount());
    }

    private static RewardBean.Reward reward(String id, String type, String amount) {
        RewardBean.Reward reward = new RewardBean.Reward();
        reward.setRewardId(id);
        reward.setOrderType(type);
        reward.setAmount(amount);
        return reward;
    }

    @Test
    public void dialogsShowTheirTextsAndReportClicks() {
        LoginAct host = Robolectric.buildActivity(LoginAct.class).setup().get();
        List<String> clicks = new ArrayList<>();

        host.showNoticeDialog("确定退出登录？", new NoticeDialog.DialogBtnClickListener() {
            public void sureBtn() { clicks.add("sure"); }
            public void cancelBtn() { clicks.add("cancel"); }
        });
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("确定退出登录？", "取消", "确定"), shown(notice));
        notice.findViewById(R.id.sure_tv).performClick();
        // The sure button closes the notice dialog after reporting.
        assertFalse(notice.isShowing());

        // With a message, the order dialog stays for its caller to close.
        host.orderNoticeDialog("骑手13800000002向您发起了转单的请求", R.string.exchange_ask, R.string.refuse, R.string.agree,
                new OrderNoticeDialog.DialogBtnClickListener() {
                    public void sureBtn() { clicks.add("agree"); }
                    public void surePhone(String phone) { clicks.add("phone"); }
                    public void cancelBtn() { clicks.add("refuse"); }
                });
        Dialog order = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("转单请求", "骑手13800000002向您发起了转单的请求", "拒绝", "同意"), shown(order));
        order.findViewById(R.id.sure_tv).performClick();
        // The order dialog was given a message, so it stays open after the agree click.
        assertTrue(order.isShowing());

        // The sheet is given an empty title; a tap on the second item reports 2, so the sheet
        // counts its items from 1.
        Tools.showActionAccountSheet(host, "", which -> clicks.add("item" + which), Arrays.asList(
                new SheetItemBean("13600000001", R.color.color_34AEFF), new SheetItemBean("02780000001", R.color.color_34AEFF)));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("13600000001", "02780000001", "取消"), shown(sheet));
        viewWithText(sheet.getWindow().getDecorView(), "02780000001").performClick();
        assertFalse(sheet.isShowing());

        host.showLoading();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("加载中…"), shown(loading));
        host.hideLoading();
        // hideLoading closes the dialog that showLoading opened.
        assertFalse(loading.isShowing());

        ChangeOrderNoticeDialog change = new ChangeOrderNoticeDialog(host, R.style.MyDialogStyle);
        change.setTitleStr(R.string.exchange_order, 0);
        // With empty content the change dialog shows its phone field, checked below.
        change.setContentStr("");
        change.setBtnTv(R.string.refuse, R.string.agree);
        change.show();
        // The list's pull header and footer sit outside its bounds until pulled.
        assertTrue(shown(change).containsAll(Arrays.asList("转单", "暂无数据", "拒绝", "同意")));
        assertEquals(View.VISIBLE, change.findViewById(R.id.phone_et).getVisibility());

        // Only the clicks made above are recorded, in order; cancel and phone were never tapped.
        assertEquals(Arrays.asList("sure", "agree", "item2"), clicks);
    }

    /**
     * The dialog's texts once drawn, as a user sees it before tapping (ButterKnife's click listeners
     * take the next click only after a post that runs once the view is attached).
     */
    private static List<String> shown(Dialog dialog) {
        // Running the main looper's queued tasks lets the posted ButterKnife setup finish, so the
        // first click in a test is taken.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        return texts(dialog.getWindow().getDecorView());
    }
}
