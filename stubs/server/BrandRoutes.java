// Routes of the brand pages, the extra goods lists and the old flash-sale module, from the seeded
// goods and brands (a good belongs to the brand its "brand_id" names).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BrandRoutes {
    /** The big-brand lists take an empty page as the end; 6 fills their two columns three rows deep. */
    static final int DAPAI_PAGE = 6;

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
