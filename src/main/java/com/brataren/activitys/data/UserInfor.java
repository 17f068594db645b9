/*
 * Holds a user's profile, balances and counters as public fields, and turns itself into JSON with
 * fastjson. Each new instance also reads access_token from the private userInfo SharedPreferences
 * file through get, so construction needs ZUtil.getContext() to return a non-null Context. Money,
 * points and counts are mostly strings, so they need parsing before arithmetic.
 */
package com.brataren.activitys.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ZUtil;

public class UserInfor {
    public String avatar_url;
    public String ddusername;
    public int vip_status;
    public String tb_id;
    public String tb_username;
    public String mobile;
    public String realname;
    public String email;
    public String invitedCode;
    public String qq;
    public String alipay;
    public String doubleRebate;
    public String redPacket_1;
    public String zhebi;
    public String jifenbao;
    public int is_bind_taobao;
    /**
     * money_tixian starts as "0", while the other money fields start null.
     */
    public String money_tixian = "0";
    public String money_activity;
    public String money_sum;
    public String money;
    public int auto_tixian;
    public String txstatus;
    public String ue;
    public int level;
    public String jifen;
    public String growup;
    public String regtime;
    public int unread_msg_count;
    public String browse_nums;
    public String favorite_nums;
    public String order_status;
    public String latest_order;
    public String tbtxstatus;
    public String auto_withdraw_type;
    public String idfa;
    public String username_change;
    public String signature;
    public int svip_level;
    public String top_level_time;
    public String has_new_order;
    public String have_order;
    public int is_old_user;
    public int is_new_user;

    public int is_show_welfare_goods = 0;
    public int is_new_user500 = 0;



    /**
     * 得到之前版本的  access_token
     */
    public String access_token = get(ZUtil.getContext(), "access_token");

    /**
     * id starts empty rather than null.
     */
    public String id = "";


    /**
     * 获取以前保存的值
     */
    private static String get(Context context, String key) {
        // A missing key yields the empty string, and the value.isEmpty() check in the log line
        // below relies on that default.
        SharedPreferences settings = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String value = settings.getString(key, "");
        MyLogUtil.showLog("以前版本的token  " + (value.isEmpty() ? "empty" : "found"));
        return value;

    }

    public String toJsonString() {
        // fastjson writes the public fields, including the access_token read at construction.
        String jsonString = JSON.toJSONString(this);
        // Logs only the JSON length, not its content.
        MyLogUtil.showLog("转  json  " + jsonString.length());
        return jsonString;
    }
}
