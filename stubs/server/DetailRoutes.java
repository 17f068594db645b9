// Stand-in for the app's backend (with StandInServer): goods detail (new and older screens), its status, recommendations, the shop's goods and the trade record.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DetailRoutes {
    /** Recommendations: QuanContentActivity pages on with "p" and implies no size. */
    static final int RECOMMEND_PAGE = 10;

    private DetailRoutes() {
    }

    static void add(StandInServer s) {
        // The shop's page that buying falls back to when no shop app opens it: the good's coupon
        // page ("/quan/<id>"), item page ("/item/<id>") or ShouTaoManager.openH5's link.
        s.route("/quan/", (p, body) -> shopPage(s, p.get("id")));
        s.route("/item/", (p, body) -> shopPage(s, p.get("id")));
        s.route("/Trace/aliqudao", (p, body) -> shopPage(s, p.get("item_id")));
        // NewGoodsDetailsActivity: GOODS_STATUS has the whole detail. Its callback takes any info
        // as "off the shelf", so a good on sale answers quietly.
        s.route("/Goods/getGoodsStatus", (p, body) -> {
            JSONObject g = good(s, p.get("goods_sign"));
            if (g == null || offShelf(s, g)) {
                return StandInServer.fail("10", "该商品已下架");
            }
            CollectRoutes.viewed(s, s.user(p), g.getString("goods_id"));
            return StandInServer.quiet(s.fields("data", detail(s, g, p)));
        });
        // The detail's collect sends the good to GOODS_INFO and reads back its collection (favorite_id).
        s.route("/Goods/getGoodsInfo", (p, body) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StandInServer.needLogin();
            }
            if (good(s, p.get("goods_sign")) == null) {
                return StandInServer.fail("10", "该商品已下架");
            }
            if (CollectRoutes.favoriteId(s, user, p.get("goods_sign")) == null) {
                CollectRoutes.collect(s, user, p.get("goods_sign"), p.containsKey("search_id") ? p.get("search_id") : "");
            }
            JSONObject model = detail(s, good(s, p.get("goods_sign")), p);
            return StandInServer.quiet(s.fields("data", model));
        });

        // QuanContentActivity (older): {"error":"0","rows":{..}}; error "10" = off the shelf.
        s.route("/Goods/getGoodsDetailInfoNew", (p, body) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StandInServer.needLogin();
            }
            JSONObject g = good(s, p.get("id"));
            if (g == null || offShelf(s, g)) {
                return StandInServer.fail("10", "该商品已下架");
            }
            JSONObject row = (JSONObject) s.hosted(g);
            JSONArray pictures = new JSONArray();
            for (int i = 1; i <= s.data.getJSONObject("goodsDetail").getIntValue("pictures"); i++) {
                pictures.add(s.base + "/img/goods/" + g.getString("goods_id") + "_" + i);
            }
            row.put("tb_detail", pictures.toJSONString());
            row.put("power_pic", pictures.toJSONString());
            JSONObject shop = (JSONObject) s.hosted(s.data.getJSONObject("goodsDetail").getJSONObject("shop"));
            shop.put("shop_name", g.getString("shop_name"));
            shop.put("taobao_saler_id", g.getString("shop_name"));
            row.put("saler_info", shop.toJSONString());
            row.put("taobao_price", g.getString("price"));
            row.put("click_url2", row.getString("quan_url"));
            row.put("super_url", row.getString("item_url"));
            row.put("H5_clickUrl", row.getString("item_url"));
            row.put("shareTitle", g.getString("title"));
            row.put("shareText", g.getString("title") + " 券后" + g.getString("coupon_price") + "元");
            row.put("surplus_time_str", s.data.getJSONObject("goodsDetail").getString("coupon_use_time"));
            row.put("use_time_str", row.getString("surplus_time_str"));
            row.put("collected", CollectRoutes.favoriteId(s, user, g.getString("goods_id")) != null ? "1" : "0");
            return StandInServer.ok(s.fields("rows", row));
        });
        // Recommended with a good: the other goods of its category, page "p".
        s.route("/Goods/getInterfixGoods", (p, body) -> {
            Map<String, String> q = new HashMap<>();
            q.put("id", p.get("cate_id"));
            List<JSONObject> list = s.goods(q);
            list.removeIf(g -> g.getString("goods_id").equals(p.get("goods_id")));
            return StandInServer.ok(s.fields("rows", StandInServer.slice(list, p.get("p"), RECOMMEND_PAGE)));
        });
        // The coupon link the older screen opens in the shop's app.
        s.route("/Goods/bannerGoodsOpenByTaobao", (p, body) -> {
            JSONObject g = good(s, p.get("goods_id"));
            return g == null ? StandInServer.fail("10", "该商品已下架")
                    : StandInServer.ok(s.fields("click_url2", g.getString("quan_url")));
        });
        // The goods of one shop (StoreDetailsActivity), by the shop's name.
        s.route("/Goods/getGoodsListByTaobaoSalerId", (p, body) -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : s.goods(new HashMap<>())) {
                if (g.getString("shop_name").equals(p.get("saler_id"))) {
                    list.add(g);
                }
            }
            return StandInServer.ok(s.fields("rows", StandInServer.slice(list, p.get("p"), RECOMMEND_PAGE)));
        });
        // TradeUtil: an order paid in a shop's page, kept per user id (uid).
        s.route("/User/addTradelistData", (p, body) -> {
            JSONObject trade = new JSONObject(true);
            for (String key : new String[]{"type", "ue", "order_id", "url"}) {
                trade.put(key, p.get(key));
            }
            s.data.getJSONObject("trades").computeIfAbsent(p.get("uid"), k -> new JSONArray());
            s.data.getJSONObject("trades").getJSONArray(p.get("uid")).add(trade);
            return StandInServer.ok(s.fields());
        });
    }

    /** The seed good with this id (goods_sign and num_iid are its goods_id), as goodsBean makes it. */
    static JSONObject good(StandInServer s, String id) {
        for (Object o : s.data.getJSONArray("goods")) {
            if (((JSONObject) o).getString("goods_id").equals(id)) {
                return StandInServer.goodsBean((JSONObject) o);
            }
        }
        return null;
    }

    /** The good's title, price after the coupon and the coupon, as a page. */
    static String shopPage(StandInServer s, String id) {
        JSONObject g = good(s, id);
        String body = g == null ? "<h3>商品不存在</h3>" : "<h3>" + g.getString("title") + "</h3><p>券后价 ¥"
                + g.getString("coupon_price") + "</p><p>优惠券 ¥" + g.getString("quan_money") + "</p>";
        return "<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    static boolean offShelf(StandInServer s, JSONObject g) {
        return s.data.getJSONObject("goodsDetail").getJSONArray("offShelf").contains(g.getString("goods_id"));
    }

    /** The good as CollectionModel reads it, with the request's user's collection of it. */
    static JSONObject detail(StandInServer s, JSONObject g, Map<String, String> p) {
        JSONObject d = new JSONObject(true);
        for (String key : new String[]{"goods_sign", "num_iid", "query_type", "title", "price", "coupon_price",
                "quan_money", "fanli_money", "shop_name", "item_url", "quan_url"}) {
            d.put(key, g.get(key));
        }
        d.put("search_id", p.containsKey("search_id") ? p.get("search_id") : "");
        d.put("original_price", g.getString("price"));
        d.put("cover", g.getString("pict_url"));
        d.put("volume", g.getString("volume"));
        d.put("volume_str", "已售" + g.getString("volume"));
        JSONObject more = s.data.getJSONObject("goodsDetail");
        List<String> imgs = new ArrayList<>();
        imgs.add(g.getString("pict_url"));
        for (int i = 1; i < more.getIntValue("pictures"); i++) {
            imgs.add("/img/goods/" + g.getString("goods_id") + "_" + i + ".png");
        }
        d.put("imgs", imgs);
        d.put("coupon_use_time", new java.math.BigDecimal(g.getString("quan_money")).signum() == 0 ? "" : more.getString("coupon_use_time"));
        d.put("notice_msg", more.getString("notice_msg"));
        String favoriteId = CollectRoutes.favoriteId(s, s.user(p), g.getString("goods_sign"));
        d.put("is_collected", favoriteId == null ? 0 : 1);
        if (favoriteId != null) {
            d.put("favorite_id", favoriteId);
        }
        return d;
    }
}
