// Stand-in for the app's backend (with StandInServer): the H5 pages the app's WebViews load (plain HTML from data.json "h5Pages", for the user
// named by the request's token or by the "ue" ticket the app appends), the share-mission check, and
// the share-order task (info, records, screenshot upload), kept per user in "shareMissions" and
// "shareOrders".
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class H5Routes {
    /** Records per page of the share-record list. */
    static final int RECORD_PAGE = 20;

    private H5Routes() {
    }

    static void add(StandInServer s) {
        linkedPages(s.data.getJSONObject("h5Pages"), s.data.getJSONArray("banners"));
        linkedPages(s.data.getJSONObject("h5Pages"), s.data.getJSONObject("ads"));
        for (String path : s.data.getJSONObject("h5Pages").keySet()) {
            s.route(path, (p, body) -> page(s, path, p));
        }
        // Called after each share from an H5 page; counts the signed-in user's shares.
        s.route("/Index/checkUserShareMission", (p, body) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StandInServer.needLogin();
            }
            JSONObject missions = s.data.getJSONObject("shareMissions");
            missions.put(user.getString("id"), missions.getIntValue(user.getString("id")) + 1);
            return StandInServer.ok(s.fields("share_nums", missions.getIntValue(user.getString("id"))));
        });
        s.route("/ShareOrder/getShareAppInfo", (p, body) -> {
            JSONObject user = s.user(p);
            JSONObject order = user == null ? null : order(s, user, p.get("oid"));
            if (order == null) {
                return user == null ? StandInServer.needLogin() : StandInServer.fail("1", "订单不存在");
            }
            JSONObject app = s.data.getJSONObject("shareApp");
            JSONObject info = s.fields("share_money", order.getString("share_money"), "order_status", order.getIntValue("order_status"),
                    "copywriting", app.getJSONArray("copywriting"), "error_info", order.getJSONArray("error_info"),
                    "url", app.getString("url") + "?code=" + user.getString("invitedCode"), "title", app.getString("title"),
                    "pic", app.getString("pic"), "text", app.getString("text"));
            return StandInServer.quiet(s.fields("data", info));
        });
        s.route("/ShareOrder/getShareRecords", (p, body) -> records(s, p));
        s.route("/ShareOrder/getShareRecordUrl", (p, body) -> records(s, p));
        // Multipart form: "oid" and the screenshot "file". A new or rejected order goes to checking (1).
        s.route("/ShareOrder/uploadWeChatImg", (p, body) -> {
            Map<String, String> form = multipart(body);
            JSONObject user = s.user(p);
            JSONObject order = user == null ? null : order(s, user, form.get("oid"));
            if (order == null) {
                return user == null ? StandInServer.needLogin() : StandInServer.fail("1", "订单不存在");
            }
            if (form.get("file") == null || form.get("file").isEmpty()) {
                return StandInServer.fail("1", "请选择截图");
            }
            int status = order.getIntValue("order_status");
            if (status != 0 && status != 2) {
                return StandInServer.fail("1", "该订单不能再上传截图");
            }
            order.put("order_status", 1);
            order.put("error_info", new JSONArray());
            return StandInServer.ok(s.fields());
        });
    }

    /** Adds a page for each "/h5/.." url or link of the seeded banners and ads, titled as the banner or ad. */
    static void linkedPages(JSONObject pages, Object seed) {
        if (seed instanceof JSONObject) {
            JSONObject item = (JSONObject) seed;
            for (String key : new String[]{"url", "link"}) {
                String path = item.getString(key);
                if (path != null && path.startsWith("/h5/") && !pages.containsKey(path)) {
                    JSONObject page = new JSONObject(true);
                    page.put("title", item.getString("title"));
                    page.put("text", item.getString("title"));
                    pages.put(path, page);
                }
            }
            seed = item.values();
        }
        if (seed instanceof Iterable) {
            for (Object o : (Iterable<?>) seed) {
                linkedPages(pages, o);
            }
        }
    }

    /** The user's share order with this id, or null. */
    static JSONObject order(StandInServer s, JSONObject user, String oid) {
        JSONArray orders = s.data.getJSONObject("shareOrders").getJSONArray(user.getString("id"));
        for (int i = 0; orders != null && i < orders.size(); i++) {
            if (orders.getJSONObject(i).getString("oid").equals(oid)) {
                return orders.getJSONObject(i);
            }
        }
        return null;
    }

    /** Page "p" of the order's share records, newest first, as ShareRecordBean reads them. */
    static String records(StandInServer s, Map<String, String> p) {
        JSONObject user = s.user(p);
        JSONObject order = user == null ? null : order(s, user, p.get("oid"));
        if (order == null) {
            return user == null ? StandInServer.needLogin() : StandInServer.fail("1", "订单不存在");
        }
        List<JSONObject> list = new ArrayList<>();
        for (Object o : order.getJSONArray("records")) {
            JSONObject r = new JSONObject(true);
            r.putAll((JSONObject) o);
            r.put("uid", user.getString("id"));
            list.add(0, r);
        }
        return StandInServer.quiet(s.fields("data", StandInServer.slice(list, p.get("p"), RECORD_PAGE)));
    }

    /** The seeded page at path; pages marked "login" show the user's account, or a login prompt. */
    static String page(StandInServer s, String path, Map<String, String> p) {
        JSONObject page = s.data.getJSONObject("h5Pages").getJSONObject(path);
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(page.getString("title"))
                .append("</title></head><body><h3>").append(page.getString("title")).append("</h3><p>").append(page.getString("text")).append("</p>");
        JSONObject user = s.user(p) != null ? s.user(p) : byTicket(s, p.get("ue"));
        if (page.getBooleanValue("login") && user == null) {
            html.append("<button onclick=\"WebViewJavascriptBridge.send('0')\">请先登录</button>");
        } else if (page.getBooleanValue("login")) {
            html.append("<p>").append(user.getString("ddusername")).append("：积分 ").append(user.getString("jifen"))
                    .append("，余额 ").append(user.getString("money")).append(" 元</p>");
            if (path.equals("/User/order")) {
                JSONArray orders = s.data.getJSONObject("shareOrders").getJSONArray(user.getString("id"));
                for (int i = 0; orders != null && i < orders.size(); i++) {
                    html.append("<p>").append(orders.getJSONObject(i).getString("title"))
                            .append(" <button onclick=\"WebViewJavascriptBridge.send('share_order@")
                            .append(orders.getJSONObject(i).getString("oid")).append("')\">分享领奖励</button></p>");
                }
            } else if (path.contains("invite")) {
                JSONObject app = s.data.getJSONObject("shareApp");
                html.append("<p>邀请码 ").append(user.getString("invitedCode"))
                        .append("</p><button onclick=\"WebViewJavascriptBridge.send('yaoqinghaoyoufenxiang@").append(s.base)
                        .append(app.getString("url")).append("?code=").append(user.getString("invitedCode")).append('@').append(s.base)
                        .append(app.getString("pic")).append('@').append(app.getString("title")).append('@').append(app.getString("text"))
                        .append("')\">邀请好友</button>");
            }
        }
        return html.append("</body></html>").toString();
    }

    /** The seeded user whose H5 ticket ("ue") this is, or null. */
    static JSONObject byTicket(StandInServer s, String ue) {
        for (Object o : s.data.getJSONArray("users")) {
            if (((JSONObject) o).getString("ue").equals(ue)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The fields of a multipart/form-data body: each part's value, or a file part's file name. */
    static Map<String, String> multipart(String body) {
        Map<String, String> form = new HashMap<>();
        int eol = body.indexOf("\r\n");
        if (!body.startsWith("--") || eol < 0) {
            return form;
        }
        for (String part : body.split(java.util.regex.Pattern.quote(body.substring(0, eol)))) {
            int head = part.indexOf("\r\n\r\n"), name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            int file = part.indexOf("filename=\"");
            String value = file >= 0 && file < head ? part.substring(file + 10, part.indexOf('"', file + 10))
                    : part.substring(head + 4).replaceAll("\r\n$", "");
            form.put(key, value);
        }
        return form;
    }
}
