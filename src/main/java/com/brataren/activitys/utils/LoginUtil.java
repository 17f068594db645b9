/*
 * Checks login state and routes to the login screen. isLogin counts the user as logged in whenever
 * MyApplication's accessToken is non-empty, so null or "" means logged out. The three tologin
 * overloads differ: one shows a toast and opens NewLoginActivity, one sends message 10010 through
 * ZUtil without using its context, and one opens NewLoginActivity with the AppMsgBean serialised
 * to JSON under the "loginMsg" extra.
 */
package com.brataren.activitys.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.AppMsgBean;
import com.brataren.activitys.zhemaiActivitys.NewLoginActivity;

public class LoginUtil {
    /**
     * 是否登录
     * @return
     */
    public static boolean isLogin() {
        String accessToken = MyApplication.getInstance().accessToken;
        MyLogUtil.showLog("新  access_token   "+accessToken);
        return !TextUtils.isEmpty(accessToken);
    }

    /**
     * 去登录
     * @param context
     */
    public static void tologin(Context context,String srt) {
        Toast.makeText(context, srt, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(context, NewLoginActivity.class);
        context.startActivity(intent);
    }
    /**
     * 去登录
     * @param context
     */
    public static void tologin(Context context) {
        ZUtil.sendMsg(10010,null);
    }

    /**
     * 去登陆  携带登录返回消息
     * @param context
     * @param loginMsg
     */
    public static void tologin(Context context, AppMsgBean loginMsg) {
        Intent intent = new Intent(context, NewLoginActivity.class);
        intent.putExtra("loginMsg", JSON.toJSONString(loginMsg));
        context.startActivity(intent);
    }


}
