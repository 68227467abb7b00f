// Stand-in for the dispatch backend (the app's server, which cannot be had): one method per request the app
// sends, keyed by modular + "/" + requestname. Each reads the request's param object, answers from State and
// changes it for write requests.
package com.norsalia.dispatch.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.dispatch.server.State.Area;
import com.norsalia.dispatch.server.State.Goods;
import com.norsalia.dispatch.server.State.Message;
import com.norsalia.dispatch.server.State.Order;
import com.norsalia.dispatch.server.State.Place;
import com.norsalia.dispatch.server.State.Rating;
import com.norsalia.dispatch.server.State.Rider;
import com.norsalia.dispatch.server.State.Tip;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.norsalia.dispatch.server.State.CLOSED;
import static com.norsalia.dispatch.server.State.DONE;
import static com.norsalia.dispatch.server.State.TO_PICK;
import static com.norsalia.dispatch.server.State.TO_SEND;
import static com.norsalia.dispatch.server.State.WAITING;

final class Api {

    private static final int PAGE_SIZE = 10;

    /** A refused request: its resultcode and resultdesc. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    private final State st;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Function<JSONObject, JSONObject>> calls = new HashMap<>();

    Api(State st) {
        this.st = st;
        calls.put("sms/sendSms", this::sendSms);
        calls.put("login/dispatchLogin", this::login);
        calls.put("rider/addRiderAccount", this::addRiderAccount);
        calls.put("feed/updateRiderPassword", this::updatePassword);
        calls.put("feed/addFeedBack", this::addFeedBack);
        calls.put("readqsmessage/queryNewBieguide", this::newbieGuide);
        calls.put("readqsmessage/queryMyMessage", this::myMessage);
        calls.put("readqsmessage/queryRiderTodayTime", this::todayTime);
        calls.put("qsmessage/upMyStatus", this::upMyStatus);
        calls.put("deliverystaff/uploadRiderCoordinate", this::uploadCoordinate);
        calls.put("deliverystaff/queryTurnAbility", this::turnAbility);
        calls.put("deliverystaff/turnRiderList", this::turnRiderList);
        calls.put("graporder/waitGrapOrder", this::waitGrabOrder);
        calls.put("graporder/waitGrapDeliveryCount", this::counts);
        calls.put("logistics/logisticsOpe", this::logisticsOpe);
        calls.put("dispatchdelivery/changeLogisticsStatus", this::arriveShop);
        calls.put("dispatchdelivery/intelligentDelivery", this::deliveries);
        calls.put("dispatchdelivery/judgeIntelligent", this::intelligent);
        calls.put("dispatchdelivery/checkIsIntelligent", this::intelligent);
        calls.put("dispatchdelivery/dispatchDetail", this::dispatchDetail);
        calls.put("dispatchdelivery/detailDistance", this::detailDistance);
        calls.put("dispatchdelivery/queryErrorList", p -> ok(obj("list", st.errorReasons)));
        calls.put("dispatchdelivery/riderTalk", this::riderTalk);
        calls.put("historyOrder/queryHistoryOrderCount", this::historyCount);
        calls.put("historyOrder/queryHistoryOrderList", this::historyList);
        calls.put("historyOrder/queryHistoryByDistance", this::historyByDistance);
        calls.put("historyOrder/queryHistoryOrderDetail", this::historyDetail);
        calls.put("historyOrder/riderStatistic", this::statistic);
        calls.put("historyOrder/queryRiderBillByMonth", this::billByMonth);
        calls.put("historyOrder/queryRiderBillByDays", this::billByDays);
        calls.put("historyOrder/queryRewardList", this::rewardList);
        calls.put("historyOrder/queryRewardInfo", this::rewardInfo);
        calls.put("commect/queryAllDispatchCommect", this::ratings);
        calls.put("readDMessage/queryMessageList", this::messageList);
        calls.put("readDMessage/queryMessageById", this::messageById);
    }

    JSONObject handle(String modular, String requestname, JSONObject param) {
        Function<JSONObject, JSONObject> call = calls.get(modular + "/" + requestname);
        if (call == null) {
            return reply("1404", "不支持的请求：" + modular + "/" + requestname, null);
        }
        try {
            synchronized (st) {
                return call.apply(param == null ? new JSONObject() : param);
            }
        } catch (Fail f) {
            return reply(f.code, f.getMessage(), null);
        }
    }

    // ---------------------------------------------------------------- account

    private JSONObject sendSms(JSONObject p) {
        String phone = text(p, "phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("1002", "请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        st.codes.put(phone, code);
        System.out.println("SMS " + phone + " " + code);
        return ok("验证码已发送", null);
    }

    private JSONObject login(JSONObject p) {
        Rider r = st.riderByAccount(text(p, "account"));
        if (r == null) {
            throw new Fail("1005", "账号不存在");
        }
        if (!r.password.equalsIgnoreCase(text(p, "password"))) {
            throw new Fail("1005", "密码错误");
        }
        // Auto-login (checkCode "0") sends the code it kept and is not asked for a new one.
        if (!"0".equals(text(p, "checkCode")) && !text(p, "code").equals(st.codes.get(r.account))) {
            throw new Fail("1005", "验证码错误");
        }
        String userKey = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        st.sessions.put(userKey, r);
        Area area = st.area(r.areaId);
        return ok("登录成功", obj("userKey", userKey, "custId", r.id, "jobStatus", r.jobStatus,
                "areaId", r.areaId, "areaName", area == null ? "" : area.name, "serviceTel", serviceTel(r)));
    }

    private JSONObject addRiderAccount(JSONObject p) {
        String phone = text(p, "phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("1002", "请输入正确的手机号");
        }
        if (st.riderByAccount(phone) != null) {
            throw new Fail("1005", "该手机号已注册");
        }
        if (!text(p, "code").equals(st.codes.get(phone))) {
            throw new Fail("1005", "验证码错误");
        }
        if (text(p, "password").isEmpty()) {
            throw new Fail("1002", "请设置密码");
        }
        Rider r = new Rider();
        r.id = "R" + (101 + st.riders.size());
        r.account = phone;
        r.password = text(p, "password").toLowerCase();
        r.name = "骑手" + phone.substring(7);
        r.jobNum = "QS" + (2001 + st.riders.size());
        r.verified = 0;
        st.riders.add(r);
        return ok("注册成功", null);
    }

    private JSONObject updatePassword(JSONObject p) {
        Rider r = me(p);
        if (!r.password.equalsIgnoreCase(text(p, "oldPassword"))) {
            throw new Fail("1005", "原密码错误");
        }
        if (text(p, "password").isEmpty()) {
            throw new Fail("1002", "请输入新密码");
        }
        r.password = text(p, "password").toLowerCase();
        return ok("密码修改成功", null);
    }

    private JSONObject addFeedBack(JSONObject p) {
        Rider r = me(p);
        if (text(p, "content").isEmpty()) {
            throw new Fail("1002", "请填写反馈内容");
        }
        st.feedbacks.add(r.account + " " + text(p, "content"));
        return ok("提交成功", null);
    }

    private JSONObject newbieGuide(JSONObject p) {
        JSONArray list = new JSONArray();
        st.guides.forEach(g -> list.add(obj("title", g.title, "content", g.content)));
        return ok(obj("list", list));
    }

    private JSONObject myMessage(JSONObject p) {
        Rider r = me(p);
        Area area = st.area(r.areaId);
        boolean newRating = st.ratings.stream().anyMatch(a -> !a.read && mine(r, st.order(a.logisticsId)));
        return ok(obj("name", r.name, "account", r.account, "areaName", area == null ? "" : area.name,
                "jobNum", r.jobNum, "isForceJobstatus", r.forceOff, "jobStatus", Integer.parseInt(r.jobStatus),
                "count", unread(r), "isHealthy", r.verified, "isRead", newRating ? 1 : 0));
    }

    private JSONObject upMyStatus(JSONObject p) {
        Rider r = me(p);
        String status = text(p, "jobStatus");
        if (!status.matches("[123]")) {
            throw new Fail("1002", "工作状态不正确");
        }
        r.jobStatus = status;
        return ok("状态已更新", obj("areaId", r.areaId));
    }

    private JSONObject uploadCoordinate(JSONObject p) {
        Rider r = me(p);
        double[] point = point(text(p, "coordinate"));
        if (point == null) {
            throw new Fail("1002", "坐标格式不正确");
        }
        r.lng = point[0];
        r.lat = point[1];
        return ok(null);
    }

    private JSONObject todayTime(JSONObject p) {
        Rider r = me(p);
        long minutes = done(r, o -> day(o.finishTime).equals(day(System.currentTimeMillis())))
                .stream().mapToLong(o -> (o.finishTime - o.acceptTime) / 60000).sum();
        return ok(obj("dispatchTime", String.valueOf(minutes), "timeStandard", String.valueOf(r.timeStandard)));
    }

    private JSONObject messageList(JSONObject p) {
        Rider r = me(p);
        JSONArray list = new JSONArray();
        st.messages.stream().filter(m -> r.id.equals(m.riderId))
                .sorted(Comparator.comparingLong((Message m) -> m.createTime).reversed())
                .forEach(m -> list.add(message(m)));
        return ok(obj("list", list));
    }

    private JSONObject messageById(JSONObject p) {
        Rider r = me(p);
        String id = text(p, "messageId").isEmpty() ? text(p, "id") : text(p, "messageId");
        for (Message m : st.messages) {
            if (m.id.equals(id) && r.id.equals(m.riderId)) {
                m.read = true;
                return ok(message(m));
            }
        }
        throw new Fail("1003", "消息不存在");
    }

    // ---------------------------------------------------------------- waiting orders

    private JSONObject waitGrabOrder(JSONObject p) {
        Rider r = me(p);
        double[] at = position(p, r);
        List<Order> orders = grabbable(r);
        orders.sort(Comparator.comparing((Order o) -> o.turnTo == null)
                .thenComparingDouble(o -> toShop(o, at)));
        int page = Math.max(1, number(p, "page", 1));
        JSONArray list = new JSONArray();
        for (Order o : orders.subList(Math.min(orders.size(), (page - 1) * PAGE_SIZE), Math.min(orders.size(), page * PAGE_SIZE))) {
            Place shop = st.place(o.shop), rev = st.place(o.receiver);
            long grabEnd = o.createTime + 30 * 60000L;
            Rider from = o.turnFrom == null ? null : st.riderById(o.turnFrom);
            list.add(obj("logisticsId", o.logisticsId, "orderType", o.orderType, "isTurn", o.turnTo != null ? "1" : "0",
                    "riderName", from == null ? "" : from.name, "userSelectTime", time("HH:mm", o.promiseTime()),
                    "shopName", shop.name, "shopAddress", shop.address, "lbsName", rev.lbsName, "revName", rev.name,
                    "revAddress", rev.address, "isFirstOrder", o.isFirstOrder,
                    "toShopDistance", String.valueOf(Math.round(toShop(o, at))),
                    "toUserDistance", String.valueOf(Math.round(State.metres(shop.lng, shop.lat, rev.lng, rev.lat))),
                    "remainGrapTime", String.valueOf(Math.max(0, (grabEnd - System.currentTimeMillis()) / 1000)),
                    "grapEndTime", time("HH:mm", grabEnd)));
        }
        return ok(obj("count", orders.size(), "list", list));
    }

    private JSONObject counts(JSONObject p) {
        Rider r = me(p);
        int toPick = active(r, TO_PICK).size(), toSend = active(r, TO_SEND).size();
        return ok(obj("grapCount", String.valueOf(grabbable(r).size()), "readyAcceptCount", String.valueOf(toPick),
                "readyDeliveryCount", String.valueOf(toSend), "deliveryCount", String.valueOf(toPick + toSend),
                "count", String.valueOf(unread(r))));
    }

    /**
     * opeType 1 grab, 2 picked up, 3 delivered (the app sends status + 1), 4 report a problem,
     * 10 hand over to riderAccount, 11 take a hand-over offered to me, 12 refuse it.
     */
    private JSONObject logisticsOpe(JSONObject p) {
        Rider r = me(p);
        Order o = st.order(text(p, "logisticsId"));
        if (o == null) {
            throw new Fail("1003", "订单不存在");
        }
        long now = System.currentTimeMillis();
        switch (text(p, "opeType")) {
            case "1":
                if (r.id.equals(o.riderId)) {
                    throw new Fail("9009", "您已抢到该订单，请勿重复抢单");
                }
                if (!WAITING.equals(o.status) || o.riderId != null) {
                    throw new Fail("9006", "手慢了，该订单已被其他骑手抢走");
                }
                if (!o.areaId.equals(r.areaId)) {
                    throw new Fail("1004", "该订单不在您的配送区域");
                }
                o.riderId = r.id;
                o.status = TO_PICK;
                o.acceptTime = now;
                o.dispatchType = "1";
                return ok("抢单成功", null);
            case "2":
                step(r, o, TO_PICK);
                if (o.arriveTime == 0) {
                    throw new Fail("1004", "请先确认到店");
                }
                o.status = TO_SEND;
                o.pickTime = now;
                return ok("已取货", null);
            case "3":
                step(r, o, TO_SEND);
                o.status = DONE;
                o.finishTime = now;
                o.turnTo = o.turnFrom = null;
                return ok("已送达", null);
            case "4":
                if (!r.id.equals(o.riderId) || !(TO_PICK.equals(o.status) || TO_SEND.equals(o.status))) {
                    throw new Fail("1004", "该订单不在您的配送中");
                }
                if (o.problem != null) {
                    throw new Fail("1004", "该订单已上报过异常");
                }
                if (text(p, "description").isEmpty()) {
                    throw new Fail("1002", "请填写异常原因");
                }
                o.problem = text(p, "description");
                return ok("异常已上报", null);
            case "10":
                turnable(r, o);
                Rider to = st.riderByAccount(text(p, "riderAccount"));
                if (to == null) {
                    throw new Fail("1003", "该骑手账号不存在");
                }
                if (to == r) {
                    throw new Fail("1004", "不能转单给自己");
                }
                if (!to.areaId.equals(r.areaId)) {
                    throw new Fail("1004", "该骑手不在您的配送区域");
                }
                if ("3".equals(to.jobStatus)) {
                    throw new Fail("1004", "该骑手已下班");
                }
                o.turnTo = to.id;
                o.turnFrom = r.id;
                return ok("已发送请求", null);
            case "11":
            case "12":
                if (!r.id.equals(o.turnTo)) {
                    throw new Fail("1004", "该转单请求已失效");
                }
                boolean agree = "11".equals(text(p, "opeType"));
                if (agree) {
                    o.riderId = r.id;
                }
                o.turnTo = o.turnFrom = null;
                return ok(agree ? "已接受转单" : "已拒绝转单", null);
            default:
                throw new Fail("1002", "不支持的操作类型");
        }
    }

    // ---------------------------------------------------------------- deliveries

    private JSONObject arriveShop(JSONObject p) {
        Rider r = me(p);
        Order o = st.order(text(p, "logisticsId"));
        step(r, o, TO_PICK);
        if (o.arriveTime != 0) {
            throw new Fail("0002", "已确认到店，请勿重复操作");
        }
        o.arriveTime = System.currentTimeMillis();
        return ok("已确认到店", null);
    }

    /** type "1" to pick up, "2" to deliver, "0" or none: all (intelligent dispatch). */
    private JSONObject deliveries(JSONObject p) {
        Rider r = me(p);
        double[] at = position(p, r);
        List<Order> toPick = active(r, TO_PICK), toSend = active(r, TO_SEND);
        List<Order> shown = new ArrayList<>();
        String type = text(p, "type");
        if (!"2".equals(type)) {
            shown.addAll(toPick);
        }
        if (!"1".equals(type)) {
            shown.addAll(toSend);
        }
        shown.sort(Comparator.comparingDouble(o -> toTarget(o, at)));
        JSONArray list = new JSONArray();
        for (Order o : shown) {
            JSONObject row = logistics(o, at);
            row.put("distance", String.valueOf(Math.round(toTarget(o, at))));
            list.add(row);
        }
        return ok(obj("list", list, "waitPickCount", String.valueOf(toPick.size()),
                "waitSendCount", String.valueOf(toSend.size()), "undoneCount", String.valueOf(toPick.size() + toSend.size())));
    }

    private JSONObject intelligent(JSONObject p) {
        return ok(obj("isOpen", intelligentOf(me(p))));
    }

    private JSONObject dispatchDetail(JSONObject p) {
        Rider r = me(p);
        Order o = visible(r, text(p, "logisticsId"));
        return ok(obj("logisticsInfo", logistics(o, new double[]{r.lng, r.lat}), "orderInfo", orderInfo(o),
                "isOpen", intelligentOf(r)));
    }

    private JSONObject detailDistance(JSONObject p) {
        Rider r = me(p);
        Order o = visible(r, text(p, "logisticsId"));
        double[] at = point(text(p, "coordinate"));
        if (at == null) {
            at = new double[]{r.lng, r.lat};
        }
        return ok(obj("distance", String.valueOf(Math.round(toShop(o, at))),
                "toTargetDistance", String.valueOf(Math.round(toReceiver(o, at)))));
    }

    private JSONObject riderTalk(JSONObject p) {
        Rider r = me(p);
        String line = r.account + " " + text(p, "logisticsId");
        st.calls.add(line);
        System.out.println("TALK " + line);
        return ok(null);
    }

    private JSONObject turnAbility(JSONObject p) {
        Rider r = me(p);
        Order o = st.order(text(p, "logisticsId"));
        if (o == null) {
            throw new Fail("1003", "订单不存在");
        }
        turnable(r, o);
        return ok("可以转单", null);
    }

    private JSONObject turnRiderList(JSONObject p) {
        Rider r = me(p);
        String search = text(p, "search");
        List<Rider> riders = st.riders.stream()
                .filter(x -> x != r && !r.areaId.isEmpty() && r.areaId.equals(x.areaId) && !"3".equals(x.jobStatus)
                        && (x.account.contains(search) || x.name.contains(search)))
                .collect(Collectors.toList());
        int page = Math.max(1, number(p, "page", 1));
        JSONArray list = new JSONArray();
        for (Rider x : riders.subList(Math.min(riders.size(), (page - 1) * PAGE_SIZE), Math.min(riders.size(), page * PAGE_SIZE))) {
            list.add(obj("riderName", x.name, "phone", x.account));
        }
        return ok(obj("list", list));
    }

    // ---------------------------------------------------------------- history, bills, ratings

    private JSONObject historyCount(JSONObject p) {
        Rider r = me(p);
        Map<String, Map<String, Integer>> months = new TreeMap<>(Comparator.reverseOrder());
        for (Order o : done(r, ofType(text(p, "orderType")))) {
            months.computeIfAbsent(time("yyyy-MM", o.finishTime), k -> new TreeMap<>(Comparator.reverseOrder()))
                    .merge(time("MM-dd", o.finishTime), 1, Integer::sum);
        }
        JSONArray list = new JSONArray();
        months.forEach((month, days) -> {
            JSONArray items = new JSONArray();
            days.forEach((d, n) -> items.add(obj("historyDate", d, "orderCount", String.valueOf(n))));
            list.add(obj("historyMonth", month, "list", items, "open", false));
        });
        return ok(obj("list", list));
    }

    private JSONObject historyList(JSONObject p) {
        Rider r = me(p);
        List<Order> orders = ofDay(r, p);
        orders.sort(Comparator.comparingLong((Order o) -> o.finishTime).reversed());
        JSONArray list = new JSONArray();
        double income = 0;
        for (Order o : orders) {
            Place shop = st.place(o.shop), rev = st.place(o.receiver);
            double earned = earned(o);
            income += earned;
            list.add(obj("logisticsId", o.logisticsId, "orderType", o.orderType, "sendName", shop.name,
                    "sendAddress", shop.address, "revName", rev.name, "revAddress", rev.address, "revPhone", rev.phone,
                    "completeTime", time("yyyy-MM-dd HH:mm", o.finishTime), "bounty", State.money(earned)));
        }
        return ok(obj("list", list, "info", obj("orderCount", String.valueOf(orders.size()), "income", State.money(income))));
    }

    private JSONObject historyByDistance(JSONObject p) {
        Rider r = me(p);
        List<Order> orders = ofDay(r, p);
        orders.sort(Comparator.comparingDouble(this::deliveryMetres).reversed());
        JSONArray list = new JSONArray();
        for (Order o : orders) {
            list.add(obj("logisticsId", o.logisticsId, "orderType", o.orderType, "sendName", st.place(o.shop).name,
                    "revAddress", st.place(o.receiver).address, "disDistance", km(o),
                    "completeTime", time("yyyy-MM-dd HH:mm", o.finishTime)));
        }
        return ok(obj("list", list));
    }

    private JSONObject historyDetail(JSONObject p) {
        Rider r = me(p);
        Order o = st.order(text(p, "logisticsId"));
        if (o == null || !r.id.equals(o.riderId) || !(DONE.equals(o.status) || CLOSED.equals(o.status))) {
            throw new Fail("1003", "未找到该历史订单");
        }
        Place shop = st.place(o.shop), rev = st.place(o.receiver);
        boolean closed = CLOSED.equals(o.status);
        return ok(obj("logisticsId", o.logisticsId, "orderId", orderId(o), "orderType", o.orderType,
                "dispatchType", o.dispatchType, "status", closed ? "4" : "3", "checkCode", o.checkCode,
                "sendName", shop.name, "sendAddress", shop.address, "sendPhoneNum", shop.phone,
                "revName", rev.name, "revPhone", rev.phone, "revAddress", rev.address, "revLbsAddress", rev.lbsName,
                "goodsName", goodsName(o), "goodsPic", st.pictures(o.goodsPic), "totalAmount", o.totalAmount, "freight", o.freight,
                "bounty", o.income, "rewardAmount", st.tipOf(o), "disDistance", km(o),
                "shopAcceptTime", time("yyyy-MM-dd HH:mm", o.createTime + 60000),
                "acceptTime", time("yyyy-MM-dd HH:mm", o.acceptTime), "pickUpTime", time("yyyy-MM-dd HH:mm", o.pickTime),
                "completeTime", time("yyyy-MM-dd HH:mm", o.finishTime),
                "useTime", String.valueOf((o.finishTime - o.acceptTime) / 60000),
                "isTimeOut", closed ? "2" : o.onTime() ? "0" : "1",
                "isAcceptTimeOut", closed ? "2" : acceptLate(o) ? "1" : "0", "orderInfo", orderInfo(o)));
    }

    /** type 1: yesterday, 2: last calendar month; ranks among the riders of the same area. */
    private JSONObject statistic(JSONObject p) {
        Rider r = me(p);
        Calendar from = Calendar.getInstance();
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        Calendar to = (Calendar) from.clone();
        if ("2".equals(text(p, "type"))) {
            to.set(Calendar.DAY_OF_MONTH, 1);
            from.setTimeInMillis(to.getTimeInMillis());
            from.add(Calendar.MONTH, -1);
        } else {
            from.add(Calendar.DAY_OF_MONTH, -1);
        }
        long start = from.getTimeInMillis(), end = to.getTimeInMillis();
        Predicate<Order> inPeriod = o -> o.finishTime >= start && o.finishTime < end;
        List<Order> mine = done(r, inPeriod);
        int numberRank = 1, punctualityRank = 1;
        for (Rider x : st.riders) {
            if (x != r && !r.areaId.isEmpty() && r.areaId.equals(x.areaId)) {
                List<Order> theirs = done(x, inPeriod);
                numberRank += theirs.size() > mine.size() ? 1 : 0;
                punctualityRank += onTimeRatio(theirs) > onTimeRatio(mine) ? 1 : 0;
            }
        }
        return ok(obj("finishNumber", count(mine, o -> true), "numberRanking", String.valueOf(numberRank),
                "punctualityRanking", String.valueOf(punctualityRank),
                "punctualityRatio", String.valueOf(Math.round(onTimeRatio(mine) * 100)),
                "wNumber", count(mine, ofType("1")), "runNumber", count(mine, ofType("2")),
                "groupNumber", count(mine, ofType("4")), "errorNumber", count(mine, o -> o.problem != null),
                "grabNumber", count(mine, o -> "1".equals(o.dispatchType)),
                "dispatchNumber", count(mine, o -> "2".equals(o.dispatchType)),
                "systemNumber", count(mine, o -> "3".equals(o.dispatchType))));
    }

    private JSONObject billByMonth(JSONObject p) {
        Rider r = me(p);
        JSONArray list = new JSONArray();
        sums(done(r, o -> true), "yyyy-MM").forEach((month, sum) -> list.add(obj("year", month.substring(0, 4),
                "month", month.substring(5), "orderCount", String.valueOf((int) sum[0]), "income", State.money(sum[1]))));
        return ok(obj("list", list));
    }

    private JSONObject billByDays(JSONObject p) {
        Rider r = me(p);
        String month = text(p, "time");
        JSONArray list = new JSONArray();
        sums(done(r, o -> time("yyyy-MM", o.finishTime).equals(month)), "yyyy-MM-dd").forEach((day, sum) ->
                list.add(obj("day", day, "orderCount", String.valueOf((int) sum[0]), "income", State.money(sum[1]))));
        return ok(obj("list", list));
    }

    private JSONObject rewardList(JSONObject p) {
        Rider r = me(p);
        List<Tip> tips = myTips(r);
        tips.sort(Comparator.comparingLong((Tip t) -> st.order(t.logisticsId).finishTime).reversed());
        JSONArray list = new JSONArray();
        for (Tip t : tips) {
            Order o = st.order(t.logisticsId);
            list.add(obj("rewardId", t.rewardId, "userName", st.place(o.receiver).name, "payTime", payTime(o),
                    "amount", t.amount, "orderType", o.orderType));
        }
        return ok(obj("list", list));
    }

    private JSONObject rewardInfo(JSONObject p) {
        Rider r = me(p);
        for (Tip t : myTips(r)) {
            if (t.rewardId.equals(text(p, "rewardId"))) {
                Order o = st.order(t.logisticsId);
                return ok(obj("headPortrait", "", "userName", st.place(o.receiver).name, "amount", t.amount,
                        "orderCode", orderCode(o), "rewardCode", t.rewardCode, "logisticsCode", logisticsCode(o),
                        "payTime", payTime(o)));
            }
        }
        throw new Fail("1003", "未找到该打赏记录");
    }

    /** type "1" ratings by users, "2" by shops; 10 a page, newest first; the averages of all. */
    private JSONObject ratings(JSONObject p) {
        Rider r = me(p);
        String type = "2".equals(text(p, "type")) ? "2" : "1";
        List<Rating> all = st.ratings.stream().filter(a -> mine(r, st.order(a.logisticsId))).collect(Collectors.toList());
        List<Rating> ofType = all.stream().filter(a -> a.type.equals(type))
                .sorted(Comparator.comparingLong((Rating a) -> st.order(a.logisticsId).finishTime).reversed())
                .collect(Collectors.toList());
        int page = Math.max(1, number(p, "page", 1));
        JSONArray list = new JSONArray();
        for (Rating a : ofType.subList(Math.min(ofType.size(), (page - 1) * PAGE_SIZE), Math.min(ofType.size(), page * PAGE_SIZE))) {
            Order o = st.order(a.logisticsId);
            a.read = true;
            list.add(obj("name", st.place("1".equals(type) ? o.receiver : o.shop).name, "headPortrait", "",
                    "score", String.valueOf(a.score), "content", a.content,
                    "createTime", time("yyyy-MM-dd HH:mm", Math.min(o.finishTime + 3600000L, System.currentTimeMillis()))));
        }
        return ok(obj("list", list, "avgUserScore", average(all, "1"), "avgShopScore", average(all, "2")));
    }

    // ---------------------------------------------------------------- helpers

    private Rider me(JSONObject p) {
        String key = text(p, "userKey").isEmpty() ? text(p, "riderId") : text(p, "userKey");
        Rider r = st.sessions.get(key);
        if (r == null) {
            throw new Fail("1001", "登录已失效，请重新登录");
        }
        return r;
    }

    private String serviceTel(Rider r) {
        Area area = st.area(r.areaId);
        return area == null ? st.serviceTel : area.serviceTel;
    }

    private String intelligentOf(Rider r) {
        Area area = st.area(r.areaId);
        return r.intelligent != null ? r.intelligent : area == null ? "0" : area.intelligent;
    }

    private int unread(Rider r) {
        return (int) st.messages.stream().filter(m -> r.id.equals(m.riderId) && !m.read).count();
    }

    /** Orders of the rider's area nobody has taken, and hand-overs offered to the rider. */
    private List<Order> grabbable(Rider r) {
        return st.orders.stream().filter(o -> r.id.equals(o.turnTo)
                || WAITING.equals(o.status) && o.riderId == null && !r.areaId.isEmpty() && r.areaId.equals(o.areaId))
                .collect(Collectors.toList());
    }

    private List<Order> active(Rider r, String status) {
        return st.orders.stream().filter(o -> r.id.equals(o.riderId) && status.equals(o.status)).collect(Collectors.toList());
    }

    private List<Order> done(Rider r, Predicate<Order> filter) {
        return st.orders.stream().filter(o -> r.id.equals(o.riderId) && DONE.equals(o.status) && filter.test(o))
                .collect(Collectors.toList());
    }

    private boolean mine(Rider r, Order o) {
        return o != null && r.id.equals(o.riderId);
    }

    /** The step the app's buttons allow next must be the one asked for, on the rider's own order. */
    private void step(Rider r, Order o, String status) {
        if (o == null) {
            throw new Fail("1003", "订单不存在");
        }
        if (!r.id.equals(o.riderId)) {
            throw new Fail("1004", "该订单不是您的配送单");
        }
        if (!status.equals(o.status)) {
            throw new Fail("1004", TO_PICK.equals(o.status) ? "该订单尚未取货" : TO_SEND.equals(o.status)
                    ? "该订单已取货" : "该订单已完成或已关闭");
        }
    }

    private void turnable(Rider r, Order o) {
        if (!r.id.equals(o.riderId) || !(TO_PICK.equals(o.status) || TO_SEND.equals(o.status))) {
            throw new Fail("1004", "该订单不在您的配送中，不能转单");
        }
        if (o.turnTo != null) {
            throw new Fail("1004", "该订单正在等待其他骑手接受转单");
        }
    }

    /** An order the rider may look at: his own, one offered to him, or one waiting in his area. */
    private Order visible(Rider r, String logisticsId) {
        Order o = st.order(logisticsId);
        if (o == null || !(r.id.equals(o.riderId) || r.id.equals(o.turnTo)
                || WAITING.equals(o.status) && o.riderId == null && o.areaId.equals(r.areaId))) {
            throw new Fail("1003", "订单不存在");
        }
        return o;
    }

    /** The order as beans.OrderBean and OrderDetailBean.LogisticsInfoBean read it; distances in metres. */
    private JSONObject logistics(Order o, double[] at) {
        Place shop = st.place(o.shop), rev = st.place(o.receiver);
        long now = System.currentTimeMillis();
        String pickUpTime = "2".equals(o.orderType) ? time("HH:mm", o.createTime + o.promiseMinutes * 30000L)
                : "3".equals(o.orderType) ? time("HH:mm", o.promiseTime()) : o.pickTime == 0 ? "" : time("HH:mm", o.pickTime);
        return obj("logisticsId", o.logisticsId, "orderId", orderId(o), "orderType", o.orderType,
                "dispatchType", o.dispatchType, "logisticsStatus", TO_PICK.equals(o.status) ? "1" : TO_SEND.equals(o.status) ? "2"
                        : WAITING.equals(o.status) ? "0" : DONE.equals(o.status) ? "3" : "4",
                "shopName", shop.name, "shopAddress", shop.address, "shopLogo", shop.logo, "sendPhoneNum", shop.phone,
                "shopCoordinate", shop.lng + "," + shop.lat, "revName", rev.name, "revAddress", rev.address,
                "lbsName", rev.lbsName, "revPhoneNum", rev.phone, "revCoordinate", rev.lng + "," + rev.lat,
                "riderCoordinate", at[0] + "," + at[1], "distance", String.valueOf(Math.round(toShop(o, at))),
                "toTargetDistance", String.valueOf(Math.round(toReceiver(o, at))), "checkCode", o.checkCode,
                "goodsName", goodsName(o), "goodsPic", st.pictures(o.goodsPic), "totalAmount", o.totalAmount, "buyerRemark", o.buyerRemark,
                "userSelectTime", time("HH:mm", o.promiseTime()), "estimateTime", time("HH:mm", o.promiseTime()),
                "pickUpTime", pickUpTime, "acceptTime", o.acceptTime == 0 ? "" : time("yyyy-MM-dd HH:mm", o.acceptTime),
                "shopAcceptTime", time("yyyy-MM-dd HH:mm", o.createTime + 60000),
                "shopHandoverTime", o.arriveTime == 0 ? "" : String.valueOf(o.arriveTime),
                "countdown", String.valueOf(Math.max(0, (o.promiseTime() - now) / 1000)),
                "isOverTime", now > o.promiseTime() ? "1" : "0", "isAcceptTimeOut", acceptLate(o) ? "1" : "0",
                "isUrged", o.isUrged, "isRefunding", o.isRefunding, "isFirstOrder", o.isFirstOrder,
                "isCanError", o.problem == null ? "1" : "0", "isDelivery", "1");
    }

    /** beans.OrderInfoBean: rewardAmount is an errand's pay, bounty the tips. */
    private JSONObject orderInfo(Order o) {
        JSONArray goods = new JSONArray();
        for (Goods g : o.goods) {
            goods.add(obj("goodsName", g.goodsName, "spec", g.spec, "quantity", g.quantity));
        }
        boolean errand = "2".equals(o.orderType) || "3".equals(o.orderType);
        return obj("orderCode", orderCode(o), "logisticsCode", logisticsCode(o), "totalAmount", o.totalAmount,
                "freight", o.freight, "rewardAmount", errand ? o.income : "0", "bounty", st.tipOf(o),
                "shopAcceptTime", time("yyyy-MM-dd HH:mm", o.createTime + 60000), "buyerRemark", o.buyerRemark,
                "giveAway", o.giveAway, "goods", goods);
    }

    private JSONObject message(Message m) {
        return obj("id", m.id, "title", m.title, "content", m.content,
                "createTime", time("yyyy-MM-dd HH:mm", m.createTime), "isRead", m.read ? "1" : "0");
    }

    private List<Order> ofDay(Rider r, JSONObject p) {
        String date = text(p, "historyDate");
        String day = date.length() > 5 ? date : text(p, "historyMonth").split("-")[0] + "-" + date;
        return done(r, ofType(text(p, "orderType")).and(o -> time("yyyy-MM-dd", o.finishTime).equals(day)));
    }

    /** "1" waimai, "2" errands ("2" and "3"), "4" group-buy; empty or "0": all. */
    private static Predicate<Order> ofType(String type) {
        if (type.isEmpty() || "0".equals(type)) {
            return o -> true;
        }
        return "2".equals(type) || "3".equals(type) ? o -> "2".equals(o.orderType) || "3".equals(o.orderType)
                : o -> type.equals(o.orderType);
    }

    private static String count(List<Order> orders, Predicate<Order> filter) {
        return String.valueOf(orders.stream().filter(filter).count());
    }

    private static double onTimeRatio(List<Order> orders) {
        return orders.isEmpty() ? 0 : (double) orders.stream().filter(Order::onTime).count() / orders.size();
    }

    /** Count and income of the orders per period (pattern), newest first. */
    private Map<String, double[]> sums(List<Order> orders, String pattern) {
        Map<String, double[]> sums = new TreeMap<>(Comparator.reverseOrder());
        for (Order o : orders) {
            double[] sum = sums.computeIfAbsent(time(pattern, o.finishTime), k -> new double[2]);
            sum[0]++;
            sum[1] += earned(o);
        }
        return sums;
    }

    /** What the rider earned on an order: the pay and the tips. */
    private double earned(Order o) {
        return Double.parseDouble(o.income) + Double.parseDouble(st.tipOf(o));
    }

    private List<Tip> myTips(Rider r) {
        return st.tips.stream().filter(t -> mine(r, st.order(t.logisticsId))).collect(Collectors.toList());
    }

    private String payTime(Order o) {
        return time("yyyy-MM-dd HH:mm", Math.min(o.finishTime + 600000L, System.currentTimeMillis()));
    }

    private String average(List<Rating> ratings, String type) {
        double avg = ratings.stream().filter(a -> a.type.equals(type)).mapToInt(a -> a.score).average().orElse(0);
        return String.format("%.1f", avg);
    }

    private static boolean acceptLate(Order o) {
        return o.acceptTime - o.createTime > 15 * 60000L;
    }

    private static String orderId(Order o) {
        return "O" + o.logisticsId.substring(1);
    }

    private static String orderCode(Order o) {
        return "DD" + time("yyyyMMdd", o.createTime) + o.logisticsId.substring(1);
    }

    private static String logisticsCode(Order o) {
        return "WL" + time("yyyyMMdd", o.createTime) + o.logisticsId.substring(1);
    }

    private static String goodsName(Order o) {
        return o.goods.stream().map(g -> g.goodsName).collect(Collectors.joining("、"));
    }

    private double toShop(Order o, double[] at) {
        Place shop = st.place(o.shop);
        return State.metres(at[0], at[1], shop.lng, shop.lat);
    }

    private double toReceiver(Order o, double[] at) {
        Place rev = st.place(o.receiver);
        return State.metres(at[0], at[1], rev.lng, rev.lat);
    }

    /** To the shop while the goods are still to be picked up, else to the receiver. */
    private double toTarget(Order o, double[] at) {
        return TO_PICK.equals(o.status) ? toShop(o, at) : toReceiver(o, at);
    }

    private double deliveryMetres(Order o) {
        Place shop = st.place(o.shop);
        return toReceiver(o, new double[]{shop.lng, shop.lat});
    }

    private String km(Order o) {
        return String.format("%.2f", deliveryMetres(o) / 1000);
    }

    /** The position sent as userLongitude/userLatitude, else the rider's last known one. */
    private static double[] position(JSONObject p, Rider r) {
        double[] at = point(text(p, "userLongitude") + "," + text(p, "userLatitude"));
        return at == null ? new double[]{r.lng, r.lat} : at;
    }

    /** "lng,lat" -> {lng, lat}, or null. */
    private static double[] point(String text) {
        String[] parts = text.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String text(JSONObject p, String key) {
        String value = p.getString(key);
        return value == null ? "" : value.trim();
    }

    private static int number(JSONObject p, String key, int otherwise) {
        try {
            return Integer.parseInt(text(p, key));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String day(long millis) {
        return time("yyyy-MM-dd", millis);
    }

    private static String time(String pattern, long millis) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static JSONObject ok(Object result) {
        return ok("成功", result);
    }

    private static JSONObject ok(String desc, Object result) {
        return reply("0", desc, result);
    }

    static JSONObject reply(String code, String desc, Object result) {
        return obj("resultcode", code, "resultdesc", desc, "result", result);
    }
}
