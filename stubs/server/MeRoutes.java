// Stand-in for the app's backend (with StandInServer): the me tab and its account screens, centre ad, messages, feedback, income and withdrawal records,
// coupon orders and the user name. Per-user lists live in data.json under the user's id.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class MeRoutes {
    /** Page size of the message, income and withdrawal lists. */
    static final int PAGE = 10;

    private final StandInServer s;

    private MeRoutes(StandInServer s) {
        this.s = s;
    }

    static void add(StandInServer s) {
        MeRoutes m = new MeRoutes(s);
        for (Object o : s.data.getJSONArray("users")) {
            m.countUnread((JSONObject) o);
        }
        // NewMeFragment reads "rows" as one AdBean, asked for only when signed in.
        s.route("/Index/getUserCenterAds", (p, body) -> StandInServer.ok(s.fields("rows", s.data.getJSONObject("userCenterAd"))));
        // ZCallBack reads "data" as a WechatConfirmBean: the state of the user's latest withdrawal.
        s.route("/User/getWxLastWithdrawStatus", (p, body) -> s.signedIn(p, u -> {
            List<JSONObject> list = m.list("withdrawals", u);
            return StandInServer.quiet(s.fields("data", list.isEmpty() ? new JSONObject() : list.get(0)));
        }));
        s.route("/UserInfo/GetMessages", (p, body) -> s.signedIn(p, u -> m.messages(u, p)));
        s.route("/UserInfo/DeleteMessage", (p, body) -> s.signedIn(p, u -> m.deleteMessages(u, body)));
        s.route("/UserInfo/GetFeedbacks", (p, body) -> s.signedIn(p, u -> StandInServer.ok(s.fields("rows", m.list("feedbacks", u)))));
        s.route("/UserInfo/CreateFeedback", (p, body) -> s.signedIn(p, u -> m.feedback(u, p)));
        s.route("/Account/GetIncomeJournalBook", (p, body) -> s.signedIn(p, u -> m.page("income", u, p)));
        s.route("/Account/GetTixianRecord", (p, body) -> s.signedIn(p, u -> m.page("withdrawals", u, p)));
        s.route("/Fulunet/orders", (p, body) -> s.signedIn(p, u -> m.orders(u, p.get("status"))));
    }


    private List<JSONObject> list(String key, JSONObject user) {
        return list(s, key, user);
    }

    /** The user's list under key, newest first, kept in the seed data (an empty one is added). */
    @SuppressWarnings("unchecked")
    static List<JSONObject> list(StandInServer s, String key, JSONObject user) {
        return (List<JSONObject>) (List<?>) s.userList(key, user);
    }

    private String page(String key, JSONObject user, Map<String, String> p) {
        return StandInServer.ok(s.fields("rows", StandInServer.slice(list(key, user), p.get("p"), PAGE)));
    }

    /** The user's unread count, as the me tab's badge reads it. */
    private void countUnread(JSONObject user) {
        int unread = 0;
        for (JSONObject msg : list("messages", user)) {
            unread += msg.getIntValue("read") == 0 ? 1 : 0;
        }
        user.put("unread_msg_count", unread);
    }

    /** A page of messages of a type ("0" all); the messages listed are read from then on. */
    private String messages(JSONObject user, Map<String, String> p) {
        String type = p.get("type");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject msg : list("messages", user)) {
            if (type == null || type.equals("0") || type.equals(msg.getString("type"))) {
                all.add(msg);
            }
        }
        List<JSONObject> page = StandInServer.slice(all, p.get("p"), PAGE);
        String reply = StandInServer.ok(s.fields("rows", page));
        for (JSONObject msg : page) {
            msg.put("read", 1);
        }
        countUnread(user);
        return reply;
    }

    /** Body {"msg_ids":[..]}; error 10 when none is chosen. */
    private String deleteMessages(JSONObject user, String body) {
        JSONArray ids = body.startsWith("{") ? JSON.parseObject(body).getJSONArray("msg_ids") : null;
        if (ids == null || ids.isEmpty()) {
            return StandInServer.fail("10", "请选择删除项目");
        }
        List<String> gone = ids.toJavaList(String.class);
        list("messages", user).removeIf(msg -> gone.contains(msg.getString("id")));
        countUnread(user);
        return StandInServer.ok(s.fields("info", "删除成功"));
    }

    private String feedback(JSONObject user, Map<String, String> p) {
        String message = p.get("message");
        if (message == null || message.trim().isEmpty()) {
            return StandInServer.fail("1", "请输入反馈内容");
        }
        JSONObject f = new JSONObject(true);
        f.put("title", "意见反馈");
        f.put("content", message);
        f.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        f.put("reback", new JSONArray());
        list("feedbacks", user).add(0, f);
        return StandInServer.ok(s.fields("info", "反馈成功"));
    }

    /** Status "0" (or none) is every order; 1 to be used, 2 refunded, 3 in after-sales. */
    private String orders(JSONObject user, String status) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : list("orders", user)) {
            if (status == null || status.equals("0") || status.equals(order.getString("status"))) {
                rows.add(order);
            }
        }
        return StandInServer.ok(s.fields("rows", rows));
    }
}
