// Stand-in for the app's backend (with StandInServer): the older pages (Fragments.FanliFragment's mall rebate with widget.Scfanlilistview),
// which ask through utils.InfortUitl (Volley).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class OldRoutes {
    /** Malls a page: Scfanlilistview asks for the next page while the last one had rows. */
    static final int MALL_PAGE = 3;

    private OldRoutes() {
    }

    static void add(StandInServer s) {
        // The mall categories, "rows" of id and cate_name.
        s.route("/Mall/getMallCateOnline", (p, body) -> {
            JSONArray rows = new JSONArray();
            for (Object o : s.data.getJSONArray("mall_cates")) {
                rows.add(s.fields("id", ((JSONObject) o).getString("id"), "cate_name", ((JSONObject) o).getString("cate_name")));
            }
            return StandInServer.ok(s.fields("rows", rows));
        });
        // The malls of category "id", or those whose title holds "name", page "p".
        s.route("/Mall/getMallsByCateId", (p, body) -> StandInServer.ok(s.fields("rows", StandInServer.slice(malls(s, p), p.get("p"), MALL_PAGE))));
    }

    private static List<JSONObject> malls(StandInServer s, Map<String, String> p) {
        List<Object> ids = null;
        for (Object o : s.data.getJSONArray("mall_cates")) {
            if (((JSONObject) o).getString("id").equals(p.get("id"))) {
                ids = ((JSONObject) o).getJSONArray("malls");
            }
        }
        String name = p.get("name");
        List<JSONObject> list = new ArrayList<>();
        for (Object o : s.data.getJSONArray("malls")) {
            JSONObject mall = (JSONObject) o;
            if (p.get("id") != null ? ids != null && ids.contains(mall.getString("id"))
                    : name != null && !name.isEmpty() && mall.getString("title").contains(name)) {
                JSONObject row = new JSONObject(true);
                row.putAll(mall);
                row.put("duomaiid", mall.getString("id"));
                list.add(row);
            }
        }
        return list;
    }
}
