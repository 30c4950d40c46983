// Stand-in for the app's backend (which can't be had): a loopback HTTP server on a free port, state in memory.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers the calls the app makes through NetworkClient. One server per process: {@link #start()}
 * starts it once and points the app's base-URL setting (system property app.base_url) at it.
 * The remote configs are the JSON file configs.json next to this class (system property
 * backend.configs overrides the path); each call reads it afresh.
 * A later call gets a handler with {@link #handle(String, Handler)}.
 */
public class BackendServer {
    public interface Handler {
        /** Returns the JSON answer; request carries the method, path, X-User-Id and body. */
        JsonObject answer(Request request) throws IOException;
    }

    public static class Request {
        public final String method;
        public final String userId;
        public final JsonObject body;
        public final String remoteAddress;
        /** The URL's query parameters, decoded. */
        public final JsonObject query = new JsonObject();

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            userId = String.valueOf(exchange.getRequestHeaders().getFirst("X-User-Id"));
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            remoteAddress = exchange.getRemoteAddress().getAddress().getHostAddress();
        }
    }

    private static BackendServer running;
    /** 0 until the first start; a restart takes the same port, so the app's base URL stays right. */
    private static int lastPort;
    private final HttpServer server;
    /** Uploaded user data, by user id. */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** Mails asked for (the email URL's query parameters) and feedback sent ({user_id, content}), in order. */
    public final List<JsonObject> mails = new CopyOnWriteArrayList<>();
    public final List<JsonObject> feedback = new CopyOnWriteArrayList<>();
    /** Cash-out balances, gears left and withdrawals, by user id. */
    final CashOutDesk cashOut = new CashOutDesk();

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), lastPort), 0);
        lastPort = port();
        handle("/config/shot", r -> configs().getAsJsonObject("shot"));
        handle("/config/ad", r -> configs().getAsJsonObject("ad"));
        handle("/time", r -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("timestamp", System.currentTimeMillis());
            return answer;
        });
        handle("/user/ip", r -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("ip", r.remoteAddress);
            return answer;
        });
        handle("/cashout/user_data", r -> {
            users.put(r.userId, r.body);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            return answer;
        });
        handle("/email", r -> received(mails, r.query, r.query.size() > 0));
        handle("/feedback", r -> received(feedback, r.body,
                r.body.has("content") && !r.body.get("content").getAsString().trim().isEmpty()));
        // The step reward: 100 bonus points plus one for every 10 of today's steps.
        handle("/cashout/reward", r -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("rewards", 100 + r.body.get("steps").getAsInt() / 10);
            cashOut.reward(r.userId, answer.get("rewards").getAsInt());
            return answer;
        });
        handle("/cashout/withdraw/detail", cashOut::detail);
        handle("/cashout/money/detail", r -> cashOut.moneyDetail());
        handle("/cashout/withdraw/records", cashOut::records);
        handle("/cashout/withdraw", r -> cashOut.withdraw(r, configs().getAsJsonObject("shot").get("withdraw_channel_sw").getAsBoolean()));
        server.start();
    }

    /** Keeps what was sent and answers with its number; refuses (HTTP 500) what holds nothing to send. */
    private static JsonObject received(List<JsonObject> kept, JsonObject sent, boolean hasContent) {
        if (!hasContent) {
            throw new IllegalArgumentException("nothing to send");
        }
        kept.add(sent);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("id", kept.size());
        return answer;
    }

    public static synchronized BackendServer start() throws IOException {
        if (running == null) {
            running = new BackendServer();
            System.setProperty("app.base_url", "http://127.0.0.1:" + running.port() + "/");
        }
        return running;
    }

    /** Stops answering, as a server that is down; start() brings it back, its state new. */
    public static synchronized void stop() {
        running.server.stop(0);
        running = null;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void handle(String path, Handler handler) {
        server.createContext(path, exchange -> {
            byte[] out;
            int status = 200;
            try {
                out = handler.answer(new Request(exchange)).toString().getBytes(StandardCharsets.UTF_8);
            } catch (RuntimeException | IOException e) {
                status = 500;
                out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(out);
            }
        });
    }

    private static JsonObject configs() throws IOException {
        String path = System.getProperty("backend.configs", "stubs/backend/configs.json");
        try (InputStreamReader reader = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
