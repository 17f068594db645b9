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
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
    /** The port the app's default ServerUrl (ConfigManager.DebugServerUrl) points at. */
    public static final int DEFAULT_PORT = 8765;

    private final HttpServer http;
    /** The seeded state; handlers read and change it. */
    final JSONObject data;
    private final Map<String, BiFunction<Map<String, String>, String, String>> routes = new HashMap<>();
    /** This server's root, e.g. "http://localhost:8765"; seed paths such as "/img/1.png" are put under it. */
    final String base;

    /** Page sizes: HomePager treats a page shorter than 20 as the last; the others imply none. */
    static final int HOME_PAGE = 20, CATE_PAGE = 10, BRAND_PAGE = 2;

    public StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/server/data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        base = "http://localhost:" + http.getAddress().getPort();
        routes.put("/Index/getWebSetAndCates", (p, body) -> ok(data.getJSONObject("config")));
        routes.put("/User/userAgreement", (p, body) -> page("userAgreement"));
        routes.put("/User/userAgreementDetail", (p, body) -> page("userAgreementDetail"));
        routes.put("/User/userAgreementDetailTwo", (p, body) -> page("userAgreementDetailTwo"));

        // Home tab. HomePager reads "rows" (CallBackAllStr, no error check); HomeOtherPager reads
        // "rows" and "rows2" (brands) and HeadHomeOther "rows2", both after checking error == 0.
        routes.put("/Goods/getHomeGoodsList", (p, body) -> ok(fields("rows", slice(goods(p), p.get("p"), HOME_PAGE))));
        routes.put("/Goods/getIndexBrandsByCateIdForAppVer5", (p, body) -> ok(fields(
                "rows", slice(goods(p), p.get("p"), CATE_PAGE), "rows2", marked(brands(p.get("id"), "1"), p))));
        // HeadHomeOther reads page "brandsp" of category "id" in "rows2"; the brand list's HeadPinpai
        // page "p" of category "cate_id" in "rows", taking a page shorter than 10 as the last.
        routes.put("/Goods/getBrandsList", (p, body) -> ok(fields("rows2", marked(brands(p.get("id"), p.get("brandsp")), p),
                "rows", slice(brandList(p.get("cate_id")), p.get("p"), CATE_PAGE))));
        // ZCallBack reads "data" and toasts any info not containing "操作", so info is left empty.
        routes.put("/Banner/index", (p, body) -> quiet(fields("data", data.getJSONArray("banners"))));
        routes.put("/Index/getAllAdsInfo", (p, body) -> ok(ads()));
        routes.put("/System/GetLastestVersion", (p, body) -> ok((JSONObject) hosted(data.getJSONObject("version"))));

        // Main-screen tabs. ZCallBack readers get "data" and toast any info, so these are quiet.
        routes.put("/Goods/getSuperRebateGoods", (p, body) -> quiet(fields("data", slice(superRebate(p), p.get("p"), (int) num(p.get("limit"), HOME_PAGE)))));
        // The returning user's login days and first orders; a user with no seeded record has none.
        routes.put("/User/getRecallInfo", (p, body) -> signedIn(p, user -> quiet(fields("data",
                data.getJSONObject("recall").getOrDefault(user.getString("id"), fields("login_nums", 0, "order_nums", 0,
                        "is_need_popup", 0, "status", "", "orders", new JSONArray()))))));

        // The signed-in user, as UserInforUtil.getUserInforByService reads it.
        routes.put("/User/GetUserInfo", (p, body) -> {
            JSONObject user = user(p);
            return user == null ? needLogin() : ok(fields("access_token", p.get("__token"), "user_info", userInfo(user)));
        });
        AccountRoutes.add(this);
        MeRoutes.add(this);
        H5Routes.add(this);
        CollectRoutes.add(this);
        DetailRoutes.add(this);
        SearchRoutes.add(this);
        RebateRoutes.add(this);
        FuluRoutes.add(this);
        OldRoutes.add(this);
        WithdrawRoutes.add(this);
        BrandRoutes.add(this);
    }

    /** Adds or replaces the handler of an action path. */
    void route(String path, BiFunction<Map<String, String>, String, String> handler) {
        routes.put(path, handler);
    }

    /** The account routes, whose SMS codes other routes send and check. */
    AccountRoutes accounts;

    /** Tokens of signed-in users; a token stays valid until the user logs out or the server stops. */
    private final Map<String, JSONObject> sessions = new HashMap<>();

    /** The seeded user with this phone number, or null. */
    JSONObject userByMobile(String mobile) {
        for (Object o : data.getJSONArray("users")) {
            if (((JSONObject) o).getString("mobile").equals(mobile)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The user the request's token belongs to, or null when it carries none or an unknown one. */
    JSONObject user(Map<String, String> p) {
        String token = p.get("__token");
        return token == null ? null : sessions.get(token);
    }

    /** Starts a session for the user and returns its new token. */
    public String signIn(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        return token;
    }

    /** Signs in the seeded user with this phone number, as a login would, and returns the token. */
    public String signIn(String mobile) {
        return signIn(userByMobile(mobile));
    }

    void signOut(String token) {
        sessions.remove(token);
    }

    /** The user's list under the top-level key of per-user lists; both are made when missing. */
    JSONArray userList(String key, JSONObject user) {
        if (!data.containsKey(key)) {
            data.put(key, new JSONObject(true));
        }
        JSONObject byUser = data.getJSONObject(key);
        if (!byUser.containsKey(user.getString("id"))) {
            byUser.put(user.getString("id"), new JSONArray());
        }
        return byUser.getJSONArray(user.getString("id"));
    }

    /** The action's reply for the request's user, or needLogin() when it has none. */
    String signedIn(Map<String, String> p, Function<JSONObject, String> action) {
        JSONObject user = user(p);
        return user == null ? needLogin() : action.apply(user);
    }

    /** The reply to a call that needs a signed-in user and has none. */
    static String needLogin() {
        return fail("1", "请先登录");
    }

    /** The user as the app's UserInfor reads it: every stored field but the password hash. */
    JSONObject userInfo(JSONObject user) {
        JSONObject info = fields();
        info.putAll(user);
        info.remove("password");
        return (JSONObject) hosted(info);
    }

    static String hash(String password) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Goods with the largest rebate first, filtered by platform as goods() does. */
    List<JSONObject> superRebate(Map<String, String> p) {
        List<JSONObject> list = goods(p);
        list.sort(Comparator.comparing((JSONObject g) -> g.getBigDecimal("fanli_money")).reversed());
        return list;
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
        return reply("ok", fields);
    }

    /** Like ok, but with an empty info, for callers (ZCallBack) that toast any non-empty info. */
    static String quiet(JSONObject fields) {
        return reply("", fields);
    }

    private static String reply(String info, JSONObject fields) {
        JSONObject reply = new JSONObject(true);
        reply.put("error", "0");
        reply.put("info", info);
        reply.putAll(fields);
        return reply.toJSONString();
    }

    static String fail(String error, String info) {
        JSONObject reply = new JSONObject(true);
        reply.put("error", error);
        reply.put("info", info);
        return reply.toJSONString();
    }

    /** Reply fields from key, value pairs, with seed paths ("/img/..") made into URLs on this server. */
    JSONObject fields(Object... pairs) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            o.put((String) pairs[i], pairs[i + 1]);
        }
        return (JSONObject) hosted(o);
    }

    Object hosted(Object v) {
        if (v instanceof Map) {
            JSONObject o = new JSONObject(true);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                o.put(String.valueOf(e.getKey()), hosted(e.getValue()));
            }
            return o;
        }
        if (v instanceof List) {
            JSONArray a = new JSONArray();
            for (Object x : (List<?>) v) {
                a.add(hosted(x));
            }
            return a;
        }
        return v instanceof String && ((String) v).startsWith("/") ? base + v : v;
    }

    static long num(String s, long otherwise) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** One-based page pageParam of list; an empty list past the last page. */
    static <T> List<T> slice(List<T> list, String pageParam, int size) {
        long page = Math.max(1, Math.min(num(pageParam, 1), Integer.MAX_VALUE));
        long from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList((int) from, (int) Math.min(list.size(), from + size)));
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The seed goods as the goods beans read them, filtered by "id" (category; "0" or none for all)
     * and "query_type" (comma list of platforms, e.g. "0,10"; Tmall, 1, counts as Taobao, 0), and
     * sorted by "order".
     */
    List<JSONObject> goods(Map<String, String> p) {
        String cate = p.get("id"), types = p.get("query_type");
        Set<String> wanted = types == null || types.isEmpty() ? null : new HashSet<>(Arrays.asList(types.split(",")));
        List<JSONObject> list = new ArrayList<>();
        for (Object o : data.getJSONArray("goods")) {
            JSONObject g = goodsBean((JSONObject) o);
            String qt = g.getString("query_type");
            if (cate != null && !cate.isEmpty() && !cate.equals("0") && !cate.equals(g.getString("cate_id"))) {
                continue;
            }
            if (wanted != null && !wanted.contains(qt) && !(qt.equals("1") && wanted.contains("0"))) {
                continue;
            }
            list.add(g);
        }
        list.sort(order(p.get("order")).thenComparing(g -> g.getString("goods_id")));
        return list;
    }

    /**
     * "1" newest, "2" price up, "3" price down, "4" sales, "5" discount (final / list price, deepest first),
     * "6" rebate (largest first).
     */
    static Comparator<JSONObject> order(String order) {
        switch (order == null ? "1" : order) {
            case "2":
                return Comparator.comparing(g -> g.getBigDecimal("zm_pay_price"));
            case "3":
                return Comparator.comparing((JSONObject g) -> g.getBigDecimal("zm_pay_price")).reversed();
            case "4":
                return Comparator.comparing((JSONObject g) -> g.getInteger("volume")).reversed();
            case "5":
                return Comparator.comparing(g -> g.getBigDecimal("zm_pay_price").divide(g.getBigDecimal("price"), 6, RoundingMode.HALF_UP));
            case "6":
                return Comparator.comparing((JSONObject g) -> g.getBigDecimal("fanli_money")).reversed();
            default:
                return Comparator.comparing((JSONObject g) -> g.getString("add_time")).reversed();
        }
    }

    /** A seed good plus the fields GoodsBean's readers need: prices as "0.00" strings, urls, status. */
    static JSONObject goodsBean(JSONObject seed) {
        JSONObject g = new JSONObject(true);
        g.putAll(seed);
        String id = seed.getString("goods_id");
        BigDecimal price = seed.getBigDecimal("price"), quan = seed.getBigDecimal("quan_money");
        BigDecimal fanli = seed.getBigDecimal("fanli_money"), coupon = price.subtract(quan);
        g.put("num_iid", id);
        g.put("goods_sign", id);
        g.put("taobao_title", seed.getString("title"));
        g.put("price", money(price));
        g.put("quan_money", money(quan));
        // super_money is a whole number: readers parse it with Integer.parseInt (PinpaiGoodAdapter)
        g.put("super_money", quan.setScale(0, RoundingMode.HALF_UP).toPlainString());
        g.put("coupon_price", money(coupon));
        g.put("fanli_money", money(fanli));
        g.put("commission", money(fanli));
        g.put("zm_pay_price", money(coupon.subtract(fanli)));
        g.put("shop_type", seed.getIntValue("query_type") == 1 ? "1" : "0");
        g.put("status", "1");
        g.put("show_type", "1");
        g.put("pict_url", "/img/goods/" + id + ".png");
        g.put("item_url", "/item/" + id);
        g.put("quan_url", "/quan/" + id);
        return g;
    }

    /** Page pageParam of the brands of category cate, each with its goods in "rows", as PinpaiNewParser reads them. */
    List<JSONObject> brands(String cate, String pageParam) {
        return slice(brandList(cate), pageParam, BRAND_PAGE);
    }

    /** The brands, each marked "collected" when the request's user has collected it. */
    List<JSONObject> marked(List<JSONObject> brands, Map<String, String> p) {
        JSONObject user = user(p);
        brands.forEach(b -> b.put("collected", BrandRoutes.collected(this, user, b.getString("id")) ? "1" : "0"));
        return brands;
    }

    /** Every brand of category cate ("0" or none for all), as brands() gives them. */
    List<JSONObject> brandList(String cate) {
        List<JSONObject> all = goods(new HashMap<>()), list = new ArrayList<>();
        for (Object o : data.getJSONArray("brands")) {
            JSONObject b = new JSONObject(true);
            b.putAll((JSONObject) o);
            String id = b.getString("id");
            if (cate != null && !cate.isEmpty() && !cate.equals("0") && !cate.equals(b.getString("cate_id"))) {
                continue;
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : all) {
                if (id.equals(g.getString("brand_id"))) {
                    rows.add(g);
                }
            }
            b.put("brandsType", "quan");
            b.put("logo", "/img/brand/" + id + "_logo.png");
            b.put("image", "/img/brand/" + id + ".png");
            b.put("collected", "0");
            b.put("shareTitle", b.getString("intro"));
            b.put("shareText", b.getString("promotion"));
            b.put("promotion", coupons(b.getString("promotion"), rows));
            b.put("shareImg", "/img/brand/" + id + "_logo.png");
            b.put("shareUrl", "/brand/" + id);
            b.put("rows", rows);
            list.add(b);
        }
        return list;
    }

    /**
     * A brand's promotion as its coupon header (View_quan_item_head) reads it: a JSON array with a
     * coupon {"max": spend, "min": off, "url"} for each "满<spend>减<off>" in the text, on the brand's
     * first good.
     */
    String coupons(String promotion, List<JSONObject> rows) {
        JSONArray coupons = new JSONArray();
        Matcher m = Pattern.compile("满(\\d+)减(\\d+)").matcher(promotion == null ? "" : promotion);
        while (m.find() && !rows.isEmpty()) {
            coupons.add(fields("max", m.group(1), "min", m.group(2), "url", rows.get(0).getString("quan_url")));
        }
        return coupons.toJSONString();
    }

    /** The seeded ads as AdsParser reads them; 今日必买 and 热销榜 get the 3 best goods by discount and by sales. */
    JSONObject ads() {
        JSONObject ads = (JSONObject) hosted(data.getJSONObject("ads"));
        for (Object o : ads.getJSONArray("rows")) {
            JSONObject row = (JSONObject) o;
            String order = row.getString("adsType").equals("jinribimai") ? "5" : row.getString("adsType").equals("rexiaobang") ? "4" : null;
            if (order != null) {
                Map<String, String> p = new HashMap<>();
                p.put("order", order);
                row.put("rows", hosted(slice(goods(p), "1", 3)));
            }
        }
        return ads;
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

    /** The parts of a multipart form: a text part's value, or a file part's file name. */
    static Map<String, String> multipart(String body, String boundary) {
        Map<String, String> params = new HashMap<>();
        for (String part : body.split("--" + boundary)) {
            int end = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (end < 0 || name < 0 || name > end) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            int file = part.indexOf("filename=\"");
            String value = file >= 0 && file < end ? part.substring(file + 10, part.indexOf('"', file + 10))
                    : part.substring(end + 4, part.length() - 2);
            params.put(key, value);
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
        } else if (type != null && type.startsWith("multipart/form-data")) {
            params.putAll(multipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length())));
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
        int slash = path.indexOf('/', 1);
        if (route == null && slash > 0) {
            // a page under a folder route ("/quan/<id>"): the rest of the path is its "id"
            route = routes.get(path.substring(0, slash + 1));
            params.put("id", path.substring(slash + 1));
        }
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
