// Stand-in for the app's backend (with StandInServer): the earn-money pages, Fulu coupons and top-ups, phone top-up, coins, the appeal, malls.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class FuluRoutes {
    private FuluRoutes() {
    }

    static void add(StandInServer s) {
        JSONObject data = s.data;

        // Fulu: the menus of the earn page, a menu entry's coupons or top-up types, and an order.
        // CallBack readers take "rows".
        s.route("/Fulunet/list", (p, body) -> StandInServer.ok(s.fields("rows", data.getJSONArray("fulu_menus"))));
        s.route("/Fulunet/detail", (p, body) -> {
            JSONArray goods = data.getJSONObject("fulu_goods").getJSONArray(p.get("id"));
            return goods == null ? StandInServer.fail("1", "商品不存在") : StandInServer.ok(s.fields("rows", goods));
        });
        s.route("/Fulunet/fulucharge", (p, body) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StandInServer.needLogin();
            }
            JSONObject item = fuluItem(data, p.get("id"));
            if (item == null) {
                return StandInServer.fail("1", "商品不存在");
            }
            long num = StandInServer.num(p.get("num"), 1);
            // a coupon has a buying limit, a top-up needs the account to charge
            if (item.containsKey("buy_max") && (num < 1 || num > item.getIntValue("buy_max"))) {
                return StandInServer.fail("1", "最多可购买" + item.getIntValue("buy_max") + "张");
            }
            if (!item.containsKey("buy_max") && isEmpty(p.get("acccount"))) {
                return StandInServer.fail("1", "请输入账号");
            }
            BigDecimal total = item.getBigDecimal("price").multiply(BigDecimal.valueOf(num));
            JSONObject order = order(item.getString("title"), total);
            order.put("id", item.getString("id"));
            order.put("num", num);
            order.put("account", p.get("acccount"));
            String orderString = pay(user, order, total);
            perUser(data, "fulu_orders", user).add(0, order);
            return StandInServer.ok(s.fields("info", orderString.isEmpty() ? "购买成功，已用返利余额支付" : "", "orderString", orderString));
        });

        // Phone top-up: amounts with the user's balance and the rules, the number's area, the
        // order (ZhuanqianView refuses numbers that are not 11 long; the server checks again) and
        // the user's orders.
        s.route("/User/mobilelist", (p, body) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StandInServer.needLogin();
            }
            JSONObject mobile = data.getJSONObject("mobile");
            return StandInServer.ok(s.fields("money_left", user.getString("money_tixian"),
                    "rule_text", mobile.getString("rule_text"), "data", mobile.getJSONArray("products")));
        });
        s.route("/Trace/mobilearea", (p, body) -> {
            String area = area(data, p.get("mobile"));
            return area == null ? StandInServer.fail("1", "号码有误") : StandInServer.ok(s.fields("data", area));
        });
        s.route("/User/mobilecharge", (p, body) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StandInServer.needLogin();
            }
            String number = p.get("mobile");
            if (area(data, number) == null) {
                return StandInServer.fail("1", "手机号码错误");
            }
            JSONObject product = null;
            for (Object o : data.getJSONObject("mobile").getJSONArray("products")) {
                if (((JSONObject) o).getString("money_num").equals(p.get("money_num"))) {
                    product = (JSONObject) o;
                }
            }
            if (product == null) {
                return StandInServer.fail("1", "请选择充值金额");
            }
            JSONObject order = order("话费充值" + product.getString("money_num") + "元", product.getBigDecimal("money_pay"));
            order.put("mobile", number);
            order.put("mobile_area", area(data, number));
            order.put("money", product.getIntValue("money_num"));
            String orderString = pay(user, order, product.getBigDecimal("money_pay"));
            // ChargeOrderBean: 0 charging (paid), 3 waiting for payment
            order.put("status", orderString.isEmpty() ? 0 : 3);
            perUser(data, "mobile_orders", user).add(0, order);
            return StandInServer.ok(s.fields("orderString", orderString));
        });
        s.route("/User/mobileorder", (p, body) -> {
            JSONObject user = s.user(p);
            return user == null ? StandInServer.needLogin() : StandInServer.ok(s.fields("rows", perUser(data, "mobile_orders", user)));
        });

        // Coins (折币): the user's coins with their value, the exchange of all coins into the
        // balance, and the coin records.
        s.route("/User/userzhebiinfo", (p, body) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StandInServer.needLogin();
            }
            JSONObject coins = coins(data, user);
            BigDecimal value = coinValue(data, user);
            JSONObject info = s.fields("zhebi", user.getString("zhebi"), "zhebi_money", StandInServer.money(value),
                    "dh_status", value.compareTo(BigDecimal.ONE) >= 0 ? 1 : 0,
                    "today_next_status", coins.getIntValue("today_next_status"),
                    "today_next_money", coins.getIntValue("today_next_money"), "sp_list", coins.getJSONArray("sp_list"));
            return StandInServer.ok(s.fields("rows", info));
        });
        s.route("/User/userdhzhebi", (p, body) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StandInServer.needLogin();
            }
            BigDecimal value = coinValue(data, user);
            if (value.compareTo(BigDecimal.ONE) < 0) {
                return StandInServer.fail("1", "满1元才可兑");
            }
            int rate = data.getJSONObject("zhebi").getIntValue("rate");
            int used = value.multiply(BigDecimal.valueOf(rate)).intValue();
            user.put("zhebi", String.valueOf(user.getIntValue("zhebi") - used));
            user.put("money_tixian", StandInServer.money(user.getBigDecimal("money_tixian").add(value)));
            JSONObject record = new JSONObject(true);
            record.put("type", 3);
            record.put("type_str", "兑换" + StandInServer.money(value) + "元");
            record.put("zhebi", -used);
            record.put("zhebi_str", "-" + used);
            record.put("addtime", now());
            coins(data, user).getJSONArray("mingxi").add(0, record);
            return StandInServer.ok(s.fields());
        });
        s.route("/User/userzhebimingxi", (p, body) -> {
            JSONObject user = s.user(p);
            return user == null ? StandInServer.needLogin() : StandInServer.ok(s.fields("rows", coins(data, user).getJSONArray("mingxi")));
        });

        // The appeal of an order without rebate: order id, item link and at least one screenshot.
        s.route("/User/butieorder", (p, body) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StandInServer.needLogin();
            }
            List<String> files = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                if (p.containsKey("file[" + i + "]")) {
                    files.add(p.get("file[" + i + "]"));
                }
            }
            if (files.isEmpty() || isEmpty(p.get("trade_id")) || isEmpty(p.get("item_url"))) {
                return StandInServer.fail("1", "请填写订单号、商品链接并上传截图");
            }
            JSONObject appeal = new JSONObject(true);
            appeal.put("trade_id", p.get("trade_id"));
            appeal.put("item_url", p.get("item_url"));
            appeal.put("files", files);
            appeal.put("addtime", now());
            perUser(data, "butie_orders", user).add(0, appeal);
            return StandInServer.ok(s.fields());
        });

        // Malls with rebate (NetBean "rows"), and one mall's detail (old MarketDetailActivity).
        s.route("/Index/getMallListForApp", (p, body) -> StandInServer.ok(s.fields("rows", data.getJSONArray("malls"))));
        s.route("/Mall/getMallDetail", (p, body) -> {
            for (Object o : data.getJSONArray("malls")) {
                if (((JSONObject) o).getString("id").equals(p.get("id"))) {
                    return StandInServer.ok(s.fields("rows", o));
                }
            }
            return StandInServer.fail("1", "商城不存在");
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The coupon or top-up sku with this id, from any Fulu entry. */
    static JSONObject fuluItem(JSONObject data, String id) {
        for (Object list : data.getJSONObject("fulu_goods").values()) {
            for (Object o : (JSONArray) list) {
                JSONObject item = (JSONObject) o;
                JSONArray skus = item.getJSONArray("sku");
                for (Object x : skus == null ? List.of(item) : skus) {
                    if (((JSONObject) x).getString("id").equals(id)) {
                        return (JSONObject) x;
                    }
                }
            }
        }
        return null;
    }

    /** The area of an 11-digit mobile number, by its first three digits; null for anything else. */
    static String area(JSONObject data, String number) {
        if (number == null || !number.matches("1\\d{10}")) {
            return null;
        }
        return data.getJSONObject("mobile").getJSONObject("areas").getString(number.substring(0, 3));
    }

    private static JSONObject order(String subject, BigDecimal total) {
        JSONObject order = new JSONObject(true);
        order.put("out_trade_no", "F" + System.nanoTime());
        order.put("subject", subject);
        order.put("total", StandInServer.money(total));
        order.put("addtime", now());
        return order;
    }

    /**
     * Pays the order from the user's rebate balance (money_tixian) when it covers the total, and
     * returns "". Otherwise the order waits for Alipay: the balance is kept, and the returned
     * order string asks Alipay for the whole total.
     */
    private static String pay(JSONObject user, JSONObject order, BigDecimal total) {
        BigDecimal balance = user.getBigDecimal("money_tixian");
        if (balance.compareTo(total) >= 0) {
            user.put("money_tixian", StandInServer.money(balance.subtract(total)));
            order.put("paid", 1);
            return "";
        }
        order.put("paid", 0);
        JSONObject biz = new JSONObject(true);
        biz.put("out_trade_no", order.getString("out_trade_no"));
        biz.put("total_amount", StandInServer.money(total));
        biz.put("subject", order.getString("subject"));
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        // The order string ends in a fixed sign word rather than an RSA2 signature made with a
        // merchant key, unlike a real Alipay app order string, whose signature Alipay checks
        // before it lets the payment go ahead.
        return "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2&timestamp="
                + URLEncoder.encode(now(), StandardCharsets.UTF_8) + "&version=1.0&biz_content="
                + URLEncoder.encode(biz.toJSONString(), StandardCharsets.UTF_8) + "&sign=unsigned";
    }

    /** The list kept under data[key][user id], made on first use. */
    static JSONArray perUser(JSONObject data, String key, JSONObject user) {
        JSONObject all = data.getJSONObject(key);
        if (!all.containsKey(user.getString("id"))) {
            all.put(user.getString("id"), new JSONArray());
        }
        return all.getJSONArray(user.getString("id"));
    }

    /** The user's coin tasks and records; a user without seeded ones has none. */
    private static JSONObject coins(JSONObject data, JSONObject user) {
        JSONObject all = data.getJSONObject("zhebi");
        if (!all.containsKey(user.getString("id"))) {
            JSONObject none = new JSONObject(true);
            none.put("today_next_status", 1);
            none.put("today_next_money", 20);
            none.put("sp_list", new JSONArray());
            none.put("mingxi", new JSONArray());
            all.put(user.getString("id"), none);
        }
        return all.getJSONObject(user.getString("id"));
    }

    /** The value of the user's coins in yuan, cut to whole cents. */
    private static BigDecimal coinValue(JSONObject data, JSONObject user) {
        return BigDecimal.valueOf(user.getIntValue("zhebi"))
                .divide(BigDecimal.valueOf(data.getJSONObject("zhebi").getIntValue("rate")), 2, RoundingMode.DOWN);
    }
}
