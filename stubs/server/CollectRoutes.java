// Stand-in for the app's backend (with StandInServer): collections and browse history, each user's collected goods (newest first, with the
// time each was collected or its wait reset), collected brands and browse records, seeded per user id
// from data.json ("collections", "brand_collections", "browse") and changed by the calls.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public final class CollectRoutes {
    /** After collecting, the rebate needs this wait before buying (the detail screen's "1小时"). */
    static final long WAIT_SECONDS = 60 * 60;
    /** The new lists take a page shorter than 20 as the last; the old collection screen pages by 10. */
    static final int PAGE = 20, OLD_PAGE = 10;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private CollectRoutes() {
    }

    static void add(StandInServer s) {
        // Newer screens (ZCallBack: "data"; any info is toasted). Signed out, the lists are empty
        // and say so; the changes need a user.
        s.route("/Collect/getCollectionList", (p, body) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return signedOutList();
            }
            List<JSONObject> list = new ArrayList<>();
            for (Object o : collections(s, user)) {
                list.add(collection(s, (JSONObject) o));
            }
            return StandInServer.quiet(s.fields("data", StandInServer.slice(list, p.get("p"), PAGE)));
        });
        // With goods_sign: collect that good (once); with only id: the detail screen's uncollect.
        s.route("/Collect/collectGoods", (p, body) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StandInServer.needLogin();
            }
            String sign = p.get("goods_sign");
            if (sign == null || sign.isEmpty()) {
                return remove(s, user, p.get("id")) ? StandInServer.quiet(s.fields()) : StandInServer.fail("1", "收藏不存在");
            }
            if (seed(s, sign) == null) {
                return StandInServer.fail("1", "商品不存在");
            }
            JSONObject c = find(collections(s, user), "goods_id", sign);
            if (c == null) {
                c = collect(s, user, sign, p.containsKey("search_id") ? p.get("search_id") : "");
            }
            return StandInServer.quiet(s.fields("data", collection(s, c)));
        });
        s.route("/Collect/deleteCollection", (p, body) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StandInServer.needLogin();
            }
            return remove(s, user, p.get("id")) ? StandInServer.quiet(s.fields()) : StandInServer.fail("1", "收藏不存在");
        });
        // By collection id, or by goods_sign (the detail's refresh before buying).
        s.route("/Collect/getCollectionDetail", (p, body) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StandInServer.needLogin();
            }
            JSONObject c = p.containsKey("id") ? find(collections(s, user), "id", p.get("id"))
                    : find(collections(s, user), "goods_id", p.get("goods_sign"));
            return c == null ? StandInServer.fail("1", "收藏不存在") : StandInServer.quiet(s.fields("data", collection(s, c)));
        });
        // "Viewed it on the shop app": the wait starts again now.
        s.route("/Collect/resetCollectTime", (p, body) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StandInServer.needLogin();
            }
            JSONObject c = find(collections(s, user), "id", p.get("id"));
            if (c == null) {
                return StandInServer.fail("1", "收藏不存在");
            }
            c.put("add_time", LocalDateTime.now().format(TIME));
            return StandInServer.quiet(s.fields("data", collection(s, c)));
        });

        // Browse history: page p of the records (newest first), grouped by day.
        s.route("/Browse/getBrowseList", (p, body) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return signedOutList();
            }
            List<JSONObject> days = new ArrayList<>();
            JSONObject day = null;
            for (Object o : StandInServer.slice(new ArrayList<>(s.userList("browse", user)), p.get("p"), PAGE)) {
                JSONObject r = (JSONObject) o;
                if (day == null || !day.getString("date").equals(r.getString("date"))) {
                    day = new JSONObject(true);
                    day.put("date", r.getString("date"));
                    day.put("datas", new JSONArray());
                    days.add(day);
                }
                JSONObject g = good(s, r.getString("goods_id"));
                g.put("id", r.getString("id"));
                day.getJSONArray("datas").add(g);
            }
            return StandInServer.quiet(s.fields("data", days));
        });
        s.route("/Browse/deleteBrowse", (p, body) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StandInServer.needLogin();
            }
            JSONObject r = find(s.userList("browse", user), "id", p.get("id"));
            if (r == null) {
                return StandInServer.fail("1", "记录不存在");
            }
            s.userList("browse", user).remove(r);
            return StandInServer.quiet(s.fields());
        });

        // Older screens: they read "error" and "rows" themselves.
        // datatype 1 goods, 2 brands; error 11 = nothing collected, 10 = no further page.
        s.route("/User/getCollectionList", (p, body) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StandInServer.needLogin();
            }
            List<JSONObject> rows = new ArrayList<>();
            if ("2".equals(p.get("datatype"))) {
                JSONArray ids = s.userList("brand_collections", user);
                for (JSONObject b : allBrands(s)) {
                    if (ids.contains(b.getString("id"))) {
                        b.put("collected", "1");
                        rows.add(b);
                    }
                }
            } else {
                for (Object o : collections(s, user)) {
                    JSONObject c = (JSONObject) o, g = seed(s, c.getString("goods_id"));
                    if (g != null) {
                        g.put("goods_type", "5");
                        g.put("moneyLimit", "");
                        g.put("taobao_price", g.getString("price"));
                        g.put("addtimeStr", c.getString("add_time").substring(0, 10));
                        rows.add(g);
                    }
                }
            }
            List<JSONObject> page = StandInServer.slice(rows, p.get("p"), OLD_PAGE);
            if (page.isEmpty()) {
                return StandInServer.num(p.get("p"), 1) <= 1 ? StandInServer.fail("11", "") : StandInServer.fail("10", "");
            }
            return StandInServer.ok(s.fields("rows", page));
        });
        // Collects, or uncollects when already collected, the good (or with datatype 2 the brand) id.
        s.route("/Goods/updateUserCollect", (p, body) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StandInServer.needLogin();
            }
            String id = p.get("id");
            if ("2".equals(p.get("datatype"))) {
                JSONArray ids = s.userList("brand_collections", user);
                if (ids.remove(id)) {
                    return StandInServer.ok(s.fields("collected", "0"));
                }
                ids.add(id);
                return StandInServer.ok(s.fields("collected", "1"));
            }
            JSONObject c = find(collections(s, user), "goods_id", id);
            if (c != null) {
                collections(s, user).remove(c);
                return StandInServer.ok(s.fields("collected", "0"));
            }
            if (seed(s, id) == null) {
                return StandInServer.fail("1", "商品不存在");
            }
            collect(s, user, id, "");
            return StandInServer.ok(s.fields("collected", "1"));
        });
        // The locally stored goods still for sale: num_iid is a JSON array; the reply's rows are those
        // no longer sold (error 10 when every one still is).
        s.route("/Goods/checkGoodsStatus", (p, body) -> {
            JSONArray gone = new JSONArray();
            for (Object id : JSONArray.parseArray(p.get("num_iid"))) {
                if (seed(s, String.valueOf(id)) == null) {
                    gone.add(String.valueOf(id));
                }
            }
            return gone.isEmpty() ? StandInServer.fail("10", "") : StandInServer.ok(s.fields("rows", gone));
        });
    }

    /** For the detail screen's goods info: the id of the user's collection of this good, or null. */
    static String favoriteId(StandInServer s, JSONObject user, String goodsSign) {
        JSONObject c = user == null ? null : find(collections(s, user), "goods_id", goodsSign);
        return c == null ? null : c.getString("id");
    }

    /** For the detail screen's goods info: the user has viewed the good today; it goes to the top. */
    static void viewed(StandInServer s, JSONObject user, String goodsId) {
        if (user == null || seed(s, goodsId) == null) {
            return;
        }
        JSONArray list = s.userList("browse", user);
        list.removeIf(o -> goodsId.equals(((JSONObject) o).getString("goods_id")));
        JSONObject r = new JSONObject(true);
        r.put("id", nextId(s.data.getJSONObject("browse")));
        r.put("goods_id", goodsId);
        r.put("date", LocalDate.now().toString());
        list.add(0, r);
    }

    private static String signedOutList() {
        JSONObject reply = new JSONObject(true);
        reply.put("error", "0");
        reply.put("info", "请先登录");
        reply.put("data", new JSONArray());
        return reply.toJSONString();
    }

    /** The user's array under the top-level key, made when missing. */

    private static JSONArray collections(StandInServer s, JSONObject user) {
        return s.userList("collections", user);
    }

    /** Adds the good to the top of the user's collection, collected now. */
    static JSONObject collect(StandInServer s, JSONObject user, String goodsId, String searchId) {
        JSONArray list = collections(s, user);
        JSONObject c = new JSONObject(true);
        c.put("id", nextId(s.data.getJSONObject("collections")));
        c.put("goods_id", goodsId);
        c.put("search_id", searchId);
        c.put("add_time", LocalDateTime.now().format(TIME));
        list.add(0, c);
        return c;
    }

    private static boolean remove(StandInServer s, JSONObject user, String id) {
        JSONObject c = find(collections(s, user), "id", id);
        return c != null && collections(s, user).remove(c);
    }

    private static JSONObject find(JSONArray list, String key, String value) {
        for (Object o : list) {
            if (((JSONObject) o).getString(key).equals(value)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** One more than the largest record id of any user under this key. */
    private static String nextId(JSONObject byUser) {
        long max = 0;
        for (Object list : byUser.values()) {
            for (Object o : (JSONArray) list) {
                max = Math.max(max, StandInServer.num(((JSONObject) o).getString("id"), 0));
            }
        }
        return String.valueOf(max + 1);
    }

    /** The seed good with this id (goods_sign and num_iid are the same), as goodsBean makes it; null when not sold. */
    private static JSONObject seed(StandInServer s, String goodsId) {
        for (Object o : s.data.getJSONArray("goods")) {
            if (((JSONObject) o).getString("goods_id").equals(goodsId)) {
                JSONObject g = StandInServer.goodsBean((JSONObject) o);
                return "0".equals(g.getString("status")) ? null : g;
            }
        }
        return null;
    }

    /** A good as CollectionModel reads it; sale_status 0 when it is no longer sold. */
    private static JSONObject good(StandInServer s, String goodsId) {
        JSONObject g = seed(s, goodsId), m = new JSONObject(true);
        m.put("goods_sign", goodsId);
        m.put("num_iid", goodsId);
        m.put("sale_status", g == null ? 0 : 1);
        if (g != null) {
            m.put("query_type", g.getString("query_type"));
            m.put("title", g.getString("title"));
            m.put("goods_desc", g.getString("title"));
            m.put("cover", g.getString("pict_url"));
            m.put("imgs", new JSONArray(List.of(g.getString("pict_url"))));
            m.put("price", g.getString("price"));
            m.put("coupon_price", g.getString("coupon_price"));
            m.put("quan_money", g.getString("quan_money"));
            m.put("fanli_money", g.getString("fanli_money"));
            m.put("shop_name", g.getString("shop_name"));
            m.put("shop_title", g.getString("shop_name"));
            m.put("volume", g.getString("volume"));
            m.put("item_url", g.getString("item_url"));
            m.put("quan_url", g.getString("quan_url"));
        }
        return m;
    }

    /** A collection as the lists and the detail read it, with the wait left before buying earns the rebate. */
    private static JSONObject collection(StandInServer s, JSONObject c) {
        JSONObject m = good(s, c.getString("goods_id"));
        long left = Math.max(0, WAIT_SECONDS - Duration.between(LocalDateTime.parse(c.getString("add_time"), TIME),
                LocalDateTime.now()).getSeconds());
        m.put("id", c.getString("id"));
        m.put("favorite_id", c.getString("id"));
        m.put("search_id", c.getString("search_id"));
        m.put("is_collected", 1);
        m.put("add_time", c.getString("add_time"));
        m.put("remaining_minute", left / 60);
        m.put("remaining_second", left % 60);
        return m;
    }

    /** Every seeded brand, as PinpaiNewParser reads it. */
    private static List<JSONObject> allBrands(StandInServer s) {
        List<JSONObject> all = new ArrayList<>();
        for (int page = 1; ; page++) {
            List<JSONObject> some = s.brands(null, String.valueOf(page));
            if (some.isEmpty()) {
                return all;
            }
            all.addAll(some);
        }
    }

}
