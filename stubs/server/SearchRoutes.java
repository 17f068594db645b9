// Stand-in for the app's backend (with StandInServer): search over the seeded goods, the keyword in titles, the platform, filters, order and pages
// the search screens send (SearchResultActivity, SearchNewActivity), the web result pages of
// SearchResultWebViewActivity, and the hot keys of SearchActivity.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SearchRoutes {
    /** Both result screens take a page shorter than 10 as the last one. */
    static final int SEARCH_PAGE = 10;

    private SearchRoutes() {
    }

    static void add(StandInServer s) {
        // error "0" with "rows" on a hit; an empty page is "10" for an ordinary search (sType "1": the
        // app then tries the wider search, sType "0") and "20" for the wider one (nothing found).
        s.route("/Taobao/QueryApp", (p, body) -> {
            List<JSONObject> page = StandInServer.slice(search(s, p), p.get("p"), SEARCH_PAGE);
            if (page.isEmpty()) {
                // SearchNewActivity reads "showOrderAndHotKeys" before it looks at the error
                JSONObject none = JSON.parseObject(StandInServer.fail("0".equals(p.get("sType")) ? "20" : "10", "没有找到相关商品"), Feature.OrderedField);
                none.put("showOrderAndHotKeys", "0");
                return none.toJSONString();
            }
            return StandInServer.ok(s.fields("rows", page, "showOrderAndHotKeys", "1", "hot_key", hotWords(s, p).toJSONString()));
        });
        // ApiUrl.SEARCH_GOODS, read by ZCallBack ("data", empty info).
        s.route("/Goods/searchGoods", (p, body) -> StandInServer.quiet(s.fields("data", StandInServer.slice(search(s, p), p.get("p"), SEARCH_PAGE))));
        // The result pages SearchResultWebViewActivity shows: "k" over all platforms, as a plain list.
        s.route("/Taobao/Search", (p, body) -> resultPage(s, p));
        s.route("/Taobao/SearchGuang", (p, body) -> resultPage(s, p));
        // Hot keys as SearchActivity reads them: rows of {cate_id, name}, for the user's "sex" ("0" = for all).
        s.route("/Taobao/hotSearchKeys", (p, body) -> StandInServer.ok(s.fields("rows", hotKeys(s, p.get("sex")))));
    }

    /** The keyword "k" arrives URL-encoded by the app (URLEncoder) inside the query; decode it once more. */
    static String keyword(Map<String, String> p) {
        String k = p.get("k") == null ? "" : p.get("k");
        try {
            return URLDecoder.decode(k, StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            return k.trim();
        }
    }

    /**
     * Goods of the platform "queryType" (or "query_type"), category "cate_id", in "order", whose title
     * holds every word of the keyword (sType "0", the wider search: any word); price range
     * minPrice..maxPrice on the final price, "onlyquan" = with a coupon, "sTmall" = Tmall only.
     */
    static List<JSONObject> search(StandInServer s, Map<String, String> p) {
        Map<String, String> q = new HashMap<>();
        q.put("query_type", p.containsKey("queryType") ? p.get("queryType") : p.get("query_type"));
        q.put("id", p.get("cate_id"));
        q.put("order", p.get("order"));
        String[] words = keyword(p).toLowerCase().split("[\\s,，]+");
        boolean any = "0".equals(p.get("sType"));
        BigDecimal min = price(p.get("minPrice")), max = price(p.get("maxPrice"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : s.goods(q)) {
            String title = g.getString("title").toLowerCase();
            int found = 0;
            for (String w : words) {
                if (!w.isEmpty() && title.contains(w)) {
                    found++;
                }
            }
            if (found == 0 || (!any && found < words.length)) {
                continue;
            }
            BigDecimal pay = g.getBigDecimal("zm_pay_price");
            if ((min != null && pay.compareTo(min) < 0) || (max != null && pay.compareTo(max) > 0)) {
                continue;
            }
            if ("1".equals(p.get("onlyquan")) && g.getBigDecimal("quan_money").signum() <= 0) {
                continue;
            }
            if ("1".equals(p.get("sTmall")) && g.getIntValue("query_type") != 1) {
                continue;
            }
            list.add(g);
        }
        return list;
    }

    static String resultPage(StandInServer s, Map<String, String> p) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>" + keyword(p) + "</h3><ul>");
        for (JSONObject g : search(s, p)) {
            html.append("<li><a href=\"").append(s.base).append(g.getString("item_url")).append("\">").append(g.getString("title"))
                    .append("</a> ¥").append(g.getString("zm_pay_price")).append("</li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    private static BigDecimal price(String v) {
        try {
            return v == null || v.trim().isEmpty() ? null : new BigDecimal(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static List<JSONObject> hotKeys(StandInServer s, String sex) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : s.data.getJSONArray("hot_keys")) {
            JSONObject key = (JSONObject) o;
            if ("0".equals(key.getString("sex")) || key.getString("sex").equals(sex == null ? "1" : sex)) {
                list.add(key);
            }
        }
        return list;
    }

    /** The hot words shown above the results: the hot keys other than the keyword searched. */
    static JSONArray hotWords(StandInServer s, Map<String, String> p) {
        JSONArray words = new JSONArray();
        for (JSONObject key : hotKeys(s, "0")) {
            if (!key.getString("name").equals(keyword(p))) {
                words.add(key.getString("name"));
            }
        }
        return words;
    }
}
