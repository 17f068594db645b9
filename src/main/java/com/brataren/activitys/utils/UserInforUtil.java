/*
 * Keeps the user's profile as fastjson text under the key "userInfoApp" in the private preferences
 * file of the same name, and refreshes it from the server. getUserInforByService requests the
 * relative URLAPI.userInfor path and copies the response's access_token into user_info. It stores
 * the result through saveUserInfo, writes the token to MyApplication and uid/ue to the "userInfo"
 * preferences, then signals other code through ZUtil.sendMsg codes. getUserInfo later reads the
 * stored text back.
 */
package com.brataren.activitys.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.UserInfor;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class UserInforUtil {

    /**
     * 获取用户信息
     */
    public static UserInfor getUserInfo() {
        // With nothing saved, this returns a fresh UserInfor rather than null, so callers have to
        // inspect its fields.
        String userInfoJson = ZUtil.getContext().getSharedPreferences("userInfoApp",ZUtil.getContext().MODE_PRIVATE).getString("userInfoApp","");
        MyLogUtil.showLog("保存的用户信息  ");
        if (TextUtils.isEmpty(userInfoJson)) {
            return new UserInfor();
        }
        return JSON.parseObject(userInfoJson, UserInfor.class);
    }

    public static void getUserInforByService(Activity activity ,GetUserInfoCallBack callBack) {
        MyLogUtil.showLog("请求用户信息");
        NetUtils.requestGetNet(activity, URLAPI.userInfor, null, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if (jsonObject.getInteger("error") == 0) {
                    String access_token = jsonObject.getString("access_token");
                    JSONObject user_info = jsonObject.getJSONObject("user_info");
                    // The token sits beside user_info in the response, so it is copied inside
                    // before saving; that way both the stored profile and the callback's object
                    // carry access_token.
                    user_info.put("access_token", access_token);
                    saveUserInfo(user_info.toJSONString());
                    Integer is_old_user= user_info.getInteger("is_old_user");//1是老用户
                    int is_new_user= user_info.getInteger("is_new_user");//1是新用户
                    // Code 10016 goes out with "" only for an old user when no callback was given,
                    // and with "0" for any other user, with or without a callback.
                    if (1==is_old_user){
                        if (null==callBack){
                            ZUtil.sendMsg(10016,"");
                        }
                    }else {
                        ZUtil.sendMsg(10016,"0");
                    }
                    MyApplication.getInstance().accessToken = access_token;
                    SharedPreferences.Editor sharedata = ZUtil.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
                    sharedata.putString("uid", user_info.getString("id"));
                    sharedata.putString("ue", user_info.getString("ue"));
                    sharedata.commit();
                    if (0 == is_new_user){
                        ZUtil.sendMsg(10029,null);
                    }
                    if (null != callBack) {
                        UserInfor   userInfo = JSON.parseObject(user_info.toJSONString(), UserInfor.class);
                        callBack.success(userInfo);


                    }
                    // This block runs for the first user info only: it sends 10030, and 10023 only
                    // when the showNewUser check passes; after it the me tab refreshes on resume.
                    if (!MyApplication.getInstance().loaded){

                        if (SPUtils.getInstance().getBoolean("showNewUser")){
                            ZUtil.sendMsg(10023,null);
                        }

                        ZUtil.sendMsg(10030,null);
                        MyApplication.getInstance().loaded = true;
                    }

                } else {
                    // The stored profile is left untouched. Setting showNewUser to true means a
                    // later successful load that still finds loaded false will also send 10023.
                    ZUtil.sendMsg(10010, "");
                    SPUtils.getInstance().put("showNewUser",true);
                    ZUtil.showToast(jsonObject.getString("info"));
                }

            }


        });

    }

    /**
     * 保存用户信息
     */
    public static void saveUserInfo(String userInfo) {
        // If parsing yields null, an empty UserInfor with access_token "" is stored instead, so
        // MyApplication.accessToken becomes "" rather than null.
        UserInfor object = JSON.parseObject(userInfo, UserInfor.class);
        if (object == null) {
            object = new UserInfor();
            object.access_token = "";
        }
        MyApplication.getInstance().accessToken = object.access_token;
        saveUserInfo(object);
    }

    public interface GetUserInfoCallBack {
        public void success(UserInfor userInfor);
    }

    public static void saveUserInfo(UserInfor object) {
        SharedPreferences.Editor shareDate = ZUtil.getContext().getSharedPreferences("userInfoApp", Context.MODE_PRIVATE).edit();
        // The object is serialized again here, so the text getUserInfo parses is fastjson's form
        // of UserInfor, not the raw server text.
        shareDate.putString("userInfoApp", JSON.toJSONString(object));
        shareDate.commit();
    }

}
