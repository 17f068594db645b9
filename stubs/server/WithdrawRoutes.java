// Stand-in for the app's backend (with StandInServer): withdrawal accounts (Alipay, WeChat), auto-withdraw, withdrawals from the balance
// (money_tixian) into the records under "withdrawals", the Alipay account bound by hand with an SMS
// code, and the new-user 50 yuan page. Bound third-party accounts live in "withdrawAccounts" by user id.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

final class WithdrawRoutes {
    /** toPlatform values: 1 Alipay, 2 WeChat. */
    private static final String ALIPAY = "1", WECHAT = "2";

    private final StandInServer s;

    private WithdrawRoutes(StandInServer s) {
        this.s = s;
    }

    static void add(StandInServer s) {
        WithdrawRoutes w = new WithdrawRoutes(s);
        // ZCallBack toasts any info but one containing "操作", so these answer "操作成功" or nothing.
        s.route("/User/isBindAlipayAndWechat", (p, body) -> s.signedIn(p, u -> StandInServer.quiet(s.fields("data", w.bindInfo(u)))));
        s.route("/User/bindAlipayForWithdraw", (p, body) -> s.signedIn(p, u -> w.bindAlipay(u, p)));
        s.route("/User/bindWechatForWithdraw", (p, body) -> s.signedIn(p, u -> w.bindWechat(u, p)));
        s.route("/User/setAutoWithdraw", (p, body) -> s.signedIn(p, u -> w.setAuto(u, p)));
        s.route("/User/withdraw", (p, body) -> s.signedIn(p, u -> w.withdraw(u, p)));
        // The older Alipay screen: a code to the user's phone, then the account and real name.
        s.route("/UserInfo/SendModifyAlipayMes", (p, body) -> s.signedIn(p, u -> s.accounts.send(u.getString("mobile"), p)));
        s.route("/UserInfo/ModifyAliPay", (p, body) -> s.signedIn(p, u -> w.modifyAlipay(u, p)));
        // CallBack reads "rows"; the withdraw page it opens (/User/drawMoneyMall) is an H5 page of "h5Pages".
        s.route("/User/newuserfifty", (p, body) -> StandInServer.ok(s.fields("rows", w.newUserFifty(s.user(p)))));
    }

    /** The user's bound third-party accounts (an empty entry is added). */
    private JSONObject accounts(JSONObject user) {
        JSONObject all = s.data.getJSONObject("withdrawAccounts");
        JSONObject a = all.getJSONObject(user.getString("id"));
        if (a == null) {
            a = new JSONObject(true);
            all.put(user.getString("id"), a);
        }
        return a;
    }

    private static String str(JSONObject o, String key) {
        return o.getString(key) == null ? "" : o.getString(key);
    }

    /** Alipay is bound by hand (the user's alipay account) or by its sign-in (an openid). */
    private boolean alipayBound(JSONObject user) {
        return !user.getString("alipay").isEmpty() || !str(accounts(user), "alipay_openid").isEmpty();
    }

    private boolean wechatBound(JSONObject user) {
        return !str(accounts(user), "wechat_openid").isEmpty();
    }

    /** As BindAlipayAndWechatBean reads it. */
    private JSONObject bindInfo(JSONObject user) {
        JSONObject a = accounts(user);
        String realname = user.getString("realname");
        JSONObject info = new JSONObject(true);
        info.put("is_bind_alipay", alipayBound(user) ? 1 : 0);
        info.put("alipay_openid", str(a, "alipay_openid"));
        info.put("alipay_username", realname.isEmpty() ? user.getString("alipay") : realname);
        info.put("is_bind_wechat", wechatBound(user) ? 1 : 0);
        info.put("wechat_openid", str(a, "wechat_openid"));
        info.put("wechat_username", str(a, "wechat_username"));
        info.put("auto_withdraw_type", str(a, "auto_withdraw_type"));
        info.put("auto_tixian", String.valueOf(user.getIntValue("auto_tixian")));
        return info;
    }

    /** The auth code Alipay's sign-in hands over stands for the account. */
    private String bindAlipay(JSONObject user, Map<String, String> p) {
        String code = p.get("code");
        if (code == null || code.isEmpty()) {
            return StandInServer.fail("1", "支付宝授权失败");
        }
        accounts(user).put("alipay_openid", code);
        return StandInServer.ok(s.fields("info", "操作成功", "data", bindInfo(user)));
    }

    private String bindWechat(JSONObject user, Map<String, String> p) {
        String openid = p.get("openid");
        if (openid == null || openid.isEmpty()) {
            return StandInServer.fail("1", "微信授权失败");
        }
        accounts(user).put("wechat_openid", openid);
        accounts(user).put("wechat_username", String.valueOf(p.get("nickname")));
        return StandInServer.ok(s.fields("info", "操作成功", "data", bindInfo(user)));
    }

    /** value "1" turns automatic withdrawal to the bound platform on, "0" off. */
    private String setAuto(JSONObject user, Map<String, String> p) {
        String platform = p.get("toPlatform");
        if (!(ALIPAY.equals(platform) ? alipayBound(user) : WECHAT.equals(platform) && wechatBound(user))) {
            return StandInServer.fail("1", "请先绑定提现账号");
        }
        boolean on = "1".equals(p.get("value"));
        accounts(user).put("auto_withdraw_type", on ? (ALIPAY.equals(platform) ? "alipay" : "wechat") : "");
        user.put("auto_tixian", on ? 1 : 0);
        return StandInServer.ok(s.fields("info", "操作成功"));
    }

    /**
     * Takes money from the balance (money_tixian) to the bound platform and heads the records with it;
     * a WeChat transfer waits for the user to accept it in WeChat.
     */
    private String withdraw(JSONObject user, Map<String, String> p) {
        String platform = p.get("toPlatform");
        if (!(ALIPAY.equals(platform) ? alipayBound(user) : WECHAT.equals(platform) && wechatBound(user))) {
            return StandInServer.fail("1", "请先绑定提现账号");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(String.valueOf(p.get("money")).trim());
        } catch (NumberFormatException e) {
            return StandInServer.fail("1", "请输入正确的提现金额");
        }
        BigDecimal balance = user.getBigDecimal("money_tixian");
        if (amount.signum() <= 0) {
            return StandInServer.fail("1", "请输入正确的提现金额");
        }
        if (amount.compareTo(balance) > 0) {
            return StandInServer.fail("1", "可提现金额不足");
        }
        user.put("money_tixian", StandInServer.money(balance.subtract(amount)));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String bill = "W" + user.getString("id") + System.currentTimeMillis();
        boolean wechat = WECHAT.equals(platform);
        JSONObject record = new JSONObject(true);
        record.put("money_label", StandInServer.money(amount) + "元");
        record.put("money", StandInServer.money(amount));
        record.put("addtime", now);
        record.put("create_time", now);
        record.put("status", "0");
        record.put("type", "1");
        record.put("to_platform", platform);
        record.put("status_label", wechat ? "待确认收款" : "审核中");
        record.put("state", wechat ? "WAIT_USER_CONFIRM" : "PROCESSING");
        record.put("out_bill_no", bill);
        if (wechat) {
            record.put("package_info", "package_" + bill);
        }
        MeRoutes.list(s, "withdrawals", user).add(0, record);
        return StandInServer.ok(s.fields("info", "提现申请已提交"));
    }

    /** Binds the Alipay account (a phone number or e-mail) and real name once the code sent to the user's phone is right. */
    private String modifyAlipay(JSONObject user, Map<String, String> p) {
        String alipay = p.get("alipay"), name = p.get("real_name");
        if (alipay == null || !(alipay.matches("1\\d{10}") || alipay.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) {
            return StandInServer.fail("1", "支付宝账号格式不正确");
        }
        if (name == null || name.trim().isEmpty()) {
            return StandInServer.fail("1", "请填写真实姓名");
        }
        if (!s.accounts.checkCode(user.getString("mobile"), p.get("valicode"))) {
            return AccountRoutes.wrongCode();
        }
        user.put("alipay", alipay);
        user.put("realname", name.trim());
        return StandInServer.ok(s.fields("info", "支付宝绑定成功"));
    }

    /**
     * The new-user offer as FuliActivity reads it: days left since registering, the jobs (bind Alipay,
     * first orders, counted from the user's order rebates) with what each earns, the sum earned so far
     * ("0" when none) and what is left. Signed out, every job is still to do.
     */
    private JSONObject newUserFifty(JSONObject user) {
        JSONObject offer = s.data.getJSONObject("newuserFifty");
        int days = offer.getIntValue("days"), orders = 0;
        if (user != null) {
            for (JSONObject income : MeRoutes.list(s, "income", user)) {
                orders += "订单返利".equals(income.getString("event")) ? 1 : 0;
            }
            try {
                long since = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis()
                        - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(user.getString("regtime")).getTime());
                days = (int) Math.max(0, days - since);
            } catch (java.text.ParseException e) {
                days = 0;
            }
        }
        BigDecimal earned = BigDecimal.ZERO;
        boolean next = true;
        JSONArray jobs = new JSONArray();
        for (Object o : offer.getJSONArray("jobs")) {
            JSONObject job = (JSONObject) o;
            boolean done = user != null && (job.getString("type").equals("zhifubao") ? alipayBound(user) : orders >= job.getIntValue("orders"));
            earned = done ? earned.add(job.getBigDecimal("reward")) : earned;
            JSONObject shown = new JSONObject(true);
            shown.put("type", job.getString("type"));
            shown.put("text_up", job.getString("text_up"));
            shown.put("text_down", "+" + StandInServer.money(job.getBigDecimal("reward")) + "元");
            shown.put("text_active", done ? 0 : next ? 1 : 2);
            next = next && done;
            jobs.add(shown);
        }
        JSONObject rows = new JSONObject(true);
        rows.put("huodong_left", String.valueOf(days));
        rows.put("keti_monety", earned.signum() == 0 ? "0" : StandInServer.money(earned));
        rows.put("keti_money_left", StandInServer.money(offer.getBigDecimal("total").subtract(earned)));
        rows.put("order_rule_text_first", offer.getString("order_rule_text_first"));
        rows.put("order_rule_text_second", offer.getString("order_rule_text_second"));
        rows.put("rule_text", offer.getString("rule_text"));
        rows.put("jobs", jobs);
        return rows;
    }
}
