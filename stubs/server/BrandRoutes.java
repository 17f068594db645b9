// Stand-in for the app's backend (with StandInServer): the brand pages, the extra goods lists and the old flash-sale module, from the seeded
// goods and brands (a good belongs to the brand its "brand_id" names).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BrandRoutes {
    /** The big-brand lists take an empty page as the end; 6 fills their two columns three rows deep. */
    static final int DAPAI_PAGE = 6;
    /** The flash sale's "全网疯抢" lists the brands whose sale ends within this many days. */
    static final int WIND_UP = 2;
    /** The cheap list ("9块9包邮") holds the goods whose price after the coupon is at most this. */
    static final BigDecimal CHEAP = new BigDecimal("50");

    private BrandRoutes() {
    }

    static void add(StandInServer s) {
        addFlashSale(s);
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

    /** The old flash-sale module's routes: its brands and goods in the old shape (superBrand, superGood). */
    static void addFlashSale(StandInServer s) {
        // Hot goods of category id by sales, 10 a page, with their number; error 10 past the last page.
        s.route("/Goods/getGoodsBaokuanToIos", (p, body) -> {
            Map<String, String> q = new HashMap<>();
            q.put("id", p.get("id"));
            q.put("order", "4");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : s.goods(q)) {
                list.add(superGood(s, g));
            }
            List<JSONObject> page = StandInServer.slice(list, p.get("p"), StandInServer.CATE_PAGE);
            return page.isEmpty() ? end() : StandInServer.ok(s.fields("rows", s.fields("nums", String.valueOf(list.size()), "goods", page)));
        });
        // Brands on sale of category id, 10 a page, with the two of the largest rebate as banner.
        s.route("/Goods/getHotBrandToIos", (p, body) -> {
            List<JSONObject> all = new ArrayList<>(), list = new ArrayList<>();
            for (JSONObject b : s.brandList(null)) {
                all.add(superBrand(b));
            }
            for (JSONObject b : all) {
                if ("0".equals(p.get("id")) || b.getString("cate_id").equals(p.get("id"))) {
                    list.add(b);
                }
            }
            List<JSONObject> page = StandInServer.slice(list, p.get("p"), StandInServer.CATE_PAGE);
            if (page.isEmpty()) {
                return end();
            }
            all.sort(Comparator.comparing((JSONObject b) -> new BigDecimal(b.getString("max_flbl"))).reversed());
            return StandInServer.ok(s.fields("rows", s.fields("nums", String.valueOf(list.size()), "brands", page,
                    "banner", all.subList(0, Math.min(2, all.size())))));
        });
        // Brands whose sale ends within WIND_UP days.
        s.route("/Goods/getWindUpBrandToIos", (p, body) -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject b : s.brandList(null)) {
                JSONObject brand = superBrand(b);
                if (Integer.parseInt(brand.getString("end_day")) <= WIND_UP) {
                    list.add(brand);
                }
            }
            return StandInServer.ok(s.fields("rows", list));
        });
        // Brands about to start, by start time (seed "brand_starts").
        s.route("/Goods/getWillStartBrandToIos", (p, body) -> {
            JSONArray rows = new JSONArray();
            for (Object o : s.data.getJSONArray("brand_starts")) {
                JSONObject start = (JSONObject) o, row = new JSONObject(true);
                JSONArray brands = new JSONArray();
                for (Object id : start.getJSONArray("brands")) {
                    brands.add(superBrand(brand(s, (String) id)));
                }
                row.put("timeStr", start.getString("timeStr"));
                row.put("goodsInfo", brands);
                rows.add(row);
            }
            return StandInServer.ok(s.fields("rows", rows));
        });
        // A brand's goods, 10 a page (old brand pages; type is the screen it comes from); error 10
        // past the last page or for an unknown brand.
        s.route("/Goods/getGoodsByBrandIdForApp", (p, body) -> brandGoods(s, p));
        s.route("/Goods/getGoodsByBrandId", (p, body) -> brandGoods(s, p));
        // The other brands of category cate_id, beside brand id.
        s.route("/Goods/getBrandsByCateIdForApp", (p, body) -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject b : s.brandList(p.get("cate_id"))) {
                if (!b.getString("id").equals(p.get("id"))) {
                    list.add(superBrand(b));
                }
            }
            return StandInServer.ok(s.fields("rows", list));
        });
        // Go-shopping (GuangjieActivity): its category tabs, then a category's hot goods by sales, 10
        // a page, with the category's hot words as "keywords".
        s.route("/Guang/getCates", (p, body) -> StandInServer.ok(s.fields("rows", s.data.getJSONObject("config").getJSONArray("cates"))));
        s.route("/Guang/getGuangg", (p, body) -> {
            Map<String, String> q = new HashMap<>();
            q.put("id", p.get("id"));
            q.put("order", "4");
            List<JSONObject> goods = new ArrayList<>();
            for (JSONObject g : StandInServer.slice(s.goods(q), p.get("p"), StandInServer.CATE_PAGE)) {
                goods.add(superGood(s, g));
            }
            JSONArray keywords = new JSONArray();
            JSONArray hot = s.data.getJSONArray("hot_keys");
            for (int i = 0; i < hot.size(); i++) {
                JSONObject key = hot.getJSONObject(i), word = new JSONObject(true);
                if ("0".equals(p.get("id")) || key.getString("cate_id").equals(p.get("id"))) {
                    word.put("id", String.valueOf(i + 1));
                    word.put("cate_name", key.getString("name"));
                    word.put("img_url", "/img/key/" + (i + 1) + ".png");
                    keywords.add(word);
                }
            }
            return StandInServer.ok(s.fields("baokuan", goods, "keywords", keywords));
        });
        // An old brand page's header.
        s.route("/Goods/getBrandDetail", (p, body) -> {
            JSONObject b = brand(s, p.get("id"));
            if (b == null) {
                return StandInServer.fail("1", "品牌不存在");
            }
            JSONObject brand = superBrand(b);
            brand.put("appbrand", brand.getString("pcbrand"));
            brand.put("flag", brand.getString("brandFlag"));
            return StandInServer.ok(s.fields("rows", brand));
        });
    }

    private static String brandGoods(StandInServer s, Map<String, String> p) {
        JSONObject b = brand(s, p.get("id"));
        if (b == null) {
            return end();
        }
        // type 0 is the page of a brand about to start: its goods say when
        String start = "";
        for (Object o : s.data.getJSONArray("brand_starts")) {
            if (((JSONObject) o).getJSONArray("brands").contains(b.getString("id"))) {
                start = ((JSONObject) o).getString("timeStr");
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (Object g : b.getJSONArray("rows")) {
            JSONObject good = superGood(s, (JSONObject) g);
            if ("0".equals(p.get("type"))) {
                good.put("startTimeStr", start);
            }
            list.add(good);
        }
        List<JSONObject> page = StandInServer.slice(list, p.get("p"), StandInServer.CATE_PAGE);
        return page.isEmpty() ? end() : StandInServer.ok(s.fields("rows", page));
    }

    /** The old screens' "no more": error 10 with empty rows (they read rows before the error). */
    private static String end() {
        JSONObject reply = new JSONObject(true);
        reply.put("error", "10");
        reply.put("info", "");
        reply.put("rows", new JSONArray());
        return reply.toJSONString();
    }

    /** A rate in percent, e.g. 7.45 of 149 is "5.0". */
    private static String rate(BigDecimal part, BigDecimal whole) {
        return part.multiply(BigDecimal.valueOf(100)).divide(whole, 1, RoundingMode.HALF_UP).toPlainString();
    }

    /** A brand as the flash-sale screens read it: its name, banner, days left, its first good's shop, its goods' best discount and rebates. */
    static JSONObject superBrand(JSONObject b) {
        JSONObject brand = new JSONObject(true);
        BigDecimal minRate = null, maxRate = BigDecimal.ZERO, zhekou = BigDecimal.TEN;
        String shop = null;
        for (Object o : b.getJSONArray("rows")) {
            JSONObject g = (JSONObject) o;
            BigDecimal r = new BigDecimal(rate(g.getBigDecimal("fanli_money"), g.getBigDecimal("coupon_price")));
            minRate = minRate == null || r.compareTo(minRate) < 0 ? r : minRate;
            maxRate = r.max(maxRate);
            zhekou = zhekou.min(g.getBigDecimal("coupon_price").multiply(BigDecimal.TEN).divide(g.getBigDecimal("price"), 1, RoundingMode.HALF_UP));
            shop = shop == null ? g.getString("shop_name") : shop;
        }
        brand.put("id", b.getString("id"));
        brand.put("cate_id", b.getString("cate_id"));
        brand.put("logo", b.getString("logo"));
        brand.put("pcbrand", b.getString("image"));
        brand.put("baokuan_url", b.getString("image"));
        brand.put("brandname", b.getString("intro"));
        brand.put("shop_name", shop == null ? b.getString("intro") : shop);
        brand.put("brandFlag", b.getString("shareText")); // the promotion as text
        brand.put("is_new", "0");
        brand.put("end_day", b.getString("restTime") == null ? "0" : b.getString("restTime").replaceAll("\\D", ""));
        brand.put("fanli", maxRate.toPlainString());
        brand.put("min_flbl", minRate == null ? "0" : minRate.toPlainString());
        brand.put("max_flbl", maxRate.toPlainString());
        brand.put("zhekou", zhekou.toPlainString());
        brand.put("sharePic", b.getString("logo"));
        brand.put("shareTitle", b.getString("intro"));
        brand.put("shareText", b.getString("shareText"));
        return brand;
    }

    /** A good as the flash-sale screens read it, with its brand's logo, banner and days left. */
    static JSONObject superGood(StandInServer s, JSONObject g) {
        JSONObject b = g.getString("brand_id") == null ? null : brand(s, g.getString("brand_id")), good = new JSONObject(true);
        JSONObject brand = b == null ? null : superBrand(b);
        String fanli = rate(g.getBigDecimal("fanli_money"), g.getBigDecimal("coupon_price"));
        good.put("id", g.getString("goods_id"));
        good.put("goods_id", g.getString("goods_id"));
        good.put("num_iid", g.getString("num_iid"));
        good.put("title", g.getString("title"));
        good.put("pict_url", g.getString("pict_url"));
        good.put("click_url2", g.getString("item_url"));
        good.put("encryptid", "");
        good.put("price", g.getString("coupon_price"));
        good.put("taobao_price", g.getString("price"));
        good.put("fanli", fanli);
        good.put("fanli_yjbl", fanli);
        good.put("fanli_money", g.getString("fanli_money"));
        good.put("zhekou", g.getBigDecimal("coupon_price").multiply(BigDecimal.TEN).divide(g.getBigDecimal("price"), 1, RoundingMode.HALF_UP).toPlainString());
        good.put("volume", g.getString("volume"));
        good.put("shop_name", g.getString("shop_name"));
        good.put("shop_type", g.getString("shop_type"));
        good.put("status", g.getString("status"));
        good.put("is_new", "0");
        good.put("is_baokuan", "1");
        good.put("is_temai", "0");
        good.put("logo", brand == null ? "" : brand.getString("logo"));
        good.put("appbrand", brand == null ? "" : brand.getString("pcbrand"));
        good.put("end_day", brand == null ? "0" : brand.getString("end_day"));
        good.put("shareTitle", g.getString("title"));
        good.put("shareText", g.getString("shop_name"));
        return good;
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
