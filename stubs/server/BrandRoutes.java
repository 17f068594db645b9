// Routes of the brand pages, the extra goods lists and the old flash-sale module, from the seeded
// goods and brands (a good belongs to the brand its "brand_id" names).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BrandRoutes {
    /** The big-brand lists take an empty page as the end; 6 fills their two columns three rows deep. */
    static final int DAPAI_PAGE = 6;
    /** The cheap list ("9块9包邮") holds the goods whose price after the coupon is at most this. */
    static final BigDecimal CHEAP = new BigDecimal("50");

    private BrandRoutes() {
    }

    static void add(StandInServer s) {
        // Brand detail (PinPaiActivity): page p of the brand's goods in "rows", with needBrands=1 the
        // brand in "rows2" (collected for the request's user); error 10 when the page has no goods.
        s.route("/Goods/getBrandsInfoVer5", (p, body) -> {
            JSONObject brand = brand(s, p.get("brandsId"));
            if (brand == null) {
                return StandInServer.fail("1", "品牌不存在");
            }
            List<Object> rows = StandInServer.slice(brand.getJSONArray("rows"), p.get("p"), StandInServer.CATE_PAGE);
            if (rows.isEmpty()) {
                return StandInServer.fail("10", "");
            }
            JSONObject reply = s.fields("rows", rows);
            if ("1".equals(p.get("needBrands"))) {
                brand.put("collected", collected(s, s.user(p), brand.getString("id")) ? "1" : "0");
                brand.remove("rows");
                reply.put("rows2", brand);
            }
            return StandInServer.ok(reply);
        });
        // Brands recommended beside brandsId: the others of its category first, then the rest.
        s.route("/Goods/getFixBrandsList", (p, body) -> {
            List<JSONObject> same = new ArrayList<>(), rest = new ArrayList<>();
            for (JSONObject b : s.brandList(null)) {
                if (!b.getString("id").equals(p.get("brandsId"))) {
                    (b.getString("cate_id").equals(p.get("cate_id")) ? same : rest).add(b);
                }
            }
            same.addAll(rest);
            return StandInServer.ok(s.fields("rows", StandInServer.slice(same, p.get("p"), StandInServer.CATE_PAGE)));
        });
        // The brand list's tabs: all brands ("0"), then each category that has brands.
        s.route("/Index/getCatesForBrandsList", (p, body) -> {
            JSONArray cates = new JSONArray();
            for (Object o : s.data.getJSONObject("config").getJSONArray("cates")) {
                JSONObject cate = (JSONObject) o;
                if (cate.getString("id").equals("0") || !s.brandList(cate.getString("id")).isEmpty()) {
                    cates.add(cate);
                }
            }
            return StandInServer.ok(s.fields("cates", cates));
        });
        // Big-brand goods (CallBack: "rows"): goods of a brand, of category cate_id, sorted by order.
        s.route("/Goods/getDapaiGoodsList", (p, body) -> {
            Map<String, String> q = new HashMap<>();
            q.put("id", p.get("cate_id"));
            q.put("order", p.get("order"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : s.goods(q)) {
                if (g.getString("brand_id") != null) {
                    list.add(g);
                }
            }
            return StandInServer.ok(s.fields("rows", StandInServer.slice(list, p.get("p"), DAPAI_PAGE)));
        });

        // Extra goods lists. The category tabs of the new-arrivals screen.
        s.route("/Goods/getCatesForCategoryList", (p, body) -> StandInServer.ok(s.fields("rows",
                s.data.getJSONObject("config").getJSONArray("cates"))));
        // Cheap goods of category cate_id, cheapest first (CallBack: "rows").
        s.route("/Goods/getCheaperGoodsList", (p, body) -> {
            Map<String, String> q = new HashMap<>();
            q.put("id", p.get("cate_id"));
            q.put("order", "2");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : s.goods(q)) {
                if (g.getBigDecimal("coupon_price").compareTo(CHEAP) <= 0) {
                    list.add(g);
                }
            }
            return StandInServer.ok(s.fields("rows", StandInServer.slice(list, p.get("p"), StandInServer.CATE_PAGE)));
        });
        // New arrivals of category cate_id, newest first; "num" counts those added since time_int (the
        // "time" of the caller's last reply, in seconds), "time" is now.
        s.route("/Goods/getNewAddGoodsList", (p, body) -> {
            Map<String, String> q = new HashMap<>();
            q.put("id", p.get("cate_id"));
            List<JSONObject> list = s.goods(q);
            long since = StandInServer.num(p.get("time_int"), Long.MAX_VALUE), num = 0;
            for (JSONObject g : list) {
                if (LocalDateTime.parse(g.getString("add_time"), CollectRoutes.TIME).toEpochSecond(ZoneOffset.ofHours(8)) > since) {
                    num++;
                }
            }
            return StandInServer.ok(s.fields("rows", StandInServer.slice(list, p.get("p"), StandInServer.CATE_PAGE),
                    "time", String.valueOf(System.currentTimeMillis() / 1000), "num", String.valueOf(num)));
        });
        // A guide's goods (seed "guides", by guide cate_id, e.g. -3 imported goods) of category id,
        // the good goods_id first; error 10 past the last page.
        s.route("/Goods/indexGuide", (p, body) -> {
            JSONArray ids = s.data.getJSONObject("guides").getJSONArray(p.get("cate_id"));
            if (ids == null) {
                return StandInServer.fail("1", "栏目不存在");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : s.goods(new HashMap<>())) {
                if (ids.contains(g.getString("goods_id")) && ("0".equals(p.get("id")) || g.getString("cate_id").equals(p.get("id")))) {
                    list.add(g.getString("goods_id").equals(p.get("goods_id")) ? 0 : list.size(), g);
                }
            }
            List<JSONObject> page = StandInServer.slice(list, p.get("p"), StandInServer.CATE_PAGE);
            return page.isEmpty() ? StandInServer.fail("10", "") : StandInServer.ok(s.fields("rows", page,
                    "nums", String.valueOf(list.size()), "ads", s.data.getJSONObject("config").getJSONArray("power")));
        });
        // Today's must-buys: page p by discount (the good id first) in "rows1", on the first page the
        // best sellers in "rows2"; error 10 past the last page.
        s.route("/Goods/getTodayBuyGoods", (p, body) -> {
            Map<String, String> q = new HashMap<>();
            q.put("order", "5");
            List<JSONObject> list = s.goods(q);
            for (JSONObject g : list) {
                if (g.getString("goods_id").equals(p.get("id"))) {
                    list.remove(g);
                    list.add(0, g);
                    break;
                }
            }
            List<JSONObject> page = StandInServer.slice(list, p.get("p"), StandInServer.CATE_PAGE);
            if (page.isEmpty()) {
                return StandInServer.fail("10", "");
            }
            q.put("order", "4");
            List<JSONObject> best = StandInServer.num(p.get("p"), 1) <= 1 ? StandInServer.slice(s.goods(q), "1", 3) : new ArrayList<>();
            return StandInServer.ok(s.fields("rows1", page, "rows2", best));
        });
        // A goods list by method (GoodContentActivity): page p of category cate_id sorted by order,
        // the category's hot words in "hot_key"; error 10 past the last page.
        s.route("/Goods/getSecGoodsListByMethod", (p, body) -> {
            Map<String, String> q = new HashMap<>();
            q.put("id", p.get("cate_id"));
            q.put("order", p.get("order"));
            JSONArray hot = new JSONArray();
            for (Object o : s.data.getJSONArray("hot_keys")) {
                JSONObject key = (JSONObject) o;
                if ("0".equals(p.get("cate_id")) || key.getString("cate_id").equals(p.get("cate_id"))) {
                    hot.add(key.getString("name"));
                }
            }
            List<JSONObject> page = StandInServer.slice(s.goods(q), p.get("p"), StandInServer.CATE_PAGE);
            JSONObject reply = s.fields("hot_key", hot);
            if (page.isEmpty()) {
                reply.put("error", "10");
                reply.put("info", "");
                return reply.toJSONString();
            }
            reply.putAll(s.fields("rows", page));
            return StandInServer.ok(reply);
        });
        // Red-packet (taolijin) goods: the categories with the packet's limit and the user's (by ue)
        // packet money, then page "page" of the category's goods that take the packet.
        s.route("/Goods/getClickTaolijinStatusAndCates", (p, body) -> {
            JSONObject taolijin = s.data.getJSONObject("taolijin");
            JSONObject user = byUe(s, p.get("ue"));
            String money = user == null ? null : taolijin.getJSONObject("money").getString(user.getString("id"));
            return StandInServer.ok(s.fields("cates", s.data.getJSONObject("config").getJSONArray("cates"),
                    "money_limit", taolijin.getString("money_limit"), "money", money == null ? "0.00" : money));
        });
        s.route("/Goods/getTaoliJinGoodsList", (p, body) -> {
            JSONArray ids = s.data.getJSONObject("taolijin").getJSONArray("goods");
            Map<String, String> q = new HashMap<>();
            q.put("id", p.get("cate_id"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : s.goods(q)) {
                if (ids.contains(g.getString("goods_id"))) {
                    list.add(g);
                }
            }
            return StandInServer.ok(s.fields("rows", StandInServer.slice(list, p.get("page"), StandInServer.CATE_PAGE)));
        });
    }

    /** The seeded user with this ue, or null. */
    static JSONObject byUe(StandInServer s, String ue) {
        for (Object o : s.data.getJSONArray("users")) {
            if (((JSONObject) o).getString("ue").equals(ue)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The seeded brand with this id, with its goods in "rows", or null. */
    static JSONObject brand(StandInServer s, String id) {
        for (JSONObject b : s.brandList(null)) {
            if (b.getString("id").equals(id)) {
                return b;
            }
        }
        return null;
    }

    /** True when the user (null: signed out) has collected the brand. */
    static boolean collected(StandInServer s, JSONObject user, String brandId) {
        JSONObject byUser = s.data.getJSONObject("brand_collections");
        JSONArray ids = user == null || byUser == null ? null : byUser.getJSONArray(user.getString("id"));
        return ids != null && ids.contains(brandId);
    }
}
