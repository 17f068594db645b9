// Stand-in for the app's backend (with StandInServer): accounts. SMS codes, login by code or password, registration, lost and changed passwords,
// phone binding and change, third-party sign-in bindings, user name.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class AccountRoutes {
    private final StandInServer s;
    private final SecureRandom random = new SecureRandom();
    /** The last code sent to each phone ("smsCodes" in the state, so a person or test can read it); a code is used once. */
    private final JSONObject codes;
    /** Third-party accounts bound to users: "loginType:openid", and "unionid:unionId" when a bind carries one, -> user id. */
    private final JSONObject binds;
    /** Users whose old phone's code was checked, so they may bind a new phone. */
    private final Set<String> mobileChecked = new HashSet<>();
    /** One-off tokens of a lost-password reset, by user id. */
    private final Map<String, String> resetTokens = new HashMap<>();

    private AccountRoutes(StandInServer s) {
        this.s = s;
        codes = new JSONObject(true);
        s.data.put("smsCodes", codes);
        binds = new JSONObject(true);
        s.data.put("binds", binds);
    }

    static void add(StandInServer s) {
        AccountRoutes a = new AccountRoutes(s);
        s.accounts = a;
        // Codes for login, third-party binding and registration, sent to the phone given.
        s.route("/User/SendLoginMes", (p, body) -> a.send(p.get("mobile"), p));
        s.route("/User/SendOtherRegisterMes", (p, body) -> a.send(p.get("mobile"), p));
        s.route("/User/SendRegisterMess", (p, body) -> s.userByMobile(String.valueOf(p.get("mobile"))) != null
                ? StandInServer.fail("1", "该手机号已注册") : a.send(p.get("mobile"), p));
        s.route("/User/LoginByValicode", (p, body) -> a.loginByCode(p));
        s.route("/User/Login", (p, body) -> a.loginByPassword(p));
        s.route("/User/RegisterNew", (p, body) -> a.register(p));
        s.route("/User/checkMobileIsReg", (p, body) -> s.userByMobile(String.valueOf(p.get("mobile"))) != null
                ? StandInServer.fail("25", "该手机号已注册") : StandInServer.fail("20", "该手机号未注册"));
        s.route("/User/checkUserBindLogin", (p, body) -> a.checkBind(p));
        s.route("/User/addBindInfo", (p, body) -> a.bind(p));
        // Lost password: the code goes to the account's phone; the reply names the account.
        s.route("/User/IForgotSendValicode", (p, body) -> a.forgotSend(p));
        s.route("/User/IForgotChangePw", (p, body) -> a.forgotChange(p));
        // A signed-in user's password, phone and name.
        s.route("/UserInfo/sendModifyPw", (p, body) -> s.signedIn(p, u -> a.send(u.getString("mobile"), p)));
        s.route("/UserInfo/ModifyPw", (p, body) -> s.signedIn(p, u -> a.modifyPassword(u, p)));
        s.route("/UserInfo/SendModifyUserMobileOne", (p, body) -> s.signedIn(p, u -> a.send(u.getString("mobile"), p)));
        s.route("/UserInfo/CheckModifyMobileStepOne", (p, body) -> s.signedIn(p, u -> a.checkOldMobile(u, p)));
        s.route("/UserInfo/SendModifyUserMobileTwo", (p, body) -> s.signedIn(p, u -> a.sendNewMobile(u, p)));
        s.route("/UserInfo/ModifyUserMobile", (p, body) -> s.signedIn(p, u -> a.modifyMobile(u, p)));
        s.route("/UserInfo/ModifyUserName", (p, body) -> s.signedIn(p, u -> a.modifyName(u, p)));
    }


    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** Makes and keeps a new 4-digit code for the phone and "sends" it by writing it to the log. */
    String send(String mobile, Map<String, String> p) {
        if (!isMobile(mobile)) {
            return StandInServer.fail("1", "手机号码格式不正确");
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(mobile, code);
        boolean voice = "1".equals(p.get("voice"));
        System.out.println("[stand-in] " + (voice ? "voice" : "SMS") + " code for " + mobile + ": " + code);
        return StandInServer.ok(s.fields("info", voice ? "语音验证码已发送" : "验证码已发送"));
    }

    /** True when valicode is the code last sent to the phone; a matching code is used up. */
    boolean checkCode(String mobile, String valicode) {
        if (mobile == null || valicode == null || valicode.isEmpty() || !valicode.equals(codes.getString(mobile))) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    static String wrongCode() {
        return StandInServer.fail("2", "验证码错误");
    }

    /** A reply that signs the user in: a new token and the user as the app stores it. */
    private String signInReply(JSONObject user, String info) {
        return StandInServer.ok(s.fields("info", info, "access_token", s.signIn(user), "user_info", s.userInfo(user)));
    }

    /** A new account for the phone, with the fields the seeded users have. */
    private JSONObject newUser(String mobile, String passwordHash) {
        JSONArray users = s.data.getJSONArray("users");
        long id = 1000;
        for (Object o : users) {
            id = Math.max(id, ((JSONObject) o).getLongValue("id"));
        }
        id++;
        JSONObject u = new JSONObject(true);
        u.put("id", String.valueOf(id));
        u.put("mobile", mobile);
        u.put("password", passwordHash);
        u.put("ddusername", "用户" + mobile.substring(7));
        u.put("avatar_url", "");
        for (String key : new String[]{"money", "money_sum", "money_tixian"}) {
            u.put(key, "0.00");
        }
        for (String key : new String[]{"jifen", "zhebi", "jifenbao", "growup"}) {
            u.put(key, "0");
        }
        u.put("level", 0);
        u.put("vip_status", 0);
        u.put("alipay", "");
        u.put("realname", "");
        u.put("invitedCode", "ZM" + id);
        u.put("regtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        u.put("ue", "u" + id);
        u.put("is_old_user", 0);
        u.put("is_new_user", 1);
        u.put("unread_msg_count", 0);
        u.put("auto_tixian", 0);
        users.add(u);
        return u;
    }

    /** A right code signs the phone's user in; an unknown phone gets a new account first. */
    private String loginByCode(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (!checkCode(mobile, p.get("valicode"))) {
            return wrongCode();
        }
        JSONObject user = s.userByMobile(mobile);
        return signInReply(user != null ? user : newUser(mobile, ""), "登录成功");
    }

    /** "user" is a phone number or a user name. */
    private String loginByPassword(Map<String, String> p) {
        String name = p.get("user"), password = p.get("password");
        JSONObject user = s.userByMobile(String.valueOf(name));
        if (user == null) {
            for (Object o : s.data.getJSONArray("users")) {
                if (((JSONObject) o).getString("ddusername").equals(name)) {
                    user = (JSONObject) o;
                }
            }
        }
        if (user == null || password == null || !StandInServer.hash(password).equals(user.getString("password"))) {
            return StandInServer.fail("3", "账号或密码错误");
        }
        return signInReply(user, "登录成功");
    }

    /** RegisteMoBileActivity reads access_token from every reply, refusals too. */
    private String register(Map<String, String> p) {
        String mobile = p.get("mobile"), password = p.get("password");
        String refusal = s.userByMobile(String.valueOf(mobile)) != null ? "该手机号已注册"
                : password == null || password.isEmpty() ? "请输入密码"
                : !checkCode(mobile, p.get("valicode")) ? "验证码错误" : null;
        if (refusal != null) {
            JSONObject reply = com.alibaba.fastjson.JSON.parseObject(StandInServer.fail(refusal.equals("验证码错误") ? "2" : "1", refusal));
            reply.put("access_token", "");
            return reply.toJSONString();
        }
        JSONObject user = newUser(mobile, StandInServer.hash(password));
        return StandInServer.ok(s.fields("info", "注册成功", "access_token", s.signIn(user)));
    }

    /** The bound user of a third-party account, or null; loginType (or type) names the platform. */
    private JSONObject boundUser(Map<String, String> p) {
        String platform = p.containsKey("loginType") ? p.get("loginType") : p.get("type");
        String id = binds.getString(platform + ":" + p.get("openid"));
        for (Object o : s.data.getJSONArray("users")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private String checkBind(Map<String, String> p) {
        JSONObject user = p.get("openid") == null ? null : boundUser(p);
        return user == null ? StandInServer.fail("26", "请绑定手机号") : signInReply(user, "登录成功");
    }

    /** Binds the third-party account to the phone's user (a new one for an unknown phone) once its code is right. */
    private String bind(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (p.get("openid") == null || !checkCode(mobile, p.get("valicode"))) {
            return wrongCode();
        }
        JSONObject user = s.userByMobile(mobile);
        if (user == null) {
            user = newUser(mobile, "");
        }
        binds.put(p.get("loginType") + ":" + p.get("openid"), user.getString("id"));
        if (p.get("unionId") != null) {
            binds.put("unionid:" + p.get("unionId"), user.getString("id"));
        }
        return signInReply(user, "绑定成功");
    }

    private String forgotSend(Map<String, String> p) {
        JSONObject user = s.userByMobile(String.valueOf(p.get("contact")));
        if (user == null) {
            return StandInServer.fail("1", "该手机号未注册");
        }
        String reply = send(p.get("contact"), p);
        String token = UUID.randomUUID().toString().replace("-", "");
        resetTokens.put(user.getString("id"), token);
        JSONObject o = com.alibaba.fastjson.JSON.parseObject(reply);
        o.put("uid", user.getString("id"));
        o.put("access_token", token);
        return o.toJSONString();
    }

    private String forgotChange(Map<String, String> p) {
        String uid = p.get("uid"), password = p.get("password");
        JSONObject user = null;
        for (Object o : s.data.getJSONArray("users")) {
            if (((JSONObject) o).getString("id").equals(uid)) {
                user = (JSONObject) o;
            }
        }
        if (user == null || !String.valueOf(p.get("access_token")).equals(resetTokens.get(uid))) {
            return StandInServer.fail("1", "请先获取验证码");
        }
        if (password == null || password.isEmpty() || !password.equals(p.get("password_repeat"))) {
            return StandInServer.fail("1", "两次输入的密码不一致");
        }
        if (!checkCode(user.getString("mobile"), p.get("valicode"))) {
            return wrongCode();
        }
        resetTokens.remove(uid);
        user.put("password", StandInServer.hash(password));
        return StandInServer.ok(s.fields("info", "修改密码成功"));
    }

    private String modifyPassword(JSONObject user, Map<String, String> p) {
        String password = p.get("password");
        if (password == null || password.isEmpty()) {
            return StandInServer.fail("1", "请输入新密码");
        }
        if (!checkCode(user.getString("mobile"), p.get("valicode"))) {
            return wrongCode();
        }
        user.put("password", StandInServer.hash(password));
        return StandInServer.ok(s.fields("info", "修改成功"));
    }

    private String checkOldMobile(JSONObject user, Map<String, String> p) {
        if (!checkCode(user.getString("mobile"), p.get("valicode"))) {
            return wrongCode();
        }
        mobileChecked.add(user.getString("id"));
        return StandInServer.ok(s.fields("info", "验证成功"));
    }

    private String sendNewMobile(JSONObject user, Map<String, String> p) {
        JSONObject owner = s.userByMobile(String.valueOf(p.get("mobile")));
        if (owner != null) {
            return StandInServer.fail("1", owner == user ? "新手机号不能与原手机号相同" : "该手机号已被其他账号绑定");
        }
        return send(p.get("mobile"), p);
    }

    /** A user with a phone must have passed step one (the old phone's code); one without binds directly. */
    private String modifyMobile(JSONObject user, Map<String, String> p) {
        String mobile = p.get("mobile");
        String old = user.getString("mobile");
        if (old != null && !old.isEmpty() && !mobileChecked.contains(user.getString("id"))) {
            return StandInServer.fail("1", "请先验证原手机号");
        }
        if (s.userByMobile(String.valueOf(mobile)) != null) {
            return StandInServer.fail("1", "该手机号已被其他账号绑定");
        }
        if (!checkCode(mobile, p.get("valicode"))) {
            return wrongCode();
        }
        mobileChecked.remove(user.getString("id"));
        user.put("mobile", mobile);
        return StandInServer.ok(s.fields("info", "修改成功"));
    }

    private String modifyName(JSONObject user, Map<String, String> p) {
        String name = p.get("username");
        if (name == null || name.length() < 3 || name.length() > 12) {
            return StandInServer.fail("1", "用户名长度为3到12位");
        }
        user.put("ddusername", name);
        return StandInServer.ok(s.fields("info", "修改成功"));
    }
}
