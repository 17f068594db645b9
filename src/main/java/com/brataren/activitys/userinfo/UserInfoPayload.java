/*
 * Collects a user's profile values through setters and serializes them with toJson into a JSON
 * array string of key/value/label objects. Each field starts with a fixed literal default, so any
 * setter not called before toJson leaves that literal in the output. headUrl and level also have
 * getters; level is written into the array, while headUrl is not.
 */
package com.brataren.activitys.userinfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoPayload {

    /**
     * Defaults such as "name" and "mobile" are emitted verbatim if the matching setter is never
     * called.
     */
    private String realName = "name";
    private String mobile = "mobile";
    private String group = "1";
    private String time = "time";
    private String uid = "uid";
    private String headUrl = "";
    private String level = "";

    public String getHeadUrl() {
        return headUrl;
    }

    public String getLevel() {
        return level;
    }

    /**
     * Builds eight objects in a fixed order, each from its own HashMap, and appends them to a
     * JSONArray, which keeps that order; the key order inside each object isn't controlled here.
     * For example, after setUid("42") the seventh element holds key "uid", value "42" and label
     * "Uid".
     */
    public String toJson() throws JSONException {

        Map<String, String> name = new HashMap<>();
        name.put("key", "real_name");
        name.put("value", realName);

        JSONObject nameJson = new JSONObject(name);

        Map<String, String> phone = new HashMap<>();
        phone.put("key", "mobile_phone");
        phone.put("value", mobile);
        JSONObject phoneJson = new JSONObject(phone);

        // This entry carries only a key and a hidden flag of "true", with no value or label.
        Map<String, String> email = new HashMap<>();
        email.put("key", "email");
        email.put("hidden", "true");
        JSONObject emailJson = new JSONObject(email);

        // Both the value and the label here are constants rather than fields, so no setter changes
        // them.
        Map<String, String> conversionTrackingVolume = new HashMap<>();
        conversionTrackingVolume.put("key", "label");
        conversionTrackingVolume.put("value", "安卓?10.5.0");
        conversionTrackingVolume.put("label", "渠道");
        JSONObject conversionTrackingVolumeJson = new JSONObject(conversionTrackingVolume);

        Map<String, String> group = new HashMap<>();
        group.put("key", "group");
        group.put("value", this.group);
        group.put("label", "成长值");
        JSONObject groupJson = new JSONObject(group);

        Map<String, String> time = new HashMap<>();
        time.put("key", "time");
        time.put("value", this.time);
        time.put("label", "注册日期");
        JSONObject timeJson = new JSONObject(time);

        Map<String, String> uid = new HashMap<>();
        uid.put("key", "uid");
        uid.put("value", this.uid);
        uid.put("label", "Uid");
        JSONObject uidJson = new JSONObject(uid);


        // The level entry is built last and is appended as the eighth element, after uid.
        HashMap<String, String> map = new HashMap<>();
        map.put("key", "level");
        map.put("value", level);
        map.put("label", "等级");
        JSONObject levelJson = new JSONObject(map);

        JSONArray array = new JSONArray();
        array.put(nameJson);
        array.put(phoneJson);
        array.put(emailJson);
        array.put(conversionTrackingVolumeJson);
        array.put(groupJson);
        array.put(timeJson);
        array.put(uidJson);
        array.put(levelJson);
        return array.toString();
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
