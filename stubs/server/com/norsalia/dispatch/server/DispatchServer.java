// Stand-in for the dispatch backend (the app's server, which cannot be had). A small HTTP server on this
// machine: every path takes the app's JSON envelope {modular, requestname, source, param, version} and
// answers {resultcode, resultdesc, result} from the data of seed.json, kept in memory. Tests start it
// in-process with start(0); a person starts it alone with main (default port 8089) and points the app at it
// with the system property dispatch.server.
package com.norsalia.dispatch.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DispatchServer {

    private final State state;
    private final Api api;
    private final HttpServer http;
    private final List<String> requests = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "dispatch-server");
        t.setDaemon(true);
        return t;
    });

    private DispatchServer(int port) throws IOException {
        try (InputStream seed = DispatchServer.class.getResourceAsStream("seed.json")) {
            if (seed == null) {
                throw new IOException("seed.json is not on the class path beside DispatchServer");
            }
            state = State.load(seed);
        }
        api = new Api(state);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
        state.base = url();
    }

    /** Starts a server with fresh seed data on the port given (0: a free one). */
    public static DispatchServer start(int port) throws IOException {
        return new DispatchServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's dispatch.server setting, e.g. http://127.0.0.1:8089. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** The last SMS code sent to the phone, or null. */
    public String lastCode(String phone) {
        synchronized (state) {
            return state.codes.get(phone);
        }
    }

    /** The order as the server keeps it (status, riderId, turnTo, problem, ...), or null. */
    public State.Order order(String logisticsId) {
        synchronized (state) {
            return state.order(logisticsId);
        }
    }

    /** The rider as the server keeps it (jobStatus, lng/lat, password md5, ...), or null. */
    public State.Rider rider(String account) {
        synchronized (state) {
            return state.riderByAccount(account);
        }
    }

    /** The dispatcher's notices as the server keeps them (read flag, ...); a new one is added here. */
    public List<State.Message> messages() {
        return state.messages;
    }

    /** The newbie-guide entries the server answers with; tests empty it. */
    public List<State.Guide> guides() {
        return state.guides;
    }

    /** The requests answered so far, each "modular/requestname", oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Feedback texts received, each "account content". */
    public List<String> feedbacks() {
        synchronized (state) {
            return new ArrayList<>(state.feedbacks);
        }
    }

    /** Calls logged by riderTalk, each "account logisticsId". */
    public List<String> calls() {
        synchronized (state) {
            return new ArrayList<>(state.calls);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void serve(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/pic/")) {
            picture(exchange);
            return;
        }
        JSONObject reply;
        String name = "?";
        try {
            JSONObject request = JSON.parseObject(State.read(exchange.getRequestBody()));
            name = request.getString("modular") + "/" + request.getString("requestname");
            try {
                reply = api.handle(request.getString("modular"), request.getString("requestname"), request.getJSONObject("param"));
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = Api.reply("9999", "服务器内部错误", null);
            }
        } catch (RuntimeException e) {
            reply = Api.reply("1002", "请求格式错误", null);
        }
        System.out.println(name + " -> " + reply.getString("resultcode"));
        synchronized (requests) {
            requests.add(name);
        }
        byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A goods picture: a plain grey square, as the pictures' own files can't be had. */
    private static void picture(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xCCCCCC));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    public static void main(String[] args) throws IOException {
        DispatchServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Dispatch server stand-in listening at " + server.url()
                + " (run the app with -Ddispatch.server=" + server.url() + ")");
    }
}
