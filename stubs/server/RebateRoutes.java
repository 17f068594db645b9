// Stand-in for the app's backend (with StandInServer): the super-rebate screens (CashbackActivity) and the coupon/welfare screens
// (CouponActivity, CouponFragment), served from the seeded goods, "fuli_cates" and "fuli".
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class RebateRoutes {
    /** CouponFragment takes a page shorter than 20 as the last. */
    static final int FULI_PAGE = 20;

    private RebateRoutes() {
    }

    static void add(StandInServer s) {
        // YMModel (ZCallBack) reads "data" and toasts any info. The Taobao screen (type 0) asks for
        // its list here without a platform; the others ask for recommendations by query_type.
        s.route("/Goods/getYmGoodsList", (p, body) -> {
            Map<String, String> taobao = new HashMap<>(p);
            taobao.put("query_type", "0");
            return StandInServer.quiet(s.fields("data", StandInServer.slice(s.goods(taobao), p.get("p"),
                    (int) StandInServer.num(p.get("limit"), StandInServer.HOME_PAGE))));
        });
        s.route("/Goods/getRecommendGoods", (p, body) -> StandInServer.quiet(s.fields("data", StandInServer.slice(s.goods(p),
                p.get("p"), (int) StandInServer.num(p.get("limit"), StandInServer.HOME_PAGE)))));

        // CouponActivity and CouponFragment read "rows" (CallBack). The categories of a type, each
        // with its sub-categories in "child"; the first sub-category stands for the whole category.
        s.route("/Fuli/fulicate", (p, body) -> {
            List<Object> cates = new ArrayList<>();
            for (Object o : s.data.getJSONArray("fuli_cates")) {
                if (((JSONObject) o).getString("type").equals(p.get("type"))) {
                    cates.add(o);
                }
            }
            return StandInServer.ok(s.fields("rows", cates));
        });
        // The entries of a type in a category or its sub-categories, newest first, page by page.
        s.route("/Fuli/index", (p, body) -> {
            Set<String> ids = new HashSet<>();
            ids.add(p.get("cate_id"));
            for (Object o : s.data.getJSONArray("fuli_cates")) {
                for (Object c : ((JSONObject) o).getJSONArray("child")) {
                    if (((JSONObject) c).getString("pid").equals(p.get("cate_id"))) {
                        ids.add(((JSONObject) c).getString("id"));
                    }
                }
            }
            List<JSONObject> list = new ArrayList<>();
            for (Object o : s.data.getJSONArray("fuli")) {
                JSONObject f = (JSONObject) o;
                if (f.getString("type").equals(p.get("type")) && ids.contains(f.getString("cate_id"))) {
                    list.add(f);
                }
            }
            list.sort((a, b) -> b.getString("addtime").compareTo(a.getString("addtime")));
            return StandInServer.ok(s.fields("rows", StandInServer.slice(list, p.get("p"), FULI_PAGE)));
        });
    }
}
