// Stand-in for the app's backend, which cannot be had: a small HTTP server on this machine that
// answers the endpoints the built jobs call, from in-memory state seeded by server/data.json.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

public class StandInServer {
    /** The port the app's default ServerUrl (ConfigManager.DebugServerUrl) points at. */
    public static final int DEFAULT_PORT = 8765;

    private final HttpServer http;
    /** The seeded state; handlers read and change it. */
    final JSONObject data;
    private final Map<String, BiFunction<Map<String, String>, String, String>> routes = new HashMap<>();

    public StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/server/data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        routes.put("/Index/getWebSetAndCates", (p, body) -> ok(data.getJSONObject("config")));
        routes.put("/User/userAgreement", (p, body) -> page("userAgreement"));
        routes.put("/User/userAgreementDetail", (p, body) -> page("userAgreementDetail"));
        routes.put("/User/userAgreementDetailTwo", (p, body) -> page("userAgreementDetailTwo"));
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** A reply in the app's envelope: error "0", the object's fields beside it. */
    static String ok(JSONObject fields) {
        JSONObject reply = new JSONObject(true);
        reply.put("error", "0");
        reply.put("info", "ok");
        reply.putAll(fields);
        return reply.toJSONString();
    }

    static String fail(String error, String info) {
        JSONObject reply = new JSONObject(true);
        reply.put("error", error);
        reply.put("info", info);
        return reply.toJSONString();
    }

    private String page(String name) {
        JSONObject pages = data.getJSONObject("pages");
        return "<html><head><meta charset=\"utf-8\"></head><body><h3>" + pages.getJSONObject(name).getString("title")
                + "</h3><p>" + pages.getJSONObject(name).getString("text") + "</p></body></html>";
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(buf);
        String body = buf.toString(StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parseQuery(body));
        } else if (body.startsWith("{")) {
            for (Map.Entry<String, Object> e : JSON.parseObject(body).entrySet()) {
                params.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("zhemai_token:")) {
            params.put("__token", auth.substring("zhemai_token:".length()));
        }
        BiFunction<Map<String, String>, String, String> route = routes.get(path);
        String reply = route == null ? null : route.apply(params, body);
        byte[] bytes = (reply == null ? fail("404", "no such action " + path) : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply != null && reply.startsWith("<html")
                ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(route == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server until the process is stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("stand-in server on http://localhost:" + port);
    }
}
