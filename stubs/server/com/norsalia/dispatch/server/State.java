// Stand-in for the dispatch backend (the app's server, which cannot be had): the data it keeps in memory. The
// public fields are the shape of seed.json; times in the seed are relative to the moment the server starts
// (minutes or days ago), so every run has data for today, yesterday and last month.
package com.norsalia.dispatch.server;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class State {

    /** Order states. The app sees WAIT_PICK as "1" and WAIT_SEND as "2" (beans.LogisticsStatus). */
    public static final String WAITING = "waiting", TO_PICK = "toPick", TO_SEND = "toSend", DONE = "done", CLOSED = "closed";

    /** This server's own address; pictures in the seed are paths on it. */
    public String base = "";

    /** The comma-separated picture paths of an order as addresses on this server. */
    public String pictures(String paths) {
        return paths.isEmpty() ? "" : base + paths.replace(",", "," + base);
    }

    public static class Area {
        public String id, name, serviceTel, intelligent = "0";
    }

    public static class Rider {
        public String id, account, password, name, jobNum, areaId = "";
        /** "1" on duty, "2" busy, "3" off duty. */
        public String jobStatus = "3";
        /** Intelligent dispatch for this rider; null: the area's setting. */
        public String intelligent;
        public String forceOff = "0";
        public int verified = 1;
        /** Standard minutes on the road per day. */
        public int timeStandard = 480;
        public double lng, lat;
    }

    /** A shop, a sender or a receiver. */
    public static class Place {
        public String id, name, phone, address, lbsName = "", logo = "";
        public double lng, lat;
    }

    public static class Goods {
        public String goodsName, spec = "", quantity = "1";
    }

    public static class Order {
        public String logisticsId, orderType = "1", dispatchType = "1", areaId, shop, receiver;
        public String status = WAITING;
        public String riderId;
        public List<Goods> goods = new ArrayList<>();
        public String totalAmount = "0", freight = "0", income = "0", buyerRemark = "", giveAway = "", goodsPic = "";
        public String checkCode = "", isUrged = "0", isRefunding = "0", isFirstOrder = "0";
        public int promiseMinutes = 45;
        /** Seed times, relative to the start; a finished order gives its day, time and minutes taken. */
        public int createdMinutesAgo, acceptedMinutesAgo = -1, arrivedMinutesAgo = -1, pickedMinutesAgo = -1;
        public int finishedDaysAgo = -1, useMinutes = 30;
        public String finishedAt = "12:00";
        /** Epoch millis; 0 = not yet. */
        public long createTime, acceptTime, arriveTime, pickTime, finishTime;
        /** A hand-over offered to turnTo by turnFrom (rider ids). */
        public String turnTo, turnFrom;
        /** The problem the rider reported, if any. */
        public String problem;

        public long promiseTime() {
            return createTime + promiseMinutes * 60000L;
        }

        public boolean onTime() {
            return finishTime <= promiseTime();
        }
    }

    /** A rating of a delivered order: type "1" by the user, "2" by the shop. */
    public static class Rating {
        public String id, logisticsId, type, content;
        public int score = 5;
        public boolean read = true;
    }

    /** A tip a user gave on a delivered order. */
    public static class Tip {
        public String rewardId, logisticsId, amount, rewardCode;
    }

    public static class Message {
        public String id, riderId, title, content;
        public int hoursAgo;
        public boolean read;
        public long createTime;
    }

    public static class Guide {
        public String title, content;
    }

    /** The dispatcher's number for riders without an area. */
    public String serviceTel;
    public List<Area> areas = new ArrayList<>();
    public List<Rider> riders = new ArrayList<>();
    public List<Place> places = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Rating> ratings = new ArrayList<>();
    public List<Tip> tips = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Guide> guides = new ArrayList<>();
    public List<String> errorReasons = new ArrayList<>();

    /** Kept at run time: SMS codes by phone, riders by userKey, feedback texts, logged calls. */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Rider> sessions = new HashMap<>();
    final List<String> feedbacks = new ArrayList<>();
    final List<String> calls = new ArrayList<>();

    static State load(InputStream in) throws IOException {
        State state = JSON.parseObject(read(in), State.class);
        state.placeInTime(System.currentTimeMillis());
        return state;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Turns the seed's relative times into moments before now. */
    private void placeInTime(long now) {
        for (Order o : orders) {
            if (o.finishedDaysAgo >= 0) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(now);
                c.add(Calendar.DAY_OF_MONTH, -o.finishedDaysAgo);
                String[] hm = o.finishedAt.split(":");
                c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
                c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
                c.set(Calendar.SECOND, 0);
                o.finishTime = Math.min(c.getTimeInMillis(), now - 60000L);
                o.acceptTime = o.finishTime - o.useMinutes * 60000L;
                o.pickTime = o.acceptTime + o.useMinutes * 60000L / 3;
                o.arriveTime = o.pickTime - 120000L;
                o.createTime = o.acceptTime - 180000L;
            } else {
                o.createTime = now - o.createdMinutesAgo * 60000L;
                o.acceptTime = ago(now, o.acceptedMinutesAgo);
                o.arriveTime = ago(now, o.arrivedMinutesAgo);
                o.pickTime = ago(now, o.pickedMinutesAgo);
            }
        }
        for (Message m : messages) {
            m.createTime = now - m.hoursAgo * 3600000L;
        }
    }

    private static long ago(long now, int minutes) {
        return minutes < 0 ? 0 : now - minutes * 60000L;
    }

    Area area(String id) {
        for (Area a : areas) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    Rider riderById(String id) {
        for (Rider r : riders) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    Rider riderByAccount(String account) {
        for (Rider r : riders) {
            if (r.account.equals(account)) {
                return r;
            }
        }
        return null;
    }

    Place place(String id) {
        for (Place p : places) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    Order order(String logisticsId) {
        for (Order o : orders) {
            if (o.logisticsId.equals(logisticsId)) {
                return o;
            }
        }
        return null;
    }

    /** Sum of the tips on an order, as money text; "0" without tips. */
    String tipOf(Order o) {
        double sum = 0;
        for (Tip t : tips) {
            if (t.logisticsId.equals(o.logisticsId)) {
                sum += Double.parseDouble(t.amount);
            }
        }
        return sum == 0 ? "0" : money(sum);
    }

    static String money(double amount) {
        return String.format("%.2f", amount);
    }

    /** Great-circle distance in metres. */
    static double metres(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
